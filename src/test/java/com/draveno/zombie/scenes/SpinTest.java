/*
 * Opens the spin screen from the map with a chosen spin count and next spin date, spins the wheel
 * and checks the prize shown against the saved profile. saved takes a snapshot of the profile on
 * the game's thread. spin builds the expected snapshot from the prize label: the cost comes off
 * the gems, the spin count goes up by one, and the prize's number is added to money, gems or
 * grenades, or one item is added by name.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.director.Director;

import java.util.Calendar;

import org.junit.Test;

/** The lucky spin, free once a day, then for gems that double with each spin. */
public class SpinTest {

	/** Saved money, gems, grenades, spins, then the amount of each item. */
	private static int[] saved() {
		return GameDriver.on(() -> {
			Preferences p = Gdx.app.getPreferences("profile");
			// Four profile fields first, then one slot per item in DataItem's order.
			int[] s = new int[4 + DataItem.ITEM_NUM];
			s[0] = p.getInteger("money");
			s[1] = p.getInteger("gem");
			s[2] = p.getInteger("grenadeNum");
			s[3] = p.getInteger("spinId");
			for (int i = 0; i < DataItem.ITEM_NUM; i++) {
				int id = DataItem.getItem(i).getId();
				s[4 + i] = Gdx.app.getPreferences("item" + id).getInteger("amount" + id);
			}
			return s;
		});
	}

	/** Taps Spin, lets the wheel stop, and checks that the prize shown is the prize saved. */
	private static String spin(int cost) {
		int[] expected = saved();
		GameDriver.tap(400, 112);
		// Seven hundred twenty frames for the wheel to stop and the result to show.
		GameDriver.frames(720);
		String prize = StageLevelTest.labels(GameDriver.find(SceneSpin.Spin.Result.class)).get(0);
		// A prize label is an amount, a space, then a unit or item name; splitting at the first
		// space only keeps item names with spaces whole.
		String[] words = prize.split(" ", 2);
		expected[1] -= cost;
		expected[3]++;
		if (words[1].equals(UI_Str.Bucks)) {
			expected[0] += Integer.parseInt(words[0]);
		} else if (words[1].equals(UI_Str.Gems)) {
			expected[1] += Integer.parseInt(words[0]);
		} else if (words[1].equals(UI_Str.Grenades)) {
			expected[2] += Integer.parseInt(words[0]);
		} else {
			for (int i = 0; i < DataItem.ITEM_NUM; i++) {
				if (DataItem.getItem(i).getName().equals(words[1])) {
					expected[4 + i]++;
				}
			}
		}
		assertArrayEquals(prize, expected, saved());
		return prize;
	}

	private static int cost() {
		return GameDriver.find(SceneSpin.Spin.Cost.class).getCost();
	}

	private static void toSpin(int gems, final int spins, final boolean today) {
		StageLevelTest.start(gems, false, () -> {
			Preferences p = Gdx.app.getPreferences("profile");
			p.putInteger("spinId", spins);
			Calendar next = Calendar.getInstance();
			// A next spin date one day ahead keeps today's spin count; one day behind means a new
			// day has begun.
			next.add(Calendar.DATE, today ? 1 : -1);
			p.putLong("nextSpinDate", next.getTimeInMillis());
			p.flush();
		});
		StageLevelTest.toMap();
		GameDriver.tap(700, 385);
		GameDriver.until(SceneSpin.class);
		GameDriver.frames(10);
	}

	@Test
	public void aFreeSpinThenGemSpinsThatDouble() {
		toSpin(10, 0, true);
		assertEquals(0, cost());
		// This seed's waits stop the wheel on grid 4 (gems), then on grid 0 (bucks).
		GameDriver.on(() -> {
			// The seed pins Director's random source, so the wheel stops on known prizes.
			Director.getRandom().setSeed(10781536363L);
			return null;
		});
		assertEquals("5 " + UI_Str.Gems, spin(0));
		assertEquals(2, cost());
		assertEquals("1000 " + UI_Str.Bucks, spin(2));
		assertEquals(4, cost());
	}

	/** The price is 2^spins capped at 999; too few gems go to the store; a new day's start is free again. */
	@Test
	public void thePriceFollowsTodaysSpins() {
		toSpin(7, 10, true);
		// Ten spins: 2^10 = 1024, capped at 999, which 7 gems cannot pay, so nothing is charged.
		assertEquals(999, cost());
		GameDriver.tap(400, 112);
		GameDriver.until(SceneStore.class);
		assertEquals(7, saved()[1]);

		toSpin(7, 10, false);
		assertEquals(0, cost());
	}
}
