/*
 * Drives game levels to a win or a loss and checks the result data that DataResult and DataProfile
 * hold afterwards. fight advances play in steps of 30 Director renders, the half seconds its
 * comment counts. In each step it calls reduceHp on every non-boss zombie. It stops when
 * PlayTest.cur() moves off the play scene or the boss's tierQTE becomes touchable. The tests start
 * levels through PlayTest.play and wait for SceneOver with GameDriver.until. The boss tests rely
 * on fight returning while the QTE is still touchable, so the slashes and taps that follow reach
 * it before it times out.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.draveno.zombie.QTE.QTEa;
import com.draveno.zombie.QTE.QTEb;
import com.draveno.zombie.QTE.QTEc;
import com.draveno.zombie.QTE.QTEd;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.actors.zombies.ZombieBoss;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.director.Director;

import org.junit.Test;

/**
 * A level is won by its mode (kills, time, boss) or lost; the boss's QTE mini-games.
 * Zombies die through the game's own Zombie.reduceHp (as a shot does), so each level plays fast.
 */
public class WinLoseTest {

	/**
	 * Half seconds of play in which every walking zombie but the boss is killed; stops early when
	 * the play scene is gone or the boss's QTE shows. Returns the boss, if one came.
	 */
	static ZombieBoss fight(final ScenePlay play, final int halfSeconds) {
		return GameDriver.on(() -> {
			ZombieBoss boss = null;
			// Checking PlayTest.cur() each step ends the loop once a win or loss swaps the scene,
			// so no more zombies of a finished level are hit.
			for (int t = 0; t < halfSeconds && PlayTest.cur() == play; t++) {
				for (Zombie z : PlayTest.living(play)) {
					// The boss is only remembered, never hit, so it can still reach the player and
					// raise its QTE; the last boss seen is returned, or null if none walked.
					if (z instanceof ZombieBoss) {
						boss = (ZombieBoss) z;
					} else {
						// 100000 damage goes through the same reduceHp a shot uses, so the level
						// counts these as kills.
						z.reduceHp(100000);
					}
				}
				for (int i = 0; i < 30; i++) {
					Director.getInstance().render();
				}
				// Breaking here hands control back while the QTE is open; another 30 frames per
				// step would eat into its time.
				if (play.tierQTE != null && play.tierQTE.isTouchable()) {
					break;
				}
			}
			return boss;
		});
	}

	/** Kill-mode level 0 of set 0 won; more saves, if given, as PlayTest.play takes them. */
	static SceneOver winByKills(Runnable saves) {
		ScenePlay play = PlayTest.play(0, 0, false, saves);
		// 400 steps is only an upper bound; the loop quits as soon as the win replaces the play
		// scene.
		fight(play, 400);
		return GameDriver.until(SceneOver.class);
	}

	/** One slash through a QTE's circle, from left to right. */
	static void slash(float x, float y) {
		// The drag runs 150 pixels either side of (x, y), 300 in all, so it crosses a circle
		// centred there; the 8 frames let the QTE take in the slash before the next one.
		PlayTest.drag(x - 150, y, x + 150, y);
		GameDriver.frames(8);
	}

	@Test
	public void killTargetWinsThenTheBossComesToQteAndDies() {
		SceneOver over = winByKills(null);
		assertTrue(DataResult.getResult().getSuccess());
		assertTrue("10 kills win", DataResult.getResult().getKilled() >= 10);
		assertSame(over, GameDriver.scene());

		// Level 2 is the boss's: it reaches the player, the QTEa card shows, ten slashes through
		// the circle in time send it jumping back, unhurt player; then it is shot dead.
		final ScenePlay play = PlayTest.play(0, 2, false);
		assertTrue(play.tierQTE instanceof QTEa);
		final ZombieBoss boss = fight(play, 400);
		assertTrue("QTE", GameDriver.on(() -> play.tierQTE.isTouchable()));
		for (int i = 0; i < 10; i++) {
			slash(424, 231);
		}
		GameDriver.frames(150);
		assertFalse("QTE over", GameDriver.on(() -> play.tierQTE.isVisible()));
		assertEquals(Touchable.enabled, GameDriver.on(() -> play.tierControl.getTouchable()));
		// A world Z above 2000 is the test's sign that the boss was thrown back rather than
		// standing at the player.
		assertTrue("jumped back", boss.getWorldZ() > 2000);
		// now_hp equal to getLife means the player took no damage from the boss.
		assertEquals(DataProfile.getProfile().getLife(), DataProfile.getProfile().now_hp);
		GameDriver.on(() -> boss.reduceHp(1000000));
		GameDriver.until(SceneOver.class);
		assertTrue(DataResult.getResult().getSuccess());
	}

	@Test
	public void timeLevelIsWonWhenItsClockRunsOut() {
		ScenePlay play = PlayTest.play(0, 1, false);
		fight(play, 110);
		// 110 steps are 55 seconds, still short of the level's 62, so the play scene must still be
		// current.
		assertSame("55 s of 62 played", play, GameDriver.scene());
		// 30 more steps make 70 seconds in all, past the 62-second clock, so the level ends as a
		// win.
		fight(play, 30);
		GameDriver.until(SceneOver.class);
		assertTrue(DataResult.getResult().getSuccess());
	}

	/**
	 * QTEb and QTEd count taps, QTEc slashes through its own circle; a QTE left alone times out
	 * and the boss hits the player.
	 */
	@Test
	public void eachBossQteByItsOwnPlayOrTimedOut() {
		// Each pair is a set and a level for PlayTest.play, matched by index to the QTE class
		// expected in qtes.
		int[][] levels = {{0, 5}, {1, 2}, {1, 5}};
		Class<?>[] qtes = {QTEb.class, QTEc.class, QTEd.class};
		for (int q = 0; q < 3; q++) {
			final ScenePlay play = PlayTest.play(levels[q][0], levels[q][1], false);
			assertTrue(qtes[q].isInstance(play.tierQTE));
			final ZombieBoss boss = fight(play, 400);
			assertTrue("QTE", GameDriver.on(() -> play.tierQTE.isTouchable()));
			// QTEb's round takes twice its needHit taps (20), QTEc's ten slashes.
			for (int i = 0; i < (q == 0 ? 20 : 10) && q < 2; i++) {
				if (q == 0) {
					GameDriver.tap(400, 240);
				} else {
					slash(404, 297);
				}
			}
			// The untouched QTEd gets 600 frames so its timer surely runs out; 150 are enough for
			// the other two bosses to jump back.
			GameDriver.frames(q < 2 ? 150 : 600);
			int life = DataProfile.getProfile().getLife();
			if (q < 2) {
				assertTrue("jumped back", boss.getWorldZ() > 2000);
				assertEquals(life, DataProfile.getProfile().now_hp);
			} else {
				// Only the timed-out round may cost life; the other two must leave now_hp at full.
				assertTrue("the boss hits", DataProfile.getProfile().now_hp < life);
			}
		}
	}
}

