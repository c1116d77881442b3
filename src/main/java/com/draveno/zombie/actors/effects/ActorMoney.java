/*
 * Pops a pooled coin that jumps up and toward the viewer, then falls back to the ground and plays
 * the coin sound when it lands. A separate action timeline spins it, waits, fades it and marks it
 * dead. getInstance resets it at a node position and scale. setWorld then converts that position
 * to world coordinates and sets the ground height that act checks.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.BaseActor;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;

/**
 * 效果：跳出的金币
 */
public class ActorMoney extends BaseActor {
	private static final float MAX_SPEED_Y = 1500f;	// 最大初速度
	/**
	 * Negative initial z speed; REDUCE_Z reverses it after 400/600 ≈ 0.67 s.
	 */
	private static final float MAX_SPEED_Z = -400f;
	/**
	 * With 1500 up and −5000 per second, the coin peaks after 0.3 s at about 225 units above its
	 * start.
	 */
	private static final float REDUCE_Y = -5000f;
	private static final float REDUCE_Z = 600f;

	private float speedY, speedZ;
	private float minY;
	
	private Sprite pic;

	public static ActorMoney getInstance(float nodeX, float nodeY, float factor) {
		ActorMoney instance = Pools.obtain(ActorMoney.class);
		instance.reset(nodeX, nodeY, factor);
		return instance;
	}

	private ActorMoney() {
		initSprite();
	}
	
	private void initSprite() {
		pic = GdxHelper.create(Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class), "money");
	}

	private void restartAnimation() {
		speedY = MAX_SPEED_Y;	// 速度基本固定
		speedZ = MAX_SPEED_Z;
		
		sprite.setAnchorPoint(0.5f, 0.5f);
		sprite.setSprite(pic);
		sprite.setRotation(0f);
		sprite.setScale(1f);
		sprite.getColor().a = 1f;

		// Spin 0.8 s, pause 0.5 s, fade 0.2 s: the coin is dead 1.5 s after reset, whether or not
		// it has landed.
		sprite.addAction(Actions.sequence(
				Actions.rotateBy(360, 0.8f), 
				Actions.delay(0.5f),
				Actions.alpha(0f, 0.2f),
				Actions.run(new Runnable () {
					@Override
					public void run() {
						setDeaded();
					}
				}))); 
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Moves only while above the ground.
		if (worldY > minY) {
			worldY += speedY * delta;
			worldZ += speedZ * delta;
			
			speedY += REDUCE_Y * delta;
			speedZ += REDUCE_Z * delta;
			
			// Snapping to minY makes the check above fail from then on, so the sound plays once.
			if (worldY <= minY) {
				worldY = minY;

				DataSoundManager.getData().playSound(DataSoundManager.SOUND_MONEY);
			}
		}
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 100f;
		worldHeight = 87.5f;
	}
	
	public void reset(float nodeX, float nodeY, float factor) {
		super.reset();
		this.nodeX = nodeX;
		this.nodeY = nodeY;
		this.factor = factor;
		
		restartAnimation();
	}

	@Override
	public void setWorld(ResourceValue.A3DWorld world) {
		super.setWorld(world);
		// World coordinates are derived from the node position using the factor passed to
		// getInstance.
		reverseTransformFactor();
		
		minY = -world.vptHeight;
		// Places the sprite at once, before the first act.
		transform();
	}
	
	
}
