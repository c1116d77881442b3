/*
 * Wins or loses a level through WinLoseTest and PlayTest, then reads SceneOver's NumberLabels and
 * the saved profile and level files to check what the run paid and unlocked and which scene
 * Continue opens. On a win, the money checks add the run's money to the level's rewardMoney and to
 * the 5000 the profile starts with; a lost run adds only its own money.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataUI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The results after a level (kills, headshots, money, gems), what is saved, level up,
 * and where Continue leads.
 */
public class ResultTest {

	/** The result screen's counters as shown: kills, headshots, money, gems. */
	static int[] shown(final SceneOver over) {
		// Takes the first four NumberLabels among the stage's top-level actors, in order; with
		// fewer than four, get throws.
		return GameDriver.on(() -> {
			List<Integer> n = new ArrayList<Integer>();
			for (Actor a : over.stage.getActors()) {
				if (a instanceof NumberLabel) {
					n.add(((NumberLabel) a).getNumber());
				}
			}
			return new int[] {n.get(0), n.get(1), n.get(2), n.get(3)};
		});
	}

	static int saved(String key) {
		// The -1 default marks a key that was never saved.
		return Gdx.app.getPreferences("profile").getInteger(key, -1);
	}

	@Test
	public void resultsShowTheRunPayItsRewardsLevelUpAndContinueToTheMap() {
		// 490 of the 500 exp of level 1: the run's kills level up.
		SceneOver over = WinLoseTest.winByKills(() -> Gdx.app.getPreferences("profile").putInteger("exp", 490).flush());
		DataResult run = DataResult.getResult();
		int reward = DataUI.getInstance().getCurLevel().rewardMoney;
		// A win shows the run's kill money and the level's rewardMoney as one sum.
		int money = (int) run.getMoney() + reward;
		GameDriver.frames(30);
		GameDriver.tap(400, 300);
		GameDriver.frames(60);
		int[] shown = shown(over);
		assertEquals(run.getKilled(), shown[0]);
		assertEquals(run.getHead(), shown[1]);
		assertEquals(money, shown[2]);
		// This run earns no gems.
		assertEquals(0, shown[3]);
		// Looks for a visible DialogLevelUp among the top-level actors and returns null if there
		// is none, which fails the next check.
		SceneOver.DialogLevelUp levelUp = GameDriver.on(() -> {
			for (Actor a : over.stage.getActors()) {
				if (a instanceof SceneOver.DialogLevelUp && a.isVisible()) {
					return (SceneOver.DialogLevelUp) a;
				}
			}
			return null;
		});
		assertTrue("level-up dialog", PlayTest.shown(levelUp, "Lv.2"));

		// Level 2: +20 HP, +1000 money, +1 gem, all saved with the run's money.
		assertEquals(2, saved("level"));
		// Level 2 adds 20 to 100 HP, giving 120; money is 5000 plus the run's sum plus 1000; gems
		// are 20 + 1 = 21.
		assertEquals(120, saved("life"));
		assertEquals(5000 + money + 1000, saved("money"));
		assertEquals(21, saved("gem"));

		// Close the level-up dialog, Continue: the map, with level 0 finished.
		GameDriver.tap(125, 380);
		GameDriver.frames(30);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneLevel.class);
		assertTrue(Gdx.app.getPreferences("level").getBoolean("finished0_0", false));
	}

	@Test
	public void aThirdWinOfASetUnlocksTheNextAndContinueShowsTheStages() {
		WinLoseTest.winByKills(() -> {
			Preferences l = Gdx.app.getPreferences("level");
			l.putBoolean("finished0_1", true);
			l.putBoolean("finished0_2", true);
			l.flush();
		});
		// Ten seconds of frames pass before Continue is tapped.
		GameDriver.frames(600);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneStage.class);
		// With finished0_1 and finished0_2 saved, this win completes three levels of set 0 and
		// unlocks set 1, and Continue then leads to the stage list rather than the map.
		assertTrue(Gdx.app.getPreferences("level").getBoolean("unlocked1", false));
	}

	/**
	 * At the top level the exp has nowhere to go; the run's money and reward are still paid and
	 * saved, and Continue comes by itself.
	 */
	@Test
	public void aRunAtTheTopLevelStillPaysAndSaves() {
		// The last index of exps is the top level, and exp is set to that level's own threshold.
		final int top = DataProfile.exps.length - 1;
		SceneOver over = WinLoseTest.winByKills(() -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putInteger("level", top);
			p.putInteger("exp", DataProfile.exps[top]);
			p.flush();
		});
		int money = (int) DataResult.getResult().getMoney() + DataUI.getInstance().getCurLevel().rewardMoney;
		// Checked right after the win: the level stays at top, and the money is already saved as
		// 5000 plus the sum.
		assertEquals(top, saved("level"));
		assertEquals(5000 + money, saved("money"));
		GameDriver.frames(600);
		assertEquals(money, shown(over)[2]);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneLevel.class);
	}

	@Test
	public void aLostRunKeepsOnlyItsKillMoney() {
		ScenePlay play = PlayTest.play(0, 0, false);
		WinLoseTest.fight(play, 60);
		GameDriver.tap(25, 452);
		GameDriver.frames(20);
		// Pause, then Quit at (400, 125), ends the run as failed.
		GameDriver.tap(400, 125);
		SceneOver over = GameDriver.until(SceneOver.class);
		DataResult run = DataResult.getResult();
		assertFalse(run.getSuccess());
		assertTrue(run.getKilled() > 0);
		GameDriver.frames(600);
		assertEquals((int) run.getMoney(), shown(over)[2]);
		assertEquals(5000 + (int) run.getMoney(), saved("money"));
		// A lost run saves its kill money but no exp, and it does not finish level 0.
		assertEquals(0, saved("exp"));
		GameDriver.tap(650, 50);
		GameDriver.until(SceneLevel.class);
		assertFalse(Gdx.app.getPreferences("level").getBoolean("finished0_0", false));
	}
}
