/*
 * Action that applies a timed status effect to the zombie it is attached to. Type 0 slows it, 1
 * paralyses it, 2 burns it, 3 drains hp and 4 heals. begin runs on the first act after start, and
 * end runs when duration runs out or clear is called. act always returns false, so the stage never
 * removes it.
 */
package com.draveno.zombie.actors.zombies;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ZombieState extends Action{

	private int stateType;
	private boolean running,began;
	private float duration;
	private Zombie zombie;
	protected float value;
	
	public ZombieState(int stateType) {
		this.stateType = stateType;
	}
	
	private void begin() {
		switch (stateType) {
		case 0:
			zombie.setSlow(1 + value);
			break;
		case 1:
			zombie.setParalysis(true);
			break;
		case 2:
			zombie.setBurn(true);
			break;
		default:
			break;
		}
	}
	
	private void end() {
		switch (stateType) {
		case 0:
			zombie.setSlow(1);
			break;
		case 1:
			zombie.setParalysis(false);
			break;
		case 2:
			zombie.setBurn(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Health change per frame is maxHp*delta*value; for example, maxHp 200, value 0.1 and delta
	 * 0.5 heal 10.
	 */
	private void update(float delta) {
		switch (stateType) {
		case 2:	//burn
			zombie.reduceHp(zombie.getMaxHp()*delta*(-value));
			break;
		case 3:
			zombie.reduceHp(zombie.getMaxHp()*delta*(-value));
			break;
		case 4:	//heal
			zombie.increaseHp(zombie.getMaxHp()*delta*value);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean act(float delta) {
		if(!running) return false;
		
		if(!began) {
			begin();
			began = true;
		}
		
		// A negative duration never expires; only clear stops it.
		if(duration >= 0) {
			duration -= delta;
			if(duration <= 0) {
				end();
				running = false;
			}
		}
		// Also runs on the frame where the effect ends.
		update(delta);
		return false;
	}

	public void clear() {
		if(running) end();
		running = false;
	}
	
	public float getValue() {
		return value;
	}

	public boolean isRunning() {
		return running;
	}

	public void start(float value, float duration) {
		this.value = value;
		this.duration = duration;
		// Calling this while the effect runs only refreshes value and duration, so the slow factor
		// set by begin keeps its old value.
		if(!running) {
			running = true;
			began = false;
			zombie = (Zombie) actor;
		}
	}
	
}
