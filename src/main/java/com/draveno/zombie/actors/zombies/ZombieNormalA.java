/*
 * Normal zombie variant that supplies only picture size, offsets, world size and id. It inherits
 * its sounds and ZombieLevel movement.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieNormalA extends ZombieLevel {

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
	protected void initWorldSize() {
		worldWidth = 169.40001f;
		worldHeight = 539f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 5;
	}
	
	
	
}
