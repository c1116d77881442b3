package com.draveno.zombie.actors.zombies;

public class ZombieWoman extends ZombieLevel {

	@Override
	protected void initOffset() {	//这几个纯属定制啊
		offsetLeft = 1.548387f;
		offsetRight = 1.33871f;
		offsetDown = 0.2542857f;
		// The picture has no margin above the middle region.
		offsetUp = 0f;
	}

	@Override
	protected void initPic() {
		picWidth = 241;
		picHeight = 439;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 99.200005f;
		worldHeight = 560f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 1;
	}

	@Override
	protected void initSound() {
		soundCry = 30;
		soundWalk = 32;
		soundAtt = 35;
		soundRoar = 43;
		soundDead = 39;
	}
	
	
}
