/*
 * Holds one error message fixed at construction; the two shared constants cover empty package
 * names and a request that found no offer.
 */
package com.welledex.ads;

public class AdError {
    public static final AdError PACKAGENAMES_NULL = new AdError("package names are empty");
    public static final AdError NO_OFFER = new AdError("no offer");

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
