/*
 * Starts the game on a profile written by due or pastTutorial, then checks the main menu's
 * daily-bonus, settings and exit dialogs by tapping stage coordinates and reading the Preferences
 * files back on the game's thread. A test may run several starts in turn; each start wipes the
 * saves, so every part begins from its own profile with the 2000 money the assertions take as the
 * starting amount.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;

import org.junit.Test;

/** The main menu's dialogs: the daily bonus, the settings and the exit. */
public class MainMenuTest {

	private static final long DAY = 24 * 3600 * 1000L;

	/** A player at this tutorial step whose next bonus is this day, due daysAgo days ago (negative: not yet). */
	private static Runnable due(final int day, final int daysAgo, final int helpLevel) {
		// The lambda runs inside start after the wipe. daysAgo * DAY is long arithmetic, so due(1,
		// -1, 25) sets the next bonus one day after today's date.
		return () -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putInteger("helpLevel", helpLevel);
			p.putInteger("nextDailyNum", day);
			p.putLong("nextDailyDate", DataProfile.getDate().getTimeInMillis() - daysAgo * DAY);
			// A spin id whose next spin is a day away gives the day-5 check a known value that it
			// can see reset to 0.
			p.putInteger("spinId", 1);
			p.putLong("nextSpinDate", DataProfile.getDate().getTimeInMillis() + DAY);
			p.flush();
		};
	}

	/** A player past the tutorial with no bonus due today. */
	private static void pastTutorial() {
		// Step 25 is past the bonus gate at 14, and a bonus date one day ahead keeps the daily
		// dialog closed during the settings and exit taps.
		due(1, -1, 25).run();
	}

	private static Preferences saved(String name) {
		// Fetched through GameDriver.on so the lookup runs on the game's thread.
		return GameDriver.on(() -> Gdx.app.getPreferences(name));
	}

	@Test
	public void dailyBonusPaysDaysOneToFourAndDayFiveGivesASpin() {
		GameDriver.start(due(3, 0, 14));
		// Thirty frames give the daily dialog time to open before its button is tapped.
		GameDriver.frames(30);
		// The day buttons sit 132 apart on one row: day 1 at x 136, day 3 at x 400 and day 5 at x
		// 664.
		GameDriver.tap(400, 102);
		Preferences p = saved("profile");
		// Day 3 pays 3000 on top of the fresh profile's 2000, and the next bonus moves to day 4
		// one day later, checked to within an hour.
		assertEquals(2000 + 3000, p.getInteger("money"));
		assertEquals(4, p.getInteger("nextDailyNum"));
		assertEquals(DataProfile.getDate().getTimeInMillis() + DAY, p.getLong("nextDailyDate"), 3600 * 1000L);
		assertTrue(GameDriver.scene() instanceof SceneMain);

		GameDriver.start(due(5, 0, 14));
		GameDriver.frames(30);
		GameDriver.tap(664, 102);
		GameDriver.until(SceneSpin.class);
		assertEquals(0, GameDriver.find(SceneSpin.Spin.Cost.class).getCost());
		p = saved("profile");
		// The default of 2000 passes whether money was rewritten unchanged or never written. Day 5
		// pays no money, only a free spin, and it resets spinId and the streak.
		assertEquals(2000, p.getInteger("money", 2000));
		assertEquals(0, p.getInteger("spinId"));
		assertEquals(1, p.getInteger("nextDailyNum"));
	}

	/** A missed day starts the streak again at day 1; the bonus waits for the tutorial's step 14. */
	@Test
	public void dailyStreakAndTutorialGate() {
		// Day 4 was due two days ago, so the streak broke: the tap at day 1's place pays 1000, and
		// the next bonus is day 2.
		GameDriver.start(due(4, 2, 14));
		GameDriver.frames(30);
		GameDriver.tap(136, 102);
		assertEquals(2000 + 1000, saved("profile").getInteger("money"));
		assertEquals(2, saved("profile").getInteger("nextDailyNum"));

		GameDriver.start(due(2, 0, 13));
		GameDriver.frames(30);
		// helpLevel 13 is below the step-14 gate, so the dialog exists but stays hidden.
		assertFalse(GameDriver.find(SceneMain.DialogDaily.class).isVisible());
	}

	@Test
	public void settingsChangeVolumesAndMuteAndAreKept() {
		GameDriver.start(MainMenuTest::pastTutorial);
		GameDriver.tap(746, 446);
		GameDriver.frames(15);
		// 30 frames at 1/60 s make 0.5 s, which is ten steps of 0.01 and takes the sound from 0.8
		// to 0.7; the 0.015 tolerance allows one step either way.
		GameDriver.hold(350, 312, 30); // sound "-": 0.01 every 0.05 s
		GameDriver.tap(513, 190); // mute
		GameDriver.tap(125, 380); // back: the dialog closes and saves
		GameDriver.frames(15);
		Preferences sound = saved("sound");
		float lowered = sound.getFloat("soundVolume");
		assertEquals(0.7f, lowered, 0.015f);
		assertEquals(0.8f, sound.getFloat("musicVolume"), 1e-6);
		assertFalse(sound.getBoolean("on"));

		// A new start reads them; the switch shows "off", so one tap turns the sound back on.
		GameDriver.launch();
		GameDriver.until(SceneMain.class);
		// After launch, the switch and the volume must match what the first session saved, since
		// the Director was rebuilt from the saves.
		assertFalse(GameDriver.on(() -> DataSoundManager.getData().getSwitch()));
		assertEquals(lowered, GameDriver.on(() -> DataSoundManager.getData().getSoundVolume()), 1e-6);
		GameDriver.tap(746, 446);
		GameDriver.frames(15);
		GameDriver.tap(513, 190);
		assertTrue(GameDriver.on(() -> DataSoundManager.getData().getSwitch()));
		// 60 frames make 1 s, twenty steps from 0.8 that would reach 1.2, so the two checks below
		// prove the volume stops at 1.
		GameDriver.hold(350 + 327, 247, 60); // music "+" held past the top
		assertEquals(1f, GameDriver.on(() -> DataSoundManager.getData().getMusicVolume()), 0.011f);
		assertTrue(GameDriver.on(() -> DataSoundManager.getData().getMusicVolume()) <= 1f);
		GameDriver.tap(400, 111); // defaults
		// Back while the settings are open must close them without raising the exit dialog; the
		// defaults tap before it means 0.8, 0.8 and sound on are saved.
		GameDriver.key(Keys.BACK); // closes the settings, not the game
		GameDriver.frames(15);
		assertFalse(GameDriver.find(SceneMain.DialogExit.class).isVisible());
		sound = saved("sound");
		assertEquals(0.8f, sound.getFloat("soundVolume"), 1e-6);
		assertEquals(0.8f, sound.getFloat("musicVolume"), 1e-6);
		assertTrue(sound.getBoolean("on"));
	}

	/** Back opens the exit dialog (a second press while it fades in is ignored); No or Back closes it. */
	@Test
	public void backKeyOpensTheExitDialogAndNoClosesIt() {
		GameDriver.start(MainMenuTest::pastTutorial);
		SceneMain.DialogExit exit = GameDriver.find(SceneMain.DialogExit.class);
		// The second Back arrives two frames after the first, while the dialog is still fading in,
		// and must not close it again.
		GameDriver.key(Keys.BACK);
		GameDriver.key(Keys.BACK);
		GameDriver.frames(15);
		assertTrue(exit.isVisible());
		GameDriver.tap(615, 110); // No
		GameDriver.frames(15);
		assertFalse(exit.isVisible());
		assertTrue(GameDriver.scene() instanceof SceneMain);

		GameDriver.key(Keys.BACK);
		GameDriver.frames(15);
		// Back on an open exit dialog closes it instead of leaving the game.
		GameDriver.key(Keys.BACK);
		GameDriver.frames(15);
		assertFalse(exit.isVisible());
	}
}
