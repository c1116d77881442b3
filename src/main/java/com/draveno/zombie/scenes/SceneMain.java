/*
 * Builds the main-menu screen, with a background, a more-game button, a play button and a settings
 * button, plus three modal dialog groups stacked above them: exit confirmation, sound settings and
 * daily bonus. The constructor's order matters: initAtlas fills the atlas and font fields that
 * every builder reads, and initStage creates the help and dialogDaily objects that initDaily uses.
 * All dialogs share the full-screen underDialog actor. Opening a dialog makes it touchable so taps
 * cannot reach the menu below. Closing disables it again as the last step of the close animation.
 * The back-key listener sends each press to whichever dialog is showing.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.ButtonB;
import com.draveno.zombie.base.ButtonD;
import com.draveno.zombie.base.ClickListener;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

public class SceneMain extends BaseScene {

    public static int rumTimes = 0;

    private SpriteActor fail;

    /**
     * The three calls must stay in this order. initStage and the dialog constructors dereference
     * atlas1–atlas3 and the fonts set by initAtlas, and initDaily calls help and dialogDaily,
     * which only exist after initStage.
     */
    public SceneMain() {
        super();
        initAtlas();//初始化图集资源
        initStage();
        initDaily();
    }

    // 输入监听:
    private InputListener backListener = new InputListener() {
        // Handles Back and Delete with a fixed priority: close settings if it is visible, else
        // close exit, else close daily, else open the exit dialog. Other keys return false so that
        // later listeners can still see them.
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            if (keycode == Keys.BACK || keycode == Keys.DEL) {
                Doodle.showPop();
                if (!dialogSetting.isVisible()) {
                    if (dialogExit.isVisible()) {
                        // addDialog starts alpha at 0 and fades it to 1 over 0.1 s, so this check
                        // ignores presses while a dialog is still fading in. It also ignores
                        // presses while a dialog is fading out, which keeps the open and close
                        // animations from being interrupted halfway.
                        if (dialogExit.getColor().a > 0.999f) {
                            dialogExit.removeDialog();
                        }
                    } else if (dialogDaily.isVisible()) {
                        if (dialogDaily.getColor().a > 0.999f) {
                            dialogDaily.removeDialog();
                        }
                    } else {
                        dialogExit.addDialog();
                    }
                    // Drops any touch still held on the stage, so a button pressed when the key
                    // came in does not fire on release behind the dialog that was just opened or
                    // closed.
                    stage.cancelTouchFocus();
                } else {
                    if (dialogSetting.getColor().a > 0.999f) {
                        dialogSetting.removeDialog();
                    }
                }

                return true;
            }
            return false;
        }
    };

    /**
     * 检查并显示支付成功的内容.
     */
    private void checkBillingResult() {

    }

    // 图集资源

    private TextureAtlas atlas1;
    private TextureAtlas atlas2;

    private TextureAtlas atlas3;
    private TextureAtlas atlas4;

    private BitmapFont font32;
    private BitmapFont font24;
    private BitmapFont font20;
    private BitmapFont font16;

    /**
     * AssetManager.get throws if an atlas has not been loaded under that path, so these three
     * atlases must be loaded before the scene is built. The fonts come from the shared
     * AnimationCache instance.
     */
    private void initAtlas() {
        AssetManager assetManager = Director.getAssetManager();

        atlas1 = assetManager.get(ResourcePath.ATLAS_BG1, TextureAtlas.class);
        atlas2 = assetManager.get(ResourcePath.ATLAS_UI, TextureAtlas.class);
        atlas3 = assetManager.get(ResourcePath.ATLAS_UI_SPIN, TextureAtlas.class);

        font32 = AnimationCache.getCache().font_1_32;
        font24 = AnimationCache.getCache().font_1_24;
        font20 = AnimationCache.getCache().font_1_20;
        font16 = AnimationCache.getCache().font_1_16;

        System.out.println("SceneMain SceneMain initAtlas initAtlas ");
    }

    /**
     * Created in initStage and read by backListener, by the settings button and by the dialogs
     * themselves. They are null until initStage runs.
     */
    private DialogSetting dialogSetting;
    private DialogExit dialogExit;
    private DialogDaily dialogDaily;
    /**
     * An invisible 800×480 actor added after the menu buttons and before the dialogs. Stage hit
     * testing tries later children first, so while it is touchable it swallows every tap that
     * misses the dialog above it.
     */
    private Actor underDialog;

    private Help help;

    /**
     * A profile day of -1 skips the daily dialog completely. Otherwise help.allowDaily decides
     * whether the dialog pops up when the scene opens.
     */
    private void initDaily() {
        if (DataProfile.getProfile().getDay() == -1) {
            return;
        }
        if (help.allowDaily()) {
            dialogDaily.addDialog();
        }
    }

    /**
     * The order of addActor calls sets both the draw order and the reverse hit order. Background
     * and menu buttons come first, then underDialog, then the three dialogs, and help goes on top,
     * so help is tested first for touches.
     */
    private void initStage() {

        // 初始化音乐.
        DataSoundManager.playUIMusic();

        // 背景图
        SpriteActor bg = new SpriteActor(atlas1.createSprite("background"));
        stage.addActor(bg);

        // moreGame； // 如果不需要更多游戏的话这个按钮应该是不显示的.

        ButtonA buttonMoreGame = new ButtonA(atlas2.createSprite("buttonLeft", 0),
                atlas2.createSprite("titleMoreGame"), atlas2.createSprite("buttonLeft", 1), null) {
            @Override
            public void clicked() {
                Doodle.showMoreGame();
                DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
            }
        };
        buttonMoreGame.addHeight(30);
        buttonMoreGame.setPosition(150, 50);
        // The button is always built, but it only joins the stage when Doodle.hasMoreGame is true,
        // so without that flag it is neither drawn nor clickable.
        if (Doodle.hasMoreGame) {
            stage.addActor(buttonMoreGame);
        }

        // play;
        ButtonA buttonPlay = new ButtonA(atlas2.createSprite("buttonCenter", 0),
                atlas2.createSprite("titlePlay", 1), atlas2.createSprite("buttonCenter", 1),
                atlas2.createSprite("buttonCenter", 1)) {
            @Override
            public void clicked() {
                // The qualified call reaches the outer scene's private play from inside the
                // anonymous button subclass.
                SceneMain.this.play();
                DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
            }
        };
        buttonPlay.addHeight(30);
        buttonPlay.setPosition(400, 57);
        buttonPlay.getTitle().setPosition(0, -2);
        stage.addActor(buttonPlay);

        // setting;
        ButtonB buttonSettings = new ButtonB(atlas2.createSprite("buttonSetting", 0),
                atlas2.createSprite("buttonSetting", 1)) {
            @Override
            public void clicked() {
                // Opens without an alpha check. addDialog clears any running actions first, so a
                // repeated tap just restarts the open animation.
                dialogSetting.addDialog();
                DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
            }
        };
        buttonSettings.addSize(10, 20);
        buttonSettings.setPosition(746, 446);
        stage.addActor(buttonSettings);

        // under;
        underDialog = new Actor();
        underDialog.setSize(800, 480);
        // Starts disabled so that the menu buttons get touches. Each dialog's addDialog switches
        // it on, and the last action of removeDialog switches it back off.
        underDialog.setTouchable(Touchable.disabled); // dialog弹出的时候此处一直是enabled.
        stage.addActor(underDialog);

        // dialogSetting;
        dialogSetting = new DialogSetting();
        stage.addActor(dialogSetting);

        dialogExit = new DialogExit();
        stage.addActor(dialogExit);

        dialogDaily = new DialogDaily();
        stage.addActor(dialogDaily);
        // Registered only after the three dialogs exist, because the listener dereferences all of
        // them on every Back or Delete press.
        setBackListener(backListener);
        // help;
        help = new Help(this);
        stage.addActor(help);

        // 自定义处理方式--检查产品是否订购了.
        checkBillingResult();

        // 设置输入.
        Gdx.input.setInputProcessor(stage);
        // 截获物理按键.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * A new player gets the tutorial. Help is set to level 0 and flagged as a demo level before
     * the scene switches to play. Everyone else goes to level selection.
     */
    private void play() {

        // 根据是否需要教学关卡处理, 即新手帮助.
        if (help.needDemoLevel()) {
            // 新手教学关卡.
            help.nextLevel(0);
            help.setDemoLevel();
            TransformScene.mainToPlay();
        } else {
            // 进入选关.
            TransformScene.mainToStage();
        }
    }

    /**
     * Exit confirmation dialog. It is an inner class, so it reads the outer atlases and
     * underDialog. initDialog runs first so that the backdrop and panel are its lowest children,
     * drawn beneath the buttons and labels that init adds.
     */
    public class DialogExit extends Group {

        public DialogExit() {
            initDialog();
            init();
        }

        private void init() {

            // yes
            ButtonD buttonYes = new ButtonD(atlas2.createSprite("buttonLeft", 0),
                    atlas2.createSprite("titleYes"), atlas2.createSprite("buttonLeft", 1), null) {
                @Override
                public void clicked() {
                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
                    // Confirming leaves the main menu through the scene director's end transition.
                    TransformScene.mainToEnd();
                }
            };
            buttonYes.addHeight(30);
            // Yes and No sit at x 185 and 615, symmetric around the screen centre at 400, and both
            // are shrunk to 0.88 scale.
            buttonYes.setPosition(185, 110);
            buttonYes.setScale(0.88f);
            addActor(buttonYes);

            // moreGame
            ButtonD buttonMoreGame = new ButtonD(atlas2.createSprite("buttonCenter", 0),
                    atlas2.createSprite("titleMoreGame"), atlas2.createSprite("buttonCenter", 1),
                    atlas2.createSprite("buttonCenter", 1)) {
                @Override
                public void clicked() {
                    Doodle.showMoreGame();
                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
                }
            };
            buttonMoreGame.addHeight(30);
            buttonMoreGame.setPosition(400, 117);
            buttonMoreGame.setScale(0.88f);
            buttonMoreGame.getTitle().setPosition(0, -2);
            if (Doodle.isAd) {
            }

            // no
            ButtonD buttonNo = new ButtonD(atlas2.createSprite("buttonRight"),
                    atlas2.createSprite("titleNo"), null, atlas2.createSprite("buttonLeft", 1)) {
                @Override
                public void clicked() {
                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
                    // Only closes once the dialog has almost fully faded in (alpha above 0.99), so
                    // a tap during the open animation does nothing.
                    if (dialogExit.getColor().a > 0.99f) {
                        dialogExit.removeDialog();
                    }
                }
            };
            buttonNo.addHeight(30);
            buttonNo.setPosition(615, 110);
            buttonNo.setScale(0.88f);
            addActor(buttonNo);

            // exitLabel
            NinePatch patch = new NinePatch(atlas3.createSprite("underExit"), 12, 12, 9, 9);
            patch.setMiddleWidth(410);
            patch.setMiddleHeight(90);

            Image label = new Image(patch);
            label.setPosition(185, 205);
            addActor(label);

            // exit;
            SpriteActor exit = new SpriteActor(atlas3.createSprite("labelExit"));
            exit.setAnchorPoint(0.5f, 0.5f);
            exit.setPosition(400, 257);
            addActor(exit);
        }

        /**
         * Hidden until addDialog runs. With the size set to 800×480 and the origin at (400, 240),
         * the scale pulses grow and shrink around the screen centre. The black sprite is stretched
         * by factors 400 and 240 to form the backdrop behind the centred dialog panel.
         */
        private void initDialog() {
            setVisible(false);
            setSize(800, 480);
            setOrigin(400, 240);

            SpriteActor black = new SpriteActor(atlas2.createSprite("black"));
            black.setScaleX(400);
            black.setScaleY(240);
            addActor(black);

            SpriteActor dialogBg = new SpriteActor(atlas2.createSprite("dialog"));
            dialogBg.setAnchorPoint(0.5f, 0.5f);
            dialogBg.setPosition(400, 240);
            addActor(dialogBg);
        }

        // 界面调整.
        public void addDialog() {

            // clearActions cancels a close sequence that may still be running, so its pending
            // visible(false) and underDialog disable cannot fire after the dialog reopens. Scale
            // pulses to 1.1 and back over 0.2 s, then touch is enabled and the feature view is
            // shown. The separate alpha action fades in over the first 0.1 s in parallel.
            clearActions();
            addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.touchable(Touchable.enabled),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only at the end of the open sequence, after the dialog is fully
                            // shown and touchable.
                            Doodle.showFeatureView(71, 69, 738, 155);
                        }
                    })));
            addAction(Actions.alpha(1f, 0.1f));
            // Alpha is reset to 0 and touch is disabled immediately, so the dialog cannot be
            // tapped until the scale sequence has finished and enabled it.
            getColor().a = 0;
            setVisible(true);
            setTouchable(Touchable.disabled);
            underDialog.setTouchable(Touchable.enabled);
        }

        /**
         * Plays the same 0.2 s pulse, then hides the group and disables underDialog through an
         * action aimed at that actor. The fade-out waits 0.1 s and then takes 0.1 s, so it ends
         * together with the scale sequence. Touch and the feature view are cut off at once rather
         * than at the end.
         */
        public void removeDialog() {

            clearActions();
            addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.visible(false),
                    Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
            addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0f, 0.1f)));
            setTouchable(Touchable.disabled);
            Doodle.closeFeatureView();
        }
    }

    /**
     * Sound settings dialog. Two volume bars and a mute switch write straight to DataSoundManager.
     * Defaults resets those settings and re-syncs the widgets, and closing the dialog saves the
     * sound data.
     */
    public class DialogSetting extends Group {

        public DialogSetting() {
            initDialog();
            init();
        }

        private BarSound sound;
        private BarSound music;
        private SoundSwitch soundSwitch;

        // dailogSetting的界面
        private void init() {

            Label.LabelStyle st = new Label.LabelStyle(font20, Color.WHITE);
            Label soundVolume = new Label(UI_Str.SOUND_VOLUME, BaseScene.my20);
            soundVolume.setPosition(104, 298);
            Label musicVolume = new Label(UI_Str.MUSIC_VOLUME, BaseScene.my20);
            musicVolume.setPosition(104, 236);
            Label muteSound = new Label(UI_Str.MUTE_ALL_SOUND, BaseScene.my20);
            muteSound.setPosition(104, 175);
            Label soundTitle = new Label(UI_Str.SOUND, BaseScene.my32r);
            soundTitle.setPosition(632, 368);

            st = new Label.LabelStyle(font16, Color.WHITE);
            // The placeholder texts are replaced when sound.update and music.update run below, as
            // long as the stored volumes are within 0 to 1. Outside that range update refuses the
            // value and the text stays as it is.
            Label soundVolumeNum = new Label("123", st);
            soundVolumeNum.setPosition(480, 301);
            soundVolumeNum.setAlignment(16);
            soundVolumeNum.setWidth(50);
            Label musicVolumeNum = new Label("", st);
            musicVolumeNum.setPosition(480, 246);
            musicVolumeNum.setAlignment(16);
            musicVolumeNum.setWidth(50);

            // Each anonymous subclass overrides valueTo to choose which volume the bar controls.
            // update calls valueTo, so setting the initial value here also writes the same volume
            // back to DataSoundManager.
            sound = new BarSound(soundVolumeNum) {
                @Override
                public void valueTo(float newValue) {
                    DataSoundManager.getData().setSoundVolume(newValue);
                }
            };
            sound.setPosition(350, 312);
            // 设置默认音量
            sound.update(DataSoundManager.getData().getSoundVolume());
            addActor(sound);

            music = new BarSound(musicVolumeNum) {
                @Override
                public void valueTo(float newValue) {
                    // 记录音量.
                    DataSoundManager.getData().setMusicVolume(newValue);

                }
            };
            music.setPosition(350, 247);
            // 设置默认音量
            music.update(DataSoundManager.getData().getMusicVolume());
            addActor(music);

            // Its constructor reads the current switch state from DataSoundManager, so it shows
            // the saved setting from the start.
            soundSwitch = new SoundSwitch();
            soundSwitch.addSize(20, 20);
            soundSwitch.setPosition(513, 190);
            addActor(soundSwitch);

            // defaults;
            ButtonB buttonDefaults = new ButtonB(atlas2.createSprite("buttonDefaults", 0),
                    atlas2.createSprite("buttonDefaults", 1)) {
                @Override
                public void clicked() {
                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);

                    // The widgets keep their own copies of the values, so after setDefault each
                    // one must be refreshed. The two update calls also push the default volumes
                    // back through valueTo, and read swaps the switch sprite to match.
                    DataSoundManager.getData().setDefault();
                    // 设置默认音量
                    DialogSetting.this.sound.update(DataSoundManager.getData().getSoundVolume());
                    DialogSetting.this.music.update(DataSoundManager.getData().getMusicVolume());
                    DialogSetting.this.soundSwitch.read();
                }
            };
            buttonDefaults.addSize(20, 20);
            buttonDefaults.setPosition(400, 111);
            addActor(buttonDefaults);

            // The labels are added after the bars and buttons so they draw on top of them.
            addActor(soundVolume);
            addActor(musicVolume);
            addActor(muteSound);
            addActor(soundTitle);
            addActor(soundVolumeNum);
            addActor(musicVolumeNum);

        }

        /**
         * Same backdrop and panel as the other dialogs, plus a back button that closes this
         * dialog.
         */
        private void initDialog() {
            setVisible(false);
            setSize(800, 480);
            setOrigin(400, 240);

            SpriteActor black = new SpriteActor(atlas2.createSprite("black"));
            black.setScaleX(400);
            black.setScaleY(240);
            addActor(black);

            SpriteActor dialogBg = new SpriteActor(atlas2.createSprite("dialog"));
            dialogBg.setAnchorPoint(0.5f, 0.5f);
            dialogBg.setPosition(400, 240);
            addActor(dialogBg);

            // back;
            ButtonA buttonBack = new ButtonA(atlas2.createSprite("buttonBack", 0),
                    atlas2.createSprite("titleBack"), atlas2.createSprite("buttonBack", 1), null) {
                @Override
                public void clicked() {
                    DialogSetting.this.removeDialog();
                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
                }
            };
            buttonBack.addSize(20, 20);
            buttonBack.setPosition(125, 380);
            addActor(buttonBack);

        }

        /**
         * Same timing as the exit dialog's addDialog: the alpha fade over 0.1 s runs alongside a
         * 0.2 s scale pulse, after which touch is enabled. No feature view is shown here.
         */
        public void addDialog() {

            clearActions();

            addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.touchable(Touchable.enabled)));
            addAction(Actions.alpha(1f, 0.1f));
            getColor().a = 0;
            setVisible(true);
            setTouchable(Touchable.disabled);
            underDialog.setTouchable(Touchable.enabled);
        }

        /**
         * Same close sequence as the exit dialog. The save runs on every close, whether it comes
         * from the back button or from the Back or Delete key.
         */
        public void removeDialog() {

            clearActions();

            addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.visible(false),
                    Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
            addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0f, 0.1f)));
            setTouchable(Touchable.disabled);
            // 退出时存档.
            DataSoundManager.getData().save();
        }

        // bar;
        public class BarSound extends Group {

            /**
             * While the add or sub button is held, value moves by 0.01 every 0.05 s, so a sweep
             * across the full 0–1 range takes 100 steps, about 5 seconds.
             */
            private final float intervalTime = 0.05f;
            private final float intervalValue = 0.01f;

            private float nextTime;
            private float value;

            private Label number;
            /**
             * Set to +0.01 or -0.01 while the add or sub button is pressed, and reset to 0 on
             * release. act only steps the value while it is non-zero.
             */
            private float addValue;

            private SpriteActor bar1;

            public BarSound(Label number) {
                setTransform(false); // 避免group的子类绕group来旋转.
                this.number = number;

                // sub
                SpriteActor sub = new SpriteActor(atlas2.createSprite("buttonSub"));
                sub.addSize(29, 29);
                sub.setAnchorPoint(0.5f, 0.5f);
                sub.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                            int button) {
                        // Only the first pointer starts a change. Returning true makes this
                        // listener receive the matching touchUp, which stops the repeat.
                        if (pointer != 0) {
                            return false;
                        }
                        addValue = -intervalValue;
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        addValue = 0;
                    }
                });
                addActor(sub);

                // bar0;
                SpriteActor bar0 = new SpriteActor(atlas2.createSprite("barSound", 0));
                bar0.setAnchorPoint(0, 0.5f);
                // Layout along the bar: the sub button at x 0, the empty track at 29, the fill at
                // 35, and the add button at 327. Both buttons are anchored at their centres.
                bar0.setPosition(29, 0);
                addActor(bar0);

                // bar1;
                bar1 = new SpriteActor(atlas2.createSprite("barSound", 1));
                bar1.setAnchorPoint(0, 0.5f);
                bar1.setPosition(35, 0);
                addActor(bar1);

                // add;
                SpriteActor add = new SpriteActor(atlas2.createSprite("buttonAdd", 1));
                add.addSize(29, 29);
                add.setAnchorPoint(0.5f, 0.5f);
                add.setPosition(327, 0);
                add.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                            int button) {
                        if (pointer != 0) {
                            return false;
                        }
                        addValue = intervalValue;
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        addValue = 0;
                    }
                });
                addActor(add);
            }

            /**
             * nextTime counts down by frame time. Adding 0.05 instead of resetting it keeps the
             * step rate steady when a frame overshoots. nextTime keeps its leftover between
             * presses, so a new press takes its first step within 0.05 s.
             */
            @Override
            public void act(float delta) {
                if (Math.abs(addValue) > 0.0001f) {
                    nextTime -= delta;
                    if (nextTime <= 0) {
                        // 记录音量到本地.
                        if (update(value + addValue)) {
                            // The click sound plays only when update accepts the value, so holding
                            // a button at 0 or 1 stays silent.
                            DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
                        }
                        nextTime += intervalTime;
                    }
                }
            }

            /**
             * 更新数据信息.
             * @return 是否更新成功.
             */
            public boolean update(float newValue) {
                // Accepts values from 0 to 1 inclusive. Anything outside is rejected with no
                // change, and false is returned.
                if (newValue < 0 || newValue > 1) {
                    return false;
                }
                value = newValue;
                // The fill's horizontal scale is proportional to the value: 257 × 1 / 2 = 128.5 at
                // full volume and 64.25 at 0.5.
                bar1.setScaleX(257 * newValue / 2);
                // The int cast truncates, so 0.5 shows "50%" and a value of 0.576 shows "57%".
                number.setText((int) (100 * newValue) + "%");
                // 子类实现到底是需要实现哪种音量的调整.需要实现哪种音量的保存.
                valueTo(value);
                return true;
            }

            /**
             * Does nothing here. The two instances in DialogSetting override it to store the sound
             * or music volume.
             */
            public void valueTo(float newValue) {
            }

        }

        // 声音开关.

        public class SoundSwitch extends Group {

            /**
             * Index into sprs. 0 means the switch is on (getSwitch true) and 1 means it is off.
             * read and write keep this mapping.
             */
            private int curId;

            private SpriteActor[] sprs;

            public SoundSwitch() {
                sprs = new SpriteActor[2];
                setTransform(false);

                sprs[0] = new SpriteActor(atlas2.createSprite("buttonSoundOn", 0));
                sprs[0].setAnchorPoint(0.5f, 0.5f);
                // The child sprites ignore touches, so every touch resolves to the group itself
                // through the overridden hit.
                sprs[0].setTouchable(Touchable.disabled);

                sprs[1] = new SpriteActor(atlas2.createSprite("buttonSoundOn", 1));
                sprs[1].setAnchorPoint(0.5f, 0.5f);
                sprs[1].setTouchable(Touchable.disabled);

                // 设置大小.
                setSize(sprs[0].getWidth(), sprs[0].getHeight());

                // 监听,
                addListener(new ClickListener() {
                    @Override
                    public void clicked() {
                        switchSprite();
                        write();
                    }

                    @Override
                    public void touchIn() {
                        switchSprite();
                    }

                    @Override
                    public void touchOut() {
                        switchSprite();
                    }
                });

                // curId is still 0 on the first call, so read's remove targets a sprite that has
                // no parent yet. In libGDX that remove returns false and changes nothing.
                read();
            }

            /**
             * Enlarges the hit box. hit centres the box on the local origin, so each side grows by
             * half of the added amount.
             */
            public void addSize(float addWidth, float addHeight) {
                // 重新设置大小.
                setSize(getWidth() + addWidth, getHeight() + addHeight);
            }

            // 重写hit部分--实现判定响应区域.
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Uses a box centred on local (0, 0), which matches the sprites anchored at their
                // centres, and ignores the touchable argument. For example, a 60×40 size after
                // addSize(20, 20) becomes 80×60, which is hit for x in (-40, 40) and y in (-30,
                // 30).
                if (!isVisible()) return null;
                if (x > -getWidth() / 2 && x < getWidth() / 2 && y > -getHeight() / 2
                        && y < getHeight() / 2)
                    return this;
                else
                    return null;
            }

            public void read() {
                sprs[curId].remove();
                if (DataSoundManager.getData().getSwitch()) {
                    curId = 0;
                } else {
                    curId = 1;
                }
                addActor(sprs[curId]);
            }

            public void switchSprite() {
                sprs[curId].remove();
                // With two sprites, (curId + 1) % 2 alternates between 0 and 1.
                curId = (curId + 1) % sprs.length;
                addActor(sprs[curId]);
            }

            public void write() {
                if (curId == 0) {
                    DataSoundManager.getData().setSwitch(true);
                } else {
                    DataSoundManager.getData().setSwitch(false);
                }
                // Plays the small button sound after every write, that is, each time the switch is
                // clicked.
                DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
            }
        }
    }

    // 制作一个dailogBonus对话框 - 天数
    public class DialogDaily extends Group {

        /**
         * The claim button, its title sprite and the check mark that replaces them. They are only
         * assigned when the profile day falls between 1 and 5.
         */
        private SpriteActor button;

        private SpriteActor nextRight;

        private SpriteActor buttonTitle;

        public DialogDaily() {
            initDialog();
            init();
        }

        private void init() {

            // The day is read once at construction. The dialog is not rebuilt later, so its layout
            // reflects the day at the moment the scene was created.
            int day = DataProfile.getProfile().getDay();
            float x;

            // buttonExit;
            SpriteActor buttonExit = new SpriteActor(atlas3.createSprite("buttonExit"));
            buttonExit.setAnchorPoint(0.5f, 0.5f);
            buttonExit.setPosition(735, 420);
            buttonExit.addSize(50, 50);
            // Closes on press rather than on release, and only once the dialog has almost fully
            // faded in. The press is always consumed, so it never reaches the backdrop.
            buttonExit.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer,
                        int button) {
                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
                    if (dialogDaily.getColor().a > 0.99f) {
                        dialogDaily.removeDialog();
                    }
                    return true;
                }
            });
            addActor(buttonExit);
            // underRed;
            SpriteActor underRed0 = new SpriteActor(atlas3.createSprite("underRed"));
            underRed0.setAnchorPoint(1, 0);
            underRed0.setPosition(400, 373);
            addActor(underRed0);
            SpriteActor underRed1 = new SpriteActor(atlas3.createSprite("underRed"));
            underRed1.setAnchorPoint(1, 0);
            underRed1.setPosition(400, 373);
            underRed1.setScale(1, -1);
            addActor(underRed1);
            SpriteActor underRed2 = new SpriteActor(atlas3.createSprite("underRed"));
            underRed2.setAnchorPoint(1, 0);
            underRed2.setPosition(400, 373);
            underRed2.setScale(-1, 1);
            addActor(underRed2);
            SpriteActor underRed3 = new SpriteActor(atlas3.createSprite("underRed"));
            underRed3.setAnchorPoint(1, 0);
            underRed3.setPosition(400, 373);
            underRed3.setScale(-1, -1);
            addActor(underRed3);

            // show;
            for (int i = 0; i < 5; i++) {
                // The five columns sit at x 136, 268, 400, 532 and 664, 132 apart, so the middle
                // column (i = 2) is at the screen centre of 400.
                x = 136 + 132 * i;
                SpriteActor underShow = new SpriteActor(atlas3.createSprite("underShow"));
                underShow.setAnchorPoint(0.5f, 0.5f);
                underShow.setPosition(x, 210);
                addActor(underShow);

                SpriteActor titleDay = new SpriteActor(atlas3.createSprite("titleDay"));
                titleDay.setAnchorPoint(0.5f, 0.5f);
                titleDay.setPosition(x - 10, 297);
                addActor(titleDay);

                // Uses frame index i + 1, so the columns are labelled with number frames 1 to 5.
                SpriteActor number = new SpriteActor(atlas3.createSprite("number", 0 + i + 1));
                number.setAnchorPoint(0.5f, 0.5f);
                number.setPosition(x + 30, 297);
                addActor(number);

                // Days before the current one get a check mark, the current day gets the claim
                // button, and later days get neither. For day 3, columns 1 and 2 show checks,
                // column 3 shows the button, and columns 4 and 5 stay empty.
                if (i + 1 < day) {
                    SpriteActor right = new SpriteActor(atlas3.createSprite("right"));
                    right.setAnchorPoint(0.5f, 0.5f);
                    right.setPosition(x, 102);
                    addActor(right);
                } else if (i + 1 == day) {
                    button = new SpriteActor(atlas3.createSprite("buttonClaim"));
                    button.setAnchorPoint(0.5f, 0.5f);
                    button.setPosition(x, 102);
                    button.addSize(30, 30);
                    // 点击收集钱后消失换一个对勾图.
                    if (day == 5) {
                        button.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y,
                                    int pointer, int button) {
                                DataProfile.getProfile().getDailyBonus();
                                // 加载转盘相关
                                TransformScene.mainToSpin();
                                DataSoundManager.getData().playSound(DataSoundManager.SOUND_UNLOCK);
                                return true;
                            }
                        });

                        buttonTitle = new SpriteActor(atlas3.createSprite("titleSpin"));
                        buttonTitle.setAnchorPoint(0.5f, 0.5f);
                        buttonTitle.setPosition(x, 102);
                        buttonTitle.setTouchable(Touchable.disabled);
                    } else {
                        button.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y,
                                    int pointer, int button) {
                                DataProfile.getProfile().getDailyBonus();

                                // Removing the button also removes its listener from the stage, so
                                // the bonus cannot be claimed a second time from this dialog.
                                DialogDaily.this.button.remove();
                                DialogDaily.this.buttonTitle.remove();
                                DialogDaily.this.addActor(DialogDaily.this.nextRight);

                                DataSoundManager.getData().playSound(DataSoundManager.SOUND_UNLOCK);
                                return true;
                            }
                        });

                        buttonTitle = new SpriteActor(atlas3.createSprite("titleClaim"));
                        buttonTitle.setAnchorPoint(0.5f, 0.5f);
                        buttonTitle.setPosition(x, 102);
                        buttonTitle.setTouchable(Touchable.disabled);
                    }
                    // The title is added after the button so it draws on top. It was made
                    // untouchable so that taps pass through it to the button.
                    addActor(button);
                    addActor(buttonTitle);

                    // Built at the same spot as the button but only added to the dialog after a
                    // day 1–4 claim.
                    nextRight = new SpriteActor(atlas3.createSprite("right"));
                    nextRight.setAnchorPoint(0.5f, 0.5f);
                    nextRight.setPosition(x, 102);
                }
            }

            // money;
            SpriteActor[] moneys = new SpriteActor[5];
            // The fifth column shows the spin image at x 664 (136 + 132 × 4) and has no money
            // amount beneath it.
            moneys[4] = new SpriteActor(atlas3.createSprite("showSpin"));
            moneys[4].setPosition(664, 210);
            moneys[4].setAnchorPoint(0.5f, 0.5f);
            moneys[4].setTouchable(Touchable.disabled);
            addActor(moneys[4]);

            for (int i = 0; i < 4; i++) {
                x = 136 + 132 * i;
                moneys[i] = new SpriteActor(atlas2.createSprite("storeMoney", 0 + i));
                moneys[i].setPosition(x, 210);
                moneys[i].setAnchorPoint(0.5f, 0.5f);
                moneys[i].setTouchable(Touchable.disabled);
                addActor(moneys[i]);

                SpriteActor underDollar = new SpriteActor(atlas2.createSprite("underDollar"));
                underDollar.setAnchorPoint(0.5f, 0.5f);
                underDollar.setPosition(x, 166);
                underDollar.setTouchable(Touchable.disabled);
                addActor(underDollar);
            }
            // The fourth money image is drawn at 0.8 scale, smaller than the other three.
            moneys[3].setScale(0.8f);

            Label LabelTitle = new Label(UI_Str.DAILY_BONUS, BaseScene.my32);
            // Subtracting half the preferred width centres the title on x 400. The font's descent
            // and cap height adjust its baseline relative to the red strip at y 373.
            LabelTitle.setPosition(400 - (LabelTitle.getPrefWidth() / 2),
                    373 + font32.getDescent() - font32.getCapHeight() / 2);
            LabelTitle.setTouchable(Touchable.disabled);
            addActor(LabelTitle);

            // comeBack;
            Label LabelComeBack = new Label(UI_Str.Come_Back, BaseScene.my24);
            LabelComeBack.setPosition(400 - (LabelComeBack.getPrefWidth() / 2),
                    319 + font24.getDescent());
            LabelComeBack.setTouchable(Touchable.disabled);
            addActor(LabelComeBack);

            for (int i = 0; i < 4; i++) {
                x = 136 + 132 * i;
                // Amounts for the first four days come from DataProfile.dailyMoney. Each label is
                // centred under its column by half its preferred width.
                Label LabelDollar = new Label(DataProfile.dailyMoney[i] + "",
                        new Label.LabelStyle(font24, Color.WHITE));
                LabelDollar.setPosition(x - (LabelDollar.getPrefWidth() / 2),
                        157 + font24.getDescent());
                LabelDollar.setTouchable(Touchable.disabled);
                addActor(LabelDollar);
            }

        }

        /**
         * Same hidden backdrop and centred panel as the other two dialogs, with the origin at the
         * screen centre for the scale pulse.
         */
        private void initDialog() {
            setVisible(false);
            setSize(800, 480);
            setOrigin(400, 240);

            SpriteActor black = new SpriteActor(atlas2.createSprite("black"));
            black.setScaleX(400);
            black.setScaleY(240);
            addActor(black);

            SpriteActor dialogBg = new SpriteActor(atlas2.createSprite("dialog"));
            dialogBg.setAnchorPoint(0.5f, 0.5f);
            dialogBg.setPosition(400, 240);
            addActor(dialogBg);

        }

        // 界面调整.
        public void addDialog() {

            // Unlike the other dialogs, the open waits 0.2 s, then runs the scale pulse and the
            // 0.1 s fade in parallel, and only then enables touch, about 0.4 s in all. The
            // back-key alpha check therefore ignores presses for roughly the first 0.3 s.
            clearActions();
            addAction(Actions.sequence(Actions.delay(0.2f),
                    Actions.parallel(
                            Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
                                    Actions.scaleTo(1.0f, 1.0f, 0.1f)),
                            Actions.alpha(1f, 0.1f)),
                    Actions.touchable(Touchable.enabled)));
            getColor().a = 0;
            setVisible(true);
            setTouchable(Touchable.disabled);
            underDialog.setTouchable(Touchable.enabled);
        }

        /**
         * Same close timing as the exit dialog. It neither saves nor touches the feature view, and
         * underDialog is disabled only when the sequence ends.
         */
        public void removeDialog() {

            clearActions();
            addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.visible(false),
                    Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
            addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0f, 0.1f)));
            setTouchable(Touchable.disabled);
        }
    }
}
