/*
 * Plays a private copy of a ParticleEffect at the actor's position. start resets the copy and
 * turns drawing on, and act accumulates elapsed time. Each draw advances the effect by the time
 * since the last draw and stops once the effect completes.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor{
	private float deltaTime;
	private boolean showing = false;
	public ParticleEffect effect;
	
	public ParticleActor(ParticleEffect effect){
		this.effect = new ParticleEffect(effect);
	}
	@Override
	public void act(float delta){
		super.act(delta);
		deltaTime += delta;
	}
	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		if(showing){
			effect.setPosition(getX(), getY());
			effect.draw(batch, deltaTime);
			deltaTime = 0;
			if(effect.isComplete()) showing = false;
		}
	}
	public void start(){
		effect.reset();
		showing = true;
		deltaTime = 0;
	}
}
