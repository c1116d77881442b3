/*
 * Plays a short wall-hit animation at a given node point and then retires itself. getInstance
 * takes an instance from the libGDX pool, and reset positions it and restarts the animation. When
 * the animation ends, the actor is marked dead.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.BaseActor;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.data.ResourceValue;

public class ActorWall extends BaseActor {

	private Animation ani;
	
	{
		// Each instance builds its own Animation from the shared cached wall-hit frames, and a
		// pooled object keeps that Animation across reuse.
		ani = GdxHelper.newAni(AnimationCache.getCache().wallHitAni);
	}
	
	public static ActorWall getInstance(float nodeX, float nodeY, float factor) {
		ActorWall ret = Pools.obtain(ActorWall.class);
		ret.reset(nodeX, nodeY, factor);
		return ret;
	}
	
	private void restartAnimation() {
		// Clears any sequence left from an earlier use of a pooled instance, so only one end
		// callback can run.
		sprite.clearActions();
		sprite.addAction(Actions.sequence(
			AnimationAction.getAction(ani),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					setDeaded();
				}
			})
		));
	}
	
	@Override
	protected void initAnchor() {
		anchorX = 0.5174825f;
		anchorY = 0.4328358f;
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 235.95f;
		worldHeight = 221.09999f;
	}
	
	public void reset(float nodeX, float nodeY, float factor) {
		// The base reset runs first, then the new position and factor are applied before the
		// animation restarts.
		super.reset();
		this.nodeX = nodeX;
		this.nodeY = nodeY;
		this.factor = factor;
		
		restartAnimation();
	}
	
	@Override
	public void setWorld(ResourceValue.A3DWorld world) {
		super.setWorld(world);
		reverseTransformFactor();
	}

}
