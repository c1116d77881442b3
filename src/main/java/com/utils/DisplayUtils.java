/*
 * Reads the display metrics from the context's resources and joins pixel width and height, so 720
 * and 1280 give "720x1280".
 */
package com.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

	/** The screen size in pixels as "WIDTHxHEIGHT". */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}
}
