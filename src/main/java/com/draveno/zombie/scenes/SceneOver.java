/*
 * Builds and runs the end-of-mission result screen: kill, headshot, experience, money and gem
 * counters animate one after another, then a Continue button slides in and, if levels were gained,
 * a level-up dialog opens. The constructor loads atlases and fonts, builds the stage, then calls
 * start(), which reads the mission result, works out the new level, writes every reward into the
 * profile, saves it and queues one SequenceAction on the stage root to play the counters. Tapping
 * the FastEnd layer calls showResult, which drops that sequence and jumps each counter and the
 * level bar to the final values that start stored in shared fields, so start must run first. The
 * back key, once Continue is enabled, either closes the dialog or leaves through over().
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

public class SceneOver extends BaseScene {

	/**
	 * Full-screen modal dialog that shows the new level, the life, money and gem bonuses and, when
	 * one unlocks, a gun; it is built once, kept hidden and reused through addDialog, setLevel and
	 * removeDialog.
	 */
	public class DialogLevelUp extends Group
	{
		private Label level;
		private Label numLife;
		private Label numMoney;
		private Label numGem;
		private SpriteActor gun;
		private Label gunUnlockLabel;
		private SpriteActor hero;
		
		private ParticleEffect effect;
		private float effectDelta;
		
		/**
		 * initDialog runs first so the dim backdrop, frame and back button are added before the
		 * content and sit under it in draw order.
		 */
		public DialogLevelUp()
		{			
			initDialog();
			init();
		}
		
		private void init() 
		{
			// Four copies of one ornament sprite share the anchor point (400, 344); mirroring
			// three of them by x, by y and by both forms a symmetric shape around that point.
			SpriteActor[] u = new SpriteActor[4];
			for (int x = 0; x < 4; x++)
			{
				Sprite sprite = atlas2.createSprite("underLevel");
				u[x] = new SpriteActor(sprite);
				u[x].setAnchorPoint(1, 0);
				u[x].setPosition(400, 344);
				addActor(u[x]);
			}
			u[1].setScale(-1, 1);
			u[2].setScale(1, -1);
			u[3].setScale(-1, -1);
			
			//升级字样
			Sprite sprite00 = atlas2.createSprite("titleUnder");
			SpriteActor act00 = new SpriteActor(sprite00);
			act00.setAnchorPoint(0.5f, 0.5f);
			act00.setPosition(400, 182);
			addActor(act00);
			
			Sprite sprite01 = atlas2.createSprite("hero");
			hero = new SpriteActor(sprite01);
			hero.setAnchorPoint(0.5f, 0.5f);
			hero.setPosition(364, 244);
			addActor(hero);
			
			//格子背景
			SpriteActor[] backBlack = new SpriteActor[3];
			for (int x = 0; x < 3; x++)
			{
				Sprite spriteBlack = atlas2.createSprite("levelBorder", 1);
				backBlack[x] = new SpriteActor(spriteBlack);
				backBlack[x].setAnchorPoint(0, 1);
				// The integer product comes first, so 150 * 216 = 32400 and dividing by 1000f
				// gives a scale of 32.4.
				backBlack[x].setScaleX(150 * 216 / 1000f);
				addActor(backBlack[x]);
			}			
			backBlack[0].setPosition(142, 102);
			backBlack[1].setPosition(319, 102);
			backBlack[2].setPosition(496, 102);
			
			Image backGray[] = new Image[3];
			for(int x = 0; x < 3; x++)
			{
				Sprite spriteGray = atlas2.createSprite("levelBorder", 0);
				// Six-pixel borders around a 150x50 middle give each gray cell a total size of
				// 162x62; the cells start at x 142, 319 and 496, 177 apart.
				NinePatch nGray = new NinePatch(spriteGray, 6, 6, 6, 6);
				nGray.setMiddleWidth(150);
				nGray.setMiddleHeight(50);
				backGray[x] = new Image(nGray);
				addActor(backGray[x]);
			}
			backGray[0].setPosition(142, 102);
			backGray[1].setPosition(319, 102);
			backGray[2].setPosition(496, 102);
			
			//心、钱、宝石
			Sprite spriteLife = atlas2.createSprite("heart");
			SpriteActor life = new SpriteActor(spriteLife);
			life.setAnchorPoint(0.5f, 0.5f);
			life.setPosition(171, 131);
			addActor(life);
			
			Sprite spriteMoney = atlas2.createSprite("money");
			SpriteActor money = new SpriteActor(spriteMoney);
			money.setAnchorPoint(0.5f, 0.5f);
			money.setPosition(348, 131);
			addActor(money);
			
			Sprite spriteGem = atlas2.createSprite("gem");
			SpriteActor gem = new SpriteActor(spriteGem);
			gem.setAnchorPoint(0.5f, 0.5f);
			gem.setPosition(525, 131);
			addActor(gem);
			
			//枪、文字提示
			gun = new SpriteActor();
			// Created without a sprite and hidden; setLevel gives it a gun sprite and shows it
			// only when a gun unlocks.
			gun.setAnchorPoint(0.5f, 0.5f);
			gun.setVisible(false);
			gun.setScale(1.3f);
			addActor(gun);
			
			Label levelUp = new Label(UI_Str.LEVEL_UP, my32);
			levelUp.setPosition(341, 324);
			addActor(levelUp);
			
			// setLevel rewrites this label and the three reward labels below each time the dialog
			// is shown.
			level = new Label("Lv." + 12, style32_w);
			level.setPosition(399, 183);
			addActor(level);
			
			numLife = new Label("+ " + 999, style24_w);
			numLife.setPosition(220, 107);
			addActor(numLife);
			
			numMoney = new Label("x " + 999, style24_w);
			numMoney.setPosition(392, 107);
			addActor(numMoney);
			
			numGem = new Label("x " + 999, style24_w);
			numGem.setPosition(570, 107);
			addActor(numGem);
			
			gunUnlockLabel = new Label(UI_Str.Unlock, my32);
			gunUnlockLabel.setVisible(false);
			addActor(gunUnlockLabel);
			
			//粒子特效
			ParticleEffect tempEffect = AnimationCache.getCache().lvEffect;
			// The cached effect is used as a template for a new effect that this dialog updates
			// and draws, and it is started at once.
			effect = new ParticleEffect(tempEffect);
			effect.setPosition(400, 240);
			effect.start();
		}
		
		private void initDialog() 
		{
			// The 800x480 size with origin at the centre makes the scale pulses in addDialog and
			// removeDialog grow from the middle of the screen.
			setVisible(false);
			setSize(800, 480);
			setOrigin(400, 240);
			
			//黑色掩护
			SpriteActor black = new SpriteActor(atlas3.createSprite("white"));
			// The white sprite tinted black at 85% alpha and stretched by 800 and 480 dims the
			// results screen behind the dialog.
			black.setColor(new Color(0, 0, 0, 0.85f));
			black.setScaleX(800);
			black.setScaleY(480);
			addActor(black);
			
			//框框
			SpriteActor back = new SpriteActor(atlas2.createSprite("dialog"));
			back.setAnchorPoint(0.5f, 0.5f);
			back.setPosition(400, 240);
			addActor(back);
			
			//退出按钮
			final ButtonA buttonBack = new ButtonA(atlas2.createSprite("buttonBack", 0), atlas2.createSprite("titleBack"), atlas2.createSprite("buttonBack", 1), null)
			{
				// Closing goes through removeDialog so the fade, the release of underDialog and
				// the feature view all follow.
				@Override
				public void clicked() 
				{
					DialogLevelUp.this.removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
				}
			};
			buttonBack.addSize(20, 20);
			// 480 - 75 - 25 puts the back button at y 380, near the frame's top-left corner.
			buttonBack.setPosition(125, 480 - 75 - 25);
			addActor(buttonBack);
		}
		
		/**
		 * Opens the dialog with a pop from 1.1 back to 1.0 over 0.2 s while fading in over 0.1 s;
		 * the group stays untouchable until the last step of the pop turns it back on.
		 */
		public void addDialog()
		{
			clearActions();
			addAction(Actions.sequence
				(
					Actions.scaleTo(1.1f, 1.1f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.touchable(Touchable.enabled)
				));
			addAction(Actions.alpha(1, 0.1f));			
			// Alpha is set to 0 after the fade is queued, so the fade starts from fully
			// transparent even when the dialog was left faded out.
			getColor().a = 0;
			
			setVisible(true);
			setTouchable(Touchable.disabled);
			// underDialog is a bare full-screen actor added to the stage just below this dialog;
			// making it touchable lets it take taps, so the FastEnd layer and Continue button
			// under it get none while the dialog is open.
			underDialog.setTouchable(Touchable.enabled);
			
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_LEVELUP);
			// The feature view is hidden while the dialog is up; removeDialog shows it again with
			// the same rectangle initOver uses.
			Doodle.closeFeatureView();
		}
		
		//显示下一个等级的值！
		public void setLevel(int nextLevel, int addLevel) 
		{
			// addLevel is the count of levels gained, so nowLevel is the level before the mission.
			int nowLevel = nextLevel - addLevel;
			
			level.setText("Lv." + nextLevel);
			
			numLife.setText("+ " + DataProfile.levelUpLife*addLevel);
			
			// (nowLevel + nextLevel - 1) * (nextLevel - nowLevel) / 2 is the sum of the levels
			// nowLevel through nextLevel - 1; going from 3 to 5 gives 7 * 2 / 2 = 7 = 3 + 4. The
			// product of the two brackets is always even, and start grants the same amounts.
			numMoney.setText("x " + DataProfile.levelUpMoney*(nowLevel + nextLevel-1)*(nextLevel - nowLevel)/2);
			numGem.setText("x " + DataProfile.levelUpGem*(nowLevel + nextLevel-1)*(nextLevel - nowLevel)/2);
			
			// Only nextLevel is looked up, not the levels passed on the way.
			DataGun data = DataGun.unlockGun(nextLevel);
			if (data != null)
			{
				gun.setSprite(atlas3.createSprite("gun", data.getId()));
				gun.setPosition(480, 240);
				gun.setVisible(true);
				gunUnlockLabel.setVisible(true);
				gunUnlockLabel.setPosition(535, 183);
				
				// With a gun shown at x 480, the hero and the level label shift 80 left; the else
				// branch restores the centred positions because the same dialog is reused.
				hero.setPosition(284, 244);
				level.setPosition(319, 183);
			}
			else
			{
				gun.setVisible(false);
				gunUnlockLabel.setVisible(false);
				
				hero.setPosition(364, 244);
				level.setPosition(399, 183);
			}
		}

		@Override
		public void act(float delta) 
		{
			// Time is collected here and spent in draw, so the particle effect advances by the
			// time since it was last drawn.
			super.act(delta);
			effectDelta += delta;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) 
		{
			//运算在act里面，绘制在draw里面
			super.draw(batch, parentAlpha);
			// The effect is drawn after the children so it appears on top; draw with a delta
			// updates the effect before rendering it.
			effect.draw(batch, effectDelta);
			effectDelta = 0;
		}
		
		/**
		 * Reverses addDialog: the same pop, then hide, release underDialog so taps reach the
		 * screen again, and reshow the feature view.
		 */
		public void removeDialog()
		{
			clearActions();
			addAction(Actions.sequence
				(
					Actions.scaleTo(1.1f, 1.1f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.visible(false),
					Actions.addAction(Actions.touchable(Touchable.disabled), underDialog),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							Doodle.showFeatureView(70, 17, 730, 100);
						}
					})
				));
			// The fade-out waits 0.1 s so it plays during the second half of the 0.2 s pop, and it
			// ends at the moment the group is hidden.
			addAction(Actions.sequence
				(
					Actions.delay(0.1f),
					Actions.alpha(0, 0.1f)
				));
			
			// Disabled at once so a second back press or tap during the close has no effect.
			setTouchable(Touchable.disabled);
		}
	}
	
	public class TopFrame extends Group
	{
		public TopFrame()
		{
			// Without transform the frame pieces draw at their plain offsets without pushing a
			// matrix, so this group must not be scaled or rotated.
			setTransform(false);
			SpriteActor sTop = new SpriteActor(atlas2.createSprite("onUp"));
			sTop.setAnchorPoint(0.5f, 1);
			sTop.setPosition(400, 480);
			addActor(sTop);

			SpriteActor sBottom = new SpriteActor(atlas2.createSprite("onDown"));
			sBottom.setAnchorPoint(0.5f, 0);
			sBottom.setPosition(400, 0);
			addActor(sBottom);
			
			SpriteActor sLeft = new SpriteActor(atlas2.createSprite("onLeft"));
			sLeft.setAnchorPoint(0, 0.5f);
			sLeft.setPosition(0, 240);
			addActor(sLeft);
			
			SpriteActor sRight = new SpriteActor(atlas2.createSprite("onRight"));
			sRight.setAnchorPoint(1, 0.5f);
			sRight.setPosition(800, 240);
			addActor(sRight);
		}
	}
	
	/**
	 * Experience bar under the exp row that can animate across several level boundaries, wrapping
	 * to empty and raising the outer labelExp text each time it passes full.
	 */
	public class LevelBar extends Group
	{
		/**
		 * Seconds needed to fill one whole bar; getNeedTime and addPercent cap every run at this
		 * value.
		 */
		private static final float SPEED = 2;
		private static final float LENGTH = 335;
		private int nowLevel;
		/**
		 * Fill currently shown, always in 0..1; sourcePercent and targetPercent may go past 1, and
		 * each whole unit above is one level gained.
		 */
		private float percent;
		private float sourcePercent;
		private float nowPercent;
		private float targetPercent;
		private float totalTime;
		private float nowTime;
		private SpriteActor left;
		private SpriteActor middle;
		private SpriteActor right;
		private SpriteActor light;
		
		public LevelBar()
		{
			// Two end caps and a stretched middle form the empty track; the left, middle and right
			// fill pieces drawn over it are resized by setPercent, and light marks the tip of the
			// fill while it moves.
			setTransform(false);
			SpriteActor leftActor = new SpriteActor(atlas2.createSprite("barExp", 0));
			leftActor.setAnchorPoint(0, 0.5f);
			addActor(leftActor);
			
			SpriteActor middleActor = new SpriteActor(atlas2.createSprite("barExp", 1));
			middleActor.setAnchorPoint(0, 0.5f);
			middleActor.setPosition(2, 0);
			middleActor.setScaleX(LENGTH / 2f);
			addActor(middleActor);
			
			SpriteActor rightActor = new SpriteActor(atlas2.createSprite("barExp", 0));
			rightActor.setAnchorPoint(0, 0.5f);
			rightActor.setPosition(LENGTH + 4, 0);
			rightActor.setScaleX(-1);
			addActor(rightActor);
			
			left = new SpriteActor(atlas2.createSprite("barExp", 4));
			left.setAnchorPoint(0, 0.5f);
			left.setPosition(1, 0);
			addActor(left);
			
			middle = new SpriteActor(atlas2.createSprite("barExp", 2));
			middle.setAnchorPoint(0, 0.5f);
			middle.setPosition(3, 0);
			addActor(middle);
			
			right = new SpriteActor(atlas2.createSprite("barExp", 4));
			right.setAnchorPoint(0, 0.5f);
			right.setScaleX(-1);
			addActor(right);
			
			light = new SpriteActor(atlas2.createSprite("barExp", 3));
			light.setAnchorPoint(0.5f, 0.5f);
			light.setVisible(false);
			addActor(light);
			
			nowLevel = DataProfile.getProfile().getLevel();
			// The starting fill is the saved exp divided by the exp needed for the saved level,
			// which requires exps to have an entry at that level.
			setPercent(DataProfile.getProfile().getExp() / (float)DataProfile.exps[nowLevel]);
		}
		
		/**
		 * Jumps to the final state for showResult: percent 2.4 shows a bar at 0.4, and setting
		 * nowTime to totalTime stops any run still going in act.
		 */
		public void end(int nextLevel, float percent)
		{
			nowLevel = nextLevel;
			labelExp.setText("Lv." + nowLevel);
			setPercent(percent - (int)percent);
			nowTime = totalTime;
			light.setVisible(false);
		}
		
		public void setPercent(float percent)
		{
			// The fill spans LENGTH - 2 = 333 units; at 0.5 the middle piece is scaled by 83.25
			// and the right cap and light sit at 2 + 166.5 + 3 = 171.5.
			middle.setScaleX((LENGTH - 2) * percent / 2f);
			right.setPosition(2 + (LENGTH - 2) * percent + 3, 0);
			light.setPosition(2 + (LENGTH - 2) * percent + 3, 0);
			this.percent = percent;
		}
		
		public float getPercent()
		{
			return percent;
		}
		
		public float getNeedTime(float addPercent)
		{
			// Two seconds per full bar, capped at two: 0.3 takes 0.6 s, while 2.5 also takes 2 s.
			return Math.min(SPEED * addPercent, SPEED);
		}
		
		public void addPercent(float addPercent)
		{
			// Starts a run from the current fill; a zero amount gives totalTime 0, and act then
			// never moves the bar.
			sourcePercent = percent;
			targetPercent = percent + addPercent;
			totalTime = Math.min(SPEED * addPercent, SPEED);
			nowTime = 0;
			light.setVisible(true);
		}

		@Override
		public void act(float delta) {
			// The branch is entered only when totalTime is above zero, since nowTime starts at 0,
			// so the division below never divides by zero.
			if (nowTime < totalTime)
			{
				nowTime += delta;
				// The clamp makes the last frame land exactly on targetPercent and hides the tip
				// light.
				if (nowTime > totalTime)
				{
					nowTime = totalTime;
					light.setVisible(false);
				}
				nowPercent = sourcePercent + (targetPercent - sourcePercent) * (nowTime / totalTime);
				// Removing the integer part wraps the fill back into 0..1; from 0.8 towards 1.3,
				// halfway is 1.05, shown as 0.05.
				nowPercent -= (int)nowPercent;
				// A wrapped value below the last shown fill means the bar just passed full, so the
				// level text goes up by one.
				if (nowPercent < percent)
				{
					nowLevel++;
					labelExp.setText("Lv." + nowLevel);
				}
				setPercent(nowPercent);
			}
			super.act(delta);
		}
	}
	
	/**
	 * Full-screen layer, added under the frame and dialog, that turns any tap during the counting
	 * into a jump to the final results.
	 */
	public class FastEnd extends Group
	{
		public FastEnd()
		{
			setTransform(false);
			setSize(800, 480);
			addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					showResult();
					return true;
				}
				
			});
			
			Label label0 = new Label(UI_Str.Touch_to_Skip, my24);
			label0.setPosition(400 - label0.getPrefWidth()/2, 20);
			// A repeat count of -1 loops forever: fade to 0.2 over 0.8 s, snap back to 1, and
			// again.
			label0.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(0.2f, 0.8f), Actions.alpha(1, 0))));
			addActor(label0);
		}
	}
	
	/**
	 * Seconds of counting per unit: 10 kills count for 0.5 s.
	 */
	private static final float deltaSpeed = 0.05f;
	/**
	 * Upper limit on any one counter's time, however large the value.
	 */
	private static final float maxTime = 0.8f;
	/**
	 * Added to each step's wait so the next counter starts 0.2 s before the current one ends; a
	 * total of zero or less, as for 3 kills (0.15 - 0.2), means no wait.
	 */
	private static final float deltaTime = -0.2f;
	
	private Help help;
	
	private TextureAtlas atlas1;
	private TextureAtlas atlas2;
	private TextureAtlas atlas3;
	private BitmapFont font32;
	private BitmapFont font24;
	private BitmapFont font20;
	private Label.LabelStyle style32_w;
	private Label.LabelStyle style24_a;
	private Label.LabelStyle style24_w;
	private Label.LabelStyle style20_w;
	private ButtonA bContinue;
	private LevelBar levelBar;
	private Label labelExp;
	private NumberLabel numKill;
	private NumberLabel numHead;
	private NumberLabel numMoney;
	private NumberLabel numGem;
	private DialogLevelUp dialog;
	private FastEnd fastEnd;
	private Actor underDialog;
	
	/**
	 * The value* fields and the level fields are set in start and read by its queued runnables and
	 * by showResult, which shows the same final numbers when skipping.
	 */
	private int valueKilled;
	private int valueHeaded;
	private float timeKilled;
	private float timeHeaded;
	
	private int nowLevel;
	private int nextLevel;
	/**
	 * Bar movement for this mission in whole-bar units; its integer part counts the level
	 * boundaries crossed.
	 */
	private float addPercent;
	/**
	 * Final bar position as starting fill plus addPercent, handed to LevelBar.end when the
	 * animation is skipped.
	 */
	private float endPercent;
	
	private int valueMoney;
	private float timeMoney;
	private int valueGem;
	private float timeGem;
	
	public SceneOver()
	{
		// Atlases and label styles must exist before initStage builds the actors that use them.
		initAtlas();
		initStage();
		
		start();
	}
	
	private void initAtlas() 
	{
		// manager.get throws if an asset is not already loaded, so all three atlases must be
		// loaded before this scene is made.
		AssetManager manager = Director.getAssetManager();
		atlas1 = manager.get("background2", TextureAtlas.class);
		atlas2 = manager.get(ResourcePath.ATLAS_OVER, TextureAtlas.class);
		atlas3 = manager.get(ResourcePath.ATLAS_CONTROL, TextureAtlas.class);
		
		font32 = AnimationCache.getCache().font_1_32;
		font24 = AnimationCache.getCache().font_1_24;
		font20 = AnimationCache.getCache().font_1_20;
		
		style32_w = new Label.LabelStyle(font32, Color.WHITE);
		style24_a = new Label.LabelStyle(font24, new Color(0.9921568627f, 0.2235294118f, 0.1098039216f, 1));
		style24_w = new Label.LabelStyle(font24, Color.WHITE);
		style20_w = new Label.LabelStyle(font20, Color.WHITE);
	}
	
	private void initStage()
	{
		// Added first so the background is drawn under everything else.
		Sprite sprite1 = atlas1.createSprite("background");
		SpriteActor actor1 = new SpriteActor(sprite1);
		stage.addActor(actor1);
		
		initOver();
		
		//添加返回按钮监听
		Actor keyActor = new Actor();
		// This actor is never added to the stage; holding keyboard focus is enough for the stage
		// to send key events to its listener.
		keyActor.addListener(backListener);
		stage.setKeyboardFocus(keyActor);
		
		// Added after initOver, so it is drawn above the dialog.
		help = new Help(this);
		stage.addActor(help);
		
		Gdx.input.setInputProcessor(stage);
		// Catching the back key keeps Android from handling it itself, so backListener receives
		// Keys.BACK.
		Gdx.input.setCatchBackKey(true);
	}
	
	private void initOver()
	{
		
		//标题
		SpriteActor snow = new SpriteActor(atlas2.createSprite("titleUnder"));
		// Stage actors draw in the order they are added, so the order of this method sets the
		// layering: rows, bar, Continue, labels, FastEnd, frame, underDialog, then dialog.
		snow.setAnchorPoint(0.5f, 0.5f);
		snow.setPosition(400, 355);
		stage.addActor(snow);
		
		//杀敌数栏
		SpriteActor killLeft = new SpriteActor(atlas2.createSprite("overPipe"));
		killLeft.setAnchorPoint(1, 0);
		killLeft.setPosition(572, 325);
		stage.addActor(killLeft);
		SpriteActor killRight = new SpriteActor(atlas2.createSprite("overPipe"));
		killRight.setAnchorPoint(1, 0);
		killRight.setScaleY(-1);
		killRight.setPosition(572, 325);
		stage.addActor(killRight);
		
		SpriteActor killIcon = new SpriteActor(atlas2.createSprite("overIconKill"));
		killIcon.setAnchorPoint(0.5f, 0.5f);
		killIcon.setPosition(137, 325);
		stage.addActor(killIcon);
		
		SpriteActor killRed = new SpriteActor(atlas2.createSprite("overRed"));
		killRed.setAnchorPoint(0.5f, 0.5f);
		killRed.setPosition(626, 324);
		stage.addActor(killRed);
		
		//爆头数栏
		SpriteActor headLeft = new SpriteActor(atlas2.createSprite("overPipe"));
		headLeft.setAnchorPoint(1, 0);
		headLeft.setPosition(572, 277);
		stage.addActor(headLeft);
		SpriteActor headRight = new SpriteActor(atlas2.createSprite("overPipe"));
		headRight.setAnchorPoint(1, 0);
		headRight.setScaleY(-1);
		headRight.setPosition(572, 277);
		stage.addActor(headRight);
		
		SpriteActor headIcon = new SpriteActor(atlas2.createSprite("overIconHead"));
		headIcon.setAnchorPoint(0.5f, 0.5f);
		headIcon.setPosition(137, 277);
		stage.addActor(headIcon);
		
		SpriteActor headRed = new SpriteActor(atlas2.createSprite("overRed"));
		headRed.setAnchorPoint(0.5f, 0.5f);
		headRed.setPosition(626, 276);
		stage.addActor(headRed);
		
		//经验进度条
		SpriteActor redLeft = new SpriteActor(atlas2.createSprite("overPipe"));
		redLeft.setAnchorPoint(1, 0);
		redLeft.setPosition(572, 229);
		stage.addActor(redLeft);
		SpriteActor redRight = new SpriteActor(atlas2.createSprite("overPipe"));
		redRight.setAnchorPoint(1, 0);
		redRight.setScaleY(-1);
		redRight.setPosition(572, 229);
		stage.addActor(redRight);
		
		SpriteActor expIcon = new SpriteActor(atlas2.createSprite("overIconExp"));
		expIcon.setAnchorPoint(0.5f, 0.5f);
		expIcon.setPosition(137, 229);
		stage.addActor(expIcon);
		
		SpriteActor expRed = new SpriteActor(atlas2.createSprite("overRed"));
		expRed.setAnchorPoint(0.5f, 0.5f);
		expRed.setPosition(626, 228);
		stage.addActor(expRed);
		
		levelBar = new LevelBar();
		levelBar.setPosition(192, 229);
		stage.addActor(levelBar);
		
		//边框
		NinePatch backBlack = new NinePatch(atlas2.createSprite("overBorder"), 9, 9, 9, 9);
		// The border gets a 543x65 middle with 9-pixel edges.
		backBlack.setMiddleWidth(543);
		backBlack.setMiddleHeight(170 - 105);
		Image border = new Image(backBlack);
		border.setPosition(121, 105);
		stage.addActor(border);
		
		//图标钱、金币
		SpriteActor money = new SpriteActor(atlas2.createSprite("money"));
		money.setAnchorPoint(0.5f, 0.5f);
		money.setPosition(313, 136);
		stage.addActor(money);
		
		SpriteActor gem = new SpriteActor(atlas2.createSprite("gem"));
		gem.setAnchorPoint(0.5f, 0.5f);
		gem.setPosition(492, 136);
		stage.addActor(gem);
		
		//Continue
		bContinue = new ButtonA(atlas2.createSprite("buttonRight"), atlas2.createSprite("titleContinue"))
		{
			// Reachable only after the result sequence has slid the button in and made it
			// touchable.
			@Override
			public void clicked()
			{
				over();
				
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
			}
		};
		// x 905 is off the 800-wide screen; the slide-in moves it by -285 + 40 - 10 = -255, ending
		// at 650.
		bContinue.setPosition(905, 50);
		bContinue.setTouchable(Touchable.disabled);
		stage.addActor(bContinue);
		
		//标题
		Label missionResult = new Label(UI_Str.MISSION_RESULT, my24a);
		missionResult.setPosition(400 - missionResult.getWidth()/2, 352);
		stage.addActor(missionResult);
		
		//杀敌数
		Label kills = new Label(UI_Str.KILLS, my20);
		kills.setPosition(192, 325 - kills.getHeight()/2f - 0);
		stage.addActor(kills);
		
		Label headshots = new Label(UI_Str.HEADSHOTS, my20);
		headshots.setPosition(192, 325 - headshots.getHeight()/2f - 48);
		stage.addActor(headshots);
		
		//num
		labelExp = new Label("Lv." + DataProfile.getProfile().getLevel(), style24_w);
		labelExp.setPosition(400 + 208, 326 - labelExp.getHeight()/2f - 96);
		stage.addActor(labelExp);
		
		//Reward
		Label rewardStr = new Label(UI_Str.REWARD, my24);
		rewardStr.setPosition(197, 155);
		stage.addActor(rewardStr);
		
		//x
		Label x1 = new Label("x", style24_w);
		x1.setPosition(341, 113);
		stage.addActor(x1);
		
		Label x2 = new Label("x", style24_w);
		x2.setPosition(519, 113);
		stage.addActor(x2);
		
		//num
		Sprite[] nums = new Sprite[10];
		// One digit sprite per index 0 to 9, shared by all four number labels.
		for (int x = 0; x < 10; x++)
		{
			nums[x] = atlas3.createSprite("number", x);
		}
		
		numKill = new NumberLabel(nums, 1);
		numKill.setNumber(0);
		numKill.setPosition(400 + 226, 325 - numKill.getHeight()/2f - 0);
		stage.addActor(numKill);
		
		numHead = new NumberLabel(nums, 1);
		numHead.setNumber(0);
		numHead.setPosition(400 + 226, 325 - numHead.getHeight()/2f - 48);
		stage.addActor(numHead);
		
		numMoney = new NumberLabel(nums, 8, 6);
		numMoney.setNumber(0);
		numMoney.setPosition(357, 118);
		stage.addActor(numMoney);
		
		numGem = new NumberLabel(nums, 8, 4);
		numGem.setNumber(0);
		numGem.setPosition(537, 118);
		stage.addActor(numGem);
		
		fastEnd = new FastEnd();
		stage.addActor(fastEnd);
		
		TopFrame topFrame = new TopFrame();
		stage.addActor(topFrame);
		
		// Kept untouchable until addDialog, so normally taps pass through it to the results.
		underDialog = new Actor();
		underDialog.setSize(800, 480);
		underDialog.setTouchable(Touchable.disabled);
		stage.addActor(underDialog);
		
		// Added after underDialog so it draws above it, followed at the end of this method by
		// showing the feature view over the results.
		dialog = new DialogLevelUp();
		stage.addActor(dialog);
		
		//显示特色广告
		Doodle.showFeatureView(70, 17, 730, 100);
	}
	
	private InputListener backListener = new InputListener()
	{
		@Override
		public boolean keyDown(InputEvent event, int keycode) 
		{
			// Back or Delete works only after Continue is touchable, i.e. once the counting step
			// that slides it in has run.
			if ((keycode == Keys.BACK || keycode == Keys.DEL) && bContinue.getTouchable() == Touchable.enabled)
			{
				// A closed dialog means leaving the scene; an open one is closed only once fully
				// faded in (alpha over 0.99), and a press during the fade is still consumed.
				if (!dialog.isVisible())
				{
					over();
				}
				else if (dialog.getColor().a > 0.99f)
				{
					dialog.removeDialog();
				}
				// Cancelling touch focus stops a button held at the moment of the key press from
				// firing later.
				stage.cancelTouchFocus();
				return true;
			}
			return false;
		}
	};
	
	private void over() 
	{
		// Profile rewards were already written in start; this only finishes the level and picks
		// the next scene.
		help.endDemo();
		
		if (DataResult.getResult().getSuccess())
		{
			DataUI.getInstance().getCurLevel().finish();
			help.finishLevel();
		}
		
		// A non-null unlocked set sends the player to the stage scene, otherwise to the level
		// scene.
		if (DataUI.getInstance().getUnlockedSet() != null)
		{
			TransformScene.overToStage();
		}
		else
		{
			TransformScene.overToLevel();
		}
		
		//关闭特色广告
		Doodle.closeFeatureView();
	}
	
	private void showResult()
	{
		// Clearing the root's actions drops the rest of start's sequence and any runnables it had
		// not yet reached; actions on child actors keep running.
		stage.getRoot().clearActions();
		SequenceAction action = Actions.sequence();
		
		// Each counter is stopped before its final value is set so its own counting cannot
		// overwrite it afterwards.
		numKill.stop();
		numKill.setNumber(valueKilled);
		numHead.stop();
		numHead.setNumber(valueHeaded);
		
		// nextLevel and endPercent were worked out by start, so the bar and labelExp end on the
		// same level the profile holds.
		levelBar.end(nextLevel, endPercent);
		numMoney.stop();
		numMoney.setNumber(valueMoney);
		numGem.stop();
		numGem.setNumber(valueGem);
		
		action.addAction(Actions.run(new Runnable() {
			
			@Override
			public void run() {
				fastEnd.setVisible(false);
				// Same slide as in start but faster, 0.24 s in all instead of 0.5 s.
				bContinue.addAction(Actions.sequence
				(
					Actions.moveBy(-285, 0, 0.1f),
					Actions.moveBy(40, 0.07f),
					Actions.moveBy(-10, 0.07f),
					Actions.touchable(Touchable.enabled)
				));
			}
		}));
		action.addAction(Actions.delay(0.3f));
		// The dialog opens 0.3 s after the button step, only when start found a level gain.
		if (nextLevel > nowLevel)
		{
			action.addAction(Actions.run(new Runnable() {
				
				@Override
				public void run() {
					dialog.addDialog();
					dialog.setLevel(nextLevel, nextLevel - nowLevel);
				}
			}));
		}
		
		stage.getRoot().addAction(action);
	}
	
	public void start() 
	{
		// Demo runs still animate kills and headshots but receive no levels, money or gems.
		boolean demo = DataUI.getInstance().getCurLevel().demo;
		SequenceAction action = Actions.sequence();
		
		// A 0.5 s pause before the first counter starts.
		action.addAction(Actions.delay(0.5f));
		
		valueKilled = DataResult.getResult().getKilled();
		timeKilled = Math.min(deltaSpeed * valueKilled, maxTime);
		// A counter with nothing to count adds neither a step nor a wait to the sequence.
		if (valueKilled > 0)
		{
			action.addAction(Actions.run(new Runnable() {
				
				@Override
				public void run() { numKill.addToNum(valueKilled, timeKilled); }
			}));
			action.addAction(Actions.delay(deltaTime + timeKilled));
		}
		
		valueHeaded = DataResult.getResult().getHead();
		timeHeaded = Math.min(deltaSpeed * valueHeaded, maxTime);
		if (valueHeaded > 0)
		{
			action.addAction(Actions.run(new Runnable() {
				
				@Override
				public void run() { numHead.addToNum(valueHeaded, timeHeaded); }
			}));
			action.addAction(Actions.delay(deltaTime + timeHeaded));
		}
		
		nowLevel = DataProfile.getProfile().getLevel();
		int nowExp = DataProfile.getProfile().getExp();
		int exp = (int)DataResult.getResult().getExp();
		nextLevel = nowLevel;
		int tempExp = nowExp;
		addPercent = 0;
		// The loop runs once per level boundary crossed, via continue, and the final pass ends
		// with break, so nothing below runs more than once.
		while (exp >= 0) 
		{
			int perExp = DataProfile.exps[nextLevel];
			int add = 0;
			// The exp still missing for this level is perExp - tempExp; with 80 of 100 and 150
			// earned, 20 closes the level, tempExp resets to 0 and 130 carries into the next pass.
			if (exp >= perExp - tempExp)
			{
				add = perExp - tempExp;
				nextLevel++;
				tempExp = 0;
			}
			else 
			{
				add = exp;
				tempExp += add;
			}
			exp -= add;
			
			// Each slice counts as a share of its own level's bar, so 20 of 100 then 130 of 200
			// gives 0.2 + 0.65 = 0.85 and, from a bar at 0.8, an end of 1.65: one level up, bar at
			// 0.65.
			addPercent += (add / (float)perExp);
			
			// Past the maximum level the level is pinned, exp is stored as a full bar and
			// addPercent is set so the bar stops 0.0001 short of full instead of wrapping into
			// another level.
			if (nextLevel > DataProfile.getProfile().getMaxLevel())
			{
				nextLevel = DataProfile.getProfile().getMaxLevel();
				tempExp = DataProfile.exps[nextLevel];
				int num = (int)addPercent;
				addPercent = 1 - levelBar.getPercent() - 0.0001f + num;
				
				// The exp left over is dropped; the run is still paid and saved below.
				exp = 0;
			}
			// Exp is left only after a level-up, so the loop goes round to spend it on the next
			// level.
			if (exp > 0)
			{
				continue;
			}
			// In a demo no level is gained and the stored exp is set to 0.
			if (demo)
			{
				nextLevel = nowLevel;
				tempExp = 0;
				addPercent = 0;
			}
			// The profile is updated before any animation plays, so skipping or leaving early
			// loses nothing.
			DataProfile.getProfile().addLevel(nextLevel - nowLevel);
			DataProfile.getProfile().setExp(tempExp);
			
			
			endPercent = addPercent + levelBar.getPercent();
			
			float time = levelBar.getNeedTime(addPercent);
			// The bar step is queued only when it has to move, which also keeps totalTime above
			// zero in LevelBar.
			if (addPercent > 0)
			{
				action.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {	levelBar.addPercent(addPercent); }
				}));
				action.addAction(Actions.delay(deltaTime + time));
			}
			
			
			// Money is the mission's earnings plus the level's reward on success; the profile is
			// credited at once, and the queued step only animates the number.
			valueMoney = (int)DataResult.getResult().getMoney();
			if (DataResult.getResult().getSuccess())
			{
				valueMoney += DataUI.getInstance().getCurLevel().rewardMoney;
			}
			
			if (demo)
			{
				valueMoney = 0;
			}
			
			DataProfile.getProfile().increaseMoney(valueMoney);
			
			timeMoney = Math.min(deltaSpeed * valueMoney, maxTime);
			if (valueMoney > 0)
			{
				action.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() { numMoney.addToNum(valueMoney, timeMoney); }
				}));
				action.addAction(Actions.delay(deltaTime + timeMoney));
				
				
			}
			
			valueGem = 0;
			if (DataResult.getResult().getSuccess())
			{
				valueGem += DataUI.getInstance().getCurLevel().rewardGem;
			}
			
			if (demo)
			{
				valueGem = 0;
			}
			
			DataProfile.getProfile().increaseGem(valueGem);
			
			timeGem = Math.min(deltaSpeed * valueGem, maxTime);
			if (valueGem > 0)
			{
				action.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() { numGem.addToNum(valueGem, timeGem); }
				}));
				// The gem step's wait is shortened by 0.4 s instead of 0.2 s, so under 9 gems (9 x
				// 0.05 = 0.45) the next step follows almost at once.
				action.addAction(Actions.delay(deltaTime*2 + timeGem));
			}
			
			// Hiding FastEnd here ends skipping once the counters are done; the slide then enables
			// the Continue button that backListener also checks.
			action.addAction(Actions.run(new Runnable() {
				
				@Override
				public void run() { 
					fastEnd.setVisible(false);
					bContinue.addAction(Actions.sequence
					(
						Actions.moveBy(-285, 0, 0.2f),
						Actions.moveBy(40, 0.15f),
						Actions.moveBy(-10, 0.15f),
						Actions.touchable(Touchable.enabled)
					));
				}
			}));
			action.addAction(Actions.delay(0.09999999f));
			// A level gain opens the dialog about 0.1 s after the button starts sliding.
			if (nextLevel > nowLevel)
			{
				action.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						dialog.addDialog();
						dialog.setLevel(nextLevel, nextLevel - nowLevel); 
					}
				}));
			}
			
			if (nextLevel > nowLevel)
			{
				// Level-up bonuses are granted with the same formulas setLevel shows, so the
				// dialog matches what the profile receives.
				int times = nextLevel - nowLevel;
				DataProfile dp = DataProfile.getProfile();
				dp.addLife(DataProfile.levelUpLife*times);
				dp.increaseMoney(DataProfile.levelUpMoney*(nowLevel + nextLevel-1)*(nextLevel - nowLevel)/2);
				dp.increaseGem(DataProfile.levelUpGem*(nowLevel + nextLevel-1)*(nextLevel - nowLevel)/2);
			}
			
			// The whole sequence is attached at once and plays through the root's act calls from
			// the next frame.
			stage.getRoot().addAction(action);
			// Rewards are saved before any animation runs, so leaving the scene early keeps them.
			DataProfile.getProfile().saveReward();
			DataProfile.getProfile().saveBullet();
			// Ends the loop after its single complete pass.
			break;
		}
	}
	
}
