package com.utils;

public final class AppConfig {

	/** Runs ApsService in the foreground. Off: a bare Notification has no channel on API 26+. */
	public static boolean forceForeground = false;
}
