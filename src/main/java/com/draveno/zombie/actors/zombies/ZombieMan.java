/*
 * Man zombie that supplies only picture size, offsets, world size and id. It inherits its sounds
 * and all ZombieLevel movement.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieMan extends ZombieLevel {

	//250 397
	@Override
	protected void initOffset() {
		offsetLeft = 0.9558824f;
		offsetRight = 1.720588f;
		offsetDown = 0.1492537f;
		offsetUp = 0.0626866f;
	}

	@Override
	protected void initPic() {
		picWidth = 250;
		picHeight = 397;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 108.8f;
		worldHeight = 536f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 0;
	}
	
}
