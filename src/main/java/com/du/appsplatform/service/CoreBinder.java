package com.du.appsplatform.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.utils.LogUtils;

import ads.ServiceInterface;

final class CoreBinder extends ServiceInterface {
    final ApsService service;

    CoreBinder(ApsService service) {
        this.service = service;
    }

    @Override
    public final void registerBinder(IBinder binder, String token) throws RemoteException {
        if(binder != null) {
            LogUtils.d("ApsService", "register");
            this.service.startCoreServices();
            binder.linkToDeath(new BinderDeathRecipient(this, token, binder), 0);
        }

    }
}
