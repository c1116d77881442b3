/*
 * Boss variant that supplies only size, offset, sound and id values to ZombieBoss. Its offsets and
 * picture size equal ZombieNormalD's, and both world dimensions are exactly 1.3 times larger.
 */
package com.draveno.zombie.actors.zombies;

import com.draveno.zombie.data.DataSoundManager;

public class ZombieBossD extends ZombieBoss{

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
		worldWidth = 184.59999f;
		worldHeight = 751.39996f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 12;
	}
	
	
	
}
