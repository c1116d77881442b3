/*
 * Normal zombie variant that supplies only picture size, offsets, world size and id. It inherits
 * its sounds and ZombieLevel movement.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieNormalB extends ZombieLevel {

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
	protected void initWorldSize() {
		worldWidth = 160.6f;
		worldHeight = 523.60004f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 6;
	}
	
	
	
}
