/*
 * Checks level progress through the DataLevel, DataUI and ResourceValue singletons, which are
 * backed by the "level" and "ui" preferences. Each test starts from emptied preferences and a
 * fresh load. load is also called partway through a test to check that progress survives a
 * restart. The tests cover completion percentage and unlocking the next set, the order in which
 * getMonster hands out spawns, and whether every level's spawns fit its stage, its mode and the
 * zombie types it loads.
 */
package com.draveno.zombie.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.draveno.zombie.GdxTestSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class DataLevelTest {

	@Before
	public void freshSave() {
		// Clearing and flushing both files must come before load, or the data would start from an
		// earlier test's save.
		GdxTestSupport.run(() -> {
			Gdx.app.getPreferences("level").clear();
			Gdx.app.getPreferences("level").flush();
			Gdx.app.getPreferences("ui").clear();
			Gdx.app.getPreferences("ui").flush();
			load();
		});
	}

	/** The data classes as SceneLoad1 loads them, as after a restart. */
	private static void load() {
		ResourceValue.loadValue();
		DataLevel.loadData();
		DataUI.loadData();
	}

	/** What SceneLevel and SceneOver do: pick the nearest level of the set, win it. */
	private static DataLevel.Level winNearest() {
		DataUI ui = DataUI.getInstance();
		ui.createCurLevels();
		ui.setCurLevel(ui.getNearsetLevel());
		ui.getCurLevel().finish();
		return ui.getCurLevel();
	}

	@Test
	public void finishedLevelStaysFinishedAfterReloadAndDemoChangesNothing() {
		GdxTestSupport.run(() -> {
			// Winning the demo level must not count toward set 0: after the reload set 0 stays at
			// 0 percent and the map shows a single level.
			DataUI.getInstance().setCurLevel(DataLevel.getData().getDemoLevel());
			DataUI.getInstance().getCurLevel().finish();
			load();
			assertEquals(0, DataLevel.getData().getLevelSet(0).getComplete());
			assertEquals(1, DataUI.getInstance().createCurLevels().length);

			// The first real win is level 0. After the reload the map lists the next level first,
			// as the nearest, then the won level marked finished. Set 0 then stands at one level's
			// share, 100 / LEVEL_NUM in integer division.
			DataLevel.Level won = winNearest();
			assertEquals(0, won.index);
			load();

			DataLevel.Level[] shown = DataUI.getInstance().createCurLevels();
			assertEquals(2, shown.length);
			assertEquals(1, shown[0].index);
			assertSame(shown[0], DataUI.getInstance().getNearsetLevel());
			assertEquals(0, shown[1].index);
			assertTrue(shown[1].getFinished());
			assertEquals(100 / DataLevel.LEVEL_NUM, DataLevel.getData().getLevelSet(0).getComplete());
		});
	}

	@Test
	public void finishingNeededLevelsUnlocksNextSetAndTellsDataUI() {
		GdxTestSupport.run(() -> {
			DataLevel.LevelSet next = DataLevel.getData().getLevelSet(1);
			// Every win but the one that reaches UNLOCK_COMPLETE.
			for (int won = 1; won * 100 / DataLevel.LEVEL_NUM < DataLevel.UNLOCK_COMPLETE; won++) {
				winNearest();
			}
			assertFalse(next.getUnlocked());
			// getUnlockedSet stays null until a win crosses the threshold, and afterwards returns
			// that very set object.
			assertNull(DataUI.getInstance().getUnlockedSet());

			winNearest();
			assertTrue(next.getUnlocked());
			assertSame(next, DataUI.getInstance().getUnlockedSet());

			load();
			assertTrue(DataLevel.getData().getLevelSet(1).getUnlocked());
			// Only the set right after the progressing one opens; set 2 stays locked after the
			// reload.
			assertFalse(DataLevel.getData().getLevelSet(2).getUnlocked());
		});
	}

	@Test
	public void getMonsterHandsEachScheduledZombieOnceInTimeOrder() {
		GdxTestSupport.run(() -> {
			DataLevel.Level level = DataLevel.getData().getLevelSet(0).getCurLevels()[0];
			level.initLevel();
			// LevelManager's loop: one call a frame with the play time so far.
			List<DataLevel.DataMonster> handed = new ArrayList<>();
			float last = -1;
			// One call per 1/60 s frame up to 1000 s. Each spawn returned must already be due, no
			// later than the current time, and no earlier than the spawn before it, so spawns come
			// in time order.
			for (float time = 0; time < 1000; time += 1 / 60f) {
				DataLevel.DataMonster m = level.getMonster(time);
				if (m != null) {
					assertTrue(m.time <= time);
					assertTrue(m.time >= last);
					last = m.time;
					handed.add(m);
				}
			}
			// After the loop the queue is empty, and equal list and HashSet sizes show no spawn
			// object was handed out twice.
			assertNull(level.getMonster(Float.MAX_VALUE));
			assertEquals(handed.size(), new HashSet<>(handed).size());
			assertTrue(handed.size() > 0);

			// clear empties the queue. initLevel refills it with the same number of spawns,
			// counted by draining.
			level.clear();
			assertNull(level.getMonster(Float.MAX_VALUE));
			level.initLevel();
			assertEquals(handed.size(), all(level).size());
		});
	}

	/**
	 * Drains the queue by asking at Float.MAX_VALUE, where every remaining spawn is due. Draining
	 * consumes the spawns, so initLevel must run again before the level is reused.
	 */
	private static List<DataLevel.DataMonster> all(DataLevel.Level level) {
		List<DataLevel.DataMonster> list = new ArrayList<>();
		for (DataLevel.DataMonster m; (m = level.getMonster(Float.MAX_VALUE)) != null; ) {
			list.add(m);
		}
		return list;
	}

	@Test
	public void everyLevelCanBeWonInItsModeWithTheTypesItLoads() {
		GdxTestSupport.run(() -> {
			List<DataLevel.Level> levels = new ArrayList<>();
			for (int s = 0; s < DataLevel.SET_NUM; s++) {
				DataLevel.Level[] shown;
				// Win each set through, so getCurLevels lists every level.
				while ((shown = DataLevel.getData().getLevelSet(s).getCurLevels()).length < DataLevel.LEVEL_NUM
						|| !shown[0].getFinished()) {
					shown[0].finish();
				}
				for (DataLevel.Level level : shown) {
					levels.add(level);
				}
			}
			levels.add(DataLevel.getData().getDemoLevel());
			Set<Integer> bosses = new HashSet<>();
			List<Integer> firstBosses = new ArrayList<>();
			for (DataLevel.Level level : levels) {
				level.initLevel();
				// Fog has at least three entries, and every entry past the stage's world count
				// must be 0.
				int worlds = ResourceValue.stages[level.stageId].worlds.length;
				assertTrue(level.fog.length >= 3);
				for (int w = worlds; w < level.fog.length; w++) {
					assertEquals(0, level.fog[w]);
				}
				Set<Integer> loaded = new HashSet<>();
				for (int type : level.zombieTypes) {
					loaded.add(type);
				}
				int zombies = 0, bossCount = 0;
				float lastZombie = 0;
				for (DataLevel.DataMonster m : all(level)) {
					assertTrue(m.world < worlds);
					assertTrue(m.skills.length >= 3);
					// Type -1 spawns still have their world and skills checked but are left out of
					// the zombie count and the boss checks.
					if (m.type == -1) {
						continue;
					}
					if (m.type == level.boss) {
						bossCount++;
					} else {
						assertTrue(loaded.contains(m.type));
					}
					zombies++;
					lastZombie = m.time;
				}
				String at = "level " + level.index + " mode " + level.mode;
				// Mode 0 needs exactly one boss spawn, with a type from 9 to 12. Mode 1 needs at
				// least target zombies. Mode 2 needs the last zombie to come within the 15 before
				// target.
				switch (level.mode) {
				case 0:
					assertTrue(at, level.boss >= 9 && level.boss <= 12);
					assertEquals(at, 1, bossCount);
					bosses.add(level.boss);
					if (firstBosses.size() < 2) {
						firstBosses.add(level.boss);
					}
					break;
				case 1:
					assertEquals(at, -1, level.boss);
					assertTrue(at, zombies >= level.target);
					break;
				case 2:
					assertEquals(at, -1, level.boss);
					assertTrue(at, lastZombie < level.target && lastZombie > level.target - 15);
					break;
				default:
					throw new AssertionError(at);
				}
			}
			// All four bosses appear across the levels, and the first two mode 0 levels, in set
			// order, use 9 and then 10.
			assertEquals(4, bosses.size());
			assertEquals(List.of(9, 10), firstBosses);
		});
	}
}
