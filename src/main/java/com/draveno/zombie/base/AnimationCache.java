/*
 * Lazily created singleton that holds shared effect animations, UI arrow animations, particle
 * effects and bitmap fonts, built from atlases held by an AssetManager. The loadAnimations,
 * loadFonts and loadUIAnimations methods fetch their atlases with manager.get, so those atlases
 * must already be loaded. Callers then read the public fields directly. The unload methods only
 * set their fields to null and dispose of nothing.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.draveno.zombie.data.ResourcePath;

public class AnimationCache {
	private static AnimationCache cache = null;
	public Animation bloodFrontAni;
	public Animation bloodSideAni;
	public Animation groundHitAni;
	public Animation wallHitAni;
	public Animation explodeAni;
	public ParticleEffect burnEffect;
	public Animation grenadeAni;
	public Animation pitfallBloodAni;
	
	public BitmapFont font_1_32;
	public BitmapFont font_1_24;
	public BitmapFont font_1_20;
	public BitmapFont font_1_16;
	
	public Animation gunArrowLeft;
	public Animation gunArrowRight;
	public Animation itemArrowLeft;
	public Animation itemArrowRight;
	public Animation upgradeArrow;

	public ParticleEffect lvEffect;
    public ParticleEffect starsEffect;
    public ParticleEffect oneStarEffect;
	
	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static AnimationCache getCache() {
		if (cache == null) {
			cache = new AnimationCache();
		}
		return cache;
	}
	
	public void loadAnimations(AssetManager manager) throws Exception {
		TextureAtlas atlas = manager.get(ResourcePath.ATLAS_EFFECT,
				TextureAtlas.class);
		
		// Each effect takes frames 0 to n-1 of one indexed atlas region name; here 10 frames at
		// 1/28 s each play in about 0.36 s.
		Sprite[] sprites = new Sprite[10];
		for ( int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "front", i);
		}
		bloodFrontAni = new Animation(1.0f/28, sprites);
		
		sprites = new Sprite[10];
		for ( int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "side", i);
		}
		bloodSideAni = new Animation(1.0f/28, sprites);
		
		sprites = new Sprite[8];
		for ( int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "ground", i);
		}
		groundHitAni = new Animation(1.0f/24, sprites);

		sprites = new Sprite[7];
		for ( int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "groundcar", i);
		}
		// The wall hit animation is built from the groundcar regions: 7 frames at 1/24 s, about
		// 0.29 s.
		wallHitAni = new Animation(1.0f/24, sprites);
		
		sprites = new Sprite[9];
		for ( int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "explode", i);
		}
		// 9 frames at 1/18 s play in 0.5 s.
		explodeAni = new Animation(1.0f/18, sprites);
		
		// Grenade regions are numbered 1 to 5, so index i - 1 fills the array from 0.
		sprites = new Sprite[5];
		for ( int i = 1; i <= sprites.length; i++) {
			sprites[i - 1] = GdxHelper.create(atlas, "grenade", i);
		}
		grenadeAni = new Animation(1.0f/24, sprites);

		sprites = new Sprite[4];
		for( int i = 0; i < sprites.length; i++) {
			sprites[i] = GdxHelper.create(atlas, "pitfallBlood", i);
		}
		pitfallBloodAni = new Animation(1.0f/10, sprites);
		
		// Particle effects read their emitter definitions from internal files and their images
		// from the particle atlas, which burnEffect and lvEffect share.
		atlas = manager.get("particle.pack", TextureAtlas.class);
		burnEffect = new ParticleEffect();
		burnEffect.load(Gdx.files.internal("par_fire"), atlas);

		lvEffect = new ParticleEffect();
		lvEffect.load(Gdx.files.internal("par_lv"), atlas);
	}
	
	public void loadFonts(AssetManager manager) {
		TextureAtlas atlas = manager.get("font.pack", TextureAtlas.class);
		// Each font pairs a .fnt file with the fonta region whose atlas index matches its size,
		// from 32 down to 16.
		font_1_32 = new BitmapFont(Gdx.files.internal("fonta32.fnt"),
				atlas.createSprite("fonta", 32));
		font_1_24 = new BitmapFont(Gdx.files.internal("fonta24.fnt"),
				atlas.createSprite("fonta", 24));
		font_1_20 = new BitmapFont(Gdx.files.internal("fonta20.fnt"),
				atlas.createSprite("fonta", 20));
		font_1_16 = new BitmapFont(Gdx.files.internal("fonta16.fnt"),
				atlas.createSprite("fonta", 16));
	}
	
	public void loadUIAnimations(AssetManager manager) {
		TextureAtlas atlas = manager.get(ResourcePath.ATLAS_UI_GUN,
				TextureAtlas.class);
		Sprite[] sprites = new Sprite[3];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = atlas.createSprite("arrowLeft", i);
		}
		// Three frames at 1/5 s give a 0.6 s cycle.
		gunArrowLeft = new Animation(1.0f/5, sprites);
		
		// The right arrow rebuilds the same left arrow regions and mirrors them. createSprite
		// returns a new Sprite on each call, so the flip leaves the left arrow frames unchanged.
		sprites = new Sprite[3];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = atlas.createSprite("arrowLeft", i);
			sprites[i].flip(true, false);
		}
		gunArrowRight = new Animation(1.0f/5, sprites);
		
		atlas = manager.get(ResourcePath.ATLAS_UI_ITEM,
				TextureAtlas.class);
		sprites = new Sprite[3];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = atlas.createSprite("arrowLeft", i);
		}
		itemArrowLeft = new Animation(1.0f/5, sprites);
		
		sprites = new Sprite[3];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = atlas.createSprite("arrowLeft", i);
			sprites[i].flip(true, false);
		}
		itemArrowRight = new Animation(1.0f/5, sprites);
		
		atlas = manager.get(ResourcePath.ATLAS_UI,
				TextureAtlas.class);
		sprites = new Sprite[5];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = atlas.createSprite("upgradeArrow", i);
		}
		// 5 frames at 1/8 s give a 0.625 s cycle.
		upgradeArrow = new Animation(1.0f/8, sprites);

		atlas = manager.get("particle.pack", TextureAtlas.class);
		starsEffect = new ParticleEffect();
		starsEffect.load(Gdx.files.internal("par_star"), atlas);

		oneStarEffect = new ParticleEffect();
		oneStarEffect.load(Gdx.files.internal("par_one"), atlas);
	}
	
	/**
	 * Only drops references; loadAnimations must run again before these fields are read.
	 */
	public void unloadAnimations() {
		bloodFrontAni = null;
		bloodSideAni = null;
		groundHitAni = null;
		wallHitAni = null;
		explodeAni = null;
		burnEffect = null;
		lvEffect = null;
	}
	
	public void unloadUIAnimations() {
		gunArrowLeft = null;
		gunArrowRight = null;
		itemArrowLeft = null;
		itemArrowRight = null;
		upgradeArrow = null;
		starsEffect = null;
        oneStarEffect = null;
	}
}
