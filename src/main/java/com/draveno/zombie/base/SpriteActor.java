/*
 * Draws a Sprite as a scene2d actor whose position marks an anchor point inside the sprite. Each
 * draw writes the actor's colour, scale, rotation, origin and position onto the Sprite before
 * drawing, so several actors can share one Sprite. hit uses the same anchor, widened by the extra
 * size set by addSize.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class SpriteActor extends Actor{
	private float anchorX, anchorY;
	private float addWidth, addHeight;
	private Sprite sprite;
	
	public SpriteActor(){
		this(null);
	}
	public SpriteActor(Sprite sprite){
		setSprite(sprite);
		setAnchorPoint(0F, 0F);
	}
	public void addSize(float add_x, float add_y){
		addWidth = add_x;
		addHeight = add_y;
	}
	public void draw(Batch batch, float parentAlpha){
		if(sprite != null){
			Color color = getColor();
			sprite.setColor(color.r, color.g, color.b, color.a*parentAlpha);
			// 获取该Actor的各种变换属性，这些属性对于sprite而言是新的。
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			float rotation = getRotation();
			float width = getWidth();			// getWidth()无需添加addWidth
			float height = getHeight();
			float originX = (int)(anchorX * sprite.getWidth());
			float originY = (int)(anchorY * sprite.getHeight());
			// The origin is the anchor times the sprite's own size, truncated; e.g. anchor 0.5 on
			// a 64x32 sprite gives origin (32, 16), so an actor at (100, 100) draws from (68, 84).
			float x = getX() - originX;
			float y = getY() - originY;
			// 得到宽度与高度的比例
			if((width != sprite.getWidth()) || (height != sprite.getHeight())){
				// An actor size that differs from the sprite stretches it, e.g. width 128 over a
				// 64-wide sprite doubles scaleX.
				scaleX *= width / sprite.getWidth();
				scaleY *= height / sprite.getHeight();
			}
			// 设置sprite的各种变换属性
			if((scaleX != sprite.getScaleX()) || (scaleY != sprite.getScaleY())){
				sprite.setScale(scaleX, scaleY);
			}
			if(rotation != sprite.getRotation()){
				sprite.setRotation(rotation);
			}
			// 设置锚点
			if((originX != sprite.getOriginX()) || (originY != sprite.getOriginY())){
				sprite.setOrigin(originX, originY);
			}
			// 设置位置
			if((x != sprite.getX()) || (y != sprite.getY())){
				sprite.setPosition((int)x, (int)y);
			}
			sprite.draw(batch, parentAlpha);
		}
	}
	public Actor hit(float x, float y, boolean touchable){
		if(!isVisible()) return null;
		if(!touchable || getTouchable() == Touchable.enabled){
			// addSize sets the extra hit size rather than adding to it, and the anchor spreads it:
			// anchor 0.5, width 100 and addWidth 20 accept x in (-60, 60).
			if(x > -anchorX * (getWidth() + addWidth) && x < (1 - anchorX) * (getWidth() + addWidth)
					&& y > -anchorY * (getHeight() + addHeight) && y < (1 - anchorY) * (getHeight() + addHeight)) return this;
		}
		return null;
	}
	public void setAnchorPoint(float anchorX, float anchorY){
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
	public void setFlip(boolean flipX, boolean flipY){
		if(sprite != null) sprite.flip(flipX, flipY);
	}
	public void setSprite(Sprite sprite){
		this.sprite = sprite;
		if(sprite != null) setSize(sprite.getWidth(), sprite.getHeight());
	}
}
