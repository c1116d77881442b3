/*
 * Draws a health bar over a parent zombie, sized from a scale percent and filled in proportion to
 * its hp. update shows the bar for a few seconds; act shrinks the fill, counts the time down and
 * hides the bar at zero hp. transform puts the background and fill just above the parent's box.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3D;
import com.draveno.zombie.z3d.Actor3DOn;

public class ActorLifeShow extends Actor3DOn {
	/** 悬在头顶的血条大小 */
	public static final float FIXED_WIDTH = 55.333f, FIXED_HEIGHT = 5;
	/**
	 * Seconds the bar stays visible after each update call.
	 */
	private static final float showingTime = 4;

	private SpriteActorZ bar, bg;
	// 最大宽度，最大血值时的宽度
	private float maxWorldWidth;
	// 是否显示血条
	private boolean visible;
	// 剩余显示时间，归零后即消失显示
	private float leftShowingTime;
	
	public ActorLifeShow(Actor3D parent) {
		super(parent);
		
		createSprite();
	}

	private void createSprite () {
		TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_CONTROL, TextureAtlas.class);
		Sprite bgSprite = GdxHelper.create(atlas, "barLife", 0);
		Sprite barSprite = GdxHelper.create(atlas, "barLife", 2);
		
		// 背景
		bg = new SpriteActorZ();
		bg.setSprite(bgSprite);
		// 血条
		bar = new SpriteActorZ();
		bar.setSprite(barSprite);
	}
	
	private void setSize (float percent) {
		// The maximum width is fixed here; act later only changes worldWidth, the current fill
		// width.
		worldWidth = FIXED_WIDTH * percent;
		worldHeight = FIXED_HEIGHT;
		
		maxWorldWidth = worldWidth;
	}

	@Override
	public void act(float delta) {
		// The parent must be a Zombie, or this cast fails.
		float percent = ((Zombie) parent).valueHpNow / ((Zombie) parent).valueHpBase;
		
		// Two units are taken off for the one-unit border on each side. A fill between 0 and 1 is
		// raised to 1 so a small hp still shows: 1% of 53.333 is 0.53, which becomes 1.
		worldWidth = (maxWorldWidth - 2) * percent;
		if (worldWidth < 1 && worldWidth > 0)
			worldWidth = 1;
		
		// A dead zombie hides the bar at once, whatever time is left.
		if (percent <= 0)
			visible = false;
		
		if (visible) {
			leftShowingTime -= delta;
			
			if (leftShowingTime <= 0)
				visible = false;
		}
		
		bg.act(delta);
		bar.act(delta);
	}
	
	@Override
	protected void initAnchor() {
		// 锚点改为左下角
		anchorX = 0;
		anchorY = 0;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (visible) {
			bg.draw(batch, parentAlpha);
			bar.draw(batch, parentAlpha);
		}
	}

	@Override
	public void reset() {
		// Hides the bar and refills it to full width.
		visible = false;
		worldWidth = maxWorldWidth;
	}
	
	public void setPercent (float percent) {
		// The percent is capped at 1.2, so the widest bar is 1.2 × 55.333 ≈ 66.4.
		if (percent > 1.2f)
			percent = 1.2f;
		
		setSize(percent);
		reset();
	}
	
	@Override
	public void transform() {
		bg.setBounds(parent.getNodeX() - maxWorldWidth / 2, parent.getNodeY() + parent.getNodeHeight(), maxWorldWidth, worldHeight);
		// The fill is inset one unit inside the background, and its width is cut to a whole
		// number.
		bar.setBounds(parent.getNodeX() - maxWorldWidth / 2 + 1, parent.getNodeY() + parent.getNodeHeight() + 1, (int) worldWidth, worldHeight - 2);
	}
	
	/**
	 * Shows the bar and restarts its full four-second countdown.
	 */
	public void update () {
		visible = true;
		leftShowingTime = showingTime;
	}

}
