package ads;

import android.content.Context;

import com.utils.LogUtils;

/**
 * Stand-in for the ad platform's PluginLoader, one of the modules ApsService starts. Not rebuilt: init
 * only logs.
 */
public final class PluginLoader {
    private static final PluginLoader INSTANCE = new PluginLoader();

    public static PluginLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LogUtils.d("PluginLoader", "init");
    }
}
