/*
 * Builds every level once in loadData from the set tables and the saved flags, and keeps them in
 * the static instance that getData returns, so loadData must run first. A level's spawn list is
 * made only by initLevel, seeded from the set and level numbers so that every play of a level gets
 * the same schedule. getMonster reads that list one entry at a time until clear drops it. finish
 * writes the level's flag, recomputes the set's percent and may unlock the next set.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.actors.zombies.Zombie;

import java.util.ArrayList;
import java.util.Random;

/**
 * The ten level sets (cities) with their levels, and the demo level. The tables are constants;
 * each level's spawn schedule is derived in initLevel from its mode, target and difficulty. Which
 * levels are finished and which sets are unlocked is kept in the preferences file "level".
 */
public class DataLevel extends Data {

	public static final int SET_NUM = 10;
	public static final int LEVEL_NUM = 6;
	public static final int MODE_BOSS = 0;
	public static final int MODE_KILL = 1;
	public static final int MODE_TIME = 2;
	/** A set at or above this percent unlocks the next one: its first three levels, boss included. */
	public static final int UNLOCK_COMPLETE = 50;

	/** Mode of each level in a set; every set ends both halves with a boss. */
	private static final int[] MODES = {MODE_KILL, MODE_TIME, MODE_BOSS, MODE_KILL, MODE_TIME, MODE_BOSS};
	/** Sign positions on the map "backgroundMap", the same path in every set. */
	private static final float[] POS_X = {100, 240, 380, 500, 620, 710};
	private static final float[] POS_Y = {190, 310, 200, 330, 180, 320};

	/** Per set: stage (DataStage.STAGE_*), rain, fog count per world, and zombie types. */
	private static final int[] STAGES = {0, 1, 2, 3, 4, 5, 2, 3, 4, 5};
	private static final boolean[] RAIN = {false, false, true, false, false, true, false, true, false, true};
	/**
	 * Written into every world's fog slot for each level of the set, so set 8 puts 2 in all of
	 * them.
	 */
	private static final int[] FOGS = {0, 0, 0, 1, 0, 1, 0, 1, 2, 2};
	/**
	 * Each level draws its zombies uniformly from its set's row; for example, set 0 sends only
	 * types 0 and 1.
	 */
	private static final int[][] TYPES = {
		{0, 1}, {0, 1, 3}, {0, 2, 4}, {1, 2, 3, 5}, {0, 4, 5, 6},
		{2, 3, 6, 7}, {1, 5, 7, 8}, {3, 4, 6, 8}, {2, 5, 7, 8}, {5, 6, 7, 8}
	};
	/** Skills zombies may get, in the order the sets bring them in: set s draws from the first s. */
	private static final int[] SKILLS = {Zombie.SKILL_HP, Zombie.SKILL_SPEED, Zombie.SKILL_ARM,
		Zombie.SKILL_ATTACK, Zombie.SKILL_POISON, Zombie.SKILL_FLASH, Zombie.SKILL_ROAR,
		Zombie.SKILL_ANGER, Zombie.SKILL_FREEZE};

	/** Seconds before the first warning, from a warning to its wave, and between waves. */
	private static final float TIME_START = 3, TIME_WARNING = 2, TIME_WAVE_GAP = 6;

	private static DataLevel data = null;

	private LevelSet[] levelSets;
	private Level demoLevel;

	public static DataLevel getData() {
		return data;
	}

	public static void loadData() {
		data = new DataLevel();
		data.preferences = Gdx.app.getPreferences("level");
		data.levelSets = new LevelSet[SET_NUM];
		for (int s = 0; s < SET_NUM; s++) {
			LevelSet set = new LevelSet();
			set.index = s;
			set.picIndex = s;
			// Set 0 is always open; the other sets read "unlocked" plus the set number.
			set.unlocked = s == 0 || data.preferences.getBoolean("unlocked" + s, false);
			set.levels = new Level[LEVEL_NUM];
			for (int i = 0; i < LEVEL_NUM; i++) {
				Level level = new Level(set, s * LEVEL_NUM + i, STAGES[s], MODES[i], TYPES[s]);
				level.x = POS_X[i];
				level.y = POS_Y[i];
				// Bosses cycle through 9 to 12, two per set: set 0 gets 9 and 10, set 1 gets 11
				// and 12, and set 2 starts over at 9.
				if (level.mode == MODE_BOSS) {
					// Boss 9 comes first and 10 second, as the QTE tutorials expect.
					level.boss = 9 + (2 * s + i / 3) % 4;
				}
				level.rain = RAIN[s];
				level.snow = level.stageId == DataStage.STAGE_SNOW;
				for (int w = 0; w < ResourceValue.stages[level.stageId].worlds.length; w++) {
					level.fog[w] = FOGS[s];
				}
				// For example, level 14, the third of set 2, pays 1900.
				level.rewardMoney = 500 + 100 * level.index;
				// Boss levels pay 1 gem in sets 0 to 2, 2 in sets 3 to 5, 3 in sets 6 to 8 and 4
				// in set 9.
				level.rewardGem = level.mode == MODE_BOSS ? 1 + s / 3 : 0;
				// Keyed by set and place in the set, as in "finished2_5"; finish writes the same
				// key.
				level.finished = data.preferences.getBoolean("finished" + s + "_" + i, false);
				set.levels[i] = level;
			}
			set.updateComplete();
			data.levelSets[s] = set;
		}
		// The demo: eight kills of the plainest zombie, played once from the main scene.
		data.demoLevel = new Level(null, 0, DataStage.STAGE_FACTORY, MODE_KILL, new int[] {0});
		// The constructor gave the demo a goal of 10 from index 0. The goal is replaced here, and
		// setTarget must follow so that target also reads 8.
		data.demoLevel.goal = 8;
		data.demoLevel.demo = true;
		data.demoLevel.setTarget();
	}

	public Level getDemoLevel() {
		return demoLevel;
	}

	public LevelSet getLevelSet(int index) {
		return levelSets[index];
	}

	/** A city of LEVEL_NUM levels. */
	public static class LevelSet {
		private int index;
		private int picIndex;
		private boolean unlocked;
		private int complete;
		private Level[] levels;

		public int getComplete() {
			return complete;
		}

		/**
		 * The levels on the map: the first unfinished one (element 0, where the map camera goes)
		 * and every finished one. When all are finished, all of them in order.
		 */
		public Level[] getCurLevels() {
			ArrayList<Level> cur = new ArrayList<Level>();
			for (int i = 0; i < levels.length; i++) {
				if (levels[i].finished) {
					cur.add(levels[i]);
				} else if (cur.size() == 0 || cur.get(0).finished) {
					cur.add(0, levels[i]);
				}
			}
			return cur.toArray(new Level[cur.size()]);
		}

		public int getIndex() {
			return index;
		}

		public String getName() {
			String[] names = {UI_Str.New_York, UI_Str.Los_Angeles, UI_Str.Chicago, UI_Str.Houston,
					UI_Str.Philadelphia, UI_Str.Detroit, UI_Str.San_francisco, UI_Str.Boston,
					UI_Str.Pittsburgh, UI_Str.Atlanta};
			// index runs from 0 to 9, matching the ten names.
			return names[index];
		}

		public int getPicIndex() {
			return picIndex;
		}

		public boolean getUnlocked() {
			return unlocked;
		}

		private void updateComplete() {
			int finished = 0;
			for (int i = 0; i < levels.length; i++) {
				if (levels[i].finished) {
					finished++;
				}
			}
			// The percent is an integer: 3 of 6 finished gives 50, enough for UNLOCK_COMPLETE,
			// while 2 of 6 gives 33.
			complete = finished * 100 / levels.length;
		}
	}

	/** One mission. mode 0 kills the boss, 1 kills target zombies, 2 survives target seconds. */
	public static class Level {
		/** position among all levels, set * LEVEL_NUM + place in the set; drives the target, spawn
		 * pace, skills and boss strength */
		public int index;
		public float x, y;
		public int mode;
		public float target;
		public int rewardMoney, rewardGem;
		public int stageId;
		public int[] zombieTypes;
		public int boss = -1;
		public boolean rain, snow;
		public int[] fog = new int[3];
		public boolean demo;

		private LevelSet set;
		private boolean finished;
		private int goal;
		private DataMonster[] monsters;
		private int next;

		private Level(LevelSet set, int index, int stageId, int mode, int[] zombieTypes) {
			this.set = set;
			this.index = index;
			this.stageId = stageId;
			this.mode = mode;
			this.zombieTypes = zombieTypes;
			// Kill levels need 10 plus the index in kills, and time levels last 60 plus twice the
			// index in seconds, so level 13 lasts 86 s. A boss level's goal is the single boss.
			goal = mode == MODE_KILL ? 10 + index : mode == MODE_TIME ? 60 + 2 * index : 1;
			setTarget();
		}

		/** Drops the schedule once the level's assets are gone. */
		public void clear() {
			// Also resets the cursor, so getMonster returns null until initLevel runs again.
			monsters = null;
			next = 0;
		}

		/**
		 * Marks the level finished and saves it. When the set's percent reaches UNLOCK_COMPLETE
		 * the next set is unlocked, saved and handed to DataUI for the map's unlock show.
		 */
		public void finish() {
			// The demo has no set, so returning here also keeps the lines below from touching set.
			if (demo) {
				return;
			}
			finished = true;
			// index % LEVEL_NUM gives the place in the set, the same number loadData used in the
			// key.
			data.putBoolean("finished" + set.index + "_" + index % LEVEL_NUM, true);
			set.updateComplete();
			if (set.complete >= UNLOCK_COMPLETE && set.index + 1 < SET_NUM) {
				LevelSet nextSet = data.levelSets[set.index + 1];
				if (!nextSet.unlocked) {
					nextSet.unlocked = true;
					data.putBoolean("unlocked" + nextSet.index, true);
					DataUI.getInstance().setUnlockedSet(nextSet);
				}
			}
			data.flush();
		}

		public boolean getFinished() {
			return finished;
		}

		/** The next scheduled spawn once its time has come, else null; one per call. */
		public DataMonster getMonster(float time) {
			// Hands out one entry per call even when several are due, so entries due at once come
			// out over successive calls.
			if (monsters != null && next < monsters.length && monsters[next].time <= time) {
				return monsters[next++];
			}
			return null;
		}

		/**
		 * Builds this play's schedule in waves, each a warning then up to waveSize zombies: a kill
		 * level sends a fifth more than its target, a time level keeps sending until 5 s before
		 * the end, a boss level sends its minions, then a last wave of the boss and escorts.
		 */
		public void initLevel() {
			setTarget();
			// Seeded by set and level, with the demo using SET_NUM as its set; level 14 of set 2
			// seeds 214. The same level therefore always gets the same schedule, and adding,
			// removing or reordering any random call changes every later entry.
			Random random = new Random((set == null ? SET_NUM : set.index) * 100 + index);
			int worlds = ResourceValue.stages[stageId].worlds.length;
			// Zombies come 4 s apart at level 0 and 0.05 s closer per level, down to 1.5 s from
			// level 50 on.
			float interval = Math.max(1.5f, 4f - 0.05f * index);
			// Waves hold 4 zombies through level 9 and one more every ten levels, up to 9 at level
			// 59.
			int waveSize = 4 + index / 10;
			// A kill level at index 0 has goal 10, so count is 12. Other levels use 6 + index / 3
			// as the number of minions before the boss; time levels ignore count.
			int count = mode == MODE_KILL ? goal + goal / 5 : 6 + index / 3;
			// Only time levels use end: level 1 lasts 62 s, so its last wave starts before 57.
			float end = goal - 5;
			ArrayList<DataMonster> list = new ArrayList<DataMonster>();
			float time = TIME_START;
			int spawned = 0;
			int wave = 0;
			// Trace for level 0 (kill, count 12, 4 per wave, 4 s apart): warnings come at 3, 27
			// and 51, zombies at 5 to 17, 29 to 41 and 53 to 65, three waves in all.
			while (mode == MODE_TIME ? time + TIME_WARNING < end : spawned < count) {
				list.add(newMonster(-1, time, wave, random, worlds));
				time += TIME_WARNING;
				for (int j = 0; j < waveSize && (mode == MODE_TIME ? time < end : spawned < count); j++) {
					list.add(newMonster(zombieTypes[random.nextInt(zombieTypes.length)], time, wave, random, worlds));
					time += interval;
					spawned++;
				}
				time += TIME_WAVE_GAP;
				wave++;
			}
			if (boss != -1) {
				list.add(newMonster(-1, time, wave, random, worlds));
				time += TIME_WARNING;
				// The boss arrives one warning delay after its warning, and its escorts follow one
				// interval apart.
				list.add(newMonster(boss, time, wave, random, worlds));
				for (int j = 0; j < waveSize; j++) {
					time += interval;
					list.add(newMonster(zombieTypes[random.nextInt(zombieTypes.length)], time, wave, random, worlds));
				}
				wave++;
			}
			monsters = list.toArray(new DataMonster[list.size()]);
			for (int i = 0; i < monsters.length; i++) {
				// waveTotal counts the boss wave too, so every entry, warnings included, carries
				// the level's full wave count.
				monsters[i].waveTotal = wave;
			}
			next = 0;
		}

		private DataMonster newMonster(int type, float time, int wave, Random random, int worlds) {
			DataMonster m = new DataMonster();
			m.type = type;
			m.time = time;
			m.wave = wave;
			m.world = random.nextInt(worlds);
			// Keeps spawn points out of the outer fifth on each side, between 0.2 and 0.8.
			m.levelX = 0.2f + 0.6f * random.nextFloat();
			m.lineLevel = random.nextInt(5);
			// This is always 0 below level 12; from level 48 it ranges from 0 to 4.
			m.widthLevel = random.nextInt(1 + Math.min(4, index / 12));
			// At level 20 this doubles: 1 + 0.05 * 20 = 2.
			m.factor = 1 + 0.05f * index;
			m.skills = new int[] {Zombie.SKILL_NONE, Zombie.SKILL_NONE, Zombie.SKILL_NONE};
			// Set s gives each of a normal zombie's three slots a 4*s percent chance of one of
			// its first s skills, no skill twice.
			int allowed = set == null || type >= 9 ? 0 : Math.min(SKILLS.length, set.index);
			// Set 0 and the demo have allowed 0 and draw nothing, and bosses (type 9 and up) get
			// no skills. Set 3 gives each slot a 12 percent chance of HP, SPEED or ARM.
			for (int i = 0; i < m.skills.length && allowed > 0; i++) {
				int skill = SKILLS[random.nextInt(allowed)];
				if (random.nextFloat() < 0.04f * allowed && skill != m.skills[0] && skill != m.skills[1]) {
					m.skills[i] = skill;
				}
			}
			return m;
		}

		/** Sets target from the level's goal (kills, seconds, or 1 boss) and returns it. */
		public int setTarget() {
			// target is a float copy of goal, so setTarget is needed after any change to goal.
			target = goal;
			return goal;
		}
	}

	/** One schedule entry: type -1 is a wave warning, else a zombie id 0..12. */
	public static class DataMonster {
		public int type;
		public int world;
		/** 0..1 across the world's width */
		public float levelX;
		/** lane width level 0..4 (ZombieLevel.setMoveMode's lineWidthLevel) */
		public int lineLevel;
		/** zig-zag angle level 0..4, 0 straight (ZombieLevel.setMoveMode's lineAngleLevel) */
		public int widthLevel;
		public int[] skills;
		/** boss hp and attack factor */
		public float factor;
		public int wave, waveTotal;
		/** seconds of play after which getMonster hands it out */
		float time;
	}
}
