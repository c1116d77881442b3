/*
 * A black overlay whose bounds ignore 3D projection: transform always covers 0..width and
 * 0..height of the current level's stage. The stage size is read in initWorldSize. show sets alpha
 * to 0 and fades it to 1 over the given duration. hide fades alpha to 0 and then marks the actor
 * dead with setDeaded.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.actors.BaseLevelActor;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;

public class ActorBlack extends BaseLevelActor {
    private float width;
    private float height;

    public ActorBlack() {
        initSprite();
        // The depth is set to 0 after the superclass constructor has run.
        worldZ = 0;
    }

    private void initSprite() {
        // get, not load, is used here, so the effect atlas must already be loaded in the asset
        // manager before construction.
        TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
        Sprite sprite = GdxHelper.create(atlas, "black");
        this.sprite.setSprite(sprite);
    }

    public void hide(float duration) {
        addAction(Actions.sequence(Actions.alpha(0, duration),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        setDeaded();
                    }
                })));
    }

    @Override
    protected void initPool() {

    }

    @Override
    protected void initWorldSize() {
        // The stage comes from the level currently selected in DataUI, and its width and height
        // are used only by transform below.
        int stageId = DataUI.getInstance().getCurLevel().stageId;
        ResourceValue.Stage stage = ResourceValue.stages[stageId];
        width = stage.width;
        height = stage.height;
    }

    public void show(float duration) {
        // Alpha is forced to 0 first, so the fade always starts from fully transparent regardless
        // of the current alpha.
        getColor().a = 0;
        addAction(Actions.alpha(1, duration));
    }

    @Override
    public void transform() {
        // Fixed stage-space bounds replace the projected ones from the superclass, so the overlay
        // fills the whole stage at any depth.
        boundLeft = 0;
        boundRight = width;
        boundUp = height;
        boundDown = 0;

        sprite.setBounds(boundLeft, boundDown, boundRight - boundLeft,
                boundUp - boundDown);
    }


}
