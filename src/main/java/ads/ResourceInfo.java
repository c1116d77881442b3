/*
 * Turns a JSON resource description into a value object whose valid flag says whether every
 * expected key was read. parse() never returns null, so callers must check isValid() before
 * trusting the fields.
 */
package ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceInfo {
	private ResourceInfo(){
	}
	
	private String fileName;
	private long size;
	private String md5 = "";
	private String url = "";
	private String type;
	private long lastTime;
	private String rpUrl = "";
	private String ssid = "";
	private boolean valid = false;
			
	public static ResourceInfo parse(String requestResource) {
		ResourceInfo resourceInfo = new ResourceInfo();
		JSONObject jsonObject = null;
		try {
			// Keys are read in order, so when one is missing or has the wrong type the fields
			// assigned before it keep their parsed values, the rest keep their defaults, and valid
			// stays false.
			jsonObject = new JSONObject(requestResource);
			resourceInfo.fileName = jsonObject.getString("fn");
			resourceInfo.size = jsonObject.getLong("sz");
			resourceInfo.md5 = jsonObject.getString("md5");
			resourceInfo.url = jsonObject.getString("url");
			resourceInfo.type = jsonObject.getString("ty");
			resourceInfo.lastTime = jsonObject.getLong("lt");
			resourceInfo.rpUrl = jsonObject.getString("rpurl");
			resourceInfo.ssid = jsonObject.getString("ssid");
			resourceInfo.valid = true;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resourceInfo;
	}

	public String getUrl() {
		return url;
	}


	public String getType() {
        return type;
    }


    public long getLastTime() {
		return lastTime;
	}

	public boolean isValid() {
		return valid;
	}

    public String getRpUrl() {
        return rpUrl;
    }

    public String getSsid() {
        return ssid;
    }

}
