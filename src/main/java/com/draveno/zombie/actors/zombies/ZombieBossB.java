package com.draveno.zombie.actors.zombies;

/**
 * Same picture and offsets as ZombieNormalB, with the world size about 1.23 times larger.
 */
public class ZombieBossB extends ZombieBoss{

	@Override
	protected void initOffset() {
		offsetLeft = 0.9726027f;
		offsetRight = 0.8767123f;
		offsetDown = 0.184874f;
		offsetUp = 0.197479f;
	}

	@Override
	protected void initPic() {
		picWidth = 208;
		picHeight = 329;
	}

	@Override
	protected void initSound() {
		soundCry = 31;
		soundWalk = 34;
		soundAtt = 37;
		soundRoar = 42;
		soundDead = 41;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 197.1f;
		worldHeight = 642.60004f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 10;
	}
	
	
	
}
