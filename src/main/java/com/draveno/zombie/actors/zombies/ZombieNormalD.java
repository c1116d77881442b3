/*
 * Normal zombie variant that supplies only picture size, offsets, world size and id. It inherits
 * its sounds and ZombieLevel movement.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieNormalD extends ZombieLevel {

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
	protected void initWorldSize() {
		worldWidth = 142f;
		worldHeight = 578f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 8;
	}
	
	
	
}
