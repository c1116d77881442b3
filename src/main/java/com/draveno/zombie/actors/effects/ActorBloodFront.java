/*
 * A one-shot blood splash attached to a parent 3D actor at a given point. restart starts only when
 * not already visible: it queues the animation followed by a step that hides the splash, positions
 * it from the parent, and sets worldZ to 0. While it plays, act moves worldZ down by 20 units per
 * second.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.actors.BaseOnActor;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.z3d.Actor3D;

public class ActorBloodFront extends BaseOnActor {
    private Animation ani;

    public ActorBloodFront(Actor3D parent) {
        super(parent);

        // The sprite keeps 0.9 alpha, which draw further multiplies by parent alpha and this
        // actor's alpha.
        sprite.getColor().a = 0.9F;

        ani = AnimationCache.getCache().bloodFrontAni;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // For example, after 0.5 s of play worldZ has gone from 0 to -10.
        worldZ -= delta * 20;
    }

    @Override
    protected void initAnchor() {
        anchorX = 0.53694580F;
        anchorY = 0.522388F;
    }

    @Override
    protected void initWorldSize() {
        worldWidth = 406f;
        worldHeight = 402f;
    }

    // 未在播放时，在给定位置播放一次血效动画，播完后隐藏
    public void restart(float flyX, float flyY) {

        // A restart while the splash is playing is ignored, so overlapping hits do not reset the
        // animation.
        if (!visible) {
            sprite.addAction(Actions.sequence(
                    AnimationAction.getAction(ani), Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            visible = false;
                        }
                    })));

            transformFromParent(flyX, flyY);
            visible = true;
            worldZ = 0;
        }

    }
}
