/*
 * A placeable fire that lights when it is put down or hit by a bullet. Lighting switches on a
 * shine on zombies in worldId within 0.2 × world.maxDis, loops a three-frame animation and turns
 * collision checks on. Each distinct zombie that steps on the lit fire uses one of 25 hit points.
 * At zero, or on unput or cancelput, unLight turns the shine off, shows the still sprite again and
 * stops collision checks.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.base.AnimationActionZ;
import com.draveno.zombie.base.AnimationZ;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;

public class ActorBonfire extends Property {

	private static final int LIFE = 25;
	private static final float SCOPE = 0.2f;
	
	private Sprite bonfireSpr;
	private AnimationZ bonfireAni;
	
	private boolean lighting = false;
	/**
	 * Remembers which zombies have already stepped on the fire since the last light; passed counts
	 * the filled entries.
	 */
	private Actor3DTier[] zombies = new Actor3DTier[LIFE];
	private int passed;
	
	private int worldId;
	
	private int hp;
	
	public ActorBonfire(int worldId) {
		this.worldId = worldId;
		initSprite();
		initHp();
	}

	private void initHp() {
		hp = LIFE;
		// Clears only the filled entries, dropping the references before the count resets.
		for (int i = 0; i < passed; i++) {
			zombies[i] = null;
		}
		passed = 0;
	}
	
	private void initSprite() {
		TextureAtlas atlas = Director.getAssetManager().get(
			"property.pack", TextureAtlas.class);
		
		Sprite[] bonfire = new Sprite[3];
		for (int i = 0; i < bonfire.length; i++) {
			// Regions 1 to 3 form the burning loop at 12 frames per second. Region 0 is the still,
			// unlit sprite.
			bonfire[i] = GdxHelper.create(atlas, "bonfire", i + 1);
		}
		bonfireAni = new AnimationZ(1f / 12f, bonfire);
		
		bonfireSpr = GdxHelper.create(atlas, "bonfire", 0);
		sprite.setSprite(bonfireSpr);
	}
	
	@Override
	public void cancelput() {
		super.cancelput();
		unLight();
	}
	
	@Override
	public void collision(Actor3DTier actor) {
		actor.collision(this);
	}
	
	@Override
	protected void initCollision() {
		allowCollisionCheck = true;
		collisionWidth = worldWidth;
		// The box height is 0.8 × the width and runs from -0.4h to +0.6h. With a width of 269.28,
		// the height is 215.42 and y spans about -86.17 to 129.25.
		collisionHeight = worldWidth * 0.8f;
		collisionX = -collisionWidth / 2;
		collisionY = -collisionHeight * 0.4f;
	}
	
	@Override
	protected void initOffset() {
		offsetLeft = 0.4183006535947712f;
		offsetRight = 0.4117647058823529f;
		offsetDown = 0.9876543209876543f;
		offsetUp = 0.39506172839506176f;
	}
	
	@Override
	protected void initPic() {
		picWidth = 70 * 4;
		picHeight = 193;
	}

	@Override
	protected void initShoot() {
		allowShooted = true;
	}

	@Override
	protected void initWorldSize() {
		worldWidth = 67.32f * 4f;
		worldHeight = 35.64f * 4f;
	}
	
	public void light() {
		// Hit points and the list of zombies that have passed are refreshed on every call, even
		// while already lit. The shine, animation and sound start only on the change from unlit to
		// lit.
		initHp();
		if (!lighting) {
			lighting = true;
			scene.tierZombies.shine(worldId, worldX, worldZ, SCOPE * world.maxDis, true);
			sprite.clearActions();
			sprite.addAction(Actions.repeat(-1, AnimationActionZ.getAction(bonfireAni)));
			allowCollisionCheck = true;
			
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BONFIRE);
		}
	}
	
	@Override
	public boolean put() {
		if (super.put()) {
			light();
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean shootCheck(Bullet bullet) {
		if (super.shootCheck(bullet)) {
			light();
			return true;
		}
		
		return false;
	}
	
	public void stepOn(Actor3DTier zombie) {
		// A zombie already in the list returns early, so each zombie costs the fire one hit point
		// at most.
		for (int i = 0; i < passed; i++) {
			if (zombies[i] == zombie) {
				return;
			}
		}
		
		zombies[passed++] = zombie;
		hp--;
		if (hp == 0) {
			unLight();
		}
	}
	
	public void unLight() {
		lighting = false;
		scene.tierZombies.shine(worldId, worldX, worldZ, SCOPE * world.maxDis, false);
		// Stops the looping animation before the still sprite is put back.
		sprite.clearActions();
		sprite.setSprite(bonfireSpr);
		allowCollisionCheck = false;
	}
	
	@Override
	public void unput() {
		super.unput();
		unLight();
	}


}
