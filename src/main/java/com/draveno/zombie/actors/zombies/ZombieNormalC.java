/*
 * Normal zombie variant that supplies only picture size, offsets, world size and id. It inherits
 * its sounds and ZombieLevel movement.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieNormalC extends ZombieLevel {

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
	protected void initWorldSize() {
		worldWidth = 176f;
		worldHeight = 584f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 7;
	}
	
	
	
}
