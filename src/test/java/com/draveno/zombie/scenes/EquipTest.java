/*
 * Opens the equipment screen from a seeded save, presses its controls through ShopTest helpers,
 * and checks both the live DataProfile slots and what Back or the Back key writes to the "profile"
 * preferences. equip seeds the profile, guns 0 and 1 and two items before the game starts, then
 * goes to the level map and opens Equip. The tests cover moving guns between hands, paying gems
 * for locked slots, and moving items between slots.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataProfile;


import org.junit.Test;

/** The equipment screen, reached from the level map, and its slot rules. */
public class EquipTest {

	/**
	 * A profile past the tutorial at the given level and gems with guns 0 and 1 owned, two Wood
	 * Fences (item index 0, id 10) and one landmine (index 6, id 3); major and minor gun ids (-1
	 * none) and the Wood Fence in item slot 0 when fenced. Then Play, Next and Equip.
	 */
	static SceneEquip equip(final int level, final int gem, final int major, final int minor,
			final boolean fenced) {
		// The setup runs inside start, so the game sees these values when it opens.
		GameDriver.start(() -> {
			Preferences p = GameDriver.pastTutorial();
			p.putInteger("level", level);
			p.putInteger("gem", gem);
			p.putInteger("majorGun", major);
			p.putInteger("minorGun", minor);
			// item0 holds an item index, 0 for the Wood Fence, and -1 leaves the slot empty.
			p.putInteger("item0", fenced ? 0 : -1);
			p.flush();
			for (int id = 0; id < 2; id++) {
				Preferences g = Gdx.app.getPreferences("gun" + id);
				g.putBoolean("unlocked" + id, true);
				g.putBoolean("owned" + id, true);
				g.flush();
			}
			// Each pair is an item id and an amount: two Wood Fences (id 10) and one landmine (id
			// 3); the preference names and keys use the id.
			int[][] items = {{10, 2}, {3, 1}};
			for (int[] item : items) {
				Preferences it = Gdx.app.getPreferences("item" + item[0]);
				it.putBoolean("unlock" + item[0], true);
				it.putInteger("amount" + item[0], item[1]);
				it.flush();
			}
		});
		StageLevelTest.toMap();
		GameDriver.tap(650, 50);
		SceneEquip equip = GameDriver.until(SceneEquip.class);
		// A few frames let the screen settle before the first press.
		GameDriver.frames(5);
		return equip;
	}

	/**
	 * Read without GameDriver.on, straight from the preferences, so it shows what the screen has
	 * saved rather than the live profile.
	 */
	static Preferences profile() {
		return Gdx.app.getPreferences("profile");
	}

	static DataGun gun(int slot) {
		// Slot 0 is the major, left-hand gun; any other slot is the minor, right-hand gun.
		return GameDriver.on(() -> slot == 0 ? DataProfile.getProfile().getMajorGun()
				: DataProfile.getProfile().getMinorGun());
	}

	static DataItem item(int slot) {
		return GameDriver.on(() -> DataProfile.getProfile().getDataItem(slot));
	}

	/**
	 * One button spot shows Equip, Unequip or the "equipped" badge depending on the selection, so
	 * the same press does different things.
	 */
	static final float EQUIP_X = 400, EQUIP_Y = 216;

	/**
	 * The job as played: the only gun shows "equipped"; swipe to the MP5 and equip it in the left
	 * hand; unlock the right-hand slot with 10 gems and put the M1911 there; a Wood Fence into
	 * item slot 0; Back saves it all.
	 */
	@Test
	public void equipsGunsAndItemsAndSavesOnBack() {
		equip(1, 20, 0, -1, false);
		ShopTest.press(EQUIP_X, EQUIP_Y); // the "equipped" badge: nothing happens
		assertSame(DataGun.getGun(0), gun(0));

		ShopTest.swipe(600, 410, 310); // MP5
		ShopTest.press(EQUIP_X, EQUIP_Y);
		assertSame(DataGun.getGun(1), gun(0));

		// At level 1 the right hand costs 10 gems: 20 minus 10 leaves 10, and grid1 is saved as
		// open.
		ShopTest.press(638, 180); // right hand: locked until level 4
		assertTrue(ShopTest.shows("10"));
		ShopTest.press(600, 100); // Unlock for 10 gems
		assertTrue(profile().getBoolean("grid1"));
		assertEquals(10, profile().getInteger("gem"));
		assertTrue(ShopTest.shows("- EMPTY -"));
		ShopTest.press(638, 180); // select it
		ShopTest.swipe(410, 600, 310); // back to the M1911
		ShopTest.press(EQUIP_X, EQUIP_Y);
		assertSame(DataGun.getGun(0), gun(1));

		ShopTest.press(210, 390); // Items tab, slot 0 selected
		ShopTest.press(EQUIP_X, EQUIP_Y); // Wood Fence
		assertSame(DataItem.getItem(0), item(0));

		ShopTest.press(80, 440); // Back
		GameDriver.until(SceneLevel.class);
		assertEquals(1, profile().getInteger("majorGun"));
		assertEquals(0, profile().getInteger("minorGun"));
		assertEquals(0, profile().getInteger("item0"));
	}

	/** The phone's Back key saves the loadout, as the Back button does. */
	@Test
	public void theBackKeySavesTheLoadoutToo() {
		equip(1, 0, 0, -1, false);
		ShopTest.swipe(600, 410, 310); // MP5
		ShopTest.press(EQUIP_X, EQUIP_Y);
		GameDriver.key(Keys.BACK);
		GameDriver.until(SceneLevel.class);
		assertEquals(1, profile().getInteger("majorGun"));
	}

	/**
	 * A gun sits in one slot only: equipping the left-hand M1911 in the right hand empties the left
	 * hand, and that last gun then shows "equipped" instead of Unequip.
	 */
	@Test
	public void aGunMovesBetweenHandsAndTheLastOneStays() {
		// At level 4 the right hand is already open; the M1911 starts in the left hand and the MP5
		// in the right.
		equip(4, 0, 0, 1, false);
		ShopTest.press(EQUIP_X, EQUIP_Y); // Unequip is offered while two guns are held
		assertNull(gun(0));
		ShopTest.press(EQUIP_X, EQUIP_Y); // Equip it back
		ShopTest.press(638, 180); // right hand (free at level 4), list still on the M1911
		ShopTest.press(EQUIP_X, EQUIP_Y); // Equip: moves from the left hand
		assertNull(gun(0));
		assertSame(DataGun.getGun(0), gun(1));
		ShopTest.press(EQUIP_X, EQUIP_Y); // the last gun: "equipped", no Unequip
		assertSame(DataGun.getGun(0), gun(1));
		ShopTest.press(80, 440);
		GameDriver.until(SceneLevel.class);
		// The save holds no major gun and the M1911 as minor; grid1 is true even though level
		// alone opened it.
		assertEquals(-1, profile().getInteger("majorGun"));
		assertEquals(0, profile().getInteger("minorGun"));
		assertTrue(profile().getBoolean("grid1"));
	}

	/**
	 * Item slots 1 to 3 open at levels 3, 6 and 10 or for 5, 10 and 20 gems; too few gems send the
	 * player to the store's gem tab. An item moves from the slot holding it and can be unequipped.
	 */
	@Test
	public void itemSlotsUnlockByLevelOrGems() {
		equip(3, 15, 0, -1, true);
		// With 15 gems, slot 3's price of 20 sends the player to store tab 4 and leaves the gems
		// untouched.
		ShopTest.press(691, 98); // slot 3: 20 gems
		assertTrue(ShopTest.shows("20"));
		ShopTest.press(600, 100);
		ShopTest.assertStore(4);
		assertEquals(15, (int) GameDriver.on(() -> DataProfile.getProfile().getgem()));

		// A fresh start: slot 2 costs 10 gems, leaving 5 and saving grid4.
		equip(3, 15, 0, -1, true);
		ShopTest.press(548, 98); // slot 2: 10 gems
		ShopTest.press(600, 100);
		assertTrue(profile().getBoolean("grid4"));
		assertEquals(5, profile().getInteger("gem"));
		ShopTest.press(252, 98); // slot 1: open at level 3; the list opens on the Wood Fence
		ShopTest.press(EQUIP_X, EQUIP_Y);
		// Equipping the fence in slot 1 empties slot 0, where it was.
		assertNull(item(0));
		assertSame(DataItem.getItem(0), item(1));
		ShopTest.press(EQUIP_X, EQUIP_Y); // Unequip
		assertNull(item(1));
		// The fence goes back into slot 1 before leaving, so item1 is saved as 0.
		ShopTest.press(EQUIP_X, EQUIP_Y);
		ShopTest.press(80, 440);
		GameDriver.until(SceneLevel.class);
		assertEquals(-1, profile().getInteger("item0"));
		assertEquals(0, profile().getInteger("item1"));
		assertTrue(profile().getBoolean("grid3"));
		// grid5, for the unpaid slot 3, stays closed.
		assertFalse(profile().getBoolean("grid5"));
	}
}
