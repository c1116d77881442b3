/*
 * Checks the map's limited offer by starting a past-tutorial profile through StageLevelTest.start,
 * whose first argument the assertions treat as the gem count, then going to the map, tapping the
 * offer's buttons and reading the profile for gems, grenades and the specialSelling flag. Tests
 * set the offer's window by writing startSellingTime, so a start 48 hours back, or 5 s before the
 * window's end, tests expiry without waiting.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Test;

/** The limited-time offer on the map, 10 grenades for 10 gems within its 48 hours. */
public class OfferTest {
	/**
	 * 48 hours in milliseconds, computed in long from the first factor.
	 */
	private static final long HOURS_48 = 48L * 60 * 60 * 1000;

	static Preferences profile() {
		return GameDriver.on(() -> Gdx.app.getPreferences("profile"));
	}

	/** A start whose offer window began at the given time. */
	private static void startOffer(final long start) {
		// 15 gems, enough for the 10-gem offer.
		StageLevelTest.start(15, true, () -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putLong("startSellingTime", start);
			p.flush();
		});
	}

	@Test
	public void tenGrenadesForTenGems() {
		StageLevelTest.start(15, true, null);
		StageLevelTest.toMap();
		SceneLevel.DialogSelling offer = GameDriver.find(SceneLevel.DialogSelling.class);
		assertTrue("opens by itself", offer.isVisible());
		// The flag records that the dialog has opened by itself once.
		assertTrue(profile().getBoolean("specialSellingShowed"));
		GameDriver.tap(735, 420);
		GameDriver.frames(30);
		assertFalse(offer.isVisible());
		GameDriver.tap(100, 370);
		GameDriver.frames(30);
		assertTrue("the sell button reopens it", offer.isVisible());
		// Buying spends 10 of the 15 gems, leaving 5, adds 10 grenades to none, turns
		// specialSelling off and removes the sell button.
		GameDriver.tap(658, 92);
		GameDriver.frames(30);
		assertFalse(offer.isVisible());
		assertNull(GameDriver.find(SceneLevel.ButtonSell.class));
		Preferences p = profile();
		assertEquals(5, p.getInteger("gem"));
		assertEquals(10, p.getInteger("grenadeNum"));
		assertFalse(p.getBoolean("specialSelling", true));
	}

	@Test
	public void tooFewGemsGoToTheGemStore() {
		StageLevelTest.start(9, true, null);
		StageLevelTest.toMap();
		// 9 gems are one short of the price, so Buy leads to the gem store and no saved value
		// changes.
		GameDriver.tap(658, 92);
		GameDriver.until(SceneStore.class);
		assertNotNull(GameDriver.find(SceneStore.ShopGem.class));
		assertEquals(9, profile().getInteger("gem"));
		assertTrue(profile().getBoolean("specialSelling", false));
	}

	/** After 48 hours the map has no offer, and it stays off. */
	@Test
	public void noOfferAfter48Hours() {
		// The window ended 1 s before the map opens.
		startOffer(System.currentTimeMillis() - HOURS_48 - 1000);
		StageLevelTest.toMap();
		assertNull(GameDriver.find(SceneLevel.ButtonSell.class));
		assertNull(GameDriver.find(SceneLevel.DialogSelling.class));
		assertFalse(profile().getBoolean("specialSelling", true));
	}

	/** An open offer closes itself when its time runs out, and its button goes. */
	@Test
	public void anOpenOfferClosesWhenItsTimeRunsOut() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		startOffer(end - HOURS_48);
		StageLevelTest.toMap();
		SceneLevel.DialogSelling offer = GameDriver.find(SceneLevel.DialogSelling.class);
		assertTrue(offer.isVisible());
		// Frames keep running 20 ms apart until 100 ms past the end, so the open dialog sees its
		// time run out.
		while (System.currentTimeMillis() < end + 100) {
			GameDriver.frames(1);
			Thread.sleep(20);
		}
		GameDriver.frames(30);
		assertFalse(offer.isVisible());
		assertNull(GameDriver.find(SceneLevel.ButtonSell.class));
		assertFalse(profile().getBoolean("specialSelling", true));
	}
}
