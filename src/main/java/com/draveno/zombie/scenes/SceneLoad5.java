/*
 * Short loading step that frees the control texture and loads the UI atlas in its place, showing
 * the same spinning indicator meanwhile. Before unloading, the Texture object is stored in
 * DataUI.unloadedTexture so a later step can reload image data into that same object. render polls
 * the shared manager and goes back to the previous scene once the UI atlas is loaded.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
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

public class SceneLoad5 extends BaseScene
{
    private AssetManager manager;


    public SceneLoad5()
    {
        initLoading();
        initStage();
    }


    private void initLoading()
    {
        manager = Director.getAssetManager();
        
        // hand the control texture to DataUI before unloading it
        Texture temp = manager.get("control.png", Texture.class);
        DataUI.getInstance().unloadedTexture = temp;
        manager.unload("control.png");
        manager.load(ResourcePath.ATLAS_UI, TextureAtlas.class);
    }


    private void initStage()
    {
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

        // Returns to the previous scene once the UI atlas, the only asset queued here, has loaded.
        if (manager.update())
            loadFinish();
    }

}
