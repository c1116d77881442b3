/*
 * Boss variant that supplies only size, offset, sound and id values to ZombieBoss. Its offsets and
 * picture size equal ZombieNormalB's, and both world dimensions are about 1.23 times larger.
 */
package com.draveno.zombie.actors.zombies;

import com.draveno.zombie.data.DataSoundManager;

public class ZombieBossB extends ZombieBoss{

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
	protected void initSound() {
		// Every boss variant uses the same boss sounds, with the man roar.
		soundCry = DataSoundManager.SOUND_ZOMBIE_BOSS;
		soundWalk = DataSoundManager.SOUND_WALK_BOSS;
		soundAtt = DataSoundManager.SOUND_ATT_BOSS;
		soundRoar = DataSoundManager.SOUND_ROAR_MAN;
		soundDead = DataSoundManager.SOUND_DEAD_BOSS;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 197.1f;
		worldHeight = 642.60004f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 10;
	}
	
	
	
}
