/*
 * Zombie that works out its offsets and world size from hand-set pixel margins instead of fixed
 * ratios. Its sounds are inherited.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieEnlisted extends ZombieLevel {

//248 357
	@Override
	protected void initOffset() {	//这几个纯属定制啊
		picWidthLeft = 86;
		picWidthRight = 96;
		picWidthCenter = 66;
		picHeightUp = 33;
		picHeightDown = 45;
		// Reads picHeight, so initPic must already have run for the centre height to be positive.
		picHeightCenter = picHeight - picHeightUp - picHeightDown;
		offsetLeft = picWidthLeft/picWidthCenter;
		offsetRight = picWidthRight/picWidthCenter;
		offsetUp = picHeightUp/picHeightCenter;
		offsetDown = picHeightDown/picHeightCenter;
	}

	@Override
	protected void initPic() {
		picWidth = 248;
		picHeight = 357;
	}

	@Override
	protected void initWorldSize() {
		// Scales the centre box by 1.9, so initOffset must run before this.
		worldWidth = picWidthCenter*1.9f;
		worldHeight = picHeightCenter*1.9f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 2;
	}
	
}
