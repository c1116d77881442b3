/*
 * Passes context, size and extendString unchanged to AppPreferences.buildExtendedHeader and
 * returns its header string.
 */
package com.utils;

import android.content.Context;

public final class ReportUtils {

	public static String buildExtendedHeader(Context context, int size, String extendString) {
		return AppPreferences.buildExtendedHeader(context, size, extendString);
	}
}
