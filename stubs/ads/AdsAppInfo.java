package ads;

import com.welledex.ads.MvNativeAdBuild;

import java.util.List;

/**
 * Stand-in for the ad core's record of one offer request: the request and the offers it got.
 */
public final class AdsAppInfo {
    final MvNativeAdBuild adBuild;
    final List<AdOffer> offers;

    AdsAppInfo(MvNativeAdBuild adBuild, List<AdOffer> offers) {
        this.adBuild = adBuild;
        this.offers = offers;
    }
}
