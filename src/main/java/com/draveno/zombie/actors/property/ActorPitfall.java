/*
 * A pit trap whose durability comes from DataItem.PITFALL_LIFES, indexed by level. Each
 * reduceDurable call removes one point, places a blood effect at the given spot in bloodWorldId
 * and plays the pitfall sound. At zero the pit stops collision checks, waits 1 s, fades out over
 * 0.8 s and removes itself. The collision box starts empty and is sized on every transform.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.actors.effects.ActorPitfallBlood;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;

public class ActorPitfall extends Property {

	private int level;
	
	/**
	 * This starting value is replaced by initHp in the constructor.
	 */
	private float hp = 3;
	
	private int bloodWorldId;
	
	public ActorPitfall(int level, int bloodWorldId) {
		this.level = level;
		initSprite();
		initHp();
		
		this.bloodWorldId = bloodWorldId;
	}

	private void addBlood(float nodeX, float nodeZ) {
		ActorPitfallBlood bloodBase =
			ActorPitfallBlood.getInstance(nodeX, worldY, nodeZ - 1);
		scene.tierZombies.add3DActor(bloodBase, bloodWorldId);
	}
	
	private void initHp() {
		hp = DataItem.PITFALL_LIFES[level];
	}
	
	private void initSprite() {
		TextureAtlas atlas = Director.getAssetManager().get(
			"property.pack", TextureAtlas.class);
		sprite.setSprite(GdxHelper.create(atlas, "pitfall", level));
	}
	
	private void setDead() {
		sprite.clearActions();
		sprite.addAction(Actions.sequence(Actions.delay(1f),
			Actions.alpha(0f, 0.8f), Actions.run(new Runnable() {
			@Override
			public void run() {
				setDeadAndRemoveBase();
			}
		})));
	}
	
	@Override
	public void collision(Actor3DTier actor) {
		actor.collision(this);
	}
	
	@Override
	protected void initCollision() {
		allowCollisionCheck = true;
		// The box stays zero-sized until transform sets the real size.
		collisionWidth = 0;
		collisionHeight = 0;
		collisionX = 0;
		collisionY = 0;
	}
	
	@Override
	protected void initGridNum() {
		gridNumber = 2;
	}
	
	@Override
	protected void initOffset() {
		offsetLeft = 0.06410256410256411f;
		offsetRight = 0.0666667f;
		offsetDown = 1.263157894736842f;
		offsetUp = 0f;
	}
	
	@Override
	protected void initPic() {
		picWidth = 63 * 7;
		picHeight = 43 * 2;
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 624f;
		worldHeight = 60.8f;
	}

	public void reduceDurable(float nodeX, float nodeZ) {
		hp--;
		if (hp <= 0) {
			allowCollisionCheck = false;
			setDead();
		}
		// Blood and sound happen on every call, including the one that breaks the pit.
		addBlood(nodeX, nodeZ);
		
		DataSoundManager.getData().playSound(DataSoundManager.SOUND_PITFALL);
	}
	
	@Override
	public void reset() {
		// Restores collision checks and full durability before the base reset.
		allowCollisionCheck = true;
		initHp();
		super.reset();
	}
	
	@Override
	public void transform() {
		super.transform();
		// The box is rebuilt on each transform: 80% of the width, centred, 10 tall, from y -8 to
		// 2. For a width of 624 this gives 499.2 wide, starting at x = -249.6.
		collisionWidth = worldWidth * 0.8f;
		collisionHeight = 10f;
		collisionX = -worldWidth * 0.8f / 2;
		collisionY = -8f;
	}

}
