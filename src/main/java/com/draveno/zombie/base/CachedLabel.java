/*
 * Defers a Label's rendering. draw only records the label's position and parent alpha and queues
 * the label in a LabelCache. realDraw, called from that cache, draws the label at the recorded
 * place with the recorded alpha and then restores its current position.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CachedLabel extends Label{
	private float orgX, orgY;
	private float drawX, drawY;
	private float drawAlpha;
	private LabelCache renderCache;
	
	public CachedLabel(CharSequence text, LabelStyle style, LabelCache cache){
		super(text, style);
		renderCache = cache;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		drawX = getX();		drawY = getY();
		drawAlpha = parentAlpha;
		renderCache.addLabel(this);
	}
	public void realDraw(Batch batch, float parentAlpha){
		orgX = getX();
		orgY = getY();
		setPosition(drawX, drawY);
		super.draw(batch, drawAlpha);
		setPosition(orgX, orgY);
	}
}
