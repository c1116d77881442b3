package ads;

/**
 * Stand-in for the ad core's click-redirect request: what OfferRedirectTask hands AdsHelper.redirect.
 */
public final class RedirectRequest {
    private int id;
    private String packageName;
    private String clickUrl;
    private String impressionUrl;
    private String deviceInfo;
    private String positionId;
    private String adId;
    private String source;
    private String label;
    private int offerType;
    private boolean flag;
    private String extra;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    /** The URL the redirect starts from. */
    public String getRedirectUrl() {
        return clickUrl;
    }
}
