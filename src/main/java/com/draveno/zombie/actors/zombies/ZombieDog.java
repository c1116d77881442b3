package com.draveno.zombie.actors.zombies;

public class ZombieDog extends ZombieLevel {

	@Override
	protected void initOffset() {
		// Offsets count in middle-region widths: 236 / (1 + 2.527 + 0.764) gives a 55 px middle,
		// 139 px left.
		offsetLeft = 2.527273f;
		offsetRight = 0.7636364f;
		offsetDown = 0.1676647f;
		offsetUp = 0.491018f;
	}

	@Override
	protected void initPic() {
		picWidth = 236;
		picHeight = 277;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 93.5f;
		worldHeight = 283.9f;
	}

	@Override
	protected void initSound() {
		soundCry = 30;
		soundWalk = 33;
		soundAtt = 36;
		soundRoar = 44;
		soundDead = 40;
	}

	@Override
	protected void initZombieId() {
		zombieId = 3;
	}
	
	
	
}
