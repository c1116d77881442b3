/*
 * Plays a pooled one-shot ground-hit animation at a screen position, then marks itself dead when
 * the animation ends. setWorld places the effect at ground height plus pointHeight and derives its
 * world coordinates from the node position.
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

public class ActorGround extends BaseActor {
	private Animation ani;
	
	public static ActorGround getInstance (float nodeX, float nodeY) {
		ActorGround ground = Pools.obtain(ActorGround.class);
		ground.reset(nodeX, nodeY);
		return ground;
	}
	
	public ActorGround () {
		ani = GdxHelper.newAni(AnimationCache.getCache().groundHitAni);
	}
	
	private void restartAnimation () {
		sprite.clearActions();
		// clearActions first, so a reused pooled actor doesn't run a leftover sequence; setDeaded
		// runs only after the animation finishes.
		sprite.addAction(
				Actions.sequence(
					AnimationAction.getAction(ani),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							setDeaded();
						}
					})));
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 165;
		worldHeight = 227.7f;
	}
	
	private float pointHeight;
	public void reset (float nodeX, float nodeY) {
		super.reset();
		// Offset above ground used by setWorld; reset always sets it back to 0.
		pointHeight = 0;
		this.nodeX = nodeX;
		this.nodeY = nodeY;
		
		restartAnimation();
	}
	
	@Override
	public void setWorld(ResourceValue.A3DWorld world) {
		super.setWorld(world);
		worldY = -world.vptHeight + pointHeight;
		reverseTransform();
	}
}
