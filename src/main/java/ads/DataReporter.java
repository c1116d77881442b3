/*
 * Sends tracking reports for one AdOffer to URLs the offer carries, and resends them when they
 * fail. Each send method appends its own query flag to an offer URL and hands it to sendReport.
 * sendReport splits the URL at '?', posts the query part as the body of a ReportTask with a fixed
 * task id, and submits it to TaskScheduler with this instance as callback. onFailed maps that task
 * id back to the same report, so the id chosen by each sender and the branch in onFailed must stay
 * in step. Some sends for ad platform 1005 also emit a DataReportKit event.
 */
package ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welledex.appsalib.adsinterface.AdsManagerInterface;
import com.utils.DisplayUtils;
import com.utils.LogUtils;
import com.utils.ReportUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataReporter implements OfferCallback {

    private Context context;
    /**
     * Offer whose URLs are reported. When it is null, most send methods only log a warning, and
     * sendShowReport does nothing.
     */
    private AdOffer appInfo;
    /**
     * Shared across all task ids of this instance, so every resend in onFailed counts against the
     * same budget.
     */
    private int retryCount = 0;


    public DataReporter(Context context, String fileName, int requestId) {
        this.context = context;
        // Resolves the offer from AdsManagerInterface by file name and request id instead of
        // taking it from the caller.
        this.appInfo = AdsManagerInterface.getAdsManagerInterface(this.context).getAppInfoOv(fileName, requestId);
    }

    public DataReporter(Context context, AdOffer offer) {
        this.context = context;
        this.appInfo = offer;
    }

    /**
     * Returns null for a null or empty string and also when encoding throws; callers append the
     * result as is.
     */
    private static String encodeParam(String str) {
        String value = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                value = URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Copies each entry into a JSONObject; a JSONException on one entry is printed and that entry
     * is skipped.
     */
    private static JSONObject toJson(Map<String, String> map) {
        Iterator iterator = map.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private void sendReport(String urlWithParams, int requestId) {
        try {
            // For "host/path?a=1&b=2" this gives url "host/path" and body "a=1&b=2". A URL without
            // '?' yields a one-element array, so result[1] throws and the catch below logs it. A
            // second '?' cuts the body short.
            String[] result = splitByRegex(urlWithParams, "\\?");
            if (result != null) {
                String url = result[0];
                String params = result[1];

                LogUtils.i("AdsBusinessLib: DataReportManager", "sendDataReport " + urlWithParams);
                ReportTask reportTask = new ReportTask(this.context, url);
                reportTask.taskId = requestId;
                reportTask.setMethod(RequestMethod.POST);
                reportTask.setCallback(this);
                addCommonParams(reportTask);
                // The body is the raw query string, as bytes in the platform default charset.
                reportTask.setBody(params.getBytes());
                TaskScheduler.getInstance().submit(reportTask);
            }
        } catch (Exception e) {
            LogUtils.i("AdsBusinessLib: DataReportManager", "sendDataReport Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Every request carries the u_data user-info header and a fixed from header.
     */
    private void addCommonParams(RequestParams params) {
        params.addHeader("u_data", buildUserInfo());
        params.addHeader("from", "tk");
    }

    private static String[] splitByRegex(String str, String regex) {
        String[] result = null;
        // Null or empty input returns null, which sendReport treats as nothing to send.
        if (!TextUtils.isEmpty(str)) {
            result = str.split(regex);
        }
        return result;
    }

    /**
     * 构建用户数据：各字段 URL 编码后以 # 拼接
     */
    private String buildUserInfo() {
        // Eleven fields, each passed through encodeParam and separated by '#'. A field with an
        // empty value encodes to null, and StringBuilder writes that as the text null, so later
        // fields keep their positions. If a getter throws, the string built up to that point is
        // returned.
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(encodeParam(DeviceInfo.getImei(context)))
                    .append("#")
                    .append(encodeParam(AdsHelper.getAaid(context)))
                    .append("#")
                    .append(encodeParam(AdsUtil.getCountry(context)))
                    .append("#")
                    .append(encodeParam(AdsUtil.getLocale(context)))
                    .append("#")
                    .append(encodeParam(AdsUtil.getOsVersion()))
                    .append("#")
                    .append(encodeParam(DisplayUtils.getScreenSize(context)))
                    .append("#")
                    .append(encodeParam("" + AdIdProvider.getProvider(context).getAdId()))
                    .append("#")
                    .append(encodeParam(String.valueOf(Build.VERSION.SDK_INT)))
                    .append("#")
                    .append(encodeParam("31"))
                    .append("#")
                    .append(encodeParam("31"))
                    .append("#")
                    .append(encodeParam(AppInfo.packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public final void sendClickReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendClickReport error mAppInfoOv is null");
        } else {
            // Task id 3000 makes onFailed resend through this method.
            sendReport(this.appInfo.getClickUrl(), 3000);
        }
    }

    @Override
    public void onSuccess(int taskId, Object response) {
        LogUtils.i("AdsBusinessLib: DataReportManager", "onSuccess taskId = " + taskId);
    }

    @Override
    public void onFailed(int taskId, Object response, int errorType) {
        LogUtils.i("AdsBusinessLib: DataReportManager", "onFailed taskId = " + taskId);
        // retryCount starts at 0 and is checked before it is incremented, so values 0 through 10
        // pass. That allows at most 11 resends per instance in total, not per report.
        if (this.retryCount <= 10) {
            if (taskId == 1000) {
                sendShowReport();
            } else if (taskId == 2000) {
                // Ids 2000, 4000, 5001 and 5002 resend through sendReport directly rather than
                // through their public senders. As a result, the extra DataReportKit events those
                // senders emit are not sent a second time.
                sendReport(this.appInfo.getInstallUrl(), 2000);
            } else if (taskId == 3000) {
                sendClickReport();
            } else if (taskId == 4000) {
                sendReport(this.appInfo.getDownloadUrl() + "&success=1", 4000);
            } else if (taskId == 5000) {
                sendActiveReport();
            } else if (taskId == 4001) {
                sendDownloadFailedReport();
            } else if (taskId == 5001) {
                sendReport(this.appInfo.getActiveUrl() + "&success=0", 5001);
            } else if (taskId == 5002) {
                sendReport(this.appInfo.getActiveUrl() + "&installactive=1", 5002);
            } else if (taskId == 6000) {
                sendJumpGpReport(true);
            } else if (taskId == 6001) {
                sendJumpGpReport(false);
            }
            // A task id not matched above still uses up one retry.
            this.retryCount++;
        }
    }

    public final void sendJumpGpReport(boolean success) {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendClickReport error mAppInfoOv is null");
        } else {
            String url = this.appInfo.getJumpGpUrl();
            // Success and failure share the jump URL and differ only in the success flag and the
            // task id, 6000 or 6001. onFailed uses that id to resend the same variant.
            if (success) {
                String postfix = url + "&success=1";
                LogUtils.i("AdsBusinessLib: DataReportManager", " sendJumpGpReport " + postfix);
                sendReport(postfix, 6000);
            } else {
                String postfix = url + "&success=0";
                LogUtils.i("AdsBusinessLib: DataReportManager", " sendJumpGpReport " + postfix);
                sendReport(postfix, 6001);
            }

        }
    }

    /**
     * Unlike sendReport, this wraps the query part as {"0": query} JSON and sends it as the entity
     * with JSON headers, under task id 1000. A null appInfo returns without logging.
     */
    public final void sendShowReport() {
        if (this.appInfo != null) {
            try {
                String[] result = splitByRegex(this.appInfo.getShowUrl(), "\\?");
                if (result != null) {
                    String url = result[0];
                    String params = result[1];
                    LogUtils.i("AdsBusinessLib: DataReportManager", "sendShowReport " + this.appInfo.getShowUrl());
                    Map<String, String> map = new HashMap();
                    map.put("0", params);
                    ReportTask reportTask = new ReportTask(this.context, url);
                    reportTask.taskId = 1000;
                    reportTask.setMethod(RequestMethod.POST);

                    try {
                        JSONObject jsonObject = toJson(map);
                        // If building the entity fails, the task is still submitted without it.
                        StringEntity entity = new StringEntity(jsonObject.toString());
                        reportTask.setEntity(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    reportTask.addHeader("Accept", "application/json");
                    reportTask.addHeader("Content-type", "application/json");
                    reportTask.addHeader("Content-Encoding", "gzip");
                    addCommonParams(reportTask);
                    reportTask.setCallback(this);
                    TaskScheduler.getInstance().submit(reportTask);
                }
            } catch (Exception e) {
                LogUtils.i("AdsBusinessLib: DataReportManager", "sendShowReport error " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public final void sendInstallReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendInstallReport error mAppInfoOv is null");
        } else {
            // The URL report is queued before the platform-1005 event, and only the URL report is
            // retried on failure.
            sendReport(this.appInfo.getInstallUrl(), 2000);
            if (this.appInfo.getAdPlatform() == 1005) {
                LogUtils.i("AdsBusinessLib: DataReportManager", "PUInstallSuccess");
                DataReportKit.getInstance().getReport("mbv", "", AdConstants.PU_INSTALL_SUCCESS).send();
            }
        }
    }

    public final void sendDownloadFinishReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendDownloadFinishReport error mAppInfoOv is null");
        } else {
            // Adds success=1 to the download URL; sendDownloadFailedReport uses success=0 with
            // task id 4001.
            String url = this.appInfo.getDownloadUrl() + "&success=1";
            sendReport(url, 4000);
            if (this.appInfo.getAdPlatform() == 1005) {
                LogUtils.i("AdsBusinessLib: DataReportManager", "PUDonwLoadApkSuccess");
                DataReportKit.getInstance().getReport("mbv", "", AdConstants.PU_DOWNLOAD_APK_SUCCESS).send();
            }
        }
    }

    public final void sendDownloadFailedReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendDownloadFailedReport error mAppInfoOv is null");
        } else {
            sendReport(this.appInfo.getDownloadUrl() + "&success=0", 4001);
        }
    }

    public final void sendActiveReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendActiveReport error mAppInfoOv is null");
        } else {
            sendReport(this.appInfo.getActiveUrl() + "&success=1", 5000);
        }
    }

    public final void sendActiveFailedReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendActiveFailedReport error mAppInfoOv is null");
        } else {
            sendReport(this.appInfo.getActiveUrl() + "&success=0", 5001);
            // A campaign id that does not parse as an int is reported as 0.
            int campfaignId = 0;
            try {
                campfaignId = Integer.parseInt(this.appInfo.getCampaignId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            DataReportKit.getInstance().getReport("mbv", "", AdConstants.ACTIVE_FAILED, ReportUtils.buildExtendedHeader(context, campfaignId, this.appInfo.getReportExtra())).send();
        }
    }

    public final void sendInstallActiveReport() {
        if (this.appInfo == null) {
            LogUtils.w("AdsBusinessLib: DataReportManager", "sendInstallActiveReport error mAppInfoOv is null");
        } else {
            // Uses the same active URL as the active reports, marked with installactive=1 instead
            // of a success flag and sent under task id 5002.
            String url = this.appInfo.getActiveUrl() + "&installactive=1";
            sendReport(url, 5002);
            if (this.appInfo.getAdPlatform() == 1005) {
                LogUtils.i("AdsBusinessLib: DataReportManager", "PUActiveSuccess");
                DataReportKit.getInstance().getReport("mbv", "", AdConstants.PU_ACTIVE_SUCCESS).send();
            }
        }
    }
}
