/*
 * A mine of one of four types. collision hands control back to the touching actor, and explode
 * then stops collision checks. After a one-second delay the mine places an explosion effect and
 * applies a type-specific area effect within world.maxDis / 7. It then removes itself. reset turns
 * collision checks back on.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.actors.effects.ActorExplode;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;

public class ActorLandmine extends Property {

	/**
	 * The type also picks the landmine region in the property atlas.
	 */
	public static final int TYPE_BZ = 0;  
	public static final int TYPE_HM = 1;
	public static final int TYPE_MB = 2;
	public static final int TYPE_RY = 3;
	private int type;
	
	private static final float SCOPE = 1 / 7f;
	
	private int explodeWorldId;
	
	public ActorLandmine(int type, int explodeWorldId) {
		this.type = type;
		initSprite();
		this.explodeWorldId = explodeWorldId;
	}
	
	private void addAttributeState() {
		int worldId = explodeWorldId;
		float scope = SCOPE * world.maxDis;
		// Only the four TYPE_ constants give an area effect. Other values only show the explosion
		// effect.
		switch(type) {
		case TYPE_BZ:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, -1, 50, -1);
			break;
		case TYPE_HM:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, 0, -0.5f, -1);
			break;
		case TYPE_MB:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, 1, 0, 6);
			break;
		case TYPE_RY:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, 2, -0.1f, 7);
			break;
		}
	}
	
	private void addExplodeEffect() {
		ActorExplode explode = ActorExplode.getInstance(worldX, worldY, worldZ - 10);
		scene.tierZombies.add3DActor(explode, explodeWorldId);
	}
	
	private void doExplode() {
		addExplodeEffect();
		addAttributeState();
		setDeadAndRemoveBase();
	}
	
	private void initSprite() {
		TextureAtlas atlas = Director.getAssetManager().get(
			"property.pack", TextureAtlas.class);
		sprite.setSprite(GdxHelper.create(atlas, "landmine", type));
	}
	
	@Override
	public void collision(Actor3DTier actor) {
		actor.collision(this);
	}
	
	public void explode() {
		// Collision checks stop at once, so contact during the one-second delay doesn't queue
		// another blast.
		allowCollisionCheck = false;
		// The delay runs on the mine actor itself, not on its sprite.
		addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				doExplode();
			}
		})));
	}
	
	@Override
	protected void initCollision() {
		allowCollisionCheck = true;
		collisionWidth = worldWidth;
		// A square box centred on the mine. With a width of 220 it spans -110 to 110 on both axes.
		collisionHeight = worldWidth;
		collisionX = -collisionWidth / 2;
		collisionY = -collisionWidth / 2;
	}
	
	@Override
	protected void initOffset() {
		offsetLeft = 0.08f;
		offsetRight = 0.088f;
		offsetDown = 0.40425531914893614f;
		offsetUp = 0.0f;
	}
	
	@Override
	protected void initPic() {
		picWidth = 73 * 2;
		picHeight = 33 * 2;
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 220f;
		worldHeight = 82.72f;
	}
	
	@Override
	public void reset() {
		super.reset();
		// Turned back on after the base reset, since explode switched it off.
		allowCollisionCheck = true;
	}

}
