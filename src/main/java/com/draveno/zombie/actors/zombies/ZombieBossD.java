package com.draveno.zombie.actors.zombies;

/**
 * Same picture and offsets as ZombieNormalD, with the world size 1.3 times larger (142 to 184.6).
 */
public class ZombieBossD extends ZombieBoss{

	@Override
	protected void initOffset() {
		offsetLeft = 0.605634f;
		offsetRight = 0.9295775f;
		offsetDown = 0.06574395f;
		offsetUp = 0f;
	}

	@Override
	protected void initPic() {
		picWidth = 180;
		picHeight = 308;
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
		worldWidth = 184.59999f;
		worldHeight = 751.39996f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 12;
	}
	
	
	
}
