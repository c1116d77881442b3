package ads;

/**
 * Stand-in for the ad core's referrer callback (results of AdsHelper.redirect).
 */
public interface AdsLibListener {
    void onError(int requestId, String packageName);

    void onEnd(int requestId, String packageName, String referrer, String referrerExtra);
}
