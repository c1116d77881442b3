/*
 * A tap-count quick-time minigame on an 800 by 480 group, in which the player must tap a set
 * number of times before a countdown ends. startGame adds the title, timer and hit counter and
 * arms them from needTime and needHit. Each touch goes through tap, which spawns pooled Circle and
 * Light effects and counts the tap in Hit. Hit reaching its target calls hitOver and Timer
 * reaching zero calls timeUp; the first of these stops input through the shared stoped flag, sets
 * success and plays Result, whose animation ends by calling endGame.
 */
package com.draveno.zombie.QTE;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

import java.util.Random;

public class QTEd extends QTEGame {
    private TextureAtlas atlas1;

    private QTEd.Title title;
    private QTEd.Timer timer;
    private QTEd.Hit hit;
    private QTEd.Result result;

    /**
     * Set by stopGame and cleared only in startGame; hitOver and timeUp both check it, so only the
     * first of them to fire decides success and starts Result.
     */
    private boolean stoped;

    public QTEd(ScenePlay parent, int gameLevel) {
        super(parent, gameLevel);
        initAtlas();
        initGame();
    }

    /**
     * The Circle may be a reused instance from the pool. Inserting it just below title keeps it
     * drawn beneath the title, timer, hit counter and result, which startGame and the end handlers
     * add after title.
     */
    private void addCircle(float x, float y) {
        QTEd.Circle circle = Pools.obtain(QTEd.Circle.class);
        circle.setPosition(x, y);
        circle.start();
        addActorBefore(title, circle);
    }

    /**
     * Each index i in 0..11 becomes a 30 degree step in Light.setPos, so the twelve rays cover a
     * full circle around the tap point.
     */
    private void addLights(float x, float y) {
        QTEd.Light light;
        for (int i = 0; i < 12; i++) {
            light = Pools.obtain(QTEd.Light.class);
            light.start(i, x, y);

            addActorBefore(title, light);
        }
    }

    private void hitOver() {
        if (!stoped) {
            stopGame();

            success = true;

            result.start(true);
            addActor(result);
        }
    }

    private void initAtlas() {
        atlas1 = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
    }

    private void initGame() {
        // Touch stays disabled from construction until startGame turns it on, so taps before the
        // game starts are ignored.
        setTouchable(Touchable.disabled);
        setSize(800, 480);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first two pointers count as taps. Returning false means the listener
                // does not take the touch, so it gets no drag or touchUp for it.
                if (pointer < 2) {
                    tap(x, y);
                }

                return false;
            }
        });

        title = new QTEd.Title();

        timer = new QTEd.Timer();

        hit = new QTEd.Hit();

        result = new QTEd.Result();
    }

    private void stopGame() {
        stoped = true;

        setTouchable(Touchable.disabled);
        // Dropping the stage's touch focus stops events for touches that were already down when
        // the game ended.
        parent.getStage().cancelTouchFocus();
    }

    /**
     * The circle and light effects play on every tap, including taps after the target is reached.
     * The shadow pulse plays only when addHit counted the tap, and only if the previous pulse has
     * finished and hidden the shadow.
     */
    private void tap(float x, float y) {
        addLights(x, y);
        addCircle(x, y);

        if (hit.addHit()) {
            if (!imgShadow.isVisible()) {
                imgShadow.setScale(1);
                imgShadow.getColor().a = 1;
                imgShadow.setVisible(true);

                imgShadow.clearActions();
                // The shadow grows from 1 to 1.35 while fading to alpha 0 over 0.25 seconds, then
                // is hidden, which lets the next counted tap pulse it again.
                imgShadow.addAction(Actions.sequence(Actions.parallel(
                        Actions.scaleTo(1.35f, 1.35f, 0.25f),
                        Actions.alpha(0, 0.25f)),
                        Actions.visible(false)));
            }
        }
    }

    private void timeUp() {
        if (!stoped) {
            stopGame();

            success = false;

            result.start(false);
            addActor(result);
        }
    }

    @Override
    public void dispose() {
        Pools.get(QTEd.Circle.class).clear();
        Pools.get(QTEd.Light.class).clear();
    }

    @Override
    protected void endGame() {
        // The result group is not removed here, because its own action removes the shown sprite
        // after this method runs.
        hit.remove();
        timer.remove();
        title.remove();
        imgShadow.remove();

        super.endGame();
    }

    @Override
    protected void startGame() {
        setTouchable(Touchable.enabled);

        // Index 1 puts the shadow low in the child order, so the title, timer and hit counter
        // added after it draw on top.
        addActorAt(1, imgShadow);

        addActor(title);
        addActor(timer);
        addActor(hit);

        // The title shows the same target as the counter, for example needHit 7 gives 14.
        title.reset(needTime, needHit * 2);
        timer.setTime(needTime);
        hit.setHit(needHit * 2);

        stoped = false;
    }

    /**
     * Displays the tap count. A second copy of the label, number and tap sprites inside effect is
     * what grows and fades on each counted tap.
     */
    public class Hit extends Group {
        private int needHit;
        private int nowHit;

        private SpriteActor labelAdd;
        private NumberLabel numHit;
        private SpriteActor labelHit;

        private SpriteActor tmpLabelAdd;
        private NumberLabel tmpNumHit;
        private SpriteActor tmpLabelHit;
        private Group effect;

        public Hit() {
            Sprite[] nums = new Sprite[10];
            for (int i = 0; i < nums.length; i++) {
                nums[i] = atlas1.createSprite("number", i);
            }

            labelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
            labelAdd.setAnchorPoint(1.0f, 0.5f);
            addActor(labelAdd);

            numHit = new NumberLabel(nums, 16);
            numHit.setPosition(0, -31);
            addActor(numHit);

            labelHit = new SpriteActor(atlas1.createSprite("labelTap"));
            labelHit.setAnchorPoint(0, 0.5f);
            labelHit.setPosition(5, 0);
            addActor(labelHit);

            tmpLabelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
            tmpLabelAdd.setAnchorPoint(1.0f, 0.5f);
            addActor(tmpLabelAdd);

            tmpNumHit = new NumberLabel(nums, 16);
            tmpNumHit.setPosition(0, -31);
            addActor(tmpNumHit);

            tmpLabelHit = new SpriteActor(atlas1.createSprite("labelTap"));
            tmpLabelHit.setAnchorPoint(0, 0.5f);
            tmpLabelHit.setPosition(5, 0);
            addActor(tmpLabelHit);

            effect = new Group();
            effect.addActor(tmpLabelAdd);
            effect.addActor(tmpNumHit);
            effect.addActor(tmpLabelHit);
            this.addActor(effect);

            setRotation(-30);
            setPosition(670, 290);
        }

        /**
         * Returns false once nowHit equals needHit, so extra taps are not counted and tap shows no
         * shadow pulse. The tap that reaches the target calls hitOver.
         */
        public boolean addHit() {
            if (nowHit == needHit) {
                return false;
            }

            nowHit++;

            numHit.setNumber(nowHit);
            // Places labelAdd 3 units left of numHit's x minus its current width, so the label
            // follows the number as that width changes.
            labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);

            tmpNumHit.setNumber(nowHit);
            tmpLabelAdd.setPosition(tmpNumHit.getX() - tmpNumHit.getNowWidth() - 3, 0);

            effect.clearActions();
            effect.setScale(1);
            effect.getColor().a = 1;
            // The copy grows from 1 to 2 and fades out over 0.4 seconds, then snaps back to scale
            // 1 and full alpha. The clearActions and reset just above restart it cleanly when taps
            // come faster than that.
            effect.addAction(Actions.sequence(Actions.parallel(
                    Actions.scaleTo(2.0f, 2.0f, 0.4f),
                    Actions.alpha(0, 0.4f)),
                    Actions.parallel(
                            Actions.scaleTo(1, 1, 0),
                            Actions.alpha(1, 0))));

            if (nowHit == needHit) {
                hitOver();
            }

            return true;
        }

        /**
         * startGame passes twice the needHit value here. nowHit resets to 0, and the effect copy
         * is made invisible until the first counted tap.
         */
        public void setHit(int needHit) {
            this.needHit = needHit;

            nowHit = 0;
            numHit.setNumber(nowHit);
            labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);

            effect.getColor().a = 0;
        }
    }

    /**
     * One ray of the tap burst. It starts 14 units from the tap point, moves out to 150 units
     * along its angle, and returns itself to the Light pool when done.
     */
    public static class Light extends SpriteActor {
        private final float srcDis = 14;
        private final float[] srcS = {1.5f, 1},

        tarS = {1.4f, 1.1f};
        private final float tarDis = 150;

        private Random rand = Director.getRandom();
        private Sprite[] sprs = new Sprite[2];

        private double angle;
        private int rotation;
        private int level;

        private float tarX;
        private float tarY;

        public Light() {
            TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
            sprs[0] = atlas.createSprite("light", 0);
            sprs[1] = atlas.createSprite("light", 1);
            setAnchorPoint(0, 0.5f);
        }

        /**
         * Example: n = 3 gives 90 degrees, so the ray starts at (x, y + 14) and heads to (x, y +
         * 150). Indices 1, 4, 7 and 10 use level 1, and the others use level 0.
         */
        private void setPos(int n, float x, float y) {
            rotation = n * 30;
            angle = Math.PI * rotation / 180;

            setRotation(rotation);
            setPosition(x + (float) (srcDis * Math.cos(angle)), y + (float) (srcDis * Math.sin(angle)));

            tarX = x + (float) (tarDis * Math.cos(angle));
            tarY = y + (float) (tarDis * Math.sin(angle));

            if (n % 3 == 1) {
                level = 1;
            } else {
                level = 0;
            }
        }

        public void start(int n, float x, float y) {
            // The sprite and flips are chosen again on each start, so pooled rays look different
            // each time they are reused.
            setSprite(sprs[rand.nextInt(2)]);
            setFlip(rand.nextBoolean(), rand.nextBoolean());

            setPos(n, x, y);

            clearActions();
            getColor().a = 1;
            // Only the x scale animates. At level 0 it goes from 0.4 to 1.4 while y stays 1.5, and
            // at level 1 it goes from 0.4 to 1.1 while y stays 1.
            setScale(0.4f, srcS[level]);

            // The move takes 0.3 seconds, the scale change 0.2 seconds, and the fade runs from 0.2
            // to 0.3 seconds. After that the ray leaves its parent and goes back to the pool.
            addAction(sequence(parallel(
                    sequence(delay(0.2f), alpha(0, 0.1f)),
                    scaleTo(tarS[level], srcS[level], 0.2f),
                    moveTo(tarX, tarY, 0.3f)),

                    parallel(
                            Actions.removeActor(),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    Pools.free(Light.this);
                                }
                            }))));
        }
    }

    public static class Circle extends SpriteActor {
        public Circle() {
            // Logs each construction, which shows when the pool has to create a new Circle instead
            // of reusing a freed one.
            Gdx.app.debug("new", "Circle");
            TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
            setSprite(atlas.createSprite("circle", 1));
            setAnchorPoint(0.5f, 0.5f);
        }

        /**
         * The ring grows from 0.6 to 1.4 while fading over 0.3 seconds, then removes itself and
         * frees itself to the pool.
         */
        public void start() {
            clearActions();
            setScale(0.6f);
            getColor().a = 1;

            addAction(sequence(parallel(
                    scaleTo(1.4f, 1.4f, 0.3f),
                    alpha(0, 0.3f)),
                    parallel(Actions.removeActor(),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    Pools.free(Circle.this);
                                }
                            }))));
        }
    }

    public class Result extends Group {

        private SpriteActor actorSuccess;
        private SpriteActor actorFail;
        private SpriteActor actorCur;

        public Result() {
            // Transform is off, so the group draws its children without applying its own rotation
            // or scale.
            setTransform(false);

            actorSuccess = new SpriteActor(atlas1.createSprite("success"));
            actorSuccess.setAnchorPoint(0.5f, 0.0f);

            actorFail = new SpriteActor(atlas1.createSprite("failed"));
            actorFail.setAnchorPoint(0.5f, 0.0f);
        }

        public void start(boolean success) {
            if (success) {
                actorCur = actorSuccess;
            } else {
                actorCur = actorFail;
            }

            // With the bottom-centre anchor, x 400 centres the sprite on the 800-wide game. It
            // drops 300 units to y 180 in 0.3 seconds, bounces 20 up and back, and holds 0.8
            // seconds. Only then does it call endGame and remove itself.
            actorCur.setPosition(400, 480);
            actorCur.clearActions();
            actorCur.addAction(
                    sequence(
                            Actions.moveBy(0, -300, 0.3f),
                            Actions.moveBy(0, 20, 0.05f),
                            Actions.moveBy(0, -20, 0.1f),
                            delay(0.8f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    endGame();
                                }
                            }),
                            Actions.removeActor()));

            addActor(actorCur);
        }
    }

    public class Timer extends Group {
        private float leftTime;
        private int nowTime;

        private NumberLabel numTime;
        private SpriteActor labelTime;

        private boolean running;

        public Timer() {
            running = false;

            Sprite[] nums = new Sprite[10];
            for (int i = 0; i < nums.length; i++) {
                nums[i] = atlas1.createSprite("number", i);
            }

            numTime = new NumberLabel(nums, 16);
            numTime.setPosition(-5, -35);
            addActor(numTime);

            labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
            labelTime.setPosition(0, -31);
            addActor(labelTime);

            setRotation(45);
            setPosition(100, 300);
        }

        /**
         * leftTime is truncated for display. For example, setTime(5) shows 5 on the first frame,
         * because nowTime is -1, and shows 4 once leftTime falls below 5. Each change pops the
         * scale from 3.5 back to 1 over 0.5 seconds and plays the number sound.
         */
        @Override
        public void act(float delta) {
            super.act(delta);

            if (running) {
                // Once time reaches zero, timeUp fires a single time and running turns off, which
                // stops the countdown and further display updates.
                if (leftTime <= 0) {
                    timeUp();
                    running = false;
                }

                if ((int) leftTime != nowTime) {
                    nowTime = (int) leftTime;
                    numTime.setNumber(nowTime);

                    setScale(3.5f);
                    clearActions();
                    addAction(scaleTo(1, 1, 0.5f));

                    DataSoundManager.getData().playSound(DataSoundManager.SOUND_NUMBER);
                }

                leftTime -= delta;
            }
        }

        public void setTime(int time) {
            leftTime = time;
            // -1 never equals a truncated non-negative time, so the first act call always
            // refreshes the number.
            nowTime = -1;
            running = true;
        }
    }

    public class Title extends Group {
        private NumberLabel numTime;
        private NumberLabel numHit;
        private SpriteActor labelTime;
        private SpriteActor labelLine;
        private SpriteActor labelHit;

        public Title() {
            setTransform(false);

            Sprite[] nums = new Sprite[10];
            for (int i = 0; i < nums.length; i++) {
                nums[i] = atlas1.createSprite("number", i);
            }

            numTime = new NumberLabel(nums, 8);
            addActor(numTime);

            numHit = new NumberLabel(nums, 8);
            addActor(numHit);

            labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
            labelTime.setColor(Color.RED);
            addActor(labelTime);

            labelLine = new SpriteActor(atlas1.createSprite("labelLine"));
            addActor(labelLine);

            labelHit = new SpriteActor(atlas1.createSprite("labelTap"));
            labelHit.setColor(Color.RED);
            addActor(labelHit);
        }

        /**
         * Lays the parts out left to right: time, a 5-unit gap, the seconds label, an 11-unit gap,
         * the line, 11, the hit number, 5, and the tap label. The running x holds the left edge of
         * the next part.
         */
        public void reset(int time, int hit) {
            numTime.setNumber(time);
            numHit.setNumber(hit);

            numTime.setPosition(0, -4);

            float x = 5 + (numTime.getNowWidth() + 0);

            labelTime.setPosition(x, 0);

            x = 11 + (labelTime.getWidth() + x);

            labelLine.setPosition(x, 12);

            x = 11 + (labelLine.getWidth() + x);

            numHit.setPosition(x, -4);

            x = 5 + (numHit.getNowWidth() + x);

            labelHit.setPosition(x, 0);

            // Centres the row on x 400. A total width of 301, for example, becomes (int) 301 / 2 =
            // 150 by integer division, which gives x 250.
            setPosition(400 - (int) (labelHit.getWidth() + x) / 2, 405);
        }
    }
}
