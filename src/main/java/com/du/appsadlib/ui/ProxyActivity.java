package com.du.appsadlib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.welledex.ads.MvNativeAd;

import ads.AdConfig;
import ads.UpdateManager;

/**
 * The SDK's screen: the update dialog (extra proxy_type 2001) or the showcase (extra adstype
 * 740001, from the launcher shortcut). Any other intent closes it.
 */
public class ProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MvNativeAd.nativeAdInit(this);
        Intent intent = getIntent();
        if (intent.getIntExtra("proxy_type", 0) == 2001) {
            setContentView(UpdateManager.getInstance().buildDialogView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateManager.getInstance().installApk();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }));
        } else if (intent.getIntExtra("adstype", 0) == 740001) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            ShowcaseView showcase = new ShowcaseView(this, (int) (dm.widthPixels / dm.density));
            setContentView(showcase);
            showcase.attach(AdConfig.getInstance().getShowcaseManager());
        } else {
            finish();
        }
    }
}
