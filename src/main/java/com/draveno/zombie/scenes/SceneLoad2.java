/*
 * Loads the assets for a level. The constructor releases the menu UI atlases, queues the gameplay
 * atlases and the fire atlases for the equipped guns, and builds the same spinning loading screen
 * from atlases that SceneLoad1 loaded. Two callbacks extend the queue while it runs: the control
 * atlas callback prepares the current level and queues its stage textures and its zombie, boss and
 * QTE atlases, and the fire atlas callback builds the gameplay animations. render pumps the shared
 * AssetManager each frame and hands off through TransformScene once the queue is empty.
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
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

import java.io.IOException;

public class SceneLoad2 extends BaseScene {

  private AssetManager manager;

  public SceneLoad2() {
    initLoading();
    initStage();
  }

  private TextureAtlasLoader.TextureAtlasParameter getAnimationLoader() {
    TextureAtlasLoader.TextureAtlasParameter loader = new TextureAtlasLoader.TextureAtlasParameter();
    loader.loadedCallback = new AssetLoaderParameters.LoadedCallback() {

      @Override
      public void finishedLoading(AssetManager assetman, String fileName, Class type) {
        // Any exception from loadAnimations is printed and swallowed, so loading carries on and
        // the scene still hands off.
        try {
          AnimationCache.getCache().loadAnimations(assetman);
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    return loader;
  }

  private TextureAtlasLoader.TextureAtlasParameter getLevelLoader() {
    TextureAtlasLoader.TextureAtlasParameter loader = new TextureAtlasLoader.TextureAtlasParameter();
    loader.loadedCallback = new AssetLoaderParameters.LoadedCallback() {

      @Override
      public void finishedLoading(AssetManager assetman, String fileName, Class type) {
        // When ATLAS_CONTROL finishes, reads the level selected in DataUI and initialises it and
        // the result data before its fields drive the queueing below.
        DataLevel.Level curLevel = DataUI.getInstance().getCurLevel();
        curLevel.initLevel();
        DataResult.getResult().init();
        // One texture per stage block, named by appending the index: a blockNum of 3 queues the
        // suffixes 0.jpg, 1.jpg and 2.jpg.
        for (int i = 0; i < ResourceValue.stages[curLevel.stageId].blockNum; i++) {
          manager.load(ResourcePath.TEX_STAGE[curLevel.stageId] + i + ".jpg", Texture.class);
        }
        int[] zombieTypes = curLevel.zombieTypes;
        for (int i = 0; i < zombieTypes.length; i++) {
          manager.load(ResourcePath.ATLAS_ZOMBIES[zombieTypes[i]], TextureAtlas.class);
        }
        // A boss of -1 means none; otherwise the boss atlas comes from ATLAS_ZOMBIES by boss id
        // and its QTE atlas from ATLAS_QTE at boss id minus 9, so a boss of 9 uses index 0.
        if (curLevel.boss != -1) {
          manager.load(ResourcePath.ATLAS_ZOMBIES[curLevel.boss], TextureAtlas.class);
        }
        if (curLevel.boss != -1) {
          manager.load(ResourcePath.ATLAS_QTE[curLevel.boss - 9], TextureAtlas.class);
        }
      }
    };
    return loader;
  }

  private void initLoading() {
    manager = Director.getAssetManager();
    // The UI animation cache is cleared before the atlases it was built from are unloaded.
    AnimationCache.getCache().unloadUIAnimations();
    manager.unload(ResourcePath.ATLAS_UI);
    manager.unload(ResourcePath.ATLAS_UI_GUN);
    manager.unload(ResourcePath.ATLAS_UI_ITEM);
    manager.unload("uiStage.pack");
    manager.unload(ResourcePath.ATLAS_UI_SPIN);
    manager.unload("backgroundMap");
    manager.unload(ResourcePath.ATLAS_BG1);
    manager.load(ResourcePath.ATLAS_CONTROL, TextureAtlas.class, getLevelLoader());
    // ATLAS_OVER is already loaded by SceneLoad1, so loading it again raises its reference count
    // instead of reading it twice.
    manager.load(ResourcePath.ATLAS_OVER, TextureAtlas.class);
    manager.load("property.pack", TextureAtlas.class);
    manager.load(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
    manager.load(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
    manager.load("other.pack", TextureAtlas.class);
    // Fire atlases are picked by gun id, and a null gun slot queues nothing; SceneLoad3 unloads
    // them by the same lookup.
    if (DataProfile.getProfile().getMajorGun() != null) {
      manager.load(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getMajorGun().getId()], TextureAtlas.class);
    }
    if (DataProfile.getProfile().getMinorGun() != null) {
      manager.load(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getMinorGun().getId()], TextureAtlas.class);
    }
    manager.load("fire.pack", TextureAtlas.class, getAnimationLoader());
  }

  private void initStage() {
    // Uses get, so both loading atlases must already have been loaded by SceneLoad1.
    TextureAtlas atlas = manager.get(ResourcePath.ATLAS_LOADING1, TextureAtlas.class);
    Image loadBg = new Image(atlas.findRegion("loading"));
    stage.addActor(loadBg);
    TextureAtlas atlas2 = manager.get("loading2.pack", TextureAtlas.class);
    SpriteActor loadStar = new SpriteActor(atlas2.createSprite("loading", 0));
    loadStar.setAnchorPoint(0.5f, 0.5f);
    loadStar.setPosition(765, 25);
    loadStar.setColor(Color.RED);
    loadStar.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360f, 5f)));
    stage.addActor(loadStar);
    Gdx.input.setCatchBackKey(true);
  }

  private void loadFinish() {
    TransformScene.toBack();
  }

  @Override
  public void render(float ds) {
    super.render(ds);
    // update returns true only when the queue is empty, including the assets the callbacks added;
    // loadFinish then runs on this frame and on any later one that renders.
    if (manager.update()) {
      loadFinish();
    }
  }
}
