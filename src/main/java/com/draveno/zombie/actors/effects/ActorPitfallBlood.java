/*
 * Plays a pooled one-shot blood animation at a world position and marks itself dead when the
 * animation ends. initOffset and initWorldSize say which part of the picture counts, and how big
 * that part is in the world.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.BaseActor;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;

public class ActorPitfallBlood extends BaseActor {
	private Animation ani;
	
	public ActorPitfallBlood () {
		ani = GdxHelper.newAni(AnimationCache.getCache().pitfallBloodAni);
	}
	
	public static ActorPitfallBlood getInstance (float worldX, float worldY, float worldZ) {
		ActorPitfallBlood instance = Pools.obtain(ActorPitfallBlood.class);
		instance.reset(worldX, worldY, worldZ);
		return instance;
	}
	
	@Override
	protected void initOffset() {
		// Of the 170×199 picture, 22 units on the left and 17 at the bottom are margin, leaving
		// 148×182. The offsets are the margins as fractions of that: 22/148 ≈ 0.149 and 17/182 ≈
		// 0.093.
		picWidthLeft = 22f;
		picWidthRight = 0f;
		picWidthCenter = picWidth - picWidthLeft - picWidthRight;	// 有效宽度
		picHeightUp = 0f;
		picHeightDown = 17f;
		picHeightCenter = picHeight - picHeightUp - picHeightDown;	// 有效高度
		
		offsetLeft = picWidthLeft / picWidthCenter;
		offsetRight = picWidthRight / picWidthCenter;
		offsetUp = picHeightUp / picHeightCenter;
		offsetDown = picHeightDown / picHeightCenter;
	}
	
	@Override
	protected void initPic() {
		picWidth = 170f;
		picHeight = 199f;
	}
	
	@Override
	protected void initWorldSize() {
		// Uses picWidthCenter and picHeightCenter, so initOffset must have set them first; 2.7 ×
		// 148 × 182 gives a world size of 399.6 × 491.4.
		worldWidth = picWidthCenter * 2.7f;
		worldHeight = picHeightCenter * 2.7f;
	}
	
	public void reset (float worldX, float worldY, float worldZ) {
		super.reset();
		
		setXYZ(worldX, worldY, worldZ);
		restartAnimation();
	}

	/**
	 * 重启特效动画
	 */
	public void restartAnimation() {
		// Clearing first keeps a reused instance from finishing a prior sequence.
		sprite.clearActions();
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

}
