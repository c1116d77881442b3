/*
 * A floating "fatal" label drawn above a parent 3D actor. fatal() resets it to full alpha at
 * offset 0,0 and moves it up 20 units over 1 s. It fades out between 0.3 s and 1 s, then sets the
 * dead flag that isDead reports, and free returns it to the libGDX pool. transform centres the
 * sprite on the parent's node x just above the node top, with a size of 256x86 scaled by the
 * parent's factor.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DOn;

/**
 * 死亡提醒
 */
public class ActorFatal extends Actor3DOn {

    private static final float SHOT_WIDTH = 256F;
    private static final float SHOT_HEIGHT = 86F;
    private SpriteActorZ actor;
    private boolean deaded;
    private float nowWidth;
    private float nowHeight;

    public ActorFatal() {
        initSprite();
    }

    private void initSprite() {
        TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
        actor = new SpriteActorZ();
        actor.setSprite(GdxHelper.create(atlas, "fatal"));
        actor.setAnchorPoint(0.5F, 0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        actor.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite alpha follows this actor's color alpha, which the fade action in fatal()
        // animates.
        actor.draw(batch, parentAlpha * getColor().a);
    }

    public void fatal() {
        deaded = false;
        getColor().a = 1;
        // The position is reset because transform adds getX and getY to the node position, so the
        // moveTo action is what makes the label rise.
        setPosition(0, 0);
        clearActions();
        addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(0, 20, 1), Actions.sequence(Actions.delay(0.3F),
                        Actions.alpha(0, 0.7F))), Actions.run(new Runnable() {

            @Override
            public void run() {
                deaded = true;

            }
        })));

        // transform is called immediately so the sprite has valid bounds before the first act.
        transform();
    }

    @Override
    public void free() {
        Pools.free(this);
    }

    @Override
    public boolean isDead() {
        return deaded;
    }

    @Override
    public void reset() {
        // A pooled or reset instance reports dead until fatal() is called again.
        deaded = true;
    }

    @Override
    public void transform() {
        nodeX = parent.getNodeX();
        // This is the parent's top plus 7; a node at y 100 with height 50 gives nodeY 157.
        nodeY = 5 + (parent.getNodeY() + parent.getNodeHeight()) + 2;

        nowWidth = SHOT_WIDTH * parent.getFactor();
        nowHeight = SHOT_HEIGHT * parent.getFactor();

        // The sprite is centred horizontally on nodeX, and its top edge sits at nodeY plus the
        // rise offset. With factor 0.5 it is 128x43 and spans y 114..157 at offset 0.
        actor.setBounds(getX() + nodeX - (nowWidth / 2F), getY() + nodeY
                - nowHeight, nowWidth, nowHeight);

    }
}
