/*
 * A shootable fuel can of one of four types. When a bullet passes the base shootCheck, explode
 * places an explosion effect in explodeWorldId. It then applies a type-specific area effect to
 * zombies within 0.2 × world.maxDis and removes the can.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.draveno.zombie.actors.effects.ActorExplode;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.director.Director;

public class ActorJerrican extends Property {

	/**
	 * The type also picks the jerrican region in the property atlas.
	 */
	public static final int TYPE_BZ = 0;
	public static final int TYPE_JH = 1;
	public static final int TYPE_HM = 2;
	public static final int TYPE_RY = 3;
	private int type;
	
	private static final float SCOPE = 0.2f;
	
	private int explodeWorldId;
	
	public ActorJerrican(int type, int explodeWorldId) {
		this.type = type;
		initSprite();
		this.explodeWorldId = explodeWorldId;
	}
	
	private void addAttributeState() {
		int worldId = explodeWorldId;
		float scope = SCOPE * world.maxDis;
		// Only the four TYPE_ constants give an area effect. Any other type still shows the
		// explosion effect but leaves zombies untouched.
		switch (type) {
		case TYPE_BZ:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, -1, 60, -1);
			break;
		case TYPE_JH:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, 3, -0.1f, -1);
			break;
		case TYPE_HM:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, 0, -0.5f, -1);
			break;
		case TYPE_RY:
			scene.tierZombies.explode(worldId, worldX, worldZ, scope, 2, -0.1f, 7);
			break;
		}
	}
	
	private void addExplodeEffect() {
		ActorExplode explode =
			ActorExplode.getInstance(worldX, worldY, worldZ - 10);
		scene.tierZombies.add3DActor(explode, explodeWorldId);
	}
	
	private void initSprite() {
		TextureAtlas atlas = Director.getAssetManager().get(
			"property.pack", TextureAtlas.class);
		sprite.setSprite(GdxHelper.create(atlas, "jerrican", type));
	}
	
	public void explode() {
		// The effect and the area effect are placed while the can's position and world are still
		// in use, before the can is removed.
		addExplodeEffect();
		addAttributeState();
		setDeadAndRemoveBase();
	}
	
	@Override
	protected void initOffset() {
		offsetLeft = 0;
		offsetRight = 0;
		offsetDown = 0.15116279069767441f;
		offsetUp = 0;
	}
	
	@Override
	protected void initPic() {
		picWidth = 145;
		picHeight = 198;
	}
	
	@Override
	protected void initShoot() {
		allowShooted = true;
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 255.2f;
		worldHeight = 302.72f;
	}
	
	@Override
	public boolean shootCheck(Bullet bullet) {
		// The can explodes only when the base class accepts the hit.
		if (super.shootCheck(bullet)) {
			explode();
			return true;
		}
		
		return false;
	}

}
