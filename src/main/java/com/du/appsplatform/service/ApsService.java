package com.du.appsplatform.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.utils.AppConfig;
import com.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

import ads.AdManager;
import ads.AppInfo;
import ads.ServiceInterface;
import ads.PluginLoader;
import ads.CoreComponent;
import ads.InitTask;
import ads.ServiceModule;

public class ApsService extends Service {
    private static boolean initialized = false;
    private final ServiceInterface binder = new CoreBinder(this);
    private Context appContext;
    public static boolean running = false;

    // Starts every installed service that handles the core service action
    public final void startCoreServices() {
        try {
            Intent intent = new Intent("com.du.appsplatform.CORE_SERVICE");
            List queryServices = this.getPackageManager().queryIntentServices(intent, 0);
            if(queryServices.size() > 0) {
                Iterator iterator = queryServices.iterator();

                while(iterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                    String serviceAppId = null;
                    if(resolveInfo.serviceInfo != null) {
                        serviceAppId = resolveInfo.serviceInfo.packageName;
                    }

                    if(serviceAppId != null) {
                        Intent sendIntent = new Intent("com.du.appsplatform.CORE_SERVICE");
                        sendIntent.setPackage(serviceAppId);
                        this.startService(sendIntent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("ApsService", "Aps:onBind");

        synchronized(ApsService.class) {
            if(!initialized) {
                Context context = this.appContext;
                LogUtils.d("ApsService", "Aps:initService");
                AdManager.getInstance().init(context);
                CoreComponent.getInstance().init(context);
                LogUtils.d("ApsService", "start cloudExecutor begin");
                PluginLoader.getInstance().init(context);
                new InitTask().init(context);
                ServiceModule.getInstance().init(context);
                LogUtils.w("ApsService", "Core Service Running in:" + AppInfo.packageName);
                running = true;
                initialized = true;
            }
        }

        return this.binder;
    }

    @Override
    public void onDestroy() {
        if(Build.VERSION.SDK_INT < 18 || AppConfig.forceForeground) {
            this.stopForeground(true);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("ApsService", "Service:onCreate");
        this.appContext = this.getApplicationContext();
        if(Build.VERSION.SDK_INT < 18 || AppConfig.forceForeground) {
            this.startForeground(1, new Notification());
            LogUtils.i("ApsService", "set foreground service");
        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.d("ApsService", "Aps:onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("ApsService", "AppsPlatformService:onStartCommand");
        int ret = super.onStartCommand(intent, flags, startId);
        this.stopSelf();
        return ret;
    }
}
