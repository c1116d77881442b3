/*
 * Plays the first run and the tutorial through GameDriver, checking the helpLevel step in
 * DataProfile or in the saved "profile" preferences after each input. Tests either start fresh,
 * which gives the demo mission, or seed the preferences in GameDriver.start with a later helpLevel
 * plus the gun, item and level entries that step expects. Game state is read through GameDriver.on
 * so the reads run on the libGDX thread. sign and drag locate and press actors on the current
 * stage.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;

import org.junit.Test;

/** The first-run demo mission and the guided tutorial steps (Help). */
public class DemoTutorialTest {

	private static int helpLevel() {
		// Read on the game thread, so it sees the step the last input set.
		return GameDriver.on(() -> DataProfile.getProfile().getHelpLevel());
	}

	private static Preferences saved(String name) {
		return GameDriver.on(() -> Gdx.app.getPreferences(name));
	}

	@Test
	public void demoMissionTeachesFireAndAmmoThenGoesBackToMain() {
		GameDriver.start();
		GameDriver.tap(746, 446); // the dark cover lets only PLAY through: no settings
		GameDriver.key(Keys.BACK); // and no exit dialog
		assertFalse(GameDriver.find(SceneMain.DialogSetting.class).isVisible());
		assertFalse(GameDriver.find(SceneMain.DialogExit.class).isVisible());
		GameDriver.tap(400, 57);
		ScenePlay play = GameDriver.until(ScenePlay.class);
		GameDriver.frames(10);
		assertEquals(2, helpLevel()); // "Fire / Move to adjust aim / Grenade", the fight paused
		assertTrue(GameDriver.on(() -> play.root.getPaused()));
		GameDriver.tap(400, 240);
		assertFalse(GameDriver.on(() -> play.root.getPaused()));
		// Gun 1 starts the demo with 15 bullets.
		assertEquals(15, GameDriver.on(() -> DataGun.getGun(1).getBulletNumber()).intValue());

		GameDriver.hold(727, 74, 330); // fire the half magazine dry
		GameDriver.frames(10);
		assertEquals(4, helpLevel()); // "Tap to add ammo", paused again
		assertTrue(GameDriver.on(() -> play.root.getPaused()));
		GameDriver.tap(600, 450);
		assertEquals(5, helpLevel());
		// The ammo tap adds 30: from an empty gun here it gives 30, and from the starting 15 in
		// the next test it gives 45.
		assertEquals(30, GameDriver.on(() -> DataGun.getGun(1).getBulletNumber()).intValue());

		GameDriver.tap(25, 452); // pause, then Quit
		GameDriver.frames(15);
		GameDriver.tap(400, 125);
		GameDriver.until(SceneOver.class);
		GameDriver.tap(400, 240); // skip the counters
		GameDriver.frames(60);
		GameDriver.tap(650, 50); // Continue
		GameDriver.until(SceneMain.class);

		// The demo's money, grenade, gun and bullets are undone; the tutorial goes on at step 8.
		Preferences profile = saved("profile");
		assertEquals(8, profile.getInteger("helpLevel"));
		assertEquals(2000, profile.getInteger("money"));
		assertEquals(1, profile.getInteger("grenadeNum"));
		assertEquals(-1, profile.getInteger("majorGun"));
		assertEquals(0, saved("gun1").getInteger("bullet1"));
		// The live profile agrees with the save: no major gun.
		assertNull(GameDriver.on(() -> DataProfile.getProfile().getMajorGun()));
	}

	/** Ammo bought before the gun runs dry skips the ammo prompt: the demo's hints end at once. */
	@Test
	public void demoAmmoBoughtEarlySkipsTheAmmoPrompt() {
		GameDriver.start();
		GameDriver.tap(400, 57);
		ScenePlay play = GameDriver.until(ScenePlay.class);
		GameDriver.frames(10);
		GameDriver.tap(400, 240);
		GameDriver.tap(600, 450);
		// Buying ammo right after dismissing the first hint jumps straight to step 5 and leaves
		// the fight running.
		assertEquals(5, helpLevel());
		assertEquals(15 + 30, GameDriver.on(() -> DataGun.getGun(1).getBulletNumber()).intValue());
		assertFalse(GameDriver.on(() -> play.root.getPaused()));
	}

	/** Steps 8-17: each step lights one button (the rest is covered) and leads to the next scene. */
	@Test
	public void tutorialLeadsThroughShopEquipAndTheFirstMission() {
		GameDriver.start(() -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putInteger("helpLevel", 8);
			p.flush();
		});
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.tap(650, 50); // Next is covered: only Shop is lit
		assertTrue(GameDriver.scene() instanceof SceneStage);
		GameDriver.tap(150, 50);
		GameDriver.until(SceneShop.class);
		assertEquals(9, helpLevel());
		GameDriver.frames(30);
		GameDriver.tap(641, 50); // Buy the M1911
		// Buying the gun moves the step from 9 to 10.
		assertEquals(10, helpLevel());
		GameDriver.tap(726, 391); // the EQUIP arrow
		GameDriver.until(SceneEquip.class);
		GameDriver.frames(30);
		GameDriver.tap(403, 215); // Equip
		assertEquals(12, helpLevel());
		GameDriver.tap(80, 440); // back to the shop
		GameDriver.until(SceneShop.class);
		GameDriver.frames(30);
		GameDriver.tap(80, 440); // back to the stages
		GameDriver.until(SceneStage.class);
		// By the time the stage map is back, step 14 is saved.
		assertEquals(14, saved("profile").getInteger("helpLevel"));
		GameDriver.frames(30);
		GameDriver.tap(650, 50); // Next
		GameDriver.until(SceneLevel.class);
		GameDriver.frames(100); // step 14 waits a second; the map glides to the first mission
		GameDriver.tap(101, 202); // step 15: the first mission's sign
		// Tapping the sign saves step 17.
		assertEquals(17, saved("profile").getInteger("helpLevel"));
		GameDriver.frames(30);
		GameDriver.tap(600, 100); // Play
		ScenePlay play = GameDriver.until(ScenePlay.class);
		// The bought M1911, gun 0, is the held gun and is saved as owned, and the 2000 starting
		// money is down by its 500 price.
		assertEquals(0, GameDriver.on(() -> play.tierWeapon.getHoldGun().getId()).intValue());
		assertTrue(saved("gun0").getBoolean("owned0"));
		assertEquals(2000 - 500, saved("profile").getInteger("money"));
	}

	/** Steps 17-21: the second mission gives two wood fences to place before the fight. */
	@Test
	public void tutorialTeachesPlacingAnItemOnTheSecondMission() {
		GameDriver.start(() -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putInteger("helpLevel", 17);
			p.putInteger("majorGun", 0);
			p.putLong("nextDailyDate", DataProfile.getDate().getTimeInMillis() + 24 * 3600 * 1000L);
			p.putBoolean("specialSelling", false);
			p.flush();
			p = Gdx.app.getPreferences("gun0");
			p.putBoolean("owned0", true);
			p.putInteger("bullet0", 40);
			p.flush();
			p = Gdx.app.getPreferences("level");
			p.putBoolean("finished0_0", true);
			p.flush();
		});
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneLevel.class);
		GameDriver.frames(120); // the map glides to the second mission
		// sign(1) looks up the second mission's sign only after the map has finished gliding
		// there.
		GameDriver.tap(sign(1).x, sign(1).y);
		GameDriver.frames(30);
		GameDriver.tap(600, 100); // Play
		GameDriver.until(ScenePlay.class);
		assertEquals(18, helpLevel()); // "Press and Move the item to the scene"
		// The lesson gives item slot 0 two fences.
		assertEquals(2, GameDriver.on(() -> DataProfile.getProfile().getDataItem(0).getAmount()).intValue());

		drag(65, 54, 400, 206); // the fence from the store row onto the ground
		assertEquals(19, helpLevel()); // "Tap Start to begin"
		GameDriver.frames(20); // the store row slides back up
		GameDriver.tap(741, 122);
		// After Start, step 21 is saved and one of the two fences (id 10) is left, the other
		// having been placed.
		assertEquals(21, saved("profile").getInteger("helpLevel"));
		assertEquals(1, saved("item10").getInteger("amount10"));
	}

	/** Where the map shows the sign of the current set's level with this index, in stage coordinates. */
	private static Vector2 sign(int index) {
		// The group is looked up before the search, which runs on the game thread and returns null
		// when no shown level has this index.
		SceneLevel.SignGroup signs = GameDriver.find(SceneLevel.SignGroup.class);
		return GameDriver.on(() -> {
			for (DataLevel.Level level : DataUI.getInstance().getCurLevelSet().getCurLevels()) {
				for (Actor sign : signs.getChildren()) {
					// A sign is matched to its level by equal x and y, and the point 10 above its
					// origin is returned for tapping.
					if (level.index == index && sign.getX() == level.x && sign.getY() == level.y) {
						return sign.localToStageCoordinates(new Vector2(0, 10));
					}
				}
			}
			return null;
		});
	}

	/** A finger pressed at one point, moved to another over several frames, and lifted. */
	private static void drag(float x0, float y0, float x1, float y1) {
		BaseScene scene = GameDriver.scene();
		// The arguments are stage coordinates with y pointing up, as GameDriver.tap takes them,
		// while touchDown takes screen coordinates with y pointing down, hence 480 - y: (65, 54)
		// goes in as (65, 426).
		GameDriver.on(() -> scene.stage.touchDown((int) x0, (int) (480 - y0), 0, 0));
		// Ten equal steps, one frame apart: for (65, 54) to (400, 206) the first step lands at
		// (98.5, 69.2).
		for (int i = 1; i <= 10; i++) {
			float x = x0 + (x1 - x0) * i / 10, y = y0 + (y1 - y0) * i / 10;
			GameDriver.frames(1);
			GameDriver.on(() -> scene.stage.touchDragged((int) x, (int) (480 - y), 0));
		}
		GameDriver.frames(1);
		GameDriver.on(() -> scene.stage.touchUp((int) x1, (int) (480 - y1), 0, 0));
		// Two more frames let the drop take effect before the caller checks the step.
		GameDriver.frames(2);
	}
}
