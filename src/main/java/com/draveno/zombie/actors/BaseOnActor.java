/*
 * Attaches one SpriteActorZ to a parent 3D actor, with drawing and bound updates gated on this
 * class's own visible flag. act runs the sprite's actions even while hidden, so an action sequence
 * can finish and clear the flag itself. reset blanks the sprite and hides it.
 */
package com.draveno.zombie.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.z3d.Actor3D;
import com.draveno.zombie.z3d.Actor3DOn;

/**
 * 在三维Actor上面的2D图像，
 * 实质上是在parent的基础上，吸附一个额外的效果
 */
public class BaseOnActor extends Actor3DOn {
    protected SpriteActorZ sprite = new SpriteActorZ();
    protected boolean visible;

    public BaseOnActor(Actor3D parent) {
        super(parent);
    }

    @Override
    public void act(float delta) {
        // super.act is not called, so only the sprite's actions advance, not actions added to this
        // actor.
        sprite.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (visible) {
            sprite.draw(batch, parentAlpha * getColor().a);
        }
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public void reset() {
        sprite.setSprite(null);
        sprite.clearActions();
        visible = false;
    }

    @Override
    public void setVisible(boolean visible) {
        // This stores into this class's own field, which is the only flag that draw and transform
        // read.
        this.visible = visible;
    }

    @Override
    public void transform() {
        // While hidden, bounds are not recomputed, so they stay stale until the next transform
        // after the flag is set.
        if (visible) {
            super.transform();
            sprite.setBounds(boundLeft, boundDown, boundRight - boundLeft,
                    boundUp - boundDown);
        }
    }
}
