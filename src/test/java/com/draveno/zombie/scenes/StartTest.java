/*
 * Checks what a start loads. A profile, gun, item and sound saves written before the game loads
 * must all come back in the profile in memory after a second launch. The first test claims the
 * daily bonus, which saves the profile from memory, and then relaunches on the same saves. The
 * second test checks the starting profile of a fresh start. It also checks that a spin date
 * already past resets the spin count and moves the saved date to tomorrow on the next start.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;

import java.util.Calendar;

import org.junit.Test;

/** The loading screen, then the main menu, and the profile kept from one start to the next. */
public class StartTest {

	/**
	 * One day in milliseconds; the long literal makes the product a long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/** A profile an earlier session left: past the tutorial, two guns, an item in slot 0, sound off. */
	private static void earlierSession() {
		Preferences p = Gdx.app.getPreferences("profile");
		p.putInteger("level", 3);
		p.putInteger("exp", 600);
		p.putInteger("money", 5000);
		p.putInteger("gem", 7);
		p.putInteger("life", 140);
		p.putInteger("grenadeNum", 4);
		p.putInteger("helpLevel", 25);
		p.putInteger("majorGun", 1);
		p.putInteger("minorGun", 0);
		p.putInteger("item0", DataItem.ITEM_BARRIER_1);
		p.putBoolean("grid3", true);
		// The daily bonus is due today, on day 2.
		p.putLong("nextDailyDate", DataProfile.getDate().getTimeInMillis());
		p.putInteger("nextDailyNum", 2);
		// The spin date is still a day ahead, so spinId 2 must survive the restart.
		p.putLong("nextSpinDate", DataProfile.getDate().getTimeInMillis() + DAY);
		p.putInteger("spinId", 2);
		p.flush();
		Preferences gun = Gdx.app.getPreferences("gun1");
		gun.putBoolean("unlocked1", true);
		gun.putBoolean("owned1", true);
		gun.putInteger("level1", 2);
		gun.putInteger("bullet1", 90);
		gun.putInteger("skillNum1", 1);
		gun.flush();
		gun = Gdx.app.getPreferences("gun0");
		gun.putBoolean("owned0", true);
		gun.putInteger("bullet0", 40);
		gun.flush();
		Preferences item = Gdx.app.getPreferences("item10");
		item.putInteger("amount10", 3);
		item.flush();
		Preferences sound = Gdx.app.getPreferences("sound");
		sound.putBoolean("on", false);
		sound.putFloat("soundVolume", 0.3f);
		sound.putFloat("musicVolume", 0.6f);
		sound.flush();
	}

	@Test
	public void startShowsLoadingThenMainAndKeepsTheProfile() {
		GameDriver.start(StartTest::earlierSession);
		// The day-2 bonus is due: claiming it saves the whole profile from memory.
		GameDriver.frames(30);
		// Claiming the day-2 bonus adds 2000 money, from 5000 to the 7000 checked below.
		GameDriver.tap(268, 102);

		// Starts the game again on the same saves, through the loading scene to the main menu.
		GameDriver.launch();
		GameDriver.until(SceneLoad1.class);
		GameDriver.until(SceneMain.class);
		GameDriver.on(() -> {
			DataProfile p = DataProfile.getProfile();
			assertEquals(3, p.getLevel());
			assertEquals(600, p.getExp());
			assertEquals(7000, p.getmoney());
			assertEquals(7, p.getgem());
			assertEquals(140, p.getLife());
			assertEquals(4, p.getGrenadeNum());
			assertEquals(25, p.getHelpLevel());
			assertEquals(2, p.getSpinId());
			// The day reads -1 once the bonus has been claimed.
			assertEquals(-1, p.getDay());
			assertEquals(1, p.getMajorGun().getId());
			assertEquals(0, p.getMinorGun().getId());
			assertTrue(p.getGridItem(1));
			DataGun mp5 = DataGun.getGun(1);
			assertTrue(mp5.getOwned());
			assertEquals(2, mp5.getLevel());
			assertEquals(90, mp5.getBulletNumber());
			assertTrue(mp5.hasSkill(DataGun.SKILL_BURN));
			assertEquals(40, DataGun.getGun(0).getBulletNumber());
			assertEquals(DataItem.getItem(DataItem.ITEM_BARRIER_1), p.getDataItem(0));
			assertEquals(3, p.getDataItem(0).getAmount());
			assertFalse(DataSoundManager.getData().getSwitch());
			assertEquals(0.3f, DataSoundManager.getData().getSoundVolume(), 1e-6);
			assertEquals(0.6f, DataSoundManager.getData().getMusicVolume(), 1e-6);
			// The relaunch is counted as the second run.
			assertEquals(2, DataProfile.runTimes);
			return null;
		});
	}

	/** A first start gives the starting profile; a spin day gone by gives the free spins back. */
	@Test
	public void firstStartAndSpinDayRules() {
		GameDriver.start();
		long firstRun = GameDriver.on(() -> {
			DataProfile p = DataProfile.getProfile();
			assertEquals(1, p.getLevel());
			assertEquals(2000, p.getmoney());
			assertEquals(10, p.getgem());
			assertEquals(100, p.getLife());
			assertEquals(0, p.getHelpLevel());
			assertNull(p.getMajorGun());
			assertTrue(DataSoundManager.getData().getSwitch());
			assertEquals(0.8f, DataSoundManager.getData().getMusicVolume(), 1e-6);
			assertEquals(1, DataProfile.runTimes);
			return DataProfile.firstRunT;
		});

		GameDriver.on(() -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putInteger("spinId", 3);
			// A spin date one day past, so the next start must reset spinId to 0 and save
			// tomorrow's date.
			p.putLong("nextSpinDate", DataProfile.getDate().getTimeInMillis() - DAY);
			p.flush();
			return null;
		});
		GameDriver.launch();
		GameDriver.until(SceneMain.class);
		GameDriver.on(() -> {
			// The first run's time is kept across starts while the run count grows.
			assertEquals(firstRun, DataProfile.firstRunT);
			assertEquals(2, DataProfile.runTimes);
			assertEquals(0, DataProfile.getProfile().getSpinId());
			Calendar tomorrow = DataProfile.getDate();
			tomorrow.add(Calendar.DATE, 1);
			assertEquals(tomorrow.getTimeInMillis(), Gdx.app.getPreferences("profile").getLong("nextSpinDate"));
			return null;
		});
	}
}
