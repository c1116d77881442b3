/*
 * Boss variant that supplies only size, offset, sound and id values to ZombieBoss. Its offsets and
 * picture size equal ZombieNormalA's, and both world dimensions are about 1.23 times larger.
 */
package com.draveno.zombie.actors.zombies;

import com.draveno.zombie.data.DataSoundManager;

public class ZombieBossA extends ZombieBoss{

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
		worldWidth = 207.90001f;
		worldHeight = 661.5f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 9;
	}
	
	

}
