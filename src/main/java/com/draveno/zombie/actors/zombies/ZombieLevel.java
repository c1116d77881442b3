/*
 * Moves a zombie down the lane toward world.minDis, either straight or in a zigzag, and switches
 * it to attack near the player. Each leg linearly interpolates from (srcX,srcY) to (tarX,tarY)
 * over totalTime = distance / speed. setMoveMode must run before setWorld, which uses its levels
 * to index the tables and build the borders.
 */
package com.draveno.zombie.actors.zombies;

import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;

import java.util.Random;

public abstract class ZombieLevel extends Zombie{
	
	private float srcX,srcY,tarX,tarY;
	private float totalTime,nowTime;
	private static final float[] lineWidths = {
		0.7f,0.6f,0.5f,0.4f,0.3f
	};
	/**
	 * Level 0 has no sideways part, so it always takes goStraight; nextTarget would divide by that
	 * zero x.
	 */
	private static final Vector2[] lineAngles = {
		new Vector2(0,-10),
		new Vector2(-2,-10),
		new Vector2(-3,-10),
		new Vector2(-4,-10),
		new Vector2(-5,-10)
	};
	private float lineWidth,lineRange;
	private float[] borders = new float[2];
	private float range;
	private int lineWidthLevel,lineAngleLevel;
	private Random rand;
	private Vector2 vecAngle,vecSpeed = new Vector2();
	
	
	protected float beforeAttack = 10;
	protected float beforeMin = 0;
	
	private void goStraight() {
		srcX = worldX;
		srcY = worldZ;
		vecSpeed.x = vecAngle.x;
		vecSpeed.y = vecAngle.y;
		tarX = srcX;
		tarY = world.minDis;
		totalTime = (srcY-tarY)/valueSpeedNow;
		nowTime = 0;
	}
	
	private void nextTarget() {
		srcX = worldX;
		srcY = worldZ;
		// Flips direction on each leg, so the random sign from setWorld is reversed on the first
		// leg.
		vecSpeed.x = -vecSpeed.x;
		if(vecSpeed.x < 0) {
			tarX = borders[0] + rand.nextFloat()*range;
		} else {
			tarX = borders[1] - rand.nextFloat()*range;
		}
		// Keeps the slope: from (0,500) heading (-2,-10) to x=-50 gives y=250.
		tarY = (tarX-srcX)*vecSpeed.y/vecSpeed.x + srcY;
		// A leg that would pass minDis is cut short there, and x is moved back along the same
		// line.
		if(tarY < world.minDis) {
			tarY = world.minDis;
			tarX = (tarY-srcY)*vecSpeed.x/vecSpeed.y + srcX;
		}
		totalTime = (float) (Math.sqrt((tarX-srcX)*(tarX-srcX)+(tarY-srcY)*(tarY-srcY))/valueSpeedNow);
		nowTime = 0;
	}
	
	/**
	 * Keeps the leg's target but restarts timing from the current spot, so a speed change applies
	 * to the rest of the leg.
	 */
	private void resetTarget() {
		if(lineAngleLevel == 0) {
			srcX = worldX;
			srcY = worldZ;
			totalTime = (srcY-tarY)/valueSpeedNow;
			nowTime = 0;
		} else {
			srcX = worldX;
			srcY = worldZ;
			totalTime = (float) (Math.sqrt((tarX-srcX)*(tarX-srcX)+(tarY-srcY)*(tarY-srcY))/valueSpeedNow);
			nowTime = 0;
		}
	}
	
	@Override
	protected void actWalk(float delta) {
		if(worldZ < world.minDis + world.maxDis*beforeMin + beforeAttack) {
			target = scene.tierControl;
			setAttacking();
		}
		
		if(nowTime >= totalTime) 
			if(lineAngleLevel == 0)
				goStraight();
			else nextTarget();
		float p = nowTime/totalTime;
		worldX = (tarX-srcX)*p + srcX;
		worldZ = (tarY-srcY)*p + srcY;
		nowTime += delta;
	}
	
	@Override
	public void changeSpeed(float speedfactor) {
		super.changeSpeed(speedfactor);
		resetTarget();
	}
	
	public void setMoveMode(int lineWidthLevel, float lineRange, int lineAngleLevel) {
		this.lineWidthLevel = lineWidthLevel;
		this.lineRange = lineRange;
		this.lineAngleLevel = lineAngleLevel;
	}
	
	@Override
	public void setWorld(ResourceValue.A3DWorld world) {
		super.setWorld(world);
		rand = Director.getRandom();
		//set borders
		lineWidth = lineWidths[lineWidthLevel];
		borders[0] = worldX - lineWidth*world.width*0.5f;
		borders[1] = worldX + lineWidth*world.width*0.5f;
		if(borders[0] < -world.width*0.5f) borders[0] = -world.width*0.5f;
		if(borders[1] > world.width*0.5f) borders[1] = world.width*0.5f;
		//set range && angle
		range = lineRange*world.width;
		vecAngle = lineAngles[lineAngleLevel];
		//set speed
		if(rand.nextInt(2) == 0) {
			vecSpeed.x = vecAngle.x;
		} else {
			vecSpeed.x = -vecAngle.x;
		}
		vecSpeed.y = vecAngle.y;
		// Zero times make the first actWalk start a new leg at once.
		totalTime = 0;
		nowTime = 0;
		if(lineAngleLevel == 0) goStraight();
	}
	
}
