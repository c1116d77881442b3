/*
 * Boss variant that supplies only size, offset, sound and id values to ZombieBoss. Its offsets,
 * picture size and world size all equal ZombieNormalC's, so it differs only in sounds, id and boss
 * behaviour.
 */
package com.draveno.zombie.actors.zombies;

import com.draveno.zombie.data.DataSoundManager;

public class ZombieBossC extends ZombieBoss{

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
		worldWidth = 176f;
		worldHeight = 584f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 11;
	}
	
	
	
}
