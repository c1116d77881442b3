package ads;

import android.content.Context;

import com.utils.LogUtils;

/**
 * Stand-in for the ad platform's start-up task, run when ApsService is first bound. Not rebuilt:
 * init only logs.
 */
public final class InitTask {

    public void init(Context context) {
        LogUtils.d("InitTask", "init");
    }
}
