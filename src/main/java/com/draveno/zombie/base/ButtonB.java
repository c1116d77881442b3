/*
 * Two-state button group. The unset sprite shows until touchIn swaps in the set sprite, and
 * touchOut swaps it back. A click queues the overridable clicked() hook as an action that runs on
 * the group's next act. Size comes from the unset sprite, and hit() tests a box centred on the
 * origin.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonB extends Group {
	private SpriteActor unset;
	private SpriteActor set;
	
	public ButtonB(Sprite unsetSprite, Sprite setSprite) {
		setTransform(false);
		
		unset = new SpriteActor(unsetSprite);
		unset.setAnchorPoint(0.5f, 0.5f);
		unset.setTouchable(Touchable.disabled);		
		addActor(unset);
		
		// Built but not added; it becomes a child only on touchIn.
		set = new SpriteActor(setSprite);
		set.setAnchorPoint(0.5f, 0.5f);
		set.setTouchable(Touchable.disabled);

		setSize(unset.getWidth(), unset.getHeight());
		
		addListener(new ClickListener() {
			@Override
			public void clicked() {
				ButtonB.this.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						ButtonB.this.clicked();
					}
				}));
			}
			
			@Override
			public void touchIn() {
				// Removing one state sprite before adding the other keeps a single state sprite
				// shown.
				ButtonB.this.unset.remove();
				ButtonB.this.addActor(ButtonB.this.set);
			}
			
			@Override
			public void touchOut() {
				ButtonB.this.set.remove();
				ButtonB.this.addActor(ButtonB.this.unset);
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

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (!isVisible()) return null;
		if (x > -getWidth() / 2 && x < getWidth() / 2 &&
			y > -getHeight() /2 && y < getHeight() / 2)
		return this;

		return null;
	}
}
