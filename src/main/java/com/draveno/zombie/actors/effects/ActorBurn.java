/*
 * A burning particle effect on a Zombie parent. update starts a burn only when none is running:
 * 7.8 s of timer, after which alpha falls by 5 per second and the effect hides once alpha reaches
 * 0, about 0.2 s later. setOver, or the parent entering its dying state, cuts the timer to zero.
 * Elapsed time collects in act and is handed to the particle effect in draw, then zeroed.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.z3d.Actor3D;
import com.draveno.zombie.z3d.Actor3DOn;

/**
 * 被火烧
 */
public class ActorBurn extends Actor3DOn {
    private ParticleEffect effect;
    private boolean visible;

    private float alpha;
    private float timeTotal;
    private float deltaTotal;
    float scaled = 1;

    public ActorBurn(Actor3D parent) {
        super(parent);

        effect = new ParticleEffect(AnimationCache.getCache().burnEffect);
        visible = false;
        reset();
    }

    @Override
    public void act(float delta) {
        if (visible) {
            timeTotal -= delta;
            if (timeTotal <= 0) {
                alpha -= delta * 5;
            }
            if (alpha <= 0) {
                visible = false;
            }
            // The parent is cast to Zombie, so attaching this effect to any other Actor3D throws
            // ClassCastException here.
            if (((Zombie) parent).isStateDeading()) {
                timeTotal = 0;
            }

            deltaTotal += delta;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (visible) {
            effect.draw(batch, deltaTotal);
            // The total is zeroed after drawing so the same elapsed time is not fed to the
            // particles twice.
            deltaTotal = 0;
        }
    }

    @Override
    public void reset() {
        visible = false;
    }

    public void setOver() {
        if (visible) {
            timeTotal = 0;
        }
    }

    @Override
    public void transform() {
        if (visible) {
            effect.setPosition(parent.getNodeX() - parent.getNodeWidth() / 2, parent.getNodeY());

            // scaleEffect是相对缩放，按与上次比例的差值缩放
            float s = 2.5f * parent.getFactor();
            // scaleEffect multiplies the current scale, so only the ratio to the last applied
            // scale is passed. With factor 0.4, s = 1.0 and vs = 1.0/1 = 1. If the factor then
            // becomes 0.8, s = 2.0 and vs = 2.0/1.0 = 2.
            float vs = s / scaled;
            scaled = s;
            effect.scaleEffect(vs);
        }
    }

    public void update() {
        if (!visible) {
            visible = true;
            timeTotal = 7.8F;
            deltaTotal = 0;
            alpha = 1;
            // The particle effect restarts only here, together with the timers, when a new burn
            // begins.
            effect.reset();
        }
    }
}
