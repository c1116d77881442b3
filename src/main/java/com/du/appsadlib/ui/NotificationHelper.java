package com.du.appsadlib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

public final class NotificationHelper {

    /**
     * Puts a launcher shortcut to target: through ShortcutManager on API 26+, else the launcher's
     * INSTALL_SHORTCUT broadcast. False when the launcher takes no pinned shortcuts.
     */
    public static boolean addShortcut(Context context, String name, Bitmap icon, Intent target) {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm == null || !sm.isRequestPinShortcutSupported()) {
                return false;
            }
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, name)
                    .setShortLabel(name)
                    .setIntent(target);
            if (icon != null) {
                builder.setIcon(Icon.createWithBitmap(icon));
            }
            return sm.requestPinShortcut(builder.build(), null);
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        context.sendBroadcast(shortcut);
        return true;
    }
}
