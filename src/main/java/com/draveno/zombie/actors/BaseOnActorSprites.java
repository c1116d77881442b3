/*
 * Like BaseOnActor, but drives an array of sprites that all receive the same bounds computed from
 * the parent. The constructor calls the overridable initSprite, which by default allocates one
 * sprite. Any override must leave sprites non-null, because act, draw, reset and transform all
 * loop over the array. The override runs from the superclass chain's constructor, before the
 * subclass's own field initializers.
 */
package com.draveno.zombie.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.z3d.Actor3D;
import com.draveno.zombie.z3d.Actor3DOn;

public class BaseOnActorSprites extends Actor3DOn {
    protected SpriteActorZ[] sprites;
    protected boolean visible;

    public BaseOnActorSprites(Actor3D parent) {
        super(parent);
        initSprite();
    }

    private void newSprite(int num) {
        // This replaces any previous array, and every slot gets a fresh sprite, so the loops never
        // meet a null entry.
        sprites = new SpriteActorZ[num];
        for (int i = 0; i < num; i++) {
            sprites[i] = new SpriteActorZ();
        }
    }

    @Override
    public void act(float delta) {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (visible) {
            for (int i = 0; i < sprites.length; i++) {
                // Unlike BaseOnActor, this passes parentAlpha unchanged, so this actor's own color
                // alpha does not affect the sprites.
                sprites[i].draw(batch, parentAlpha);
            }
        }
    }

    public boolean getVisible() {
        return visible;
    }

    protected void initSprite() {
        newSprite(1);
    }

    @Override
    public void reset() {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setSprite(null);
            sprites[i].clearActions();
        }
        visible = false;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void transform() {
        if (visible) {
            super.transform();

            // Every sprite gets identical bounds and so overlaps exactly; any difference between
            // them must come from their own actions or settings.
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].setBounds(boundLeft, boundDown, boundRight
                        - boundLeft, boundUp - boundDown);
            }
        }
    }
}
