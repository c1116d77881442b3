package ads;

import android.content.Context;

import com.utils.LogUtils;

/**
 * Stand-in for the ad platform's CoreComponent, one of the modules ApsService starts. Not rebuilt: init
 * only logs.
 */
public final class CoreComponent {
    private static final CoreComponent INSTANCE = new CoreComponent();

    public static CoreComponent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LogUtils.d("CoreComponent", "init");
    }
}
