/*
 * Returns the varargs array itself, so literal float lists can be passed inline.
 */
package com.draveno.zombie.base;

public class MyUtil{
	public static float[] getFloatArray(float... bias){
		return bias;
	}
}
