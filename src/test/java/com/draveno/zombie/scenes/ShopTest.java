/*
 * Drives the shop screen by taps and swipes on a running game and checks what each purchase saved.
 * The shop helper writes a profile and gun saves before the game loads. It then walks from the
 * main menu through the stage screen into SceneShop. After that, press, swipe and shows act on
 * whichever scene Director currently shows. Assertions read both the flushed Preferences files
 * (profile, gunN, itemN) and the in-memory DataProfile, so a purchase has to update the profile in
 * memory and also flush it. Each test reaches the shop again through shop, one or more times.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;


import org.junit.Test;

/** The shop, reached from the stage screen, and its money and gem rules. */
public class ShopTest {

	/**
	 * A profile past the tutorial at the given level, money and gems, no daily bonus or offer due;
	 * guns[i] = {id, gun level} owned and unlocked. Then Play and Shop, as the player goes.
	 */
	static SceneShop shop(final int level, final int money, final int gem, final int[]... guns) {
		// The writes run in the start hook, so the profile and gun saves are on disk before any
		// scene reads them; each gun has its own preferences file named gun plus its id, and every
		// key in it repeats that id.
		GameDriver.start(() -> {
			Preferences p = GameDriver.pastTutorial();
			p.putInteger("level", level);
			p.putInteger("money", money);
			p.putInteger("gem", gem);
			p.flush();
			// With no guns passed, no gun is owned, so the first card's button is Buy; passing {0,
			// 0} makes it Upgrade instead.
			for (int[] gun : guns) {
				Preferences g = Gdx.app.getPreferences("gun" + gun[0]);
				g.putBoolean("unlocked" + gun[0], true);
				g.putBoolean("owned" + gun[0], true);
				g.putInteger("level" + gun[0], gun[1]);
				g.flush();
			}
		});
		// Play on the main menu, then the shop button on the stage screen; the five frames let the
		// shop lay out before a test taps it.
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.tap(150, 50);
		SceneShop shop = GameDriver.until(SceneShop.class);
		GameDriver.frames(5);
		return shop;
	}

	static Preferences saved(String name) {
		return Gdx.app.getPreferences(name);
	}

	/** A tap, then frames for a dialog's pop and fade (0.2 s) or the detail panel's refresh. */
	static void press(float x, float y) {
		GameDriver.tap(x, y);
		// Without these frames, an assertion would run before the dialog or panel has changed.
		GameDriver.frames(20);
	}

	/** A finger dragged from (x0, y) to (x1, y) across the carousel's strip, then released. */
	static void swipe(final float x0, final float x1, final float y) {
		GameDriver.on(() -> {
			Stage stage = ((BaseScene) Director.getInstance().getScreen()).stage;
			// The stage takes touch coordinates counted from the top of the 480-pixel screen, so y
			// is flipped: a swipe at y = 310 touches at 170.
			stage.touchDown((int) x0, (int) (480 - y), 0, 0);
			// Ten drag steps: from 600 to 410 the finger moves 19 pixels a step, so the carousel
			// sees a drag rather than a jump.
			for (int i = 1; i <= 10; i++) {
				stage.touchDragged((int) (x0 + (x1 - x0) * i / 10), (int) (480 - y), 0);
			}
			stage.touchUp((int) x1, (int) (480 - y), 0, 0);
			return null;
		});
		// Sixty frames let the carousel snap to the next card before anything is read.
		GameDriver.frames(60);
	}

	/** Whether a label with this text is on the shown scene and visible. */
	static boolean shows(final String text) {
		return GameDriver.on(() -> find(((BaseScene) Director.getInstance().getScreen()).stage.getRoot(), text));
	}

	/**
	 * Depth first over visible actors only: a hidden group's labels are never reached.
	 * contentEquals compares the label's text buffer without first copying it to a String.
	 */
	private static boolean find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) {
				continue;
			}
			if (actor instanceof Label && text.contentEquals(((Label) actor).getText())) {
				return true;
			}
			if (actor instanceof Group && find((Group) actor, text)) {
				return true;
			}
		}
		return false;
	}

	static int money() {
		// Reads the profile in memory on the game's thread, where saved() reads only what was
		// flushed.
		return GameDriver.on(() -> DataProfile.getProfile().getmoney());
	}

	static int gem() {
		return GameDriver.on(() -> DataProfile.getProfile().getgem());
	}

	/**
	 * The job as played: buy the M1911, upgrade it with 20 gems (a sure skill), buy a magazine,
	 * swipe to the MP5 and unlock it with gems, then on the item tab unlock and buy a Wood Fence.
	 */
	@Test
	public void buysUpgradesStocksAndUnlocks() {
		// 40 gems cover 20 for the sure upgrade, 10 for the MP5 unlock and 2 for the Wood Fence,
		// leaving the 8 checked at the end.
		shop(1, 10000, 40);
		press(640, 50); // Buy M1911 (500)
		assertTrue(saved("gun0").getBoolean("owned0"));
		assertEquals(40, saved("gun0").getInteger("bullet0"));
		assertEquals(9500, saved("profile").getInteger("money"));

		press(640, 50); // Upgrade
		// Ten taps at 2 gems each put in 20 gems, which the dialog shows as a 100% chance.
		for (int i = 0; i < 10; i++) {
			press(693, 157); // gems +2
		}
		assertTrue(shows("100%"));
		press(600, 100); // Upgrade in the dialog; the card flips for 4.3 s
		GameDriver.frames(300);
		assertEquals(1, saved("gun0").getInteger("level0"));
		assertEquals(1, saved("gun0").getInteger("skillNum0"));
		// The upgrade costs 500 money, from 9500 to 9000, and the gems drop from 40 to 20.
		assertEquals(9000, saved("profile").getInteger("money"));
		assertEquals(20, saved("profile").getInteger("gem"));
		press(125, 380); // Back out of the dialog

		press(697, 104); // Buy more
		press(600, 100); // Buy one magazine (50) of the level-1 clip, 24 rounds
		assertEquals(64, saved("gun0").getInteger("bullet0"));
		assertEquals(8950, saved("profile").getInteger("money"));
		assertTrue(shows("AMMO :64"));

		swipe(600, 410, 310); // next gun: MP5, locked until level 2
		press(640, 50); // Unlock
		assertTrue(shows(" MP5 IN ADVANCE?"));
		press(600, 100); // Unlock for 10 gems
		assertTrue(saved("gun1").getBoolean("unlocked1"));
		assertEquals(10, saved("profile").getInteger("gem"));
		press(640, 50); // Buy MP5 (4000)
		assertTrue(saved("gun1").getBoolean("owned1"));
		// 10000 - 500 (buy) - 500 (upgrade) - 50 (magazine) - 4000 (MP5) = 4950.
		assertEquals(4950, money());

		press(210, 390); // Items tab: Wood Fence (id 10), locked until level 2
		press(640, 50); // Unlock
		press(600, 100); // for 2 gems
		assertTrue(saved("item10").getBoolean("unlock10"));
		assertEquals(8, gem());
		press(640, 50); // Buy (400)
		press(640, 50); // and again
		assertEquals(2, saved("item10").getInteger("amount10"));
		// Two fences at 400 each: 4950 - 800 = 4150.
		assertEquals(4150, saved("profile").getInteger("money"));
	}

	/** The store opened on the money (3) or gem (4) tab. */
	static void assertStore(int label) {
		assertTrue(GameDriver.scene() instanceof SceneStore);
		// The store's tab is read on the game's thread from the shared UI data.
		assertEquals(label, (int) GameDriver.on(() -> DataUI.getInstance().curStoreLabel));
	}

	/**
	 * Each purchase checks its own price: short money sends the player to the store's money tab,
	 * short gems to its gem tab, and nothing is charged or granted. The gem price of a gun grows
	 * with the levels still missing (MK18: 15 x 2 at level 1); an upgrade checks money first.
	 */
	@Test
	public void shortMoneyOrGemsOpenTheStore() {
		// 499 money is one short of the M1911's 500.
		shop(1, 499, 29);
		press(640, 50); // Buy M1911 for 500
		assertStore(3);
		assertFalse(saved("gun0").getBoolean("owned0"));
		assertEquals(499, money());

		shop(1, 0, 29);
		swipe(600, 410, 310);
		swipe(600, 410, 310); // MK18, unlocks at level 3
		press(640, 50);
		// At level 1 the MK18 is two levels short of 3, so its gem price shows as 15 x 2 = 30, one
		// more than the 29 gems held.
		assertTrue(shows("30"));
		press(600, 100);
		assertStore(4);
		assertFalse(saved("gun2").getBoolean("unlocked2"));
		assertEquals(29, gem());

		// With 499 money the upgrade fails on money before gems are looked at; with 500 money and
		// 1 gem it fails on the 2 gems asked.
		shop(1, 499, 10, new int[] {0, 0});
		press(640, 50); // Upgrade
		press(693, 157); // 2 gems
		press(600, 100);
		assertStore(3);
		shop(1, 500, 1, new int[] {0, 0});
		press(640, 50);
		press(693, 157);
		press(600, 100);
		assertStore(4);
		assertEquals(0, saved("gun0").getInteger("level0"));
		assertEquals(500, money());

		// At level 1 the fence needs a 2-gem unlock and 1 gem is short; at level 2 it needs none,
		// but 399 money is one short of its 400.
		shop(1, 399, 1);
		press(210, 390); // Wood Fence: unlock for 2 gems
		press(640, 50);
		press(600, 100);
		assertStore(4);
		assertFalse(saved("item10").getBoolean("unlock10"));
		shop(2, 399, 0);
		press(210, 390); // unlocked at level 2: buy for 400
		press(640, 50);
		assertStore(3);
		assertEquals(0, saved("item10").getInteger("amount10"));
	}

	/** The last upgrade (level 4 to 5) closes the dialog and leaves no Upgrade button. */
	@Test
	public void upgradeStopsAtTheTopLevel() {
		// From level 4, one upgrade costs 500 and reaches level 5; the same taps after that change
		// neither the level nor the money.
		shop(1, 100000, 0, new int[] {0, 4});
		press(640, 50);
		press(600, 100);
		GameDriver.frames(300);
		assertEquals(5, saved("gun0").getInteger("level0"));
		assertEquals(99500, money());
		assertFalse(shows("UPGRADE"));
		press(640, 50);
		press(600, 100);
		GameDriver.frames(300);
		assertEquals(5, saved("gun0").getInteger("level0"));
		assertEquals(99500, money());
	}

	/** The ammo dialog counts 1 to 10 magazines: below 1 and above 10 are refused. */
	@Test
	public void ammoStaysBetweenOneAndTenMagazines() {
		// At level 0 a magazine holds 20 rounds and costs 50: minus at one magazine keeps it at
		// 20, and twelve plus taps stop at ten magazines, 200 rounds for 500.
		shop(1, 100000, 0, new int[] {0, 0});
		press(697, 104); // Buy more
		press(270, 167); // - at 1
		assertTrue(shows("20"));
		for (int i = 0; i < 12; i++) {
			press(369, 167); // +
		}
		assertTrue(shows("200"));
		assertTrue(shows("500"));
		press(600, 100);
		assertEquals(200, saved("gun0").getInteger("bullet0"));
		assertEquals(99500, money());
	}
}
