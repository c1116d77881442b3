/*
 * Floats a headshot label above its parent, moving it up 20 units and fading it, then marks itself
 * dead. reset leaves it dead until shotHead starts the run. act drives the move and fade on this
 * actor, transform places the sprite from the parent's node and scale, and draw applies this
 * actor's alpha to the sprite.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DOn;

public class ActorHeadShot extends Actor3DOn {
	private static final float SHOT_WIDTH = 366;
	private static final float SHOT_HEIGHT = 64;
	
	private SpriteActorZ actor;
	/**
	 * Starts false after construction, set true by reset and by the end of the action sequence;
	 * isDead reports it.
	 */
	private boolean deaded;
	
	private float nowWidth, nowHeight;
	
	public ActorHeadShot () {
		super();
		
		initSprite();
	}
	
	private void initSprite () {
		TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
		
		actor = new SpriteActorZ();
		actor.setSprite(GdxHelper.create(atlas, "headshot"));
		actor.setAnchorPoint(0.5f, 0f);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		actor.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		actor.draw(batch, getColor().a * parentAlpha);
	}
	
	@Override
	public void free() {
		Pools.free(this);
	}
	
	@Override
	public boolean isDead() {
		return deaded;
	}
	
	@Override
	public void reset() {
		deaded = true;
	}
	
	public void shotHead () {
		deaded = false;
		
		getColor().a = 1f;
		// The position is the label's offset from its anchor above the parent, animated from 0 to
		// 20 in y.
		setPosition(0, 0);
		
		clearActions();
		// Over one second the label moves up 20, stays opaque for 0.3 s, then fades over 0.7 s;
		// after that it is dead.
		addAction(Actions.sequence(Actions.parallel(
					Actions.moveTo(0, 20, 1f),
					Actions.sequence(
						Actions.delay(0.3f),
						Actions.alpha(0f, 0.7f))),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						deaded = true;
					}
				})));
		
		// Places the sprite at once, so the first frame is drawn at the right spot.
		transform();
	}
	
	@Override
	public void transform() {
		nodeX = parent.getNodeX();
		// Seven units above the top of the parent's box.
		nodeY = parent.getNodeY() + parent.getNodeHeight() + 5 + 2;
		
		nowWidth = SHOT_WIDTH * parent.getFactor();
		nowHeight = SHOT_HEIGHT * parent.getFactor();
		// Scaled by the parent's factor and centered on the parent's x; for factor 0.5 the label
		// is 183 by 32 and starts 91.5 left of nodeX.
		actor.setBounds(nodeX + getX() - nowWidth/2, nodeY + getY(), nowWidth, nowHeight);
	}
}
