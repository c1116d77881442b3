/*
 * Shows a roar image above its parent, growing it and fading it in then out, then hiding it again.
 * While hidden, act, draw and transform do nothing. roar starts one cycle, and transform places
 * the image from the parent's node and scale.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3D;
import com.draveno.zombie.z3d.Actor3DOn;

public class ActorRoar extends Actor3DOn {
	private static final float ROAR_WIDTH = 276;
	private static final float ROAR_HEIGHT = 96;
	
	private SpriteActorZ actor;
	/**
	 * Gates act, draw and transform; the end of the roar sequence clears it.
	 */
	private boolean visible = false;
	
	private float nowWidth, nowHeight;
	
	public ActorRoar (Actor3D parent) {
		super(parent);
		
		initSprite();
	}
	
	private void initSprite () {
		TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
		
		actor = new SpriteActorZ();
		actor.setSprite(GdxHelper.create(atlas, "roar"));
		actor.setAnchorPoint(0.5f, 0.5f);
	}
	
	@Override
	public void act(float delta) {
		if (visible)
			actor.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (visible)
			actor.draw(batch, parentAlpha);
	}

	@Override
	public void reset() {
		visible = false;
	}
	
	public void roar () {
		visible = true;
		
		// Each roar starts transparent at normal scale.
		actor.getColor().a = 0;
		actor.setScale(1);
		
		// Over one second the image doubles in scale; it fades in over 0.2 s and out over 0.8 s,
		// then becomes hidden.
		actor.addAction(Actions.sequence(Actions.parallel(
				Actions.scaleTo(2, 2, 1.0f),
				Actions.sequence(
						Actions.alpha(1f, 0.2f),
						Actions.alpha(0f, 0.8f))),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						visible = false;
					}
				})));
	}
	
	@Override
	public void transform() {
		if (visible) {
			nodeX = parent.getNodeX();
			// Seven units above the top of the parent's box.
			nodeY = parent.getNodeY() + parent.getNodeHeight() + 5 + 2;
			
			nowWidth = ROAR_WIDTH * parent.getFactor();
			nowHeight = ROAR_HEIGHT * parent.getFactor();
			// Bounds are centered on the parent's x with the bottom edge at nodeY. The scale
			// action grows the image around the center anchor set in initSprite.
			actor.setBounds(nodeX - nowWidth/2, nodeY, nowWidth, nowHeight);
		}
	}
}
