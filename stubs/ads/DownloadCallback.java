package ads;

/**
 * Stand-in for the download manager's result callback (PluginStorage.postNotificationTask calls
 * it).
 */
public interface DownloadCallback {
    void onDownloadComplete(int what, Object arg);

    void onDownloadFailed(int what, Object arg, int errorNo);
}
