/*
 * Runs the game as a stack of screen creators whose top entry is the screen shown. pushScreen,
 * popScreen and setScreen only edit the stack and record a pending creator; render builds that
 * creator's scene on the next frame and releases the lock that lock() takes. Static getters lazily
 * create their shared objects on first call.
 */
package com.draveno.zombie.director;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.draveno.zombie.scenes.BaseScene;

import java.util.Random;

public class Director extends Game {
	int swtichTime;
	private boolean needRealResume = false;
	/**
	 * Pending creator; each push overwrites it, so only the last push made within a frame is
	 * shown.
	 */
	private Director_ScreenCreator nextScreen = null;
	private boolean realRunning = true;
	private Array<Director_ScreenCreator> screenStack = new Array<Director_ScreenCreator>();
	/**
	 * Cleared only when render applies a pending switch, so lock() refuses further transitions
	 * until then.
	 */
	private boolean transformLock = false;

	private static AssetManager manager = null;
	public static AssetManager getAssetManager(){
		if(manager == null){
			manager = new AssetManager();
		}
		return manager;
	}
	
	private static GameTask gameTask = null;
	public static GameTask getGameTask() {
		if(gameTask == null){
			gameTask = new GameTask();
		}
		return gameTask;
	}

	private static Director directorInstance = null;
	public static Director getInstance(){
		if(directorInstance == null){
			directorInstance = new Director();
		}
		return directorInstance;
	}

	private static Random random = null;
	public static Random getRandom(){
		if(random == null){
			random = new Random();
		}
		return random;
	}

	private static SoundTask soundTask = null;
	public static SoundTask getSoundTask() {
		if(soundTask == null){
			soundTask = new SoundTask();
		}
		return soundTask;
	}
	
	public void clearScreen(){
		Gdx.app.debug("Director", "clearScreen");
		screenStack.clear();
	}
	
	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_ERROR);
		TransformScene.startToMain();
	}

	public int getPrevCreatorType(){
		// Needs at least two entries, else the index is out of range.
		return screenStack.get(screenStack.size - 2).screenType;
	}
	public boolean getRealResume() {
		return this.needRealResume;
	}

	public boolean getRealRunning(){
		return realRunning;
	}
	public boolean lock(){
		boolean canlock;
		if(transformLock){
			canlock = false;
		}else{
			transformLock = true;
			canlock = true;
		}
		return canlock;
	}

	public void popScreen(){
		Gdx.app.debug("Director", "popScreen");
		if(screenStack.size != 1){
			screenStack.pop();
			// The entry below becomes the top and its creator builds a fresh scene, e.g. [MAIN,
			// LOAD1] gives [MAIN] and a new SceneMain.
			this.nextScreen = screenStack.peek();
		}
	}

	public void pushScreen(Director_ScreenCreator screen){
		Gdx.app.debug("Director", "pushScreen");
		screenStack.add(screen);
		this.nextScreen = screen;
	}
	
	@Override
	public void render() {
		if(getRealRunning()){
			if(getRealResume()){
				// The cast assumes the current screen is a non-null BaseScene.
				BaseScene scene = (BaseScene) getScreen();
				scene.realResume();
				this.setRealResume(false);
			}
			if(nextScreen != null){
				if(getScreen() != null){
					if(nextScreen.needDisposePrev()){
						getScreen().dispose();
					}
				}
				BaseScene screen = nextScreen.createScreen();
				// Game's setScreen with the built scene, not the creator overload below.
				this.setScreen(screen);
				this.nextScreen = null;
	            this.transformLock = false;
			}
			super.render();
		}
	}

	public void setRealResume(boolean needResume){
		this.needRealResume = needResume;
	}

	public void setRealRunning(boolean running){
		this.realRunning = running;
	}
	public void setScreen(Director_ScreenCreator screen){
		Gdx.app.debug("Director", "setScreen");
		// Replaces the top entry, e.g. [A, B] with C gives [A, C].
		screenStack.pop();
		this.pushScreen(screen);
	}
}
