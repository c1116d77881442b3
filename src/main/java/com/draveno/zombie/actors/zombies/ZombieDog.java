/*
 * Dog zombie that fills in size, offset, id and its own dog sounds. All of its movement and attack
 * timing come from ZombieLevel with the default margins.
 */
package com.draveno.zombie.actors.zombies;

import com.draveno.zombie.data.DataSoundManager;

public class ZombieDog extends ZombieLevel {

	@Override
	protected void initOffset() {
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
		// Only the cry is shared with ordinary zombies; walk, attack, roar and death use dog
		// sounds.
		soundCry = DataSoundManager.SOUND_ZOMBIE;
		soundWalk = DataSoundManager.SOUND_WALK_DOG;
		soundAtt = DataSoundManager.SOUND_ATT_DOG;
		soundRoar = DataSoundManager.SOUND_ROAR_DOG;
		soundDead = DataSoundManager.SOUND_DEAD_DOG;
	}

	@Override
	protected void initZombieId() {
		zombieId = 3;
	}
	
	
	
}
