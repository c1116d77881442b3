/*
 * Starts the desktop build in a fixed 800x480 window and exits the process once the window is
 * closed.
 */
package com.yzy.zombiekill;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.draveno.zombie.director.Director;

/** The PC start: the game in an 800x480 window. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		// The Lwjgl3Application constructor runs the game loop and returns only when the window
		// closes, so the exit below runs after that.
		new Lwjgl3Application(Director.getInstance(), config);
		// The window is closed; the game's task threads would keep the process alive.
		System.exit(0);
	}
}
