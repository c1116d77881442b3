/*
 * Returns from a level to the menus. The constructor drops the gameplay animations, then unloads
 * every gameplay atlas and texture that SceneLoad2 queued by repeating its lookups on the current
 * profile and level. It then clears the level and queues the menu UI atlases again. The scene
 * shows the same loading screen, pumps the shared AssetManager each frame, and when the queue is
 * empty hands off through TransformScene and starts the UI music.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

public class SceneLoad3 extends BaseScene {
  private AssetManager manager;

  public SceneLoad3() {
    initLoading();
    initStage();
  }

  private TextureAtlasLoader.TextureAtlasParameter getUILoader() {
    TextureAtlasLoader.TextureAtlasParameter loader = new TextureAtlasLoader.TextureAtlasParameter();
    loader.loadedCallback = new AssetLoaderParameters.LoadedCallback() {

      @Override
      public void finishedLoading(AssetManager assetman, String fileName, Class type) {
        // Only the UI animations are rebuilt; fonts are not reloaded, and none of these scenes
        // unloads font.pack.
        AnimationCache.getCache().loadUIAnimations(manager);
      }
    };
    return loader;
  }

  private void initLoading() {
    manager = Director.getAssetManager();
    // Animations are cleared before the atlases they reference are unloaded.
    AnimationCache.getCache().unloadAnimations();
    manager.unload(ResourcePath.ATLAS_CONTROL);
    manager.unload(ResourcePath.ATLAS_OVER);
    manager.unload("property.pack");
    manager.unload(ResourcePath.ATLAS_EFFECT);
    manager.unload("fire.pack");
    manager.unload(ResourcePath.ATLAS_QTEUI);
    manager.unload("other.pack");
    // Gun atlases are found from the guns equipped now, so these names match what SceneLoad2
    // loaded only if the profile's guns have not changed since then.
    if (DataProfile.getProfile().getMajorGun() != null) {
      manager.unload(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getMajorGun().getId()]);
    }
    if (DataProfile.getProfile().getMinorGun() != null) {
      manager.unload(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getMinorGun().getId()]);
    }

    // Stage textures and the zombie, boss and QTE atlases are found from the level's fields with
    // the same formulas SceneLoad2 used to queue them, such as boss id minus 9 for the QTE atlas.
    DataLevel.Level curLevel = DataUI.getInstance().getCurLevel();
    for (int i = 0; i < ResourceValue.stages[curLevel.stageId].blockNum; i++) {
      manager.unload(ResourcePath.TEX_STAGE[curLevel.stageId] + i + ".jpg");
    }
    int[] zombies = curLevel.zombieTypes;
    for (int i = 0; i < zombies.length; i++) {
      manager.unload(ResourcePath.ATLAS_ZOMBIES[zombies[i]]);
    }
    if (curLevel.boss != -1) {
      manager.unload(ResourcePath.ATLAS_ZOMBIES[curLevel.boss]);
    }
    if (curLevel.boss != -1) {
      manager.unload(ResourcePath.ATLAS_QTE[curLevel.boss - 9]);
    }
    // Cleared only after the unloading loops, because they still read stageId, zombieTypes and
    // boss.
    curLevel.clear();

    manager.load(ResourcePath.ATLAS_BG1, TextureAtlas.class);
    manager.load("backgroundMap", TextureAtlas.class);
    manager.load(ResourcePath.ATLAS_UI, TextureAtlas.class);
    manager.load(ResourcePath.ATLAS_UI_GUN, TextureAtlas.class);
    manager.load(ResourcePath.ATLAS_UI_ITEM, TextureAtlas.class);
    manager.load(ResourcePath.ATLAS_UI_SPIN, TextureAtlas.class);
    // uiStage.pack is queued last and carries the callback that rebuilds the UI animations.
    manager.load("uiStage.pack", TextureAtlas.class, getUILoader());
  }

  private void initStage() {
    TextureAtlas atlas = manager.get(ResourcePath.ATLAS_LOADING1, TextureAtlas.class);
    Image loadBg = new Image(atlas.findRegion("loading"));
    stage.addActor(loadBg);
    TextureAtlas atlas3 = manager.get("loading2.pack", TextureAtlas.class);
    SpriteActor loadStar = new SpriteActor(atlas3.createSprite("loading", 0));
    loadStar.setAnchorPoint(0.5f, 0.5f);
    loadStar.setPosition(765, 25);
    loadStar.setColor(Color.RED);
    loadStar.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360f, 5f)));
    stage.addActor(loadStar);
    Gdx.input.setCatchBackKey(true);
  }

  /**
   * Runs on each frame in which update reports the queue empty, switching scenes before the UI
   * music starts.
   */
  private void loadFinish() {
    TransformScene.toBack();
    DataSoundManager.playUIMusic();
  }

  @Override
  public void render(float ds) {
    super.render(ds);
    if (manager.update()) {
      loadFinish();
    }
  }
}
