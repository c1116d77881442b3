/*
 * Scene2d button group made of a main sprite, a title sprite and up to two forever-blinking
 * decoration sprites. Its ClickListener's touchIn and touchOut set the in flag and scale the whole
 * button to 1.1 or back to 1.0. A click queues the overridable clicked() hook as an action.
 * Subclasses can also override touchDown(x, y).
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonA extends Group {
	private SpriteActor main;
	private SpriteActor title;
	private SpriteActor under1;
	private SpriteActor under2;
	private boolean in = false;
	
	public ButtonA(Sprite mainSprite, Sprite titleSprite) {
		this (mainSprite, titleSprite, null, null);
	}
	
	public ButtonA(Sprite mainSprite, Sprite titleSprite, Sprite beside,
				   Sprite flip) {
		in = false;
		// With transform off, the group's own scale is not applied when its children are drawn,
		// which is why setScale passes the scale on to each child.
		setTransform(false);
		
		main = new SpriteActor(mainSprite);
		main.setAnchorPoint(0.5f, 0.5f);
		main.setTouchable(Touchable.disabled);		
		addActor(main);
		
		title = new SpriteActor(titleSprite);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setTouchable(Touchable.disabled);
		addActor(title);
		
		// Without beside, flip becomes a mirrored blinking sprite. With beside alone, beside
		// blinks unmirrored. With both, both blink anchored at (1, 0.5), the flip sprite mirrored.
		// Each blink fades alpha to 0 and back over 1.2 s.
		if (beside == null) {
			under2 = new SpriteActor(flip);
			under2.setAnchorPoint(0.5f, 0.5f);
			under2.setScaleX(-1f);
			under2.setTouchable(Touchable.disabled);
			under2.addAction(Actions.repeat(-1, Actions.sequence(
					Actions.alpha(0f, 0.6f), Actions.alpha(1f, 0.6f))));
			addActor(under2);
		} else {
			if (flip == null) {
				under1 = new SpriteActor(beside);
				under1.setAnchorPoint(0.5f, 0.5f);
				under1.setTouchable(Touchable.disabled);
				under1.addAction(Actions.repeat(-1, Actions.sequence(
						Actions.alpha(0f, 0.6f), Actions.alpha(1f, 0.6f))));
				addActor(under1);
			} else if (beside != null && flip != null) {
				under1 = new SpriteActor(beside);
				under1.setAnchorPoint(1f, 0.5f);
				under1.setTouchable(Touchable.disabled);
				under1.addAction(Actions.repeat(-1, Actions.sequence(
						Actions.alpha(0f, 0.6f), Actions.alpha(1f, 0.6f))));
				addActor(under1);
				
				under2 = new SpriteActor(flip);
				under2.setAnchorPoint(1f, 0.5f);
				under2.setScaleX(-1f);
				under2.setTouchable(Touchable.disabled);
				under2.addAction(Actions.repeat(-1, Actions.sequence(
						Actions.alpha(0f, 0.6f), Actions.alpha(1f, 0.6f))));
				addActor(under2);
			}
		}
		
		setSize(main.getWidth(), main.getHeight());
		
		addListener(new ClickListener() {
			@Override
			public void clicked() {
				// Running clicked() through an action defers it to the group's next act rather
				// than the listener callback.
				ButtonA.this.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						ButtonA.this.clicked();
					}
				}));
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ButtonA.this.touchDown(x, y);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchIn() {
				ButtonA.this.in = true;
				ButtonA.this.setScale(1.1f);
			}
			
			@Override
			public void touchOut() {
				ButtonA.this.in = false;
				ButtonA.this.setScale(1.0f);
			}
		});
	}
	
	public void addHeight(float deltaHeight) {
		setSize(getWidth(), getHeight() + deltaHeight);
	}
	
	public void addSize(float deltaWidth, float deltaHeight) {
		setSize(getWidth() + deltaWidth, getHeight() + deltaHeight);
	}
	
	public void addWidth(float deltaWidth) {
		setSize(getWidth() + deltaWidth, getHeight());
	}
	
	public void clicked() {};
	
	public SpriteActor getTitle() {
		return title;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (!isVisible()) return null;
		if (x > -getWidth() / 2 && x < getWidth() / 2 &&
			y > -getHeight() /2 && y < getHeight() / 2)
		return this;

		return null;
	}
	
	@Override
	public void setScale(float scaleXY) {
		super.setScale(scaleXY);
		main.setScale(scaleXY);
		title.setScale(scaleXY);
		if (under1 != null) under1.setScale(scaleXY);
		if (under2 != null) under2.setScale(-scaleXY, scaleXY);
	}
	
	@Override
	public void setScale(float scaleX, float scaleY) {
		// While in is set, two-argument calls are dropped, so they cannot undo the 1.1 hover scale
		// set through the one-argument form. under2 keeps a negative x scale to stay mirrored.
		if (!in) {
			super.setScale(scaleX, scaleY);
			main.setScale(scaleX, scaleY);
			title.setScale(scaleX, scaleY);
			if (under1 != null) under1.setScale(scaleX, scaleY);
			if (under2 != null) under2.setScale(-scaleX, scaleY);
		}
	}
	
	public void touchDown(float x, float y) {};
}
