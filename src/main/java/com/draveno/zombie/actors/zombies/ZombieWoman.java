/*
 * Woman zombie that supplies picture size, offsets, world size, id and its own sounds, and
 * inherits all ZombieLevel movement.
 */
package com.draveno.zombie.actors.zombies;

import com.draveno.zombie.data.DataSoundManager;

public class ZombieWoman extends ZombieLevel {

	@Override
	protected void initOffset() {	//这几个纯属定制啊
		offsetLeft = 1.548387f;
		offsetRight = 1.33871f;
		offsetDown = 0.2542857f;
		offsetUp = 0f;
	}

	@Override
	protected void initPic() {
		picWidth = 241;
		picHeight = 439;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 99.200005f;
		worldHeight = 560f;
	}

	@Override
	protected void initZombieId() {
		zombieId = 1;
	}

	@Override
	protected void initSound() {
		soundCry = DataSoundManager.SOUND_ZOMBIE;
		// Walk and attack sounds are the ordinary ones; only the roar and death sounds are
		// woman-specific.
		soundWalk = DataSoundManager.SOUND_WALK;
		soundAtt = DataSoundManager.SOUND_ATT;
		soundRoar = DataSoundManager.SOUND_ROAR_WOMAN;
		soundDead = DataSoundManager.SOUND_DEAD_WOMAN;
	}
	
	
}
