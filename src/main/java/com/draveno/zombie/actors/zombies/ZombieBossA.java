package com.draveno.zombie.actors.zombies;

/**
 * Same picture and offsets as ZombieNormalA, with the world size about 1.23 times larger.
 */
public class ZombieBossA extends ZombieBoss{

	@Override
	protected void initOffset() {
		offsetLeft = 1.051948f;
		offsetRight = 1.025974f;
		offsetDown = 0.2367347f;
		offsetUp = 0.1428572f;
	}

	@Override
	protected void initPic() {
		picWidth = 237;
		picHeight = 338;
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
		worldWidth = 207.90001f;
		worldHeight = 661.5f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 9;
	}
	
	

}
