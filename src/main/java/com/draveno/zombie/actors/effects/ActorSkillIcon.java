/*
 * Shows up to three skill icons in a row above a parent 3D actor. The icons live in fixed slots
 * that stay packed from index 0: addSkillIcon fills the next free slot, and deleteSkillIcon shifts
 * later slots one place left. act and draw only visit the first iconNum slots, and transform
 * centres that many icons on the parent's x. Sprites for skill ids 0 to 9 are loaded once, at
 * construction, from the effect atlas.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3D;
import com.draveno.zombie.z3d.Actor3DOn;

public class ActorSkillIcon extends Actor3DOn {

	private static final float FIXED_WIDTH = 20;
	private static final float FIXED_HEIGHT = 20;
	private static final float FIXED_DIS  = 4;
	
	private static final int MAX_ICON_NUM = 3;
	
	private Sprite[] sprites;
	
	private SpriteActorZ[] actors;
	
	/**
	 * Holds the skill id shown in each slot, with -1 marking an empty slot.
	 */
	private int[] skillTypes;
	
	private int iconNum;
	
	public ActorSkillIcon(Actor3D parent) {
		super(parent);
		initActors();
		initSprites();
	}
	
	private void initActors() {
		actors = new SpriteActorZ[MAX_ICON_NUM];
		skillTypes = new int[MAX_ICON_NUM];
		for (int i = 0; i < actors.length; i++) {
			actors[i] = new SpriteActorZ();
			skillTypes[i] = -1;
		}
	}
	
	private void initSprites() {
		TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
		// Skill ids index straight into this array, so addSkillIcon and deleteSkillIcon need ids
		// from 0 to 9.
		sprites = new Sprite[10];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "skill", i);
		}
	}
	
	@Override
	public void act(float alpha) {
		for (int i = 0; i < iconNum; i++) {
			actors[i].act(alpha);
		}
	}
	
	public void addSkillIcon(int skill) {
		// When all three slots are full, the call does nothing. The same skill id can be added
		// more than once.
		if (iconNum < MAX_ICON_NUM) {
			actors[iconNum].setSprite(sprites[skill]);
			skillTypes[iconNum] = skill;
			iconNum++;
		}
	}
	
	public void deleteSkillIcon(int skill) {
		for (int i = 0; i < iconNum; i++) {
			if (skillTypes[i] == skill) {
				// Closes the gap: each later icon and its id move one slot left, then the last
				// used slot is cleared.
				for (int j = i + 1; j < iconNum; j++) {
					actors[j - 1].setSprite(sprites[skillTypes[j]]);
					skillTypes[j - 1] = skillTypes[j];
				}
				actors[iconNum - 1].setSprite(null);
				skillTypes[iconNum - 1] = -1;
				iconNum--;
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < iconNum; i++) {
			actors[i].draw(batch, parentAlpha);
		}
	}
	
	@Override
	public void reset() {
		for (int i = 0; i < MAX_ICON_NUM; i++) {
			actors[i].setSprite(null);
			skillTypes[i] = -1;
		}
		iconNum = 0;
	}
	
	@Override
	public void transform() {
		nodeX = parent.getNodeX();
		// The row sits a fixed 7 units above the top of the parent's node.
		nodeY = parent.getNodeY() + parent.getNodeHeight() + 5 + 2;
		// This is the left-most icon centre. For 3 icons the spacing is 24, so x = nodeX - 24 and
		// the centres are nodeX-24, nodeX and nodeX+24. For 1 icon, x = nodeX.
		float x = nodeX - (FIXED_DIS + FIXED_WIDTH) / 2 * (iconNum - 1);
		float y = nodeY;
		for (int i = 0; i < iconNum; i++) {
			SpriteActorZ actor = actors[i];
			actor.setBounds(x + (FIXED_DIS + FIXED_WIDTH) * i - FIXED_WIDTH / 2,
				y, FIXED_WIDTH, FIXED_HEIGHT);
		}
	}
	
}
