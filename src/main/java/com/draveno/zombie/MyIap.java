/*
 * Store entry used by Doodle.buy when isT is false; buy has an empty body.
 */
package com.draveno.zombie;

public class MyIap {

	public void buy(String id) {
	}
}
