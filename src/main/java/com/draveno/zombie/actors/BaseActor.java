/*
 * Wraps a single SpriteActorZ in a 3D-tier actor so that the sprite follows the actor's computed
 * stage bounds. Each frame the sprite acts before the base actor, and it is drawn before the base
 * actor. transform copies the bounds that the superclass produces into the sprite. reset clears
 * the sprite's image and actions so that a reused instance starts blank.
 */
package com.draveno.zombie.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * actor的基本类,只包含Actor3DTier + SpriteActorZ
 * 都继承Actor3DTier, Actor3DTier有3d边界大小
 */
public abstract class BaseActor extends Actor3DTier {
    protected SpriteActorZ sprite = new SpriteActorZ();
    protected ScenePlay scene;

    @Override
    public void act(float delta) {
        sprite.act(delta);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Parent alpha is multiplied by this actor's own alpha, so fading the actor with an alpha
        // action also fades the sprite.
        sprite.draw(batch, parentAlpha * getColor().a);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void reset() {
        super.reset();
        sprite.setSprite(null);
        sprite.clearActions();
    }

    public void setScene(ScenePlay scene) {
        this.scene = scene;
    }

    @Override
    public void transform() {
        super.transform();
        // This must run after super.transform(), because the superclass call is what fills the
        // bound fields read here.
        sprite.setBounds(boundLeft, boundDown, boundRight - boundLeft,
                boundUp - boundDown);
    }

    /**
     * 就是算出本地屏幕的坐标。这里经常会使用到
     */
    public void transformFromPicToStage(Vector2 v) {
        // The value is scaled by the bound width and height, then offset by the left and bottom
        // edges. With boundLeft 100, boundRight 300 and v.x 0.5, the result is 0.5*200+100 = 200.
        // Inputs outside 0..1 land outside the bounds.
        v.x = (v.x * (boundRight - boundLeft)) + boundLeft;
        v.y = (v.y * (boundUp - boundDown)) + boundDown;
    }


}
