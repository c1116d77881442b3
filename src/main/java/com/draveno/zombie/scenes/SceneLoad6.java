/*
 * Undoes the swap made in SceneLoad5: unloads the UI atlas and reloads control.png into the
 * Texture object kept in DataUI.unloadedTexture, showing the spinning indicator until the load
 * ends. It then returns to the previous scene.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

public class SceneLoad6 extends BaseScene
{
    private AssetManager manager;


    public SceneLoad6()
    {
        initLoading();
        initStage();
    }


    private void initLoading()
    {
        manager = Director.getAssetManager();
        manager.unload(ResourcePath.ATLAS_UI);

        // TextureLoader writes the loaded image into the given Texture instead of creating a new
        // one, so code holding that object sees the reloaded data; DataUI.unloadedTexture must be
        // set before this scene is built.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.texture = DataUI.getInstance().unloadedTexture;
        manager.load("control.png", Texture.class, param);
    }


    private void initStage()
    {
        // Both loading atlases must already be loaded in the shared manager, since get is called
        // here without queueing them.
        Image loadingText = new Image(manager.get(ResourcePath.ATLAS_LOADING1, TextureAtlas.class)
                .findRegion("loading"));
        stage.addActor(loadingText);
        
        TextureAtlas atlas2 = manager.get("loading2.pack", TextureAtlas.class);
        SpriteActor loadingCircle = new SpriteActor(atlas2.createSprite("loading", 0));
        loadingCircle.setAnchorPoint(0.5f, 0.5f);
        loadingCircle.setPosition(765, 25);
        loadingCircle.setColor(Color.RED);
        loadingCircle.addAction(Actions.repeat(-1, Actions.rotateBy(-360, 5)));
        stage.addActor(loadingCircle);

        Gdx.input.setCatchBackKey(true);
    }


    private void loadFinish()
    {
        TransformScene.toBack();
    }


    @Override
    public void render(float delta)
    {
        super.render(delta);

        // Leaves once control.png has finished reloading.
        if (manager.update())
            loadFinish();
    }

}
