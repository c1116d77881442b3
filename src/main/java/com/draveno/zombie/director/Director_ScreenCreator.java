/*
 * Builds a scene on demand, tagged with a scene type; subclasses may keep the outgoing screen
 * alive.
 */
package com.draveno.zombie.director;

import com.draveno.zombie.scenes.BaseScene;

public abstract class Director_ScreenCreator {
	public int screenType;
	
	public int getType(){
		return this.screenType;
	}

	public boolean needDisposePrev(){
		return true;
	}

	public abstract BaseScene createScreen();

	public Director_ScreenCreator(int type) {
		this.screenType = type;
	}
}
