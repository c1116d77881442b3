/*
 * Zombie that holds back until slightly closer to the player than other level zombies.
 */
package com.draveno.zombie.actors.zombies;

public class ZombieLeg extends ZombieLevel{
	
	public ZombieLeg() {	//离玩家小于minDis + maxDis*beforeMin + beforeAttack 时就会切换到攻击
		// With minDis 100 and maxDis 1000, this switches to attack below 140 instead of 110.
		beforeMin = 0.03f;
	}

	@Override
	protected void initOffset() {
		offsetLeft = 1.649123f;
		offsetRight = 1.263158f;
		offsetDown = 0.339286f;
		offsetUp = 0.8392857f;
	}

	@Override
	protected void initPic() {
		picWidth = 223;
		picHeight = 244;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 102.6f;
		worldHeight = 201.59999f;
	}
	
	@Override
	protected void initZombieId() {
		zombieId = 4;
	}

}
