/*
 * Drives a self-update check for the host app. A background task posts the app's package and
 * version to an update server, decides whether a new version exists and whether its APK is already
 * downloaded, and then either downloads it or reminds the user by dialog or notification. One
 * shared instance holds all state between steps: startUpdateCheck sets context, and checkUpdate
 * sets updateInfo, apkPath, apkReady and downloadUrl. showRemind, buildDialogView and the download
 * callbacks depend on those values. Reminders are limited per version and per day through values
 * kept in preferences.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du.appsadlib.ui.CloseIconView;
import com.du.appsadlib.ui.ProxyActivity;
import com.utils.AdsPreferences;
import com.utils.DebugConfig;
import com.utils.DensityUtils;
import com.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateManager implements DownloadCallback {
	
	/**
	 * The host part is swapped for the ads.server system property when checkUpdate builds the
	 * request.
	 */
	private final String UPDATE_URL = "http://appupdate.example/index.php/Applist/CheckAppUpdateList";
	
	/**
	 * Request code passed with the download and checked in both download callbacks, so unrelated
	 * downloads are ignored.
	 */
	private final int proxyType = 2001;

	/**
	 * Time the current version was first seen, loaded from or saved to preferences in checkUpdate
	 * and measured against the expiry window in parseRemindCount.
	 */
	private long lastShownTime;
	
	String apkPath = "";
	
	/**
	 * The constructor replaces this with AdConfig.getMaxRemindCount().
	 */
	private int remindCountLimit = 3;
	
	boolean apkReady = false;
	
	private UpdateInfo updateInfo = null;
	
	private boolean installRequested = false;
	
	/**
	 * Set when checkUpdate meets a version for the first time; nothing in this class sets it back
	 * to false.
	 */
	private boolean firstRemind = false;
	
	/**
	 * Returns true only when the server reports a new version and parseRemindCount still allows
	 * reminders today. It runs blocking network I/O, so it is called from UpdateCheckTask's
	 * thread.
	 */
	boolean checkUpdate() {
	    boolean bRet = false;
		HttpClient httpClient;
		LogUtils.debug("HostUpdatorSDK", "enter checkUpdate");
		try {
            // Cleared first so a failed check never leaves a true value from an earlier run.
            apkReady = false;
	        httpClient = new DefaultHttpClient();
	        HttpParams httpParams = httpClient.getParams();
	        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
	        HttpPost httpPost = new HttpPost(UPDATE_URL.replace("http://appupdate.example", System.getProperty("ads.server", "http://appupdate.example")));
	        
	        JSONArray appArray = new JSONArray(); 
	        JSONObject appObject = new JSONObject();
	        
			// In test mode a fixed package with versioncode 0 is sent instead of this app's own
			// values.
			if (DebugConfig.testMode) {
		        appObject.put("package", "com.facebook.katana");
		        appObject.put("versioncode", 0);
		        appObject.put("versionname", "1.0.1");
			} else {
		        appObject.put("package", AppInfo.packageName);
		        appObject.put("versioncode", AppInfo.versionCode);
		        appObject.put("versionname", AppInfo.versionName);
			}

	        appArray.put(appObject);
	        String requestList = appArray.toString();
	        LogUtils.debug("HostUpdatorSDK", "send to server : " + requestList);
	        
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        // The body is a single form field named data, holding a JSON array with one app
	        // object.
	        nameValuePairs.add(new BasicNameValuePair("data", requestList));
	        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
	        HttpResponse httpResponse = httpClient.execute(httpPost);
	        if (httpResponse.getStatusLine().getStatusCode() == 200) {
	        	String responseData = EntityUtils.toString(httpResponse.getEntity());
	        	LogUtils.debug("HostUpdatorSDK", "get data from server : " + responseData);
	        	if(!TextUtils.isEmpty(responseData)) {
	        		updateInfo = UpdateInfo.parse(responseData);
	        		if(updateInfo != null){
	    	        	LogUtils.debug("HostUpdatorSDK", "Find New Version");
	    	        	bRet = true;
	        			downloadUrl = updateInfo.getDownloadUrl();
	        			
	        			apkPath = buildApkPath();
	        			
                        File file = new File(buildApkPath());
                        // A cached APK counts as ready only when its length equals the size the
                        // server reported; a partial file of 3,000,000 bytes against a reported
                        // 3,145,728 is downloaded again.
                        apkReady = file.exists() && file.length() == updateInfo.getSize();
	        			
	        			// The key joins package name and version code, so com.x.app with 12 gives
	        			// com.x.app12 and each version gets its own first-seen time.
	        			String key = updateInfo.getPackageName() + updateInfo.getNewVersionCode();
	        			
	        			lastShownTime = context.getSharedPreferences("AdsBusiness-data", Context.MODE_PRIVATE).getLong(key, 0);
	        			
	        			// Zero means this version was never seen, so the current time is stored
	        			// and firstRemind makes parseRemindCount skip the expiry check.
	        			if (0 == lastShownTime) {
	        				firstRemind = true;
	        				lastShownTime = System.currentTimeMillis();
	        				
	        				SharedPreferences.Editor editor = context.getSharedPreferences("AdsBusiness-data", Context.MODE_PRIVATE).edit();
	    					editor.putLong(key, lastShownTime);
	    					editor.commit();
						}
	        			LogUtils.debug("HostUpdatorSDK", "checkUpdate success");

	        			bRet = true;
	        		}else {
	        			LogUtils.debug("HostUpdatorSDK", "No New Version");
	        			bRet = false;
	        		}
	        	}else {
	        		bRet = false;
	        	}
	        }else {
	        	bRet = false;
	        }
	        LogUtils.debug("HostUpdatorSDK", "finished");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every caught exception comes from a step before bRet is first set, so such a failure
		// reaches here with bRet false.
		LogUtils.info("HostUpdatorSDK", "bRet = " + bRet);
		// The remind count is consulted only after a successful check, which matters because
		// parseRemindCount dereferences updateInfo.
		if (bRet && parseRemindCount() == 0) {
			LogUtils.debug("HostUpdatorSDK", "meet max count, stop here");
			bRet = false;
		}
		
		return bRet;		
	}
	
	/**
	 * Builds <external apk dir>/<package>.<versionCode>.apk, for example com.x.app.12.apk, and
	 * also stores it in apkPath. The fixed name per version is what lets a later check find a
	 * finished download.
	 */
	private String buildApkPath() {
	    String sdCardPath = new File(PluginStorage.getExternalApkDir()).getAbsolutePath();
	    apkPath = sdCardPath + File.separator +  updateInfo.getPackageName() + "." + updateInfo.getNewVersionCode() + ".apk";
	    return apkPath;
    }

    /**
     * Returns how many reminders may still be shown today for the current version, or 0 once the
     * expiry window since the version was first seen has passed.
     */
    private int parseRemindCount() {
	    String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		boolean isExpired = true;
		if (firstRemind) {
		    Log.d("HostUpdatorSDK", "first time to remind, isExpired = false");
			isExpired = false;
		} else {
	        long now = System.currentTimeMillis();
			// The L suffixes make the product a long; with 3 days the window is 3 × 86,400,000 =
			// 259,200,000 ms.
			isExpired = (now - lastShownTime  > AdConfig.getRemindExpireDays() * 24L * 60L * 60L * 1000L) ? true : false;
			Log.d("HostUpdatorSDK", "isExpired = " + isExpired);
		}
		
		int remindCount = 0;

		if (!isExpired) {
	            int RemindCode = AdsPreferences.getAdsInt(context, "RemindCode", 0);
	            LogUtils.debug("HostUpdatorSDK", "get RemindCode from Preference = " + RemindCode);
	            // A stored code from another version means this one has not been shown yet, so the
	            // full limit applies.
	            if (RemindCode != updateInfo.getNewVersionCode()) {
	            	LogUtils.debug("HostUpdatorSDK", "another new version, remindcount = " + remindCountLimit);
	            	remindCount = remindCountLimit;
			    } else {
			        String RemindCount = AdsPreferences.getAdsString(context, "RemindCount");
			        if (-1 == RemindCount.indexOf(today)) {
			        	LogUtils.debug("HostUpdatorSDK", "new Version first time, remindcount = " + remindCountLimit);
			        	remindCount = remindCountLimit;
			        } else {
			            // The stored value is the 8-character yyyyMMdd date followed by the count,
			            // so substring(8) leaves the count. Today's date plus 2 with a maximum of
			            // 3 leaves 1, and a count above the maximum gives 0.
			            RemindCount = RemindCount.substring(8);
			            int iRemindCount = Integer.parseInt(RemindCount);
			            if (AdConfig.getMaxRemindCount() - iRemindCount >= 0) {
			                remindCount = AdConfig.getMaxRemindCount() - iRemindCount;
			            } else {
			                remindCount = 0;
			            }
			        }
			        Log.d("HostUpdatorSDK", "getRemindCount = " + remindCount);
			    }
			}

		return remindCount;
	}
	
	/**
	 * Records this version as reminded, increments today's counter, then shows either the dialog
	 * activity or a notification. The context argument builds the intents and starts the activity,
	 * while preferences and the notification use the stored context.
	 */
	void showRemind(Context context) {
	    AdsPreferences.saveAdsInt(this.context, "RemindCode", updateInfo.getNewVersionCode());
	    
	    String RemindCount = "";
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        String currCount = AdsPreferences.getAdsString(this.context, "RemindCount");
        // stored as yyyyMMdd followed by the number of reminders shown that day
        if (0 == currCount.indexOf(today)) {
            RemindCount = today + String.format("%d", (1 + Integer.parseInt(currCount.substring(8)))); 
        } else {
            RemindCount = today + "1";
        }
        
        LogUtils.debug("HostUpdatorSDK", "IncreaseRemindCount = " + RemindCount);
        AdsPreferences.saveAdsString(this.context, "RemindCount", RemindCount);
			
		// Style 0 opens ProxyActivity directly; any other style puts the same intent, with the
		// style added as upst, in a notification. FLAG_ACTIVITY_NEW_TASK is needed because the
		// context may not be an Activity.
		if (0 == AdConfig.getRemindStyle()) {
			LogUtils.debug("HostUpdatorSDK", "showRemindDialog");
			Intent intent = new Intent(context, ProxyActivity.class);
			intent.putExtra("proxy_type", proxyType);
			intent.putExtra("adsuitype", 80001);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			LogUtils.debug("HostUpdatorSDK", "showRemindNotification");
			
			Intent i = new Intent(context, ProxyActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("proxy_type", proxyType);
			i.putExtra("adsuitype", 80001);
			i.putExtra("upst", AdConfig.getRemindStyle());
			
			PluginStorage.showNotification(this.context, "", getAppLabel(), updateInfo.getWhatsNew(), i);
		}
	}
	
	/**
	 * Returns the label of the host package from the stored context, not of the package named in
	 * updateInfo; it is empty if the lookup fails.
	 */
	private String getAppLabel() {
		String appLabel = "";
		try {
		    final PackageManager pm = context.getPackageManager();
		    ApplicationInfo ai;
		    ai = pm.getApplicationInfo(this.context.getPackageName(), 0);
		    appLabel = pm.getApplicationLabel(ai).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appLabel;
	}

	public static UpdateManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Set once by the first startUpdateCheck call and never replaced; checkUpdate, showRemind and
	 * getAppLabel need it to be set.
	 */
	Context context = null;
	
	/**
	 * Runs during class initialisation through INSTANCE and creates the external APK directory if
	 * needed, so later downloads have a place to go.
	 */
	private UpdateManager() {
        remindCountLimit = AdConfig.getMaxRemindCount();
	    File file = new File(PluginStorage.getExternalApkDir());
	    if (!file.exists()) {
	        file.mkdirs();
	    }
	}

	private static UpdateManager INSTANCE = new UpdateManager();

	
	/**
	 * Returns without starting anything when updates are switched off or when either the reminder
	 * count or the expiry days is 0. Each call that gets past these checks starts a separate
	 * thread on this same instance.
	 */
	public void startUpdateCheck(Context context) {
    		if (AdConfig.getUpdateSwitch() != 0) {
    		    LogUtils.debug("HostUpdatorSDK", "update start by sdk");
    		    if (AdConfig.getMaxRemindCount() == 0 || AdConfig.getRemindExpireDays() == 0) {
				    LogUtils.debug("HostUpdatorSDK", "Mupc == 0 || Muptd == 0, stop here");
    		        return;
    		    }
			    if (this.context == null) {
			        this.context = context;
			    }
        		new Thread(new UpdateCheckTask(this)).start();
        	}
    }
	
	/**
	 * Set by checkUpdate and read by UpdateCheckTask as the download source.
	 */
	String downloadUrl = "";
	
	/**
	 * Builds the reminder dialog: a dimmed full-size backdrop with a centred 263×258 dp card. The
	 * card holds a top strip with an Important badge and the close icon, then the app icon, the
	 * app label, the whatsNew text and an Update Now button wired to updateListener. It reads
	 * updateInfo, so a successful checkUpdate must come first.
	 */
	public View buildDialogView(final Context context, final View.OnClickListener updateListener, final View.OnClickListener closeListener) {
	    FrameLayout dialogView = new FrameLayout(context);
        
        int dialogWidth = 263;
        int dialogHeight = 258;
        
        FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dipToPx(context, dialogWidth), DensityUtils.dipToPx(context, dialogHeight));
        
        Bitmap icon = PluginStorage.loadAppIcon(context);
        
        String appLabel = getAppLabel();
        String whatsNew = updateInfo.getWhatsNew();
        
        FrameLayout uadViewLayout = new FrameLayout(context);
        FrameLayout contentViewLayout = new FrameLayout(context);
        LinearLayout innerContentViewLayout = new LinearLayout(context);
        
        
        int groundFrameHeight = 21;
        int groundFrameWidth = 69;
        int closeIconSize = 22;
        int twoGroundGap = 37;
        int iconSize = 63;
        int buttonWidth = 209;
        int buttonHeight = 35;
        
        int gap0 = 21;
        
        int iconGapToPadding = 5;
        int gap1 = 3;
        
        int groundGapTop = 10;
        
        int closeIconGapTop = 8;
        
        
        
        innerContentViewLayout.setOrientation(LinearLayout.VERTICAL);
        innerContentViewLayout.setPadding(DensityUtils.dipToPx(context, gap1), 0, 0, 0);
        
        
        FrameLayout twoGroundFrame = new FrameLayout(context);
        
        RoundedButton groundFrame = new RoundedButton(context);
        CloseIconView closeIconView = new CloseIconView(context);
        
        FrameLayout.LayoutParams uadViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        uadViewLayoutParams.leftMargin = DensityUtils.dipToPx(context, gap1);
        // contentViewLayout is added first, so its white background is drawn beneath everything
        // added to uadViewLayout later.
        uadViewLayout.addView(contentViewLayout, uadViewLayoutParams);
        {
            groundFrame.clearCornerRadius();
            // -1 is the ARGB int for opaque white.
            contentViewLayout.setBackgroundColor(-1);
            
            groundFrame.setFillColor(Color.rgb(0xFF, 0x9E, 0x20));
            
            groundFrame.setTextColor(Color.WHITE);
            groundFrame.setText("Important");
            groundFrame.setTextSize(13.0f);
            groundFrame.setGravity(Gravity.CENTER);
            groundFrame.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dipToPx(context, groundFrameWidth), DensityUtils.dipToPx(context, groundFrameHeight));
            layoutParams.gravity = Gravity.TOP;
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.topMargin = DensityUtils.dipToPx(context, groundGapTop);
            twoGroundFrame.addView(groundFrame, layoutParams);
        }
        
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dipToPx(context, closeIconSize), DensityUtils.dipToPx(context, closeIconSize));
            layoutParams.gravity = Gravity.TOP;
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = DensityUtils.dipToPx(context, closeIconGapTop);
            layoutParams.rightMargin = DensityUtils.dipToPx(context, closeIconGapTop);
            twoGroundFrame.addView(closeIconView, layoutParams);
            closeIconView.setOnClickListener(closeListener);
        }
        
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, DensityUtils.dipToPx(context, twoGroundGap));
        uadViewLayout.addView(twoGroundFrame, layoutParams);
        
        FrameLayout.LayoutParams contentViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // The top margin equals the strip height, so the content column starts just below the
        // badge and close icon.
        contentViewLayoutParams.topMargin = DensityUtils.dipToPx(context, twoGroundGap);
        uadViewLayout.addView(innerContentViewLayout, contentViewLayoutParams);
        
        {
            FrameLayout iconLayout = new FrameLayout(context);
            RoundedButton iconGround = new RoundedButton(context);
            
            // step 1
            {
                // The icon sits on a grey square of iconSize dp, and the image is inset by
                // iconGapToPadding dp on every side so a grey border shows around it.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dipToPx(context, iconSize), DensityUtils.dipToPx(context, iconSize));
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams2.topMargin = 0;
                innerContentViewLayout.addView(iconLayout, layoutParams2);
                
                iconGround.setFillColor(Color.rgb(0xB9, 0xB9, 0xB9));
                iconLayout.addView(iconGround, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

                // step 2
                {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                    layoutParams3.leftMargin = DensityUtils.dipToPx(context, iconGapToPadding);
                    layoutParams3.topMargin = DensityUtils.dipToPx(context, iconGapToPadding);
                    layoutParams3.rightMargin = DensityUtils.dipToPx(context, iconGapToPadding);
                    layoutParams3.bottomMargin = DensityUtils.dipToPx(context, iconGapToPadding);
                    imageView.setImageBitmap(icon);
                    iconLayout.addView(imageView, layoutParams3);
                }
            }
            
            // step 3
            {
                final TextView appNameView = new TextView(context);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams2.topMargin = DensityUtils.dipToPx(context, gap0);
                appNameView.setMaxLines(1);
                appNameView.setEllipsize(TextUtils.TruncateAt.END);
                appNameView.setText(appLabel);
                appNameView.setTextSize(18.0f);
                appNameView.setTextColor(Color.rgb(0x5B, 0x5B, 0x5B));
                appNameView.setGravity(Gravity.CENTER_HORIZONTAL);
                appNameView.setPadding(DensityUtils.dipToPx(context, iconGapToPadding), DensityUtils.dipToPx(context, iconGapToPadding), DensityUtils.dipToPx(context, iconGapToPadding), DensityUtils.dipToPx(context, iconGapToPadding));
                innerContentViewLayout.addView(appNameView, layoutParams2);
            }
            
            // step 4
            {
                final TextView versionView = new TextView(context);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                versionView.setText(whatsNew);
                versionView.setMaxLines(1);
                versionView.setEllipsize(TextUtils.TruncateAt.END);
                versionView.setTextColor(Color.rgb(0x9A, 0x9A, 0x9A));
                versionView.setGravity(Gravity.CENTER_HORIZONTAL);
                versionView.setPadding(DensityUtils.dipToPx(context, iconGapToPadding), DensityUtils.dipToPx(context, iconGapToPadding), DensityUtils.dipToPx(context, iconGapToPadding), DensityUtils.dipToPx(context, iconGapToPadding));
                innerContentViewLayout.addView(versionView, layoutParams2);
            }
            
            // step 5
            {
                RoundedButton installButton = new RoundedButton(context);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dipToPx(context, buttonWidth), DensityUtils.dipToPx(context, buttonHeight));
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams2.topMargin = DensityUtils.dipToPx(context, gap0);
                installButton.setPadding(0, 0, 0, 0);
                installButton.setTextColor(Color.WHITE);
                installButton.setText("Update Now");
                installButton.setFillColor(Color.rgb(0x08, 0xC6, 0x4F));
                installButton.setPressedColor(Color.rgb(0x00, 0xEE, 0x00));
                installButton.setOnClickListener(updateListener);
                innerContentViewLayout.addView(installButton, layoutParams2);
            }
        }
        
        {
            // 0x88000000 is black with alpha 0x88, which dims whatever lies behind the card.
            dialogView.setBackgroundColor(0x88000000);
            dialogLayoutParams.gravity = Gravity.CENTER;
            
            dialogView.addView(uadViewLayout, dialogLayoutParams);
        }
        return dialogView;
	}

    @Override
    public void onDownloadComplete(int what, Object arg) {
        // Only the download started with proxyType is handled; a missing, empty or wrong-sized
        // file produces no reminder.
        if (proxyType == what) {
            File file = new File(apkPath);
            boolean downloadSuccess = file.exists() && file.length() == updateInfo.getSize() && file.length() > 0;
            if (downloadSuccess) { 
                LogUtils.debug("HostUpdatorSDK", "Download Success");
                showRemind(context);
            }
        }
    }

    @Override
    public void onDownloadFailed(int what, Object arg1, int errorNo) {
        if (proxyType == what) {
        	LogUtils.debug("HostUpdatorSDK", "Download Failed");
        }
    }

    /**
     * Does nothing unless installApk has been called on this instance.
     */
    public void onPackageInstalled(String packageName) {
	    if (!installRequested) {
	        return;
	    }
	    if (updateInfo != null && !TextUtils.isEmpty(packageName)) {
	        updateInfo.getPackageName().equals(packageName);
	    }
    }

    /**
     * installRequested is set after the file is handed to the installer, so onPackageInstalled
     * starts reacting.
     */
    public void installApk() {
        DensityUtils.installApk(context, new File(apkPath));
        installRequested = true;
    }
	
	
}
