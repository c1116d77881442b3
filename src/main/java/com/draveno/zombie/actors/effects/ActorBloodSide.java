/*
 * A side blood splash attached to a parent 3D actor. restart rotates the sprite 135 degrees for
 * PART_LEFT and 45 degrees for any other part value. It then positions the splash from the parent,
 * shows it, and plays the animation once, with a final step that hides it. Calls made while it is
 * still visible do nothing.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.actors.BaseOnActor;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.z3d.Actor3D;

/**
 * 受击的血效，分为左右两边
 */
public class ActorBloodSide extends BaseOnActor {
    public static final int PART_LEFT = 0;
    public static final int PART_RIGHT = 1;
    private Animation ani;

    public ActorBloodSide(Actor3D parent) {
        super(parent);

        // The anchor fields are passed to the sprite as they stand after super(parent) returns.
        sprite.setAnchorPoint(anchorX, anchorY);
        sprite.getColor().a = 0.9F;
        ani = AnimationCache.getCache().bloodSideAni;

    }

    @Override
    protected void initAnchor() {
        anchorX = 0.1076233F;
        anchorY = 0.3813559F;
    }

    @Override
    protected void initWorldSize() {
        worldWidth = 446f;
        worldHeight = 236f;
    }

    public void restart(int part, float flyX, float flyY) {
        if (!visible) {
            if (part == PART_LEFT) {
                sprite.setRotation(135);
            } else {
                sprite.setRotation(45);
            }
            transformFromParent(flyX, flyY);
            visible = true;
            // The hiding step runs only after the whole animation action completes, so the splash
            // stays visible for exactly one play.
            sprite.addAction(Actions.sequence(
                    AnimationAction.getAction(ani), Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            visible = false;
                        }
                    })));

        }

    }
}
