/*
 * Runnable that waits, asks the manager to check for an update, and then either starts the APK
 * download or shows the reminder at once when a complete APK is already on disk.
 */
package ads;

import com.utils.LogUtils;

final class UpdateCheckTask implements Runnable {
    final UpdateManager manager;

    UpdateCheckTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // checkUpdate sets apkReady, apkPath and downloadUrl, so they are read only after it
        // returns; the code 2001 passed below must equal the manager's proxyType for its download
        // callbacks to act.
        if (manager.checkUpdate()) {
            if (!manager.apkReady) {
                LogUtils.debug("HostUpdatorSDK", "not cached, need to download");
                //now download
                PluginStorage.postNotificationTask(manager.context,
                        manager.downloadUrl, manager.apkPath, manager, 2001);
            } else {
                LogUtils.debug("HostUpdatorSDK", "cached");
                //no download, show remind
                manager.showRemind(manager.context);
            }
        }
    }
}
