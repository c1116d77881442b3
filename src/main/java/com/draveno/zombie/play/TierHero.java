/*
 * Plays the hero skill overlay. runLeft and runRight move the group to the camera's x, then queue
 * one action sequence on a 15-frame sprite: it waits, appears, shrinks, plays the animation, grows
 * back and hides. runRight does the same with the x scale negated, which mirrors the sprite.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * 英雄显示类，负责释放英雄技能
 */
public class TierHero extends Group {
	
	private ScenePlay parent;
	private SpriteActor heroActor;
	private Sprite[] heroSprs;
	private Animation heroAni;
	private static float TOTAL_TIME = 1;//总时间
	private static float START_TIME = 0.09166667f;//出现时间
	/**
	 * One twelfth of a second for each of the two scale steps.
	 */
	private static float SCALE_TIME = TOTAL_TIME / 12;//缩放时间
	private static float ANI_TIME = TOTAL_TIME * 0.65f;//播放动画时间
	private static float MIN_SCALE = 1.4f;//最小缩放
	private static float MAX_SCALE = 1.6f;//最大缩放
	
	public TierHero(ScenePlay parent){
		this.parent = parent;
		
		initSprite();
	}
	
	private void initSprite(){
		TextureAtlas atlas = Director.getAssetManager().
				get("hero.pack", TextureAtlas.class);
		heroSprs = new Sprite[15];
		for(int i=0;i<heroSprs.length;i++){
			// Frames are the atlas regions WLZH with indices 1 to 15.
			heroSprs[i] = atlas.createSprite("WLZH",i+1);
		}
		// Each of the 15 frames lasts 0.65 / 15, about 0.043 seconds.
		heroAni = new Animation(ANI_TIME / heroSprs.length, heroSprs);
		
		heroActor = new SpriteActor(heroSprs[0]);
		
		heroActor.setAnchorPoint(0.8984911f, 0.5f);
		heroActor.setPosition(0, 261.8f);

		heroActor.setVisible(false);//默认是关闭的
		addActor(heroActor);
	}
	
	private void location(){
		float curX = parent.tierWorld.getCameraX();
		setPosition(curX, 0);
	}
	
	public void runLeft(){
		location();
		heroActor.setScale(MAX_SCALE, MAX_SCALE);
		// With the constants this runs a 0.092 s delay, a scale from 1.6 to 1.4 over about 0.083
		// s, the animation, then a scale back to 1.6 and a hide.
		heroActor.addAction(Actions.sequence(Actions.delay(START_TIME),
				Actions.visible(true),
				Actions.scaleTo(MIN_SCALE, MIN_SCALE, SCALE_TIME),
				AnimationAction.getAction(heroAni),
				Actions.scaleTo(MAX_SCALE, MAX_SCALE, SCALE_TIME),
				Actions.visible(false)));
		
		// This runs at once, before the queued actions, so the sprite shows the first frame when
		// the visible step fires.
		heroActor.setSprite(heroSprs[0]);//重置为第一帧
	}
	
	//水平翻转后释放
	public void runRight(){
		location();
		// A negative x scale mirrors the sprite horizontally, and every scale step keeps that
		// sign.
		heroActor.setScale(- MAX_SCALE, MAX_SCALE);
		heroActor.addAction(Actions.sequence(Actions.delay(START_TIME),
				Actions.visible(true),
				Actions.scaleTo(-MIN_SCALE, MIN_SCALE, SCALE_TIME),
				AnimationAction.getAction(heroAni),
				Actions.scaleTo(-MAX_SCALE, MAX_SCALE, SCALE_TIME),
				Actions.visible(false)));
		
		heroActor.setSprite(heroSprs[0]);//重置为第一帧
	}
}
