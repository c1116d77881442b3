/*
 * A breakable barrier whose hit points and attack value come from the DataItem tables, indexed by
 * level. attacked subtracts damage and tints the sprite briefly. At zero hit points the barrier
 * stops taking part in collision checks, fades out over 0.8 s, and then removes itself. collision
 * hands control back to the other actor with this barrier as the argument. reset restores the hit
 * points, the colour and the collision flag.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.interfaces.InterfaceAttacked;
import com.draveno.zombie.z3d.Actor3DTier;

public class ActorBarrier extends Property implements InterfaceAttacked {

	private int level;
	
	private float hpValue;
	
	private Color orgColor = new Color(1, 1, 1, 1);
	/**
	 * The tint applied for 0.15 s on a hit. orgColor then restores the normal colour at once.
	 */
	private Color shootedColor = new Color(1f, 0.282353f, 0f, 1f);
	
	private boolean existing;
	
	public ActorBarrier(int level) {
		this.level = level;
		initSprite();
		initHP();
		existing = true;
	}
	
	private void initHP() {
		hpValue = DataItem.BARRIER_LIFES[level];
	}
	
	private void initSprite() {
		TextureAtlas atlas = Director.getAssetManager().get(
			"property.pack", TextureAtlas.class);
		sprite.setSprite(GdxHelper.create(atlas, "barrier", level));
	}
	
	private void setDead() {
		sprite.clearActions();
		sprite.addAction(Actions.sequence(Actions.alpha(0f, 0.8f), Actions.run(new Runnable() {
			@Override
			public void run() {
				setDeadAndRemoveBase();
			}
		})));
	}
	
	private void setFlash() {
		// The flash starts only when no action is running, so rapid hits don't stack tints. Once
		// the fade-out has begun, no flash replaces it.
		if (sprite.getActions().size == 0) {
			sprite.addAction(Actions.sequence(Actions.color(shootedColor, 0.15f), Actions.color(orgColor, 0f)));
		}
	}
	
	@Override
	public void attacked(int att) {
		// After death, further hits are ignored, so setDead is queued only once.
		if (!existing) {
			return;
		}
		
		hpValue -= att;
		if (hpValue <= 0) {
			existing = false;
			allowCollisionCheck = false;
			setDead();
		}
		
		setFlash();
	}
	
	@Override
	public void collision(Actor3DTier actor) {
		actor.collision(this);
	}
	
	@Override
	public boolean exist() {
		return existing;
	}
	
	public float getAtt() {
		return DataItem.BARRIER_ATTS[level];
	}
	
	@Override
	protected void initCollision() {
		allowCollisionCheck = true;
		collisionWidth = worldWidth;
		// The box is a thin strip along the base, as wide as the barrier. With 867.68 × 494.56 the
		// box is 61.82 tall and spans x from -433.84 to 433.84.
		collisionHeight = worldHeight / 8;
		collisionX = -collisionWidth / 2;
		collisionY = 0;
	}
	
	@Override
	protected void initGridNum() {
		gridNumber = 3;
	}
	
	@Override
	protected void initOffset() {
		offsetLeft = 0;
		offsetRight = 0;
		offsetDown = 0.05693950177935943f;
		offsetUp = 0;
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 867.68f;
		worldHeight = 494.56f;
	}

	@Override
	public void reset() {
		allowCollisionCheck = true;
		initHP();
		existing = true;
		// Clears any tint left from a flash that was cut off.
		sprite.setColor(orgColor);
		super.reset();
	}

}
