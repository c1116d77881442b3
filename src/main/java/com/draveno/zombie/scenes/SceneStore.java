/*
 * Builds the store screen on the base scene's stage: a background, a back button, a money-and-gem
 * profile bar, two tab buttons, and a money shop and a gem shop that take turns in one slot of the
 * stage root. The constructor must load atlases and fonts before building actors, because every
 * inner class reads those fields from the enclosing scene. setMoneyShop and setGemShop swap the
 * visible shop, and the tab and plus buttons call them only when the target shop is off the stage.
 * When Doodle.isFreeVersion is set, each shop shows one window whose buy button plays a video ad
 * behind a cooldown stored in DataProfile, and a background thread refreshes that button's label.
 * Otherwise the buttons call Doodle.buyMoney or Doodle.buyGem.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sdk.ADCb;
import com.sdk.Heyzap;
import com.sdk.SDKManager;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.CachedLabel;
import com.draveno.zombie.base.LabelCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;
import com.yzy.zombiekill.AndroidLauncher;

import java.util.HashMap;
import java.util.Random;

/**
 * The inner classes are non-static, so they share this scene's atlases, label styles, label cache
 * and shop fields instead of taking them as parameters.
 */
public class SceneStore extends BaseScene {
    /**
     * Only the full-screen background sprite comes from atlas1; every other sprite in the scene is
     * cut from atlas2.
     */
    private TextureAtlas atlas1;
    private TextureAtlas atlas2;
    private BitmapFont font32;
    private BitmapFont font24;
    private BitmapFont font16;
    /**
     * Plain white styles over the shared fonts, reused by the labels of both shops.
     */
    private Label.LabelStyle style32_white;
    private Label.LabelStyle style24_white;
    private Label.LabelStyle style16_white;
    /**
     * Each shop is built once in initStage and then moved on and off the stage root. A null
     * getStage() is how the buttons tell that a shop is hidden.
     */
    private ShopMoney shopMoney;
    private ShopGem shopGem;
    private ButtonMoney buttonMoney;
    private ButtonGem buttonGem;
    private LabelCache labelCache;
    HashMap freeTakeData = null;

    /**
     * initAtlas has to run first: initStage and every inner-class constructor call
     * atlas2.createSprite or read the styles, and would get nulls otherwise.
     */
    public SceneStore() {
        initAtlas();
        initStage();
    }

    private void initAtlas() {
        AssetManager assetManager = Director.getAssetManager();
        // AssetManager.get throws if the asset is not loaded yet, so both atlases must be queued
        // and finished before this scene is created.
        atlas1 = assetManager.get("background2", TextureAtlas.class);
        atlas2 = assetManager.get(ResourcePath.ATLAS_UI, TextureAtlas.class);

        // The fonts come from the shared animation cache, so this scene does not own or dispose
        // them.
        font32 = AnimationCache.getCache().font_1_32;
        font24 = AnimationCache.getCache().font_1_24;
        font16 = AnimationCache.getCache().font_1_16;

        style32_white = new Label.LabelStyle(font32, Color.WHITE);
        style24_white = new Label.LabelStyle(font24, Color.WHITE);
        style16_white = new Label.LabelStyle(font16, Color.WHITE);
    }

    /**
     * Actors are added in draw order: background, back button, profile bar, tab buttons, label
     * cache, billing actor, then the frame on top.
     */
    private void initStage() {
        labelCache = new LabelCache();

        // 背景
        Actor backgroundA = new SpriteActor(atlas1.createSprite("background"));
        stage.addActor(backgroundA);

        // 返回按钮
        ButtonA buttonBack = new ButtonA(atlas2.createSprite("buttonBack"), atlas2.createSprite("titleBack"), atlas2.createSprite("buttonBack", 1), null) {
            @Override
            public void clicked() {
                TransformScene.toBack();
                DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
            }
        };
        buttonBack.addSize(30, 30);
        buttonBack.setPosition(80, 440);
        stage.addActor(buttonBack);

        // 钱和宝石的信息窗口
        Profile profile = new Profile();
        // y 438 places the bar near the top of the 480-pixel-high layout that TopFrame frames.
        profile.setPosition(0, 438);
        stage.addActor(profile);

        // 卖钱或宝石的商店
        shopMoney = new ShopMoney();
        shopGem = new ShopGem();
        buttonMoney = new ButtonMoney();
        stage.addActor(buttonMoney);
        buttonGem = new ButtonGem();
        stage.addActor(buttonGem);
        // The shared label cache is added after the tab buttons but before the frame. Every
        // CachedLabel built below is handed this same instance.
        stage.addActor(labelCache);

        // BillingCheck's act is empty, so this actor only holds a place in the child order.
        BillingCheck billingCheck = new BillingCheck();
        stage.addActor(billingCheck);

        TopFrame topFrame = new TopFrame();
        // With touch disabled, taps pass through the frame border to the buttons and shops
        // underneath, even though it is drawn last.
        topFrame.setTouchable(Touchable.disabled);
        stage.addActor(topFrame);

        // backActor is never added to the stage. It exists only to hold keyboard focus, so that
        // BACK and BACKSPACE key events reach backListener.
        Actor backActor = new Actor();
        backActor.addListener(backListener);
        stage.setKeyboardFocus(backActor);
        Gdx.input.setInputProcessor(stage);
        // Catching the back key stops Android from handling BACK itself, so the key is delivered
        // to the stage and the listener decides what happens.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Handles both the Android BACK key and desktop BACKSPACE the same way as the on-screen back
     * button, except that no sound is played.
     */
    private InputListener backListener = new InputListener() {
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
                TransformScene.toBack();
                // Cancelling touch focus after leaving stops any touch still held on this stage
                // from delivering a later touchUp to actors of the scene being left.
                stage.cancelTouchFocus();
                return true;
            }
            // Returning false for other keys leaves them unhandled.
            return false;
        }
    };

    public class BillingCheck extends Actor{
        @Override
        public void act(float delta) {

        }
    }

    /**
     * remove() does nothing if the money shop is not on the stage, so this works whichever shop is
     * showing, or when none is.
     */
    public void setGemShop() {
        shopMoney.remove();
        // Counting only the actors initStage adds, index 3 comes right after the background, back
        // button and profile bar. The shop is therefore drawn under the tab buttons, the label
        // cache and the top frame.
        stage.getRoot().addActorAt(3, shopGem);
    }

    public void setMoneyShop() {
        shopGem.remove();
        // Same slot as setGemShop, so at most one shop sits at index 3 after either call.
        stage.getRoot().addActorAt(3, shopMoney);
    }

    /*
     * 商店顶部边框
     */
    public class TopFrame extends Group {

        /**
         * The four edge sprites are anchored to the middle of each edge of an 800 by 480 area. For
         * example, "onUp" is anchored at its top centre and placed at (400, 480), so it hangs down
         * from the top edge.
         */
        public TopFrame() {
            setTransform(false);
            SpriteActor spriteActor = null;

            spriteActor = new SpriteActor(atlas2.createSprite("onUp"));
            spriteActor.setAnchorPoint(0.5f, 1);
            spriteActor.setPosition(400, 480);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("onDown"));
            spriteActor.setAnchorPoint(0.5f, 0);
            spriteActor.setPosition(400, 0);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("onLeft"));
            spriteActor.setAnchorPoint(0, 0.5f);
            spriteActor.setPosition(0, 240);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("onRight"));
            spriteActor.setAnchorPoint(1, 0.5f);
            spriteActor.setPosition(800, 240);
            addActor(spriteActor);
        }

    }

    /*
     * 卖钱的商店
     */
    public class ShopMoney extends Group {

        /**
         * The free build shows only window 0. Otherwise six windows are laid out in two rows of
         * three.
         */
        public ShopMoney() {
            setTransform(false);
            int length = 6;
            if (Doodle.isFreeVersion) {
                length = 1;
            }
            for (int i = 0; i < length; i++) {
                WindowMoney windowMoney = new WindowMoney(i);
                // Column is i % 3 and row is i / 3. For i = 4 this gives x = 174 + 1 * 234 = 408
                // and y = 283 - 1 * 146 = 137, the middle window of the lower row.
                windowMoney.setPosition(174 + i % 3 * 234, 283 - i / 3 * 146);
                addActor(windowMoney);
            }
        }
    }

    /**
     * One product tile. Children are placed around the group's origin, which the shop sets to the
     * tile's centre. index selects the art, the amount and the price from DataUI's arrays, so it
     * must be a valid index into all of them.
     */
    public class WindowMoney extends Group {
        private int index;

        public WindowMoney(int index) {
            setTransform(false);
            this.index = index;

            SpriteActor spriteActor = null;
            spriteActor = new SpriteActor(atlas2.createSprite("storeBorder"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(6, -13);
            addActor(spriteActor);

            // The product picture is the "storeMoney" region with the same index as the tile, so
            // the atlas needs one such region for each window.
            spriteActor = new SpriteActor(atlas2.createSprite("storeMoney", index));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("underDollar"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(-46, -49);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("buttonBuy"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(57, -48);
            spriteActor.addSize(30, 30);
            // Buying is on touchDown, not on a full click, so the purchase starts as soon as the
            // button is pressed.
            spriteActor.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (Doodle.isFreeVersion) {
                        long cur = System.currentTimeMillis();
                        // cashFreeTime holds the time in milliseconds when the next free take is
                        // allowed. Before that time, the press does nothing but is still consumed.
                        if (cur >= DataProfile.cashFreeTime) {
                            SDKManager.getInstance().adHandler.showVideoAD(new ADCb() {
                                @Override
                                public void onSuccess() {
                                    // The cooldown is set before the reward is given, so the next
                                    // allowed time is counted from when the ad succeeds, not from
                                    // when the button was pressed.
                                    DataProfile.cashFreeTime = System.currentTimeMillis() + DataProfile.freeTakeInterval;
                                    Doodle.buyMoneyOk(index);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                    } else {
                        // In the paid build, the tile index is passed to Doodle.buyMoney, which
                        // handles the purchase.
                        Doodle.buyMoney(index);
                    }
                    // Returning true claims the touch, so the press does not also reach actors
                    // underneath the button.
                    return true;
                }
            });
            addActor(spriteActor);

            final CachedLabel buyLabel = new CachedLabel(UI_Str.BUY, my20, labelCache);
            // Centres the label on (58, -47), almost exactly the buy button's centre at (57, -48),
            // so the text sits on the button.
            buyLabel.setPosition(58 - buyLabel.getWidth() / 2, -47 - buyLabel.getHeight() / 2);
            buyLabel.setTouchable(Touchable.disabled);
            addActor(buyLabel);
            if (Doodle.isFreeVersion) {
                // Sets the label once now, so the first frame shows the countdown or take text
                // before the thread's first update half a second later.
                buyLabel.setText(DataProfile.getDisTimeOrTake(DataProfile.cashFreeTime));

                // One polling thread starts for each tile built in the free build. It wakes every
                // 500 ms, and an interrupt only prints a trace before the loop goes on.
                new Thread() {
                    public void run() {

                        while (true) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // The ad availability check runs on this thread. Only its boolean
                            // result is handed to the render thread.
                            final boolean available = Heyzap.getInstance().vedioAdisAvailable();
                            // The label is changed on the render thread, which draws it.
                            Gdx.app.postRunnable(new Runnable() {
                                public void run() {
                                    if (!available) {
                                        // Gray marks the button when no video ad is available. The
                                        // text is still refreshed either way.
                                        buyLabel.setColor(Color.GRAY);
                                    } else {
                                        buyLabel.setColor(Color.WHITE);
                                    }
                                    buyLabel.setText(DataProfile.getDisTimeOrTake(DataProfile.cashFreeTime));
                                }
                            });
                        }

                    }
                }.start();
            }

            // Tile 0 never gets the badge. Other tiles show it only when Doodle.isAd is set, even
            // though the sprite is built either way.
            if (index != 0) {
                spriteActor = new SpriteActor(atlas2.createSprite("adfree"));
                spriteActor.setAnchorPoint(0.5f, 0.5f);
                spriteActor.setPosition(68, 30);
                spriteActor.setTouchable(Touchable.disabled);
                if (Doodle.isAd)
                    addActor(spriteActor);
            }

            // The amount shown as "x N" comes from DataUI.money at this tile's index.
            int money = DataUI.getInstance().money[index];
            CachedLabel tipLabel = new CachedLabel("x " + money, style32_white, labelCache);
            tipLabel.setPosition(-86, 12);
            tipLabel.setTouchable(Touchable.disabled);
            addActor(tipLabel);

            // In English the float price is printed as it is, for example 0.99 or 6.0. Other
            // languages cast it to int, so 6.0 shows as 6 and 0.99 as 0.
            float price = DataUI.getInstance().cost[index];
            String showPrice = UI_Str.RMB + price;
            if (!UI_Str.LANGUAGE.equals("en")) {
                showPrice = UI_Str.RMB + (int) DataUI.getInstance().cost[index] + "";
            }
            tipLabel = new CachedLabel(showPrice, my24, labelCache);
            tipLabel.setPosition(-47 - tipLabel.getWidth() / 2, -47 - tipLabel.getHeight() / 2);
            tipLabel.setTouchable(Touchable.disabled);
            // The price label is built in every case but only added in the paid build, where the
            // free take has no price.
            if (!Doodle.isFreeVersion)
                addActor(tipLabel);

        }
    }

    /*
     * 卖宝石的商店
     */
    public class ShopGem extends Group {

        /**
         * Same grid and the same free-build limit of one window as ShopMoney, so the gem windows
         * sit exactly where the money windows do.
         */
        public ShopGem() {
            setTransform(false);
            int length = 6;
            if (Doodle.isFreeVersion) {
                length = 1;
            }
            for (int i = 0; i < length; i++) {
                WindowGem windowGem = new WindowGem(i);
                windowGem.setPosition(174 + i % 3 * 234, 283 - i / 3 * 146);
                addActor(windowGem);
            }
        }
    }

    /**
     * Same layout as WindowMoney, but the free take gives a random number of gems instead of a
     * fixed DataUI amount.
     */
    public class WindowGem extends Group {
        private int index;

        public WindowGem(int index) {
            setTransform(false);
            this.index = index;

            SpriteActor spriteActor = null;
            spriteActor = new SpriteActor(atlas2.createSprite("storeBorder"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(6, -13);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("storeGem", index));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("underDollar"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(-46, -49);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("buttonBuy"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(57, -48);
            spriteActor.addSize(30, 30);
            spriteActor.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (Doodle.isFreeVersion) {
                        // In the free build the toast is shown on every press, even while the
                        // cooldown is still running.
                        AndroidLauncher.ins.showToast();
                        long cur = System.currentTimeMillis();
                        if (cur >= DataProfile.gemFreeTime) {
                            // Two callbacks are passed. Only the first one resets gemFreeTime, so
                            // only that path starts the cooldown.
                            SDKManager.getInstance().adHandler.showVideoAD(new ADCb() {
                                @Override
                                public void onSuccess() {
                                    DataProfile.gemFreeTime = System.currentTimeMillis() + DataProfile.freeTakeInterval;
                                    // nextInt(5) + 1 gives 1 to 5 gems. reduceAndSaveGem is called
                                    // with the negative count, so the gem total goes up by that
                                    // count.
                                    int rad = new Random().nextInt(5) + 1;
                                    DataProfile dp = DataProfile.getProfile();
                                    dp.reduceAndSaveGem(-rad);
                                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_AMMO);
                                }

                                @Override
                                public void onFail() {

                                }
                            }, new ADCb() {
                                @Override
                                public void onSuccess() {
                                    // nextInt(5) + 6 gives 6 to 10 gems, credited the same way
                                    // through a negative reduce.
                                    int rad = new Random().nextInt(5) + 6;
                                    DataProfile dp = DataProfile.getProfile();
                                    dp.reduceAndSaveGem(-rad);
                                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_AMMO);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                    } else {
                        Doodle.buyGem(index);
                    }
                    return true;
                }
            });
            addActor(spriteActor);

            final CachedLabel buyLabel = new CachedLabel(UI_Str.BUY, my20, labelCache);
            buyLabel.setPosition(58 - buyLabel.getWidth() / 2, -47 - buyLabel.getHeight() / 2);
            buyLabel.setTouchable(Touchable.disabled);
            if (Doodle.isFreeVersion) {
                // Shows the text for gemFreeTime, the gem cooldown, which is kept separately from
                // the money cooldown.
                buyLabel.setText(DataProfile.getDisTimeOrTake(DataProfile.gemFreeTime));

                new Thread() {
                    public void run() {

                        while (true) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            final boolean available = Heyzap.getInstance().vedioAdisAvailable();
                            // The label is changed on the render thread, which draws it.
                            Gdx.app.postRunnable(new Runnable() {
                                public void run() {
                                    if (!available) {
                                        buyLabel.setColor(Color.GRAY);
                                    } else {
                                        buyLabel.setColor(Color.WHITE);
                                    }
                                    buyLabel.setText(DataProfile.getDisTimeOrTake(DataProfile.gemFreeTime));
                                }
                            });
                        }

                    }
                }.start();
            }
            // Here the label is added after its thread has started. Its text and colour are set
            // only by runnables on the render thread, so the order does not change what is drawn.
            addActor(buyLabel);

            if (index != 0) {
                spriteActor = new SpriteActor(atlas2.createSprite("adfree"));
                spriteActor.setAnchorPoint(0.5f, 0.5f);
                spriteActor.setPosition(68, 30);
                spriteActor.setTouchable(Touchable.disabled);
                if (Doodle.isAd)
                    addActor(spriteActor);
            }

            int gemLabel = DataUI.getInstance().gem[index];
            // The "1~10" text covers both reward ranges together, 1 to 5 and 6 to 10.
            String gemNum = "1~10";
            CachedLabel tipLabel = new CachedLabel("x " + gemNum, style32_white, labelCache);
            tipLabel.setPosition(-86, 12);
            tipLabel.setTouchable(Touchable.disabled);
            addActor(tipLabel);

            // Same price rule as the money tiles: a float in English, an int cast otherwise.
            float price = DataUI.getInstance().cost[index];
            String showPrice = UI_Str.RMB + price;
            if (!UI_Str.LANGUAGE.equals("en")) {
                showPrice = UI_Str.RMB + (int) DataUI.getInstance().cost[index] + "";
            }
            tipLabel = new CachedLabel(showPrice, my24, labelCache);
            tipLabel.setPosition(-47 - tipLabel.getWidth() / 2, -47 - tipLabel.getHeight() / 2);
            tipLabel.setTouchable(Touchable.disabled);
            if (!Doodle.isFreeVersion)
                addActor(tipLabel);
        }
    }

    /*
     * 顶部钱和宝石的信息窗口
     */
    public class Profile extends Group {
        private CachedLabel moneyNum;
        private CachedLabel gemNum;

        /**
         * The bar is built from the profile values at construction time. Only the money and gem
         * counts are refreshed later, in act. The level text and the experience bar stay as first
         * drawn.
         */
        public Profile() {
            setTransform(false);
            DataProfile dp = DataProfile.getProfile();
            dp.getLevel();
            int exp = dp.getExp();
            int maxExp = dp.getMaxExp();

            SpriteActor spriteActor = null;

            CachedLabel cachedLabel = null;
            Label.LabelStyle labelStyle = new Label.LabelStyle(font24, Color.WHITE);
            // "LV:0" is joined to the level without padding, so level 3 shows "LV:03" and level 12
            // shows "LV:012".
            cachedLabel = new CachedLabel("LV:0" + DataProfile.getProfile().getLevel(), labelStyle, labelCache);
            cachedLabel.setPosition(138, 2 + -cachedLabel.getHeight() / 2);
            addActor(cachedLabel);

            float posX = 190;
            spriteActor = new SpriteActor(atlas2.createSprite("barLevel", 0));
            spriteActor.setAnchorPoint(0, 0.5f);
            spriteActor.setPosition(posX, 0);
            addActor(spriteActor);

            // With no experience, only the empty bar background is drawn, and the caps and the
            // fill are skipped.
            if (exp > 0) {
                posX += 2;
                spriteActor = new SpriteActor(atlas2.createSprite("barLevel", 1));
                spriteActor.setAnchorPoint(0, 0.5f);
                spriteActor.setPosition(posX, 0);
                addActor(spriteActor);

                posX += 7;

                final int TOTAL_WIDTH = 84;
                // Integer arithmetic. For exp 30 and maxExp 60 the fill is 30 * 84 / 60 = 42
                // pixels. If maxExp is 0 while exp is positive, this division throws.
                int width = exp * TOTAL_WIDTH / maxExp;
                spriteActor = new SpriteActor(atlas2.createSprite("barLevel", 2));
                spriteActor.setAnchorPoint(0, 0.5f);
                spriteActor.setPosition(posX, 0);
                // The fill is scaled by half its pixel width, which assumes the "barLevel" region
                // 2 is a 2-pixel-wide slice. For 42 pixels the scale is 21.
                spriteActor.setScaleX(0.5f * width);
                addActor(spriteActor);

                // Continuing the example, posX goes from 190 to 192 for the left cap, then to 199
                // for the fill, then to 199 + 42 + 7 = 248.
                posX += width + 7;

                spriteActor = new SpriteActor(atlas2.createSprite("barLevel", 1));
                spriteActor.setAnchorPoint(0, 0.5f);
                spriteActor.setPosition(posX, 0);
                // The right cap reuses the left-cap region mirrored by a negative X scale, so no
                // separate right-cap art is needed.
                spriteActor.setScaleX(-1);
                addActor(spriteActor);
            }

            spriteActor = new SpriteActor(atlas2.createSprite("moneyUnder"));
            spriteActor.setAnchorPoint(0, 0.5f);
            spriteActor.setPosition(320, 0);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("money"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(323, 0);
            addActor(spriteActor);

            SpriteActor moneyAdd = new SpriteActor(atlas2.createSprite("buttonAdd"));
            moneyAdd.setAnchorPoint(0.5f, 0.5f);
            moneyAdd.setPosition(459, 0);
            moneyAdd.addSize(15, 15);
            moneyAdd.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The plus button only switches tabs. If the money shop is already on the
                    // stage, it does nothing and plays no sound.
                    if (shopMoney.getStage() == null) {
                        setMoneyShop();
                        DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
                    }
                    return true;
                }
            });
            moneyNum = new CachedLabel("" + DataProfile.getProfile().getmoney(), labelStyle, labelCache);
            moneyNum.setAlignment(Align.right);
            // Right-aligned so the number's right edge stays at x 434. Because the position uses
            // the width at construction, longer numbers set later in act grow leftward from that
            // edge.
            moneyNum.setPosition(434 - moneyNum.getWidth(), 1 + -moneyNum.getHeight() / 2);
            addActor(moneyNum);

            spriteActor = new SpriteActor(atlas2.createSprite("gemUnder"));
            spriteActor.setAnchorPoint(0, 0.5f);
            spriteActor.setPosition(503, 0);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("gem"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(506, 0);
            addActor(spriteActor);

            SpriteActor gemAdd = new SpriteActor(atlas2.createSprite("buttonAdd"));
            gemAdd.setAnchorPoint(0.5f, 0.5f);
            gemAdd.setPosition(642, 0);
            gemAdd.addSize(15, 15);
            gemAdd.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (shopGem.getStage() == null) {
                        setGemShop();
                        DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
                    }
                    return true;
                }
            });
            gemNum = new CachedLabel("" + DataProfile.getProfile().getgem(), labelStyle, labelCache);
            gemNum.setAlignment(Align.right);
            // Same right-edge rule as the money number, with the edge at x 617.
            gemNum.setPosition(617 - gemNum.getWidth(), 1 + -gemNum.getHeight() / 2);
            addActor(gemNum);

            spriteActor = new SpriteActor(atlas2.createSprite("underLabel"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(724, 0);
            addActor(spriteActor);

            spriteActor = new SpriteActor(atlas2.createSprite("labelStore"));
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setPosition(724, 0);
            addActor(spriteActor);

            // the add buttons are added last so they sit above the labels
            addActor(moneyAdd);
            addActor(gemAdd);
        }

        @Override
        public void act(float delta) {
            // Rereads both counts every frame, so gems or money credited by an ad callback or a
            // purchase show up without any notification to this bar.
            moneyNum.setText("" + DataProfile.getProfile().getmoney());
            gemNum.setText("" + DataProfile.getProfile().getgem());
            super.act(delta);
        }
    }

    public class ButtonMoney extends Group {
        private SpriteActor button;
        private SpriteActor title;

        /**
         * The tab button uses "buttonSwitch" region 2 as its face and region 3 as its title,
         * centred on (105, 379).
         */
        public ButtonMoney() {
            setTransform(false);
            setPosition(105, 379);

            button = new SpriteActor(atlas2.createSprite("buttonSwitch", 2));
            button.setAnchorPoint(0.5f, 0.5f);
            addActor(button);

            title = new SpriteActor(atlas2.createSprite("buttonSwitch", 3));
            title.setAnchorPoint(0.5f, 0.5f);
            addActor(title);


            // An empty SpriteActor sized like the face acts as the hit area. Clicks land on it
            // rather than on the face or title sprites.
            SpriteActor spriteActor = new SpriteActor();
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setSize(button.getWidth(), button.getHeight());
            spriteActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Switches only when the money shop is hidden, so tapping the tab already open
                    // neither moves the shop nor plays the page sound.
                    if (shopMoney.getStage() == null) {
                        setMoneyShop();
                        DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
                    }
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer can start a click here. A second finger is refused,
                    // so multi-touch cannot trigger a tab switch.
                    if (pointer > 0) {
                        return false;
                    }
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            addActor(spriteActor);
        }
    }

    public class ButtonGem extends Group {
        private SpriteActor button;
        private SpriteActor title;

        public ButtonGem() {
            setTransform(false);
            // Mirrors ButtonMoney at x 253, with "buttonSwitch" region 4 as the title and the gem
            // shop as the target.
            setPosition(253, 379);

            button = new SpriteActor(atlas2.createSprite("buttonSwitch", 2));
            button.setAnchorPoint(0.5f, 0.5f);
            addActor(button);

            title = new SpriteActor(atlas2.createSprite("buttonSwitch", 4));
            title.setAnchorPoint(0.5f, 0.5f);
            addActor(title);

            SpriteActor spriteActor = new SpriteActor();
            spriteActor.setAnchorPoint(0.5f, 0.5f);
            spriteActor.setSize(button.getWidth(), button.getHeight());
            spriteActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (shopGem.getStage() == null) {
                        setGemShop();
                        DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
                    }
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return false;
                    }
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            addActor(spriteActor);
        }
    }
}
