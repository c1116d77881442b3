/*
 * Drives the whole game with GameDriver taps from a veteran save. It goes from the main menu to
 * the stage map, shop, equip screen, spin and store, then plays the eight fights listed in FIGHTS,
 * each paused, quit and continued back to the level map. Every tap is followed by until or frames,
 * so the next scene or animation is in place before the next input.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.TransformScene;

import org.junit.Test;

/**
 * Walks the scenes the way the program joins them, so that a missing asset fails it: the
 * menus, then a fight in each of the six stages and against each of the four bosses, with its pause
 * and result screens.
 */
public class AssetsWalkTest {

	/** Set and level of one fight per stage 0-5 and per boss 9-12 (see DataLevel's tables). */
	private static final int[][] FIGHTS = {{0, 2}, {0, 5}, {1, 2}, {1, 5}, {2, 0}, {3, 0}, {4, 0}, {5, 0}};

	/** A player past the tutorial who has finished sets 0-5, so every level shows on their maps. */
	private static void veteran() {
		// Gun 0 is owned with 40 bullets and set as the major gun, so every fight starts armed.
		Preferences p = GameDriver.pastTutorial();
		p.putInteger("majorGun", 0);
		p.flush();
		p = Gdx.app.getPreferences("gun0");
		p.putBoolean("owned0", true);
		p.putInteger("bullet0", 40);
		p.flush();
		p = Gdx.app.getPreferences("level");
		for (int s = 0; s < 6; s++) {
			p.putBoolean("unlocked" + s, true);
			for (int i = 0; i < DataLevel.LEVEL_NUM; i++) {
				p.putBoolean("finished" + s + "_" + i, true);
			}
		}
		p.flush();
	}

	@Test
	public void everySceneOpensAndEveryStageAndBossCanBePlayed() {
		GameDriver.start(AssetsWalkTest::veteran);
		GameDriver.tap(400, 57); // Play
		GameDriver.until(SceneStage.class);
		GameDriver.tap(150, 50); // Shop
		GameDriver.until(SceneShop.class);
		GameDriver.frames(30);
		GameDriver.tap(726, 391); // EQUIP
		GameDriver.until(SceneEquip.class);
		GameDriver.tap(80, 440);
		GameDriver.until(SceneShop.class);
		GameDriver.tap(80, 440);
		GameDriver.until(SceneStage.class);
		GameDriver.tap(650, 50); // Next
		GameDriver.until(SceneLevel.class);
		GameDriver.tap(765, 385); // the lucky spin
		GameDriver.until(SceneSpin.class);
		GameDriver.tap(80, 440);
		GameDriver.until(SceneLevel.class);
		GameDriver.tap(459, 438); // "+" money
		GameDriver.until(SceneStore.class);
		GameDriver.tap(80, 440);
		GameDriver.until(SceneLevel.class);

		for (int[] fight : FIGHTS) {
			// What the mission dialog's Play does, for a level of any set.
			GameDriver.on(() -> {
				// Setting the current level and calling levelToPlay goes straight to the fight,
				// skipping the map and the mission dialog.
				DataUI.getInstance().setCurLevel(DataLevel.getData().getLevelSet(fight[0]).getCurLevels()[fight[1]]);
				TransformScene.levelToPlay();
				return null;
			});
			ScenePlay play = GameDriver.until(ScenePlay.class);
			// Levels whose index is 2 mod 3, here 2 and 5, must build a QTE tier.
			if (fight[1] % 3 == 2) {
				assertNotNull(play.tierQTE);
			}
			GameDriver.frames(330); // the first zombies come at 5 s
			GameDriver.tap(25, 452); // pause
			GameDriver.frames(15);
			GameDriver.tap(400, 125); // Quit
			GameDriver.until(SceneOver.class);
			// This tap skips the result counters before Continue.
			GameDriver.tap(400, 240);
			GameDriver.frames(60);
			GameDriver.tap(650, 50); // Continue
			GameDriver.until(SceneLevel.class);
		}
	}
}
