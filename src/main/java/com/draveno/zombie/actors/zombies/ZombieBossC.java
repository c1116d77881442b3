package com.draveno.zombie.actors.zombies;

/**
 * Same picture, offsets and world size as ZombieNormalC; only the boss behaviour and sounds
 * differ.
 */
public class ZombieBossC extends ZombieBoss{

	@Override
	protected void initOffset() {
		offsetLeft = 0.8636364f;
		offsetRight = 0.9204546f;
		offsetDown = 0.1335616f;
		offsetUp = 0.01027397f;
	}

	@Override
	protected void initPic() {
		picWidth = 245;
		picHeight = 334;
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
		worldWidth = 176f;
		worldHeight = 584f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 11;
	}
	
	
	
}
