/*
 * String constants used as report event names; each value is the literal name that gets recorded,
 * so changing a value changes what the report records.
 */
package ads;

/**
 * Event names of the "mbv" reports sent through DataReportKit. PU is the pop-up (float) ad.
 */
public final class AdConstants {
    public static final String PU_GET_REFER_SUCCESS = "PUGetReferSuccess";
    public static final String PU_INSTALL_SUCCESS = "PUInstallSuccess";
    public static final String PU_DOWNLOAD_APK_SUCCESS = "PUDownloadApkSuccess";
    public static final String ACTIVE_FAILED = "ActiveFailed";
    public static final String PU_ACTIVE_SUCCESS = "PUActiveSuccess";
    public static final String REFER_REPORT = "PUGetRefer";
    public static final String PU_SHOW_AD = "PUShowAd";
}
