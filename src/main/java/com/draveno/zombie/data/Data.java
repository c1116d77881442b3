/*
 * Keeps fixed 32-slot arrays and a size counter, and wraps a Preferences store that a subclass
 * must assign before any put or flush is called. The put methods only stage values, and putInteger
 * and putBoolean also log them; flush writes the staged values to storage.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Preferences;

public class Data {

	private int[] intValues = new int[32];
	private float[] floatValues = new float[32];
	private boolean[] boolValues = new boolean[32];
	private long[] longValues = new long[32];
	private String[] keys = new String[32];
	private Class<?>[] types = new Class[32];
	private int size = 0;
	public static final int MAX_RECORD = 32;

	protected Preferences preferences;

	protected void flush() {
		this.preferences.flush();
	}

	protected void putBoolean(String key, boolean value) {
		System.out.println("putBoolean " + key + "   " + value);
		this.preferences.putBoolean(key, value);
	}

	protected void putFloat(String key, float value) {
		this.preferences.putFloat(key, value);
	}

	protected void putInteger(String key, int value) {
		System.out.println("putInteger " + key + "   " + value);
		this.preferences.putInteger(key, value);
	}

	protected void putLong(String key, long value) {
		this.preferences.putLong(key, value);
	}

}
