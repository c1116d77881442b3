package ads;

import android.content.Context;

import com.utils.LogUtils;

/**
 * Stand-in for the ad platform's ServiceModule, one of the modules ApsService starts. Not rebuilt: init
 * only logs.
 */
public final class ServiceModule {
    private static final ServiceModule INSTANCE = new ServiceModule();

    public static ServiceModule getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LogUtils.d("ServiceModule", "init");
    }
}
