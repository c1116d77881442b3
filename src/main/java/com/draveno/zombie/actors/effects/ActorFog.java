/*
 * A fog mask over the level that is lifted while anything lights it. light counts up and fades the
 * fog out over 1 s on the step from 0 to 1. unLight counts down and fades it back in over 1 s when
 * the count returns to 0. The constructor starts it shown. Once the hide fade finishes, drawing is
 * skipped entirely, while show sets the flag at once and fades from alpha 0.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.actors.BaseLevelActor;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;

/**
 * 遮罩
 */
public class ActorFog extends BaseLevelActor {

    private boolean visible;
    private int lightnessNum;

    public ActorFog() {
        initSprite();
        lightnessNum = 0;
        show();
    }

    private void initSprite() {
        TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
        Sprite sprite = GdxHelper.create(atlas, "fog");
        this.sprite.setSprite(sprite);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (visible) {
            super.draw(batch, parentAlpha);
        }
    }

    public void hide() {
        // Clearing actions first cancels a running fade-in from show, so the two alpha actions do
        // not compete.
        clearActions();
        addAction(Actions.sequence(Actions.alpha(0, 1), Actions.run(new Runnable() {


            @Override
            public void run() {
                // The flag is cleared only after the fade ends, so the fog stays drawn while
                // fading out.
                visible = false;
            }
        })));
    }

    @Override
    protected void initAnchor() {
        anchorX = 0.5F;
        anchorY = 0.5F;
    }

    @Override
    protected void initOffset() {
        offsetLeft = 0;
        offsetRight = 0;
        offsetDown = 0;
        offsetUp = 0;
    }

    @Override
    protected void initPool() {

    }

    @Override
    protected void initWorldSize() {
        worldWidth = 1350F;
        worldHeight = 1100F;
    }

    // 点亮计数，从0开始第一次点亮时隐藏遮罩
    public void light() {
        if (lightnessNum == 0) {
            hide();
        }
        lightnessNum++;
    }

    public void show() {
        visible = true;
        getColor().a = 0;
        // Clearing actions here also drops a pending hide sequence whose final step would
        // otherwise switch the fog off after it was shown.
        clearActions();
        addAction(Actions.alpha(1, 1));
    }

    public void unLight() {
        // Each call is meant to follow a matching light. The fog returns only when the count lands
        // exactly on 0, and a count driven below 0 stays lit until enough light calls bring it
        // back.
        lightnessNum--;
        if (lightnessNum == 0) {
            show();
        }
    }
}
