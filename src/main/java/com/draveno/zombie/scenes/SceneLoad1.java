/*
 * Drives the first loading screen. The constructor loads the two loading-screen atlases
 * synchronously and builds a spinning indicator from them. Then render starts two Director tasks
 * on background threads, waits ten frames, queues the menu, UI and background atlases, and pumps
 * the shared AssetManager once per frame. Two loaded-callbacks add work to that same queue: the UI
 * atlas callback loads the game data tables and queues every music and sound file, and the font
 * atlas callback builds UI animations and fonts. When the queue drains, sound data is initialised
 * and the scene hands off through TransformScene.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.Doodle;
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
import com.draveno.zombie.data.DataZombie;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

import java.util.Calendar;

public class SceneLoad1 extends BaseScene {
  /**
   * Deadline that initTime sets to MIN_LOADING seconds after construction; allowFinish compares
   * the clock against it.
   */
  private Calendar targetTime;
  private AssetManager manager;
  /**
   * Seconds added to the construction time by initTime, so a scene built at second t gets a
   * deadline of t plus 5.
   */
  private static final int MIN_LOADING = 5;
  /**
   * Set once by loadFinish; from then on every render calls startGame.
   */
  private boolean loadFinished = false;
  /**
   * Makes render start the background tasks on its first frame only.
   */
  private boolean loadFirst = true;
  private SpriteActor fail;
  private TextureAtlas atlas4;
  protected Preferences preferences;

  public SceneLoad1() {
    initLoading();
    initStage();
    initTime();
  }

  /**
   * Runs only after the manager reports its queue empty, which by then includes the audio files
   * queued by the UI atlas callback.
   */
  private void afterLoading() {
    DataSoundManager.getData().initMusicData();
    DataSoundManager.getData().initSoundData();
  }

  /**
   * True once the current time is strictly after targetTime; an exactly equal time still gives
   * false.
   */
  private boolean allowFinish() {
    Calendar curTime = Calendar.getInstance();
    return curTime.after(targetTime) ? true : false;
  }

  /**
   * Each call starts two new threads, which is why render guards it with loadFirst.
   */
  private void beforeLoading() {
    new Thread(Director.getGameTask()).start();
    new Thread(Director.getSoundTask()).start();
  }

  /**
   * Builds the parameter attached to ATLAS_UI in myInit; its callback runs inside manager.update
   * once that atlas has loaded.
   */
  private TextureAtlasLoader.TextureAtlasParameter getDataLoader() {
    TextureAtlasLoader.TextureAtlasParameter loader = new TextureAtlasLoader.TextureAtlasParameter();
    loader.loadedCallback = new AssetLoaderParameters.LoadedCallback() {

      @Override
      public void finishedLoading(AssetManager assetman, String fileName, Class type) {
        // Persisted launch counter: a missing key reads as 0, so the first run stores 1 and the
        // next stores 2; flush writes the value out at once.
        Preferences preferences = Gdx.app.getPreferences("profile");
        DataProfile.runTimes = preferences.getLong("runTimes", 0);
        DataProfile.runTimes += 1;
        preferences.putLong("runTimes", DataProfile.runTimes);
        preferences.flush();
        // The data tables load here, before getMusics and getSounds are read below.
        BaseScene.initFonts();
        ResourceValue.loadValue();
        DataSoundManager.loadData();
        DataGun.loadData();
        DataItem.loadData();
        DataStage.loadData();
        DataProfile.loadData();
        DataZombie.loadData();
        DataLevel.loadData();
        DataUI.loadData();
        DataResult.loadData();
        // Queuing audio inside the callback adds to the same manager queue, so update keeps
        // returning false until every music and sound file has loaded too.
        DataSoundManager.DataMusic[] dataMusics = DataSoundManager.getMusics();
        for (int i = 0; i < dataMusics.length; i++) {
          manager.load(dataMusics[i].fileName, Music.class);
        }
        DataSoundManager.DataSound[] dataSounds = DataSoundManager.getSounds();
        for (int i = 0; i < dataSounds.length; i++) {
          manager.load(dataSounds[i].fileName, Sound.class);
        }

      }
    };
    return loader;
  }

  /**
   * Parameter for font.pack; its callback builds UI animations and fonts from assets the manager
   * holds.
   */
  private TextureAtlasLoader.TextureAtlasParameter getUILoader() {
    TextureAtlasLoader.TextureAtlasParameter loader = new TextureAtlasLoader.TextureAtlasParameter();

    loader.loadedCallback = new AssetLoaderParameters.LoadedCallback() {

      @Override
      public void finishedLoading(AssetManager assetman, String fileName, Class type) {
        AnimationCache.getCache().loadUIAnimations(manager);
        AnimationCache.getCache().loadFonts(manager);
      }
    };
    return loader;
  }

  /**
   * finishLoading blocks until both loading-screen atlases are ready, because initStage reads them
   * with get straight afterwards.
   */
  private void initLoading() {
    manager = Director.getAssetManager();
    // ResourcePath.ATLAS_LOADING1 is a shared static, and it keeps this path only until initStage
    // reassigns it.
    ResourcePath.ATLAS_LOADING1 = "load" + "/loading1";
    manager.load(ResourcePath.ATLAS_LOADING1, TextureAtlas.class);
    manager.load("loading2.pack", TextureAtlas.class);
    manager.finishLoading();
  }

  /**
   * Queues the main atlases without waiting, and render then pumps them; only ATLAS_UI and
   * font.pack carry callbacks.
   */
  public void myInit() {
    Director.getAssetManager().load(ResourcePath.ATLAS_UI, TextureAtlas.class, getDataLoader());
    Director.getAssetManager().load(ResourcePath.ATLAS_UI_GUN, TextureAtlas.class);
    Director.getAssetManager().load(ResourcePath.ATLAS_UI_ITEM, TextureAtlas.class);
    Director.getAssetManager().load("uiStage.pack", TextureAtlas.class);
    Director.getAssetManager().load(ResourcePath.ATLAS_UI_SPIN, TextureAtlas.class);
    Director.getAssetManager().load("backgroundMap", TextureAtlas.class);
    Director.getAssetManager().load(ResourcePath.ATLAS_BG1, TextureAtlas.class);
    Director.getAssetManager().load("background2", TextureAtlas.class);
    Director.getAssetManager().load("particle.pack", TextureAtlas.class);
    Director.getAssetManager().load("font.pack", TextureAtlas.class, getUILoader());
    Director.getAssetManager().load(ResourcePath.ATLAS_OVER, TextureAtlas.class);
  }

  private void initStage() {
    TextureAtlas atlas1 = manager.get(ResourcePath.ATLAS_LOADING1, TextureAtlas.class);
    Image loadBg = new Image(atlas1.findRegion("loading"));
    stage.addActor(loadBg);
    TextureAtlas atlas2 = manager.get("loading2.pack", TextureAtlas.class);
    SpriteActor loadStar = new SpriteActor(atlas2.createSprite("loading", 0));
    loadStar.setAnchorPoint(0.5f, 0.5f);
    loadStar.setPosition(200, 200);
    loadStar.setPosition(765, 25);
    loadStar.setColor(Color.RED);
    loadStar.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360f, 5f)));
    stage.addActor(loadStar);

    // After this line ATLAS_LOADING1 names the atlas queued here, which only later manager.update
    // calls load; SceneLoad2 and SceneLoad3 read it with get, so that load must be complete before
    // they are built.
    ResourcePath.ATLAS_LOADING1 = "loading1";
    manager.load(ResourcePath.ATLAS_LOADING1, TextureAtlas.class);
  }

  private void initTime() {
    targetTime = Calendar.getInstance();
    targetTime.add(Calendar.SECOND, MIN_LOADING);
  }

  private void loadFinish() {
    afterLoading();
    loadFinished = true;
  }

  private void startGame() {
    if (!Doodle.isFullScreenShowing()) {
      Doodle.closeFullScreen();
    }
    TransformScene.toBack();
  }

  /**
   * Counts rendered frames; it only steers the tick == 10 and tick > 10 branches below.
   */
  int tick;

  @Override
  public void render(float ds) {
    super.render(ds);

    if (loadFirst) {
      beforeLoading();
      loadFirst = false;
    }
    tick++;
    // queue the main assets only after a few frames have been drawn
    if (tick == 10) {
      myInit();
    }
    // The first manager.update runs at tick 11, one frame after myInit queues its work; until then
    // the loading1 atlas queued in initStage sits unprocessed.
    if (tick > 10 ) {
      if (!loadFinished) {
        if (manager.update()) {
          loadFinish();
        }
      }
    }
    // Checked after the update block, so startGame runs in the same frame in which loadFinish sets
    // the flag, and again on each later frame this scene renders.
    if (loadFinished) {
      startGame();
    }
  }
}
