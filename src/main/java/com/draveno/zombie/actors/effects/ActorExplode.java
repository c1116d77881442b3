/*
 * A pooled explosion. getInstance takes an instance from libGDX Pools and resets it at a world
 * position, which restarts the animation and plays the explode sound. When the animation ends, the
 * actor marks itself dead. initPic, initOffset and initWorldSize set the picture size, its margins
 * as ratios of the central area, and a world size 4.5 times that central area.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.BaseActor;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.data.DataSoundManager;

/**
 * Actor3D 爆炸效果
 */
public class ActorExplode extends BaseActor {
    private Animation ani;

    public static ActorExplode getInstance(float x, float y, float z) {
        ActorExplode instance = Pools.obtain(ActorExplode.class);
        instance.reset(x, y, z);
        return instance;
    }
    public ActorExplode(){
        // The explode animation is built per instance from the cached animation through
        // GdxHelper.newAni.
        ani=GdxHelper.newAni(AnimationCache.getCache().explodeAni);
    }
    @Override
    protected void initOffset() {
        picWidthLeft = 0;
        picWidthRight = 20;
        // With picWidth 296, the central width is 296-0-20 = 276.
        picWidthCenter = picWidth - picWidthLeft - picWidthRight;

        picHeightUp = 0f;
        picHeightDown = 27f;
        // With picHeight 262, the central height is 262-0-27 = 235.
        picHeightCenter = picHeight - picHeightUp - picHeightDown;

        offsetLeft = picWidthLeft / picWidthCenter;
        // The margins become ratios of the central size: offsetRight = 20/276 ≈ 0.072, and
        // offsetDown below is 27/235 ≈ 0.115.
        offsetRight = picWidthRight / picWidthCenter;
        offsetUp = picHeightUp / picHeightCenter;
        offsetDown = picHeightDown / picHeightCenter;
    }

    @Override
    protected void initPic() {
        picWidth = 296F;
        picHeight = 262F;
    }

    @Override
    protected void initWorldSize() {
        // This uses the central sizes from initOffset, giving 276*4.5 = 1242 by 235*4.5 = 1057.5.
        worldWidth = picWidthCenter * 4.5f;
        worldHeight = picHeightCenter * 4.5f;
    }

    public void reset(float x, float y, float z) {
        super.reset();
        setXYZ(x, y, z);
        restartAnimation();
    }

    public void restartAnimation() {
        // Earlier sprite actions are cleared first, so a reused pooled instance runs only the new
        // sequence and its single setDeaded step.
        sprite.clearActions();
        sprite.addAction(Actions.sequence(AnimationAction.getAction(ani),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setDeaded();
                    }
                })));
        DataSoundManager.getData().playSound(DataSoundManager.SOUND_EXPLODE);
    }
}
