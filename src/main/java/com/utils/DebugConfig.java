package com.utils;

public final class DebugConfig {

	/** The update check sends a fixed test identity instead of the host app's. */
	public static boolean testMode = false;
}
