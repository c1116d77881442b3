/*
 * Helpers for the SDK's self-update: the external folder for downloaded APKs, the host icon as a
 * Bitmap, posting a notification, and downloading a file on a new thread. A download writes to a
 * ".tmp" sibling and renames it only after the whole body is copied, so the destination path never
 * holds a partial file. The result comes back through DownloadCallback on that worker thread, not
 * on the main thread.
 */
package ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files, icon and notifications of the SDK's self-update.
 */
public final class PluginStorage {

    /** Where update APKs are kept; needs no Context, as UpdateManager calls it during class init. */
    public static String getExternalApkDir() {
        // Builds the path on primary external storage; the download creates the folder when it
        // makes the parent directories.
        return new File(Environment.getExternalStorageDirectory(), "adsupdate").getPath();
    }

    /** The host app's launcher icon as a Bitmap. */
    public static Bitmap loadAppIcon(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects a zero or negative
        // side, so such icons are drawn on a 1 by 1 bitmap.
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }

    /** Posts a notification that opens the given intent when tapped. */
    public static void showNotification(Context context, String ticker, String title, String text, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call uses request code 0, so with FLAG_UPDATE_CURRENT a new notification's intent
        // replaces the extras held by earlier ones whose intents match.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating the same channel id again on every
        // call keeps a single "ads" channel.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("ads", "Updates", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "ads");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system icon when the app declares none.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download_done)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pi)
                .setAutoCancel(true);
        // The id comes from the title, so a second notification with the same title replaces the
        // first instead of stacking.
        nm.notify(title.hashCode(), builder.build());
    }

    /**
     * Downloads url to destPath on its own thread, then calls back with what: complete with the
     * file path, or failed with the url and the HTTP status (-1 for an I/O error).
     */
    public static void postNotificationTask(Context context, final String url, final String destPath,
            final DownloadCallback callback, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    status = conn.getResponseCode();
                    if (status != 200) {
                        callback.onDownloadFailed(what, url, status);
                        return;
                    }
                    File dest = new File(destPath);
                    File tmp = new File(destPath + ".tmp");
                    dest.getParentFile().mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    // A failed rename reports status -1 even though the server answered 200.
                    if (!tmp.renameTo(dest)) {
                        callback.onDownloadFailed(what, url, -1);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // status holds the last value read: -1 if the request never got a response
                    // code, or 200 if the copy itself threw.
                    callback.onDownloadFailed(what, url, status);
                    return;
                }
                callback.onDownloadComplete(what, destPath);
            }
        }).start();
    }
}
