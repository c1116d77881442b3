/*
 * Fixed-rate sprite animation. A frame index is the elapsed time divided by the frame duration,
 * truncated and held at the last frame. The animation counts as finished once the time reaches
 * frame count times duration.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class AnimationZ {
	private final Sprite[] keyFrames;
	private float frameDuration;
	/**
	 * the duration of the total play time of the animation
	 */
	public float animationDuration;

	public AnimationZ (float frameDuration, Sprite[] keyFrames) {
		this.keyFrames = keyFrames;
		this.frameDuration = frameDuration;
		animationDuration = keyFrames.length * frameDuration;
	}

	/**
	 * Each frame becomes a new Sprite built from the source's, so the copy's sprites can change
	 * without touching the original.
	 */
	public AnimationZ (AnimationZ animation) {
		this.keyFrames = new Sprite[animation.keyFrames.length];
		for (int i = 0; i < keyFrames.length; i++) {
			this.keyFrames[i] = new Sprite(animation.keyFrames[i]);
		}
		this.frameDuration = animation.frameDuration;
		this.animationDuration = animation.animationDuration;
	}

	public Sprite getFrame (float stateTime) {
		return getFrame(getFrameNum(stateTime));
	}

	public Sprite getFrame (int num) {
		return keyFrames[num];
	}

	/**
	 * Example: with 5 frames at 0.1 s, time 0.37 gives 3, and time 0.9 gives 9, which is clamped
	 * to 4.
	 */
	public int getFrameNum (float stateTime) {
		int frameNum = (int) (stateTime / frameDuration);
		if (frameNum >= keyFrames.length) {
			frameNum = keyFrames.length - 1;
		}
		return frameNum;
	}

	public boolean isFinished (float stateTime) {
		return stateTime >= animationDuration;
	}

	public void setFrameDuration (float frameDuration) {
		this.frameDuration = frameDuration;
		animationDuration = keyFrames.length * frameDuration;
	}
}
