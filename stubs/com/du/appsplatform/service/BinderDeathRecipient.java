package com.du.appsplatform.service;

import android.os.IBinder;

import com.utils.LogUtils;

/**
 * Stand-in for the ad platform's watch on a registered client binder: when the client dies it is
 * unlinked and logged.
 */
final class BinderDeathRecipient implements IBinder.DeathRecipient {
    private final String token;
    private final IBinder binder;

    BinderDeathRecipient(CoreBinder owner, String token, IBinder binder) {
        this.token = token;
        this.binder = binder;
    }

    @Override
    public void binderDied() {
        binder.unlinkToDeath(this, 0);
        LogUtils.w("ApsService", "client died: " + token);
    }
}
