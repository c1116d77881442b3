/*
 * Gameplay scene with two modes built from one set of tier groups: a game mode, where a pausable
 * root group holds the level manager, world, boss QTE, weapon and control tiers, and a place mode,
 * where the world and build tiers sit directly on the stage. initScene creates every tier once
 * from the current level, then initMode picks place mode if the profile holds any item and game
 * mode otherwise. placeToGame and gameToPlace move the same tier objects between the two layouts,
 * and dispose frees the zombie, level-manager and QTE tiers.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.actors.zombies.ZombieBoss;
import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.play.LevelManager;
import com.draveno.zombie.play.TierBackground;
import com.draveno.zombie.play.TierBuild;
import com.draveno.zombie.play.TierControl;
import com.draveno.zombie.play.TierItemBase;
import com.draveno.zombie.play.TierParticle;
import com.draveno.zombie.play.TierPause;
import com.draveno.zombie.play.TierQTE;
import com.draveno.zombie.play.TierWeapon;
import com.draveno.zombie.play.TierWorld;
import com.draveno.zombie.play.TierWorldTop;
import com.draveno.zombie.play.TierZombies;

public class ScenePlay extends BaseScene
{
    public static int playTimes = 0;

    // root group which can be paused
    public  RootGroup  root;
    // levelManager
    public LevelManager levelManager;
    // tiers
    public TierBackground tierBackground;
    public TierItemBase tierItembase;
    public TierWorld tierWorld;
    public TierWorldTop tierWorldTop;
    public TierBuild tierBuild;
    public TierZombies tierZombies;
    public TierParticle tierParticle;
    public TierWeapon tierWeapon;
    public TierControl tierControl;
    public TierQTE tierQTE;
    public TierPause tierPause;

    public  Actor pauseBackActor;
    // help
    public Help help;


    public ScenePlay()
    {
        
        initScene();
        initMode();
    }


    /**
     * Tears down the game layout, then builds the place one; gameToPlace runs it midway through
     * its fade, while the stage is fully transparent.
     */
    private void doSwitch()
    {
        removeGame();
        startPlace();
    }


    /**
     * Place mode wins when any profile item slot is non-null; slots [null, item, null] stop the
     * loop at index 1 and lead to startPlace, while all-null slots or an empty array keep game
     * mode.
     */
    private void initMode()
    {
        boolean gameMode = true;

        DataItem[] dataItems = DataProfile.getProfile().getDataItems();
        for (int i = 0; i < dataItems.length; ++i)
        {
            if (dataItems[i] != null)
            {
                gameMode = false;
                break;
            }
        }

        if (gameMode)
        {
            startGame();
        } else
        {
            startPlace();
        }
    }


    private void initScene()
    {
        DataLevel.Level level = DataUI.getInstance().getCurLevel();


        root = new RootGroup();
        root.setTransform(false);


        levelManager = new LevelManager(this);
        levelManager.setTouchable(Touchable.disabled);
        levelManager.setVisible(false);


        tierWorld = new TierWorld(this);
        tierWorld.setTouchable(Touchable.disabled);


        tierBackground = new TierBackground(this);
        tierBackground.setTouchable(Touchable.disabled);
        tierBackground.setTransform(false);


        tierItembase = new TierItemBase();
        tierItembase.setTouchable(Touchable.disabled);
        tierItembase.setTransform(false);


        tierZombies = new TierZombies(this);
        tierZombies.setTouchable(Touchable.disabled);


        tierWorldTop = new TierWorldTop();
        tierWorldTop.setTouchable(Touchable.disabled);


        // Rain wins over snow when a level sets both; with neither, tierParticle stays null and
        // each later use checks for null.
        if (level.rain)
        {
            tierParticle = new TierParticle(this, "par_rain");
            tierParticle.setTouchable(Touchable.disabled);
        } else if (level.snow)
        {
            tierParticle = new TierParticle(this, "par_snow");
            tierParticle.setTouchable(Touchable.disabled);
        } else
        {
            tierParticle = null;
        }


        // Unlike the display tiers, build, control and pause keep their default touchability so
        // they receive input.
        tierBuild = new TierBuild(this);
        tierBuild.setTransform(false);


        // The QTE tier exists only on boss levels; otherwise tierQTE stays null, so startQTE is
        // valid only on boss levels.
        if (level.boss != -1)
        {
            tierQTE = TierQTE.getQTE(this, level.boss);
            tierQTE.setTouchable(Touchable.disabled);
            tierQTE.setTransform(false);
        }


        tierWeapon = new TierWeapon(this);
        tierWeapon.setTouchable(Touchable.disabled);
        tierWeapon.setTransform(false);

        tierControl = new TierControl(this);
        tierControl.setTransform(false);


        tierPause = new TierPause(this);
        tierPause.setTransform(false);
        
        pauseBackActor = new Actor();
        pauseBackActor.addListener(backListener);
        setBackActor(pauseBackActor);

        help = new Help(this);

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);


        Doodle.showPop();
    }


    /**
     * Detaches each game-mode tier from its parent and the root from the stage, with back handling
     * off; help stays attached, and startPlace's addActor moves it.
     */
    private void removeGame()
    {
        setBackable(false);

        if (tierParticle != null)
            tierParticle.remove();


        tierWorldTop.remove();
        tierZombies.remove();
        tierBackground.remove();
        tierControl.remove();
        tierWeapon.remove();
        if (tierQTE != null)
            tierQTE.remove();
        tierWorld.remove();
        levelManager.remove();
        tierPause.remove();
        root.remove();
    }


    private void startGame()
    {
        // Sight, shot target and control target are all wired to the world tier before the tiers
        // are attached.
        tierWorld.setFrontSight(tierWeapon.getFrontSight());
        tierWeapon.setShootedTarget(tierWorld);
        tierControl.setControlTarget(tierWorld);

        // Add order sets draw order: root first, then pause tier and help over it; inside root,
        // levelManager sits at index 0 and tierWorld at 1, which addWorld relies on.
        stage.addActor(root);
        stage.addActor(tierPause);
        stage.addActor(help);

        root.addActor(levelManager);
        root.addActor(tierWorld);
        if (tierQTE != null)
            root.addActor(tierQTE);
        root.addActor(tierWeapon);
        root.addActor(tierControl);


        // Background, zombies and top layer go back to front, with particles last when present.
        tierWorld.addActor(tierBackground);
        tierWorld.addActor(tierZombies);
        tierWorld.addActor(tierWorldTop);
        if (tierParticle != null)
            tierWorld.addActor(tierParticle);
    }


    private void startPlace()
    {
        tierBuild.setControlTarget(tierWorld);

        // The world's bottom coordinate is set 20 below the item base's lowest value, so a lowest
        // of 100 gives 80.
        tierWorld.setCoordBottomTo(tierItembase.getLowest() - 20);
        tierZombies.setPlaceMode(true);
        tierBuild.reset();

        // The place layout bypasses root, so pausing RootGroup has no effect in place mode.
        stage.addActor(tierWorld);
        stage.addActor(tierBuild);
        stage.addActor(help);

        tierWorld.addActor(tierBackground);
        tierWorld.addActor(tierItembase);
        tierWorld.addActor(tierZombies);
    }

    public void addWorld(){
        // Index 1 puts the world straight after levelManager, as in startGame, and under the QTE,
        // weapon and control tiers.
        root.addActorAt(1, tierWorld);
    }

    public void removeWorld(){
        tierWorld.remove();
    }

    @Override
    public void show()
    {
        super.show();
        // Restores the stage as input processor each time the scene is shown again.
        Gdx.input.setInputProcessor(stage);
    }


    @Override
    public void pause()
    {
        // An app pause opens the pause menu only when the pause tier is on the stage (game mode)
        // and root is not already paused; super.pause runs either way.
        if (tierPause.getStage() != null && !root.getPaused())
        {
            tierPause.doPause();
        }

        super.pause();
    }


    @Override
    public void dispose()
    {
        tierZombies.dispose();
        levelManager.dispose();
        if (tierQTE != null)
            tierQTE.dispose();

        super.dispose();
    }


    public void gameToPlace()
    {
        // Touch and root updates are frozen first; the fade runs on the stage's own root, which
        // RootGroup's pause does not stop, so it still plays: out over 0.2 s, wait 0.1 s, swap
        // layouts, in over 0.2 s, then restore touch and unpause, about 0.5 s in all.
        touchableSwitch(false);

        root.setPause(true);
        stage.getRoot().addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.delay(0.1f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        doSwitch();
                    }
                }),
                Actions.alpha(1, 0.2f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        touchableSwitch(true);
                        root.setPause(false);
                    }
                })));

        // Sounds stop at once, not after the fade.
        DataSoundManager.getData().stopAllSound();

    }

    /**
     * Removes the place layout directly, with no fade, and rebuilds game mode; zombies leave place
     * mode first.
     */
    public void placeToGame(){
        tierZombies.setPlaceMode(false);
        help.remove();
        tierZombies.remove();
        tierItembase.remove();
        tierBackground.remove();
        tierBuild.remove();
        tierWorld.remove();
        startGame();
    }



    /**
     * Weapon and control tiers fade out over 0.2 s and are then hidden; touch focus is cancelled
     * so a held control gets no further events, and the control tier stops taking touches.
     */
    public void startQTE(ZombieBoss who)
    {
        tierQTE.start(who);
        tierWeapon.addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.visible(false)));
        tierControl.addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.visible(false)));

        stage.cancelTouchFocus();
        tierControl.setTouchable(Touchable.disabled);
    }

    public void endQTE()
    {
        // Each tier becomes visible before its alpha rises, so the 0.5 s fade-in is seen.
        tierWeapon.addAction(Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1, 0.5f)));
        tierControl.addAction(Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1, 0.5f)));
    }

    /**
     * Both branches cancel touch focus first, so a touch in progress gets no further events after
     * the switch; stage-wide touch and back handling are then set together.
     */
    public void touchableSwitch(boolean enable)
    {
        if (enable)
        {
            stage.cancelTouchFocus();
            stage.getRoot().setTouchable(Touchable.enabled);
            setBackable(true);
        } else
        {
            stage.cancelTouchFocus();
            stage.getRoot().setTouchable(Touchable.disabled);
            setBackable(false);
        }
    }


    /**
     * BACK and DEL both open the pause menu when the pause tier is on the stage and are consumed
     * even when it is not; any other key returns false and passes on.
     */
    public InputListener backListener = new InputListener()
    {
        @Override
        public boolean keyDown(InputEvent event, int keycode)
        {
            switch (keycode)
            {
                case Input.Keys.BACK:
                case Input.Keys.DEL:
                    if (tierPause.getStage() != null)
                    {
                        tierPause.doPause();
                    }
                    stage.cancelTouchFocus();
                    return true;
            }

            return false;
        }
    };


    /**
     * Skipping act while paused freezes actions and per-frame updates of every child, while
     * drawing is untouched, so the frozen frame stays on screen.
     */
    public class RootGroup extends Group
    {
        private boolean paused = false;


        @Override
        public void act(float delta)
        {
            if (!paused)
                super.act(delta);
        }


        public boolean getPaused()
        {
            return paused;
        }


        public void setPause(boolean yes)
        {
            paused = yes;
        }
    }

}
