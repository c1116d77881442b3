/*
 * A light source that, when put down, switches on a shine on zombies in worldId within 0.24 ×
 * world.maxDis. unput and cancelput switch the same area off. It has no hit points, and it keeps
 * shining until it is taken away.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.draveno.zombie.director.Director;

public class ActorLamp extends Property {

	private static final float SCOPE = 0.24f;
	
	private int worldId;
	
	public ActorLamp(int worldId) {
		this.worldId = worldId;
		initSprite();
	}
	
	private void initSprite() {
		TextureAtlas atlas = Director.getAssetManager().get(
			"property.pack", TextureAtlas.class);
		sprite.setSprite(GdxHelper.create(atlas, "lamp"));
	}
	
	@Override
	public void cancelput() {
		super.cancelput();
		unLight();
	}
	
	@Override
	protected void initOffset() {
		offsetLeft = 0;
		offsetRight = 0;
		offsetDown = 0.30612244897959184f;
		offsetUp = 0;
	}
	
	@Override
	protected void initPic() {
		picWidth = 181;
		picHeight = 192;
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 311.52f;
		worldHeight = 258.72f;
	}
	
	public void light() {
		scene.tierZombies.shine(worldId, worldX, worldZ, SCOPE * world.maxDis, true);
	}
	
	@Override
	public boolean put() {
		if (super.put()) {
			light();
			return true;
		}
		
		return false;
	}

	public void unLight() {
		// The area is worked out again from the current worldX and worldZ, so the lamp must be at
		// the spot where it was lit for this to switch off the same area.
		scene.tierZombies.shine(worldId, worldX, worldZ, SCOPE * world.maxDis, false);
	}
	
	@Override
	public void unput() {
		super.unput();
		unLight();
	}

}
