package com.sdk;

import com.draveno.zombie.IActivityRequestHandler;

/** Holds the platform's ad handler; the launcher sets it. */
public class SDKManager {
	private static SDKManager instance = null;
	public IActivityRequestHandler adHandler;

	public static SDKManager getInstance() {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}
}
