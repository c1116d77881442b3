package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sdk.SDKManager;
import com.yzy.zombiekill.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The store from the "+" buttons (not-enough branches: OfferTest, SpinTest), and its free
 * offers as on a phone. The game runs headless inside Robolectric so that the real AndroidLauncher
 * can answer the store's ad calls through the Heyzap stand-in; its onCreate cannot run without
 * EGL, so its first two lines (ins and the ad handler) are done here.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** Taps "+" money, then "+" gem, on the shown scene; each opens its store tab, and Back returns. */
	private static void plusButtons(Class<? extends BaseScene> from) {
		GameDriver.tap(459, 438);
		GameDriver.until(SceneStore.class);
		assertNotNull(GameDriver.find(SceneStore.ShopMoney.class));
		assertNull(GameDriver.find(SceneStore.ShopGem.class));
		GameDriver.tap(80, 440);
		GameDriver.until(from);
		GameDriver.frames(30);
		GameDriver.tap(642, 438);
		GameDriver.until(SceneStore.class);
		assertNotNull(GameDriver.find(SceneStore.ShopGem.class));
		assertNull(GameDriver.find(SceneStore.ShopMoney.class));
		GameDriver.tap(80, 440);
		GameDriver.until(from);
		GameDriver.frames(30);
	}

	@Test
	public void plusOnTheStageScreenOpensTheStore() {
		StageLevelTest.start(10, false, null);
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.frames(30);
		plusButtons(SceneStage.class);
	}

	@Test
	public void plusOnTheMapShopAndEquipScreensOpensTheStore() {
		StageLevelTest.start(10, false, null);
		StageLevelTest.toMap();
		plusButtons(SceneLevel.class);
		GameDriver.tap(150, 50);
		GameDriver.until(SceneShop.class);
		GameDriver.frames(30);
		plusButtons(SceneShop.class);
		GameDriver.tap(80, 440);
		GameDriver.until(SceneLevel.class);
		GameDriver.frames(30);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneEquip.class);
		GameDriver.frames(30);
		plusButtons(SceneEquip.class);
	}

	/**
	 * Free money and gems for a watched video, then nothing more for 5 minutes: the phone's
	 * launcher shows the video through Heyzap on its UI thread and answers the store's callbacks.
	 */
	@Test
	public void freeMoneyAndGemsForAVideoThenAFiveMinuteWait() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
		AndroidLauncher.ins = launcher;
		SDKManager.getInstance().adHandler = launcher;
		StageLevelTest.start(10, false, null);
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.frames(30);
		GameDriver.tap(459, 438);
		GameDriver.until(SceneStore.class);

		long tapped = System.currentTimeMillis();
		GameDriver.tap(231, 235);
		ShadowLooper.idleMainLooper();
		Preferences p = OfferTest.profile();
		assertEquals(3000, p.getInteger("money"));
		long wait = p.getLong("cashFreeTime") - tapped;
		assertTrue(wait >= 300000 && wait < 305000);
		GameDriver.tap(231, 235);
		ShadowLooper.idleMainLooper();
		assertEquals(3000, OfferTest.profile().getInteger("money"));

		GameDriver.tap(642, 438);
		GameDriver.tap(231, 235);
		ShadowLooper.idleMainLooper();
		assertEquals("Watch a video to get free gems", ShadowToast.getTextOfLatestToast());
		int gems = OfferTest.profile().getInteger("gem");
		assertTrue(gems >= 10 + 7 && gems <= 10 + 15);
		GameDriver.tap(231, 235);
		ShadowLooper.idleMainLooper();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(gems, OfferTest.profile().getInteger("gem"));

		// The store opened again shows the time left instead of FREE.
		GameDriver.tap(80, 440);
		GameDriver.until(SceneStage.class);
		GameDriver.tap(459, 438);
		GameDriver.until(SceneStore.class);
		assertTrue(StageLevelTest.labels(GameDriver.find(SceneStore.WindowMoney.class)).get(0).matches("04:[0-5]\\d"));

		// The time left is changed on the render thread alone: while that thread is busy, the
		// label keeps what it shows.
		final SceneStore.WindowMoney window = GameDriver.find(SceneStore.WindowMoney.class);
		assertEquals("X", GameDriver.on(() -> {
			Label time = (Label) window.getChildren().select(a -> a instanceof Label).iterator().next();
			time.setText("X");
			Thread.sleep(1200);
			return time.getText().toString();
		}));
	}
}
