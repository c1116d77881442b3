/*
 * Defines scene type codes and the named screen transitions. Private factories return
 * Director_ScreenCreators that supply one scene each. All public transitions but mainToEnd take
 * the Director's lock first and do nothing if a switch is already pending, then push, pop or
 * replace creators on its stack. When a loader is pushed above its target, the loader is shown
 * first, and once the loader entry is popped the entry below builds its scene.
 */
package com.draveno.zombie.director;

import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.scenes.BaseScene;
import com.draveno.zombie.scenes.SceneEquip;
import com.draveno.zombie.scenes.SceneLevel;
import com.draveno.zombie.scenes.SceneLoad1;
import com.draveno.zombie.scenes.SceneLoad2;
import com.draveno.zombie.scenes.SceneLoad3;
import com.draveno.zombie.scenes.SceneLoad5;
import com.draveno.zombie.scenes.SceneLoad6;
import com.draveno.zombie.scenes.SceneMain;
import com.draveno.zombie.scenes.SceneOver;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.scenes.SceneShop;
import com.draveno.zombie.scenes.SceneSpin;
import com.draveno.zombie.scenes.SceneStage;
import com.draveno.zombie.scenes.SceneStore;

public class TransformScene {

	/**
	 * Stored as each creator's screenType and compared through getPrevCreatorType in the shop and
	 * equipment toggles.
	 */
	final public static int SCENE_LOADING1 = 0;
	final public static int SCENE_LOADING2 = 1;
	final public static int SCENE_LOADING3 = 2;
	/**
	 * Shared by the creators for SceneLoad5 and SceneLoad6.
	 */
	final public static int SCENE_LOADING4 = 3;
	final public static int SCENE_MAIN = 4;
	final public static int SCENE_STAGE = 5;
	final public static int SCENE_LEVEL = 6;
	final public static int SCENE_SHOP = 7;
	final public static int SCENE_EQUIP = 8;
	final public static int SCENE_PLAY = 9;
	final public static int SCENE_OVER = 10;
	final public static int SCENE_SPIN = 11;
	final public static int SCENE_STORE = 12;

	/**
	 * DataUI is read when the creator runs during render, not when the creator is made.
	 */
	private static Director_ScreenCreator equipScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_EQUIP) {
			@Override
			public BaseScene createScreen() {
				SceneEquip scene = new SceneEquip();
				// The equipment view follows the same label as the shop: LABEL_ITEM shows items,
				// anything else weapons.
				if(DataUI.getInstance().curLabel == DataUI.LABEL_ITEM){
                    scene.setItemShop();
                }else{
                    scene.setWeaponShop();
                }
				return scene;
			}
		};
	}

	public static void equipToShop(){
		Director director = Director.getInstance();
		// If the screen below is already the shop, going back avoids stacking a second shop; needs
		// two stack entries.
		if(director.getPrevCreatorType() == SCENE_SHOP){
			TransformScene.toBack();
		}else{
            if(director.lock()){
                director.pushScreen(shopScreenCreator());
            }
		}
	}

	private static Director_ScreenCreator existPlayScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_PLAY) {
			@Override
			public BaseScene createScreen() {
				// Returns the scene held in DataUI.scenePlay rather than building a new one.
				return DataUI.getInstance().scenePlay;
			}
		};
	}

	private static Director_ScreenCreator levelScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_LEVEL) {
			@Override
			public BaseScene createScreen() {
				SceneLevel scene = new SceneLevel();
				return scene;
			}
		};
	}

	public static void levelToEquip(){
		Director director = Director.getInstance();
        if(director.lock()){
            director.pushScreen(equipScreenCreator());
        }
	}

	public static void levelToPlay(){
		Director director = Director.getInstance();
        if(director.lock()){
        	// Pushed below the loader, so SceneLoad2 shows first and the play scene is built when
        	// the loader entry is popped.
        	director.pushScreen(playScreenCreator());
        	director.pushScreen(load2ScreenCreator());
        }
	}

	public static void levelToShop(){
		Director director = Director.getInstance();
        if(director.lock()){
            director.pushScreen(shopScreenCreator());
        }
	}

	public static void levelToSpin(){
		Director director = Director.getInstance();
        if(director.lock()){
            director.pushScreen(spinScreenCreator());
        }
	}

	private static Director_ScreenCreator load1ScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_LOADING1) {
			@Override
			public BaseScene createScreen() {
				return new SceneLoad1();
			}
		};
	}

	private static Director_ScreenCreator load2ScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_LOADING2) {
			@Override
			public BaseScene createScreen() {
				return new SceneLoad2();
			}
		};
	}

	private static Director_ScreenCreator load3ScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_LOADING3) {
			@Override
			public BaseScene createScreen() {
				return new SceneLoad3();
			}
		};
	}

	private static Director_ScreenCreator load5ScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_LOADING4) {
			@Override
			public boolean needDisposePrev(){
				return false;
			}
			
			@Override
			public BaseScene createScreen() {
				return new SceneLoad5();
			}
		};
	}

	private static Director_ScreenCreator load6ScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_LOADING4) {
			@Override
			public BaseScene createScreen() {
				return new SceneLoad6();
			}
		};
	}

	private static Director_ScreenCreator mainScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_MAIN) {
			@Override
			public BaseScene createScreen() {
				return new SceneMain();
			}
		};
	}

	public static void mainToEnd(){
		// Ends the process with status 0 at once, without taking the lock.
		System.exit(0);
	}

	public static void mainToPlay(){
		Director director = Director.getInstance();
        if(director.lock()){
        	director.pushScreen(playScreenCreator());
        	// Same stacking as levelToPlay: loader first, play scene after it is popped.
        	director.pushScreen(load2ScreenCreator());
        }
	}

	public static void mainToSpin(){
		Director director = Director.getInstance();
        if(director.lock()){
        	director.pushScreen(spinScreenCreator());
        }
	}

	public static void mainToStage(){
		Director director = Director.getInstance();
        if(director.lock()){
        	// Stage sits on main, so going back from stage reaches a freshly built main scene.
        	director.pushScreen(stageScreenCreator());
        }
	}

	private static Director_ScreenCreator overScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_OVER) {
			@Override
			public BaseScene createScreen() {
				return new SceneOver();
			}
		};
	}

	public static void overToLevel(){
		Director director = Director.getInstance();
        if(director.lock()){
        	// Replaces the over entry with the loader, e.g. [MAIN, STAGE, LEVEL, OVER] becomes
        	// [MAIN, STAGE, LEVEL, LOAD3], so popping the loader returns to level.
        	director.setScreen(load3ScreenCreator());
        }
	}

	public static void overToStage(){
		Director director = Director.getInstance();
        if(director.lock()){
        	// Two pops drop the over and level entries of a stack such as [MAIN, STAGE, LEVEL,
        	// OVER], leaving [MAIN, STAGE] before the loader is pushed; each pop is skipped if
        	// only one entry remains.
        	director.popScreen();
        	director.popScreen();
        	// Overwrites the pending creator set by the pops, so only SceneLoad3 is built this
        	// frame.
        	director.pushScreen(load3ScreenCreator());
        }
	}

	private static Director_ScreenCreator playScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_PLAY) {
			@Override
			public BaseScene createScreen() {
				ScenePlay scene = new ScenePlay();
				return scene;
			}
		};
	}

	public static void playToOver(){
		Director director = Director.getInstance();
        if(director.lock()){
        	// Replaces the play entry, so popping the over screen does not lead back to play.
        	director.setScreen(overScreenCreator());
        }
	}

	public static void playToStore(){
		Director director = Director.getInstance();
        if(director.lock()){
            // Swaps the play entry for one that reuses the stored scene, then stacks loader 6,
            // store and loader 5: [.., PLAY] becomes [.., PLAY', LOAD6, STORE, LOAD5], shown as
            // loader 5, then store, loader 6 and play as each is popped.
            director.setScreen(existPlayScreenCreator());
        	director.pushScreen(load6ScreenCreator());
            director.pushScreen(storeScreenCreator());
        	// Loader 5 does not dispose the current play scene, which the reused entry later hands
        	// back.
        	director.pushScreen(load5ScreenCreator());
        }
	}

	private static Director_ScreenCreator shopScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_SHOP) {
			@Override
			public BaseScene createScreen() {
				SceneShop scene = new SceneShop();
				// LABEL_ITEM picks the item shop; any other value picks the weapon shop.
				if(DataUI.getInstance().curLabel == DataUI.LABEL_ITEM){
                    scene.setItemShop();
                }else{
                    scene.setWeaponShop();
                }
				return scene;
			}
		};
	}

	public static void shopToEquip(){
		Director director = Director.getInstance();

		// Mirror of equipToShop: going back when equip is just below keeps the two screens from
		// stacking over and over.
		if(director.getPrevCreatorType() == SCENE_EQUIP){
			TransformScene.toBack();
		}else{
            if(director.lock()){
                director.pushScreen(equipScreenCreator());
            }
		}
	}

	private static Director_ScreenCreator spinScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_SPIN) {
			@Override
			public BaseScene createScreen() {
				return new SceneSpin();
			}
		};
	}

	private static Director_ScreenCreator stageScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_STAGE) {
			@Override
			public BaseScene createScreen() {
				return new SceneStage();
			}
		};
	}

	public static void stageToLevel(){
		Director director = Director.getInstance();
        if(director.lock()){
            // Pushes on top of stage, so going back returns to a freshly built stage scene.
            director.pushScreen(levelScreenCreator());
        }
	}

	public static void stageToShop(){
		Director director = Director.getInstance();
        if(director.lock()){
            director.pushScreen(shopScreenCreator());
        }
	}

	public static void startToMain(){
		Director director = Director.getInstance();
        if(director.lock()){
        	director.pushScreen(mainScreenCreator());
        	// Loader 1 is shown first and popping it builds the main scene; create calls this at
        	// startup.
        	director.pushScreen(load1ScreenCreator());
        }
	}

	private static Director_ScreenCreator storeScreenCreator(){
		final Director director = Director.getInstance();
		return new Director_ScreenCreator(SCENE_STORE) {
			@Override
			public BaseScene createScreen() {
				SceneStore scene = new SceneStore();
				// LABEL_GEM picks the gem shop; any other value picks the money shop.
				if(DataUI.getInstance().curStoreLabel == DataUI.LABEL_GEM){
                    scene.setGemShop();
                }else{
                    scene.setMoneyShop();
                }
				return scene;
			}
		};
	}

	public static void toBack(){
		Director director = Director.getInstance();
        if(director.lock()){
            // Pops one entry; the one below is rebuilt by its creator on the next frame.
            director.popScreen();
        }
	}

	public static void toStore(){
		Director director = Director.getInstance();
        if(director.lock()){
            // Pushes store over whatever is current, and toBack returns to that entry.
            director.pushScreen(storeScreenCreator());
        }
	}
}
