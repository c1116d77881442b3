package ads;

import com.welledex.ads.MvOfferInfo;

import java.net.URLEncoder;

/**
 * Stand-in for the ad core's offer record ("AppInfoOv"), filled from the stand-in offer list
 * (OfferCatalog). Its tracking URLs point at the stand-in server (setting "ads.server"). The click
 * URL carries the referrer the redirect stand-in (AdsHelper) reads.
 */
public final class AdOffer {
    private final int requestId;
    private final int positionId;
    private final int offerType;
    private final int offerId;
    private final String packageName;
    private final String title;
    private final String description;
    private final String iconPath;
    private final String baseUrl;
    private final String query;
    boolean referQueried = false;
    private boolean referFinished = false;
    private String referrer = "";
    private String referrerExtra = "";
    private boolean downloadFinished = false;
    private int retryCount = 0;

    AdOffer(int requestId, int positionId, int offerType, int offerId, String packageName, String title,
            String description, String iconPath, String baseUrl) {
        this.requestId = requestId;
        this.positionId = positionId;
        this.offerType = offerType;
        this.offerId = offerId;
        this.packageName = packageName;
        this.title = title;
        this.description = description;
        this.iconPath = iconPath;
        this.baseUrl = baseUrl;
        this.query = "?offer=" + offerId + "&pkg=" + packageName + "&pos=" + positionId + "&req=" + requestId;
    }

    private String track(String kind) {
        return baseUrl + "/track/" + kind + query;
    }

    MvOfferInfo toOfferInfo() {
        return new MvOfferInfo(offerId, positionId, packageName, title, description, iconPath);
    }

    public String getClickUrl() {
        try {
            return track("click") + "&referrer=" + URLEncoder.encode("utm_source=" + getSource() + "&utm_campaign=" + offerId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getShowUrl() {
        return track("show");
    }

    public String getInstallUrl() {
        return track("install");
    }

    public String getDownloadUrl() {
        return track("download");
    }

    public String getActiveUrl() {
        return track("active");
    }

    public String getJumpGpUrl() {
        return track("jumpgp");
    }

    public String getImpressionUrl() {
        return track("impression");
    }

    public int getRequestId() {
        return requestId;
    }

    /** The request id: RedirectRequest carries it back to the referrer callback. */
    public int getId() {
        return requestId;
    }

    public int getOfferId() {
        return offerId;
    }

    /** The feed the offer came from. */
    public String getSource() {
        return "catalog";
    }

    public String getSourceId() {
        return getSource();
    }

    public int getOfferType() {
        return offerType;
    }

    public int getTypeId() {
        return offerType;
    }

    /** The offer type of the request; 1005 is the pop-up (PU) platform. */
    public int getAdPlatform() {
        return offerType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPositionId() {
        return positionId;
    }

    public String getCampaignId() {
        return String.valueOf(offerId);
    }

    public String getReportExtra() {
        return "pos=" + positionId;
    }

    public String getLabel() {
        return title;
    }

    public String getExtra() {
        return getReportExtra();
    }

    public void setReferFinished(boolean finished) {
        this.referFinished = finished;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setReferrerExtra(String extra) {
        this.referrerExtra = extra;
    }

    public void markDownloadFinished() {
        this.downloadFinished = true;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }
}
