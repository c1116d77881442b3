/*
 * Draws an optional Sprite so that it follows this actor's color, position, size, rotation and
 * scale on every frame. When scoll is below 1, the sprite's region is saved, passed to SpriteZ.cut
 * with scoll, and then restored once the sprite has been drawn.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteZ;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpriteActorZ extends Actor {
	private Sprite sprite;
	/**
	 * Anchors are fractions of the actor's size: with a width of 100 and an anchorX of 0.5, the
	 * origin x becomes 50.
	 */
	private float anchorX;
	private float anchorY;

	/**
	 * At the default of 1, no cutting happens.
	 */
	private float scoll=1f;

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (sprite != null) 
        {
         
            Color color = getColor();
    
            sprite.setColor(color.r, color.g, color.b, color.a);
       
        	// Position is truncated to whole pixels, so an x of 10.7 draws at 10.
        	sprite.setBounds((int) getX(), (int) getY(), getWidth(), getHeight());
        	sprite.setOrigin(getWidth() * anchorX, getHeight() * anchorY);
            
            sprite.setRotation(getRotation());
            sprite.setScale(getScaleX(), getScaleY());

            if(scoll<1){
                SpriteZ.saveRegion(sprite);
            	SpriteZ.cut(scoll, sprite);
            }
           
            sprite.draw(batch, color.a * parentAlpha);
            // This uses the same condition as the save, so the region is restored only when it was
            // cut, and the next frame starts from it.
            if(scoll<1){
            	SpriteZ.loadRegion(sprite);
            }
          
        }
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	
	public void setAnchorPoint(float x,float y) {
		anchorX=x;
		anchorY=y;
	}
	

	public void setScoll(float scoll) {
		this.scoll = scoll;
	}

}
