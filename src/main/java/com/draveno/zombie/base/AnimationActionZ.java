/*
 * Plays an AnimationZ on a SpriteActorZ. Each act advances a running clock, asks the animation for
 * the frame index at that time, and sets a new sprite on the actor only when that index changes.
 * Completion is AnimationZ.isFinished on the same clock, and restart() rewinds the clock and
 * clears the shown frame.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class AnimationActionZ extends Action {
	private AnimationZ animation;
	private float totalTime;
	private Sprite tmpSprite;
	// -1 as after restart(): a new action has shown no frame, so its first act sets one.
	private int nowFrameNum = -1;
	private int tmpFrameNum;

	public static AnimationActionZ getAction (AnimationZ newAnimation) {
		AnimationActionZ action = Actions.action(AnimationActionZ.class);
		action.setAnimation(newAnimation);

		return action;
	}

	@Override
	public boolean act (float delta) {
		totalTime += delta;
		tmpFrameNum = animation.getFrameNum(totalTime);
		if (tmpFrameNum != nowFrameNum) {
			tmpSprite = animation.getFrame(tmpFrameNum);
			((SpriteActorZ) actor).setSprite(tmpSprite);
			nowFrameNum = tmpFrameNum;
		}

		return animation.isFinished(totalTime);
	}

	public AnimationZ getAnimation () {
		return animation;
	}

	/**
	 * Until the first act after creation or restart no frame has been shown, so this logs an error
	 * and returns 0.
	 */
	public int getFrameNum () {
		if (nowFrameNum == -1) {
			Gdx.app.error("AnimationActionZ", "nowFrameNum == -1");

			return 0;
		}

		return nowFrameNum;
	}

	@Override
	public void restart () {
		totalTime = 0;
		nowFrameNum = -1;
	}

	public void setAnimation (AnimationZ newAnimation) {
		this.animation = newAnimation;
	}
}
