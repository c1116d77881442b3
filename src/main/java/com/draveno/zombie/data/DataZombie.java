package com.draveno.zombie.data;

import com.badlogic.gdx.math.Rectangle;

import java.util.Arrays;

/**
 * Stats and hit shapes of the 13 zombie types, indexed like ResourcePath.ATLAS_ZOMBIES: 0 man,
 * 1 woman, 2 enlisted, 3 dog, 4 leg, 5..8 normal A..D, 9..12 boss A..D (same pictures as 5..8).
 */
public class DataZombie {

	public static final int ZOMBIE_NUM = 13;

	/**
	 * Hit shapes of one animation frame, in picture pixels about the picture centre (x right, y
	 * up), as Zombie.shootCheck measures the shot. Left means the picture's left side.
	 */
	public static class Frame {
		public Rectangle head, body, leftArm, leftLeg, rightArm, rightLeg;
	}

	/**
	 * Picture size and margins of each picture, copied from the actors' initPic and initOffset:
	 * picWidth, picHeight, offsetLeft, offsetRight, offsetUp, offsetDown. The margins count in
	 * middle-region widths and heights; the middle region is the zombie's body.
	 */
	private static final float[][] PICS = {
		{250, 397, 0.9558824f, 1.720588f, 0.0626866f, 0.1492537f},	// ZombieMan
		{241, 439, 1.548387f, 1.33871f, 0f, 0.2542857f},			// ZombieWoman
		{248, 357, 86f / 66, 96f / 66, 33f / 279, 45f / 279},		// ZombieEnlisted
		{236, 277, 2.527273f, 0.7636364f, 0.491018f, 0.1676647f},	// ZombieDog
		{223, 244, 1.649123f, 1.263158f, 0.8392857f, 0.339286f},	// ZombieLeg
		{237, 338, 1.051948f, 1.025974f, 0.1428572f, 0.2367347f},	// ZombieNormalA, ZombieBossA
		{208, 329, 0.9726027f, 0.8767123f, 0.197479f, 0.184874f},	// ZombieNormalB, ZombieBossB
		{245, 334, 0.8636364f, 0.9204546f, 0.01027397f, 0.1335616f},// ZombieNormalC, ZombieBossC
		{180, 308, 0.605634f, 0.9295775f, 0f, 0.06574395f}			// ZombieNormalD, ZombieBossD
	};

	/** hp, att, speed (larger is slower: 3000 / speed world units a second), exp, money */
	private static final float[][] VALUES = {
		{60, 5, 20, 20, 10},
		{50, 4, 18, 20, 10},
		{100, 8, 24, 30, 15},
		{40, 6, 10, 15, 8},
		{50, 4, 35, 15, 8},
		{80, 7, 20, 30, 15},
		{90, 8, 20, 35, 18},
		{110, 9, 22, 40, 20},
		{130, 10, 24, 45, 22},
		{300, 10, 30, 200, 150},
		{400, 12, 30, 250, 200},
		{500, 14, 32, 300, 250},
		{600, 16, 32, 350, 300}
	};

	private static DataZombie[] zombieInstances;

	public Frame[] frameWalk;
	public Frame[] frameAttack;
	/** head centre as a fraction 0..1 of the actor's bounds, from the left and the bottom */
	public float headX, headY;
	public float hp, att, speed, exp, money;

	public static DataZombie getZombie(int zombieId) {
		return zombieInstances[zombieId];
	}

	public static void loadData() {
		zombieInstances = new DataZombie[ZOMBIE_NUM];
		for (int i = 0; i < ZOMBIE_NUM; i++) {
			DataZombie zombie = new DataZombie();
			// Bosses 9..12 use the pictures of 5..8.
			float[] pic = PICS[i < 9 ? i : i - 4];
			Frame frame = createFrame(pic);
			zombie.frameWalk = new Frame[ResourcePath.NUM_ZOMBIE_WALK[i]];
			zombie.frameAttack = new Frame[ResourcePath.NUM_ZOMBIE_ATTACK[i]];
			// The frames' outlines are not known apart, so every frame shares the body layout.
			Arrays.fill(zombie.frameWalk, frame);
			Arrays.fill(zombie.frameAttack, frame);
			float offsetLeft = pic[2], offsetRight = pic[3], offsetUp = pic[4], offsetDown = pic[5];
			zombie.headX = (offsetLeft + 0.5f) / (1 + offsetLeft + offsetRight);
			zombie.headY = (offsetDown + 0.9f) / (1 + offsetUp + offsetDown);
			float[] values = VALUES[i];
			zombie.hp = values[0];
			zombie.att = values[1];
			zombie.speed = values[2];
			zombie.exp = values[3];
			zombie.money = values[4];
			zombieInstances[i] = zombie;
		}
	}

	/**
	 * Lays the parts over the middle region: head the top fifth (60% wide), body down to 55%,
	 * legs below split in halves, arms half a body wide beside the body (every picture's side
	 * margins are wider than that).
	 */
	private static Frame createFrame(float[] pic) {
		float picWidth = pic[0], picHeight = pic[1];
		float midWidth = picWidth / (1 + pic[2] + pic[3]);
		float midHeight = picHeight / (1 + pic[4] + pic[5]);
		float left = -picWidth / 2 + pic[2] * midWidth;
		float down = -picHeight / 2 + pic[5] * midHeight;
		float up = down + midHeight;
		float bodyTop = up - 0.2f * midHeight;
		float legTop = up - 0.55f * midHeight;
		float armWidth = 0.5f * midWidth;
		Frame frame = new Frame();
		frame.head = new Rectangle(left + 0.2f * midWidth, bodyTop, 0.6f * midWidth, up - bodyTop);
		frame.body = new Rectangle(left, legTop, midWidth, bodyTop - legTop);
		frame.leftLeg = new Rectangle(left, down, midWidth / 2, legTop - down);
		frame.rightLeg = new Rectangle(left + midWidth / 2, down, midWidth / 2, legTop - down);
		frame.leftArm = new Rectangle(left - armWidth, legTop, armWidth, bodyTop - legTop);
		frame.rightArm = new Rectangle(left + midWidth, legTop, armWidth, bodyTop - legTop);
		return frame;
	}
}
