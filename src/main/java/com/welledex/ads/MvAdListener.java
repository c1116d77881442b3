/*
 * Callbacks a host gets for an offer request: the offer list with its type, or an error.
 */
package com.welledex.ads;

import java.util.List;

/** Results of an offer request. */
public interface MvAdListener {
    void getOfferResult(int offerType, List<MvOfferInfo> offers);

    void onError(AdError error);
}
