/*
 * Scene2d action that plays a libgdx Animation on its actor. Each act adds delta to a running
 * clock and asks GdxHelper for the frame index at that time. It hands the actor a new sprite only
 * when that index differs from the one shown. It returns true once GdxHelper reports the animation
 * finished for that clock, and restart() rewinds the clock and the shown frame together.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class AnimationAction extends Action {
	private Animation animation;
	private float totalTime;
	private Sprite tmpSprite;
	// -1 as after restart(): a new action has shown no frame, so its first act sets one.
	private int nowFrameNum = -1;
	private int tmpFrameNum;
	
	public static AnimationAction getAction(Animation newAnimation) {
		AnimationAction action = Actions.action(AnimationAction.class);
		action.setAnimation(newAnimation);
		return action;
	}

	@Override
	public boolean act(float delta) {
		totalTime += delta;
		tmpFrameNum = GdxHelper.getFrameNum(animation, totalTime);
		if (tmpFrameNum != nowFrameNum) {
			tmpSprite = (Sprite) GdxHelper.getFrame(animation, tmpFrameNum);
			// Any actor that is not a SpriteActor is cast to SpriteActorZ, so the action works
			// only on those two actor types.
			if (actor instanceof SpriteActor) {
				((SpriteActor)actor).setSprite(tmpSprite);
			} else {
				((SpriteActorZ)actor).setSprite(tmpSprite);
			}
			nowFrameNum = tmpFrameNum;
		}
		
		return GdxHelper.isFinished(animation, totalTime);
	}

	public Animation getAnimation() {
		return animation;
	}
	
	public int getFrameNum() {
		if (nowFrameNum == -1) {
			Gdx.app.error("AnimationAction", "nowFrameNum == -1");
			return 0;
		}
		return nowFrameNum;
	}

	@Override
	public void restart() {
		totalTime = 0;
		nowFrameNum = -1;
	}

	public void setAnimation(Animation newAnimation) {
		this.animation = newAnimation;
	}
}
