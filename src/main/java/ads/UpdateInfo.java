/*
 * Value object for the update server's reply, filled only through parse() from the first element
 * of the response's data array.
 */
package ads;

import com.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfo {
	private UpdateInfo(){	
	}
	

	
	private String packageName = "";
	private int newVersionCode = 0;
	private String newVersionName = "";
	
	private String signMd5 = "";
	private String apkMd5 = "";
	private int minSdk = 0;
	private String whatsNew = "";
	private String downloadUrl = "";
	private int size = 0;
	private String updateTime = "";
	private String diffInfo = "";
	
	/**
	 * Parses the server's update response.
	 * @param updateString response body
	 * @return the first entry of "data", or null unless retCode is 0 and all fields parse
	 */
	public static UpdateInfo parse(String updateString){
		UpdateInfo updateInfo = null;
		try {
			JSONObject jo = new JSONObject(updateString);
			// A non-zero retCode yields null without an exception.
			if(jo.getInt("retCode") == 0){
				updateInfo = new UpdateInfo();
				JSONArray ja = jo.getJSONArray("data");
				// An empty data array makes get(0) throw JSONException, which the catch below
				// turns into null.
				JSONObject data = (JSONObject) ja.get(0);
				updateInfo.packageName = data.getString("package");
				updateInfo.newVersionCode = data.getInt("newversioncode");
				updateInfo.newVersionName = data.getString("newversionname");
				updateInfo.signMd5 = data.getString("signmd5");
				updateInfo.apkMd5 = data.getString("apkmd5");
				updateInfo.minSdk = data.getInt("minsdk");
				updateInfo.whatsNew = data.getString("whatsnews");
				updateInfo.downloadUrl = data.getString("download_inner");
				// This is the exact byte count UpdateManager compares against the file on disk to
				// decide whether a download is complete.
				updateInfo.size = data.getInt("size");
				updateInfo.updateTime = data.getString("updatetime");
				updateInfo.diffInfo = data.getString("diff_info");				
			}
		} catch (JSONException e) {
			// Resetting to null discards an object that was only partly filled when a later key
			// failed, so callers see either a full result or nothing.
			updateInfo = null;
			LogUtils.debug("PackageUpdateInfo", " crash message = " + e.getMessage());
		}
		return updateInfo;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getNewVersionCode() {
		return newVersionCode;
	}

	public String getWhatsNew() {
		return whatsNew;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	
	public int getSize() {
		return size;
	}
	
	
}
