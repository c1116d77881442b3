/*
 * Loading screen that shows a spinning indicator while the shared asset manager loads the atlases
 * a level needs, then returns to the previous scene through TransformScene.toBack. The constructor
 * first blocks until the two loading-screen atlases are in memory, then queues the rest without
 * waiting. Several atlases carry loaded callbacks that run when that atlas finishes: they load
 * data tables, fonts and animations, and queue further level-specific textures. Because render
 * keeps calling manager.update, assets queued from inside a callback join the same pass, and the
 * scene leaves only once every queued asset, those included, is loaded.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataStage;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

import java.io.IOException;

public class SceneLoad4 extends BaseScene
{
    /**
     * Shared manager from Director, assigned in initLoading; the callbacks below queue onto it, so
     * it must be set before any queued atlas finishes.
     */
    private AssetManager manager;
    
    
    /**
     * Builds parameters whose callback fills the animation cache from the manager once the atlas
     * carrying them has loaded; any exception is printed and loading goes on.
     */
    private TextureAtlasLoader.TextureAtlasParameter getAnimationLoader()
    {
        TextureAtlasLoader.TextureAtlasParameter param = new TextureAtlasLoader.TextureAtlasParameter();
        param.loadedCallback = new AssetLoaderParameters.LoadedCallback()
        {
            @Override
            public void finishedLoading(AssetManager assetManager, String fileName, Class type)
            {
                try
                {
                    AnimationCache.getCache().loadAnimations(assetManager);
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        return param;
    }
    
    /**
     * Callback loads the value and data tables in a fixed order once its atlas is loaded; the
     * level callback later reads ResourceValue.stages and the profile, and the atlas carrying this
     * one is queued ahead of the control atlas.
     */
    private TextureAtlasLoader.TextureAtlasParameter getDataLoader()
    {
        TextureAtlasLoader.TextureAtlasParameter param = new TextureAtlasLoader.TextureAtlasParameter();
        param.loadedCallback = new AssetLoaderParameters.LoadedCallback()
        {
            @Override
            public void finishedLoading(AssetManager assetManager, String fileName, Class type)
            {
                ResourceValue.loadValue();
                DataSoundManager.loadData();
                DataUI.loadData();
                DataGun.loadData();
                DataItem.loadData();
                DataProfile.loadData();
                DataStage.loadData();
                DataResult.loadData();
            }
        };
        return param;
    }
    
    
    /**
     * Callback that queues the current level's textures while loading is under way; since render
     * polls update until the whole queue is empty, these extra assets finish before the scene
     * leaves.
     */
    private TextureAtlasLoader.TextureAtlasParameter getLevelLoader()
    {
        TextureAtlasLoader.TextureAtlasParameter param = new TextureAtlasLoader.TextureAtlasParameter();
        param.loadedCallback = new AssetLoaderParameters.LoadedCallback()
        {
            @Override
            public void finishedLoading(AssetManager assetManager, String fileName, Class type)
            {
                // load textures
                DataLevel.Level level = DataUI.getInstance().getCurLevel();
                level.initLevel();
                
                // Each stage is split into blockNum JPG blocks named by prefix plus index; with
                // blockNum 3 this queues prefix0.jpg, prefix1.jpg and prefix2.jpg.
                for(int i = 0; i < ResourceValue.stages[level.stageId].blockNum; ++i)
                    manager.load(ResourcePath.TEX_STAGE[level.stageId] + i + ".jpg", Texture.class);
    
                int[] zombieTypes = level.zombieTypes;
                // One atlas per zombie type the level uses, indexed by type id.
                for(int i = 0; i < zombieTypes.length; ++i)
                    manager.load(ResourcePath.ATLAS_ZOMBIES[zombieTypes[i]], TextureAtlas.class);
                
                // A boss value of -1 means the level has no boss, so no boss atlas is queued.
                if(level.boss != -1)
                    manager.load(ResourcePath.ATLAS_ZOMBIES[level.boss], TextureAtlas.class);
    
                // Gunfire atlases are queued only for gun slots that hold a gun, indexed by the
                // gun's id.
                if(DataProfile.getProfile().getMajorGun() != null)
                    manager.load(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getMajorGun().getId()], TextureAtlas.class);
                
                if(DataProfile.getProfile().getMinorGun() != null)
                    manager.load(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getMinorGun().getId()], TextureAtlas.class);
            }
        };
        return param;
    }
    
    /**
     * Callback loads fonts into the animation cache once the font atlas is in.
     */
    private TextureAtlasLoader.TextureAtlasParameter getUILoader()
    {
        TextureAtlasLoader.TextureAtlasParameter param = new TextureAtlasLoader.TextureAtlasParameter();
        param.loadedCallback = new AssetLoaderParameters.LoadedCallback()
        {
            @Override
            public void finishedLoading(AssetManager assetManager, String fileName, Class type)
            {
                AnimationCache.getCache().loadFonts(manager);
            }
        };
        return param;
    }


    /**
     * Order matters: initStage reads the loading atlases that initLoading loads synchronously.
     */
    public SceneLoad4()
    {
        initLoading();
        initStage();
    }


    private void initLoading()
    {
        manager = Director.getAssetManager();

        // to load loading textures
        manager.load(ResourcePath.ATLAS_LOADING1, TextureAtlas.class);
        manager.load("loading2.pack", TextureAtlas.class);
        // finishLoading blocks until both loading atlases are loaded, because initStage fetches
        // them with manager.get at once and get fails for an asset that is not loaded yet.
        manager.finishLoading();


        // to load other needed textures
        manager.load("background2", TextureAtlas.class, getDataLoader());
        manager.load("font.pack", TextureAtlas.class, getUILoader());
        // The control atlas carries the level callback, so the level-specific textures are only
        // queued after this atlas is loaded.
        manager.load(ResourcePath.ATLAS_CONTROL, TextureAtlas.class, getLevelLoader());
        manager.load(ResourcePath.ATLAS_OVER, TextureAtlas.class);
        manager.load("property.pack", TextureAtlas.class);
        manager.load(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
        // The fire atlas carries the animation callback that fills the animation cache.
        manager.load("fire.pack", TextureAtlas.class, getAnimationLoader());

        // Only the first QTE atlas is queued here.
        manager.load(ResourcePath.ATLAS_QTE[0], TextureAtlas.class);
        
        manager.load(ResourcePath.ATLAS_UI_ITEM, TextureAtlas.class);
    }


    /**
     * The indicator is the loading2 region tinted red at 765, 25, spun about its centre by -360
     * degrees every 5 seconds, repeated without end (a count of -1).
     */
    private void initStage()
    {
        Image loadingText = new Image(manager.get(ResourcePath.ATLAS_LOADING1, TextureAtlas.class)
                .findRegion("loading"));
        stage.addActor(loadingText);


        SpriteActor loadingCircle = new SpriteActor(
                manager.get("loading2.pack", TextureAtlas.class).createSprite("loading", 0));
        loadingCircle.setAnchorPoint(0.5f, 0.5f);
        loadingCircle.setPosition(765, 25);
        loadingCircle.setColor(Color.RED);
        loadingCircle.addAction(Actions.repeat(-1, Actions.rotateBy(-360, 5)));
        stage.addActor(loadingCircle);

        // The back key is caught so it does not leave the app while loading runs.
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

        // update loads part of the queue each frame and returns true only once the queue,
        // including assets added by callbacks, is empty; it keeps returning true on later frames.
        if (manager.update())
            loadFinish();
    }

}
