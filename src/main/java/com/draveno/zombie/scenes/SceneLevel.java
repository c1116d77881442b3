/*
 * Builds the level-select screen: a background map the player drags around, with one tappable sign
 * per level, plus buttons, a player status bar and two pop-up dialogs. Map keeps a camera point
 * and shifts both itself and the sign layer so that point sits at the screen centre; drags from a
 * full-screen catcher actor and an automatic glide toward the nearest level both feed into it.
 * Tapping a sign stores the level in DataUI and opens DialogLevel, which reads that stored level
 * to fill in its fields. Both dialogs share the underDialog blocker, which swallows touches to
 * everything added below it while a dialog is open. The constructor must load atlases and fonts
 * before building actors, because every inner class reads those fields.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.CachedLabel;
import com.draveno.zombie.base.ClickListener;
import com.draveno.zombie.base.LabelCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

public class SceneLevel extends BaseScene
{
	/**
	 * Layer holding one Sign per level; Map.setCameraTo moves it by the same offset as the map, so
	 * signs stay on their map spots while being drawn above the drag catcher.
	 */
	private SignGroup signGroup;
	/**
	 * Full-screen actor with no listener, added above the HUD and below the dialogs; when made
	 * touchable it becomes the hit target for every touch outside a dialog, so nothing beneath
	 * reacts.
	 */
	private Actor underDialog;
	private DialogLevel dialogLevel;
	/**
	 * Created only when the profile's special-selling flag is set, so it can be null; every use
	 * checks for that or runs only when ButtonSell exists.
	 */
	private DialogSelling dialogSelling;
	/**
	 * Created under the same special-selling check as dialogSelling, so DialogSelling.act can use
	 * it without a null check.
	 */
	private ButtonSell buttonSell;
	
	/**
	 * Passed to each CachedLabel in Profile and added to the stage after the top frame.
	 */
	private LabelCache labelCache;
	
	private Map map;
	
	private Help help;
	
	private TextureAtlas atlas1;
	private TextureAtlas atlas2;
	private TextureAtlas atlas3;
	private TextureAtlas atlas4;
	
	private BitmapFont font32;
	private BitmapFont font24;
	
	private LabelStyle style32_a;
	private LabelStyle style32_w;

	/**
	 * Atlases and fonts must be fetched before initStage runs, since the inner actor classes build
	 * their sprites from these fields.
	 */
	public SceneLevel()
	{		
		super();
		
		initAtlas();
		
		initStage();
	}
	
	private void initAtlas()
	{
		// AssetManager.get throws if an asset is not loaded yet, so every atlas named here must be
		// loaded before this scene is built.
		AssetManager assetManager = Director.getAssetManager();
		
		atlas1 = assetManager.get("backgroundMap", TextureAtlas.class);
		atlas2 = assetManager.get(ResourcePath.ATLAS_UI, TextureAtlas.class);
		atlas3 = assetManager.get("uiStage.pack", TextureAtlas.class);
		atlas4 = assetManager.get(ResourcePath.ATLAS_UI_SPIN, TextureAtlas.class);
		
		font32 = AnimationCache.getCache().font_1_32;
		font24 = AnimationCache.getCache().font_1_24;
		
		// Red-orange text style built from 8-bit RGB values scaled to the 0–1 range that Color
		// expects.
		style32_a = new LabelStyle(font32, new Color(253/255f, 57/255f, 28/255f, 1f));
		style32_w = new LabelStyle(font32, Color.WHITE);
	}
	
	/**
	 * Actor add order sets both draw order and hit order: map, corner overlay, drag catcher,
	 * signs, buttons, status bar, frame, underDialog, the dialogs, then help. Later actors are
	 * drawn on top and are tested first for touches.
	 */
	private void initStage()
	{
		labelCache = new LabelCache();
		
		signGroup = new SignGroup();
		map = new Map(signGroup);
		// The map only draws; drags are caught by moveActor, and taps go to the signs above it.
		map.setTouchable(Touchable.disabled);
		stage.addActor(map);
		
		OnMap onMap = new OnMap();
		onMap.setPosition(400, 240);
		stage.addActor(onMap);
		
		// full-screen actor that drags the map
		Actor moveActor = new Actor();
		moveActor.setSize(800, 480);
		moveActor.addListener(moveListener);
		// Added before signGroup, so a tap on a sign reaches the sign while a touch anywhere else
		// starts a drag.
		stage.addActor(moveActor);
		
		stage.addActor(signGroup);
		
		ButtonSpin buttonSpin = new ButtonSpin();
		stage.addActor(buttonSpin);
		
		if(DataProfile.getProfile().getSpecialSelling()) 
		{
			buttonSell = new ButtonSell();
			stage.addActor(buttonSell);
		}
		
		ButtonA buttonShop = new ButtonA(
				atlas2.createSprite("buttonLeft"), atlas2.createSprite("titleShop"), 
				atlas2.createSprite("buttonLeft", 1), null)
		{			
			@Override
			public void clicked()
			{
				TransformScene.levelToShop();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
			}
		};
		buttonShop.addSize(20, 20);
		buttonShop.setPosition(150, 50);
		stage.addActor(buttonShop);
		
		ButtonA buttonEquip = new ButtonA(
				atlas2.createSprite("buttonRight"), atlas2.createSprite("titleEquip", 1), 
				null, atlas2.createSprite("buttonLeft", 1))
		{
			@Override
			public void clicked()
			{
				TransformScene.levelToEquip();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
			}
		};
		buttonEquip.addSize(20, 20);
		buttonEquip.setPosition(650, 50);
		stage.addActor(buttonEquip);
		
		ButtonA buttonBack = new ButtonA(
				atlas2.createSprite("buttonBack"), atlas2.createSprite("titleBack"), 
				atlas2.createSprite("buttonBack", 1), null)
		{
			@Override
			public void clicked()
			{
				TransformScene.toBack();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
			}
		};
		buttonBack.addSize(30, 25);
		buttonBack.setPosition(80, 440);
		stage.addActor(buttonBack);
		
		Profile headInfo = new Profile();
		headInfo.setPosition(0, 480-42);
		stage.addActor(headInfo);
		
		TopFrame topFrame = new TopFrame();
		topFrame.setTouchable(Touchable.disabled);
		stage.addActor(topFrame);
		
		stage.addActor(labelCache);
		
		// blocks touches below an open dialog
		underDialog = new Actor();
		underDialog.setSize(800, 480);
		underDialog.setTouchable(Touchable.disabled);
		stage.addActor(underDialog);
		
		dialogLevel = new DialogLevel();
		stage.addActor(dialogLevel);		
		
		// When DataUI reports a level to replay (DialogLevel's equip button sets playAgain(true)
		// before leaving), the level dialog opens again right away and the flag is cleared.
		DataLevel.Level level = DataUI.getInstance().getAgainLevel();
		if(level != null)
		{
			dialogLevel.addDialog();
			DataUI.getInstance().playAgain(false);
		}
		
		if(DataProfile.getProfile().getSpecialSelling()) 
		{
			dialogSelling = new DialogSelling();
			stage.addActor(dialogSelling);
		}
		
		// Routes key events such as the Android back key to backListener; setCatchBackKey below
		// stops the platform from handling back itself.
		setBackListener(backListener);
			
		help = new Help(this);
		stage.addActor(help);
		
		// The sell offer opens by itself only if its dialog exists, the profile asks for it to be
		// shown, and help allows it; help has to be built first for that check.
		if(dialogSelling != null) 
			if(DataProfile.getProfile().isSpecialSellingShow() && help.allowSell())
			dialogSelling.addDialog();
		
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}
	
	/**
	 * Four edge pieces, each anchored to its own screen edge (top, bottom, left, right) at the
	 * middle of that edge; initStage makes the whole group untouchable so it never takes touches
	 * from actors below.
	 */
	public class TopFrame extends Group
	{
		public TopFrame()
		{
			this.setTransform(false);
			
			SpriteActor up = new SpriteActor(atlas2.createSprite("onUp"));
			up.setAnchorPoint(0.5f, 1f);
			up.setPosition(400, 480);
			
			this.addActor(up);
			
			SpriteActor down = new SpriteActor(atlas2.createSprite("onDown"));
			down.setAnchorPoint(0.5f, 0);
			down.setPosition(400, 0);
			
			this.addActor(down);
			
			SpriteActor left = new SpriteActor(atlas2.createSprite("onLeft"));
			left.setAnchorPoint(0, 0.5f);
			left.setPosition(0, 240);
			
			this.addActor(left);
			
			SpriteActor right = new SpriteActor(atlas2.createSprite("onRight"));
			right.setAnchorPoint(1, 0.5f);
			right.setPosition(800, 240);
			
			this.addActor(right);
		}
	}
	
	public class SignGroup extends Group
	{
		public SignGroup()
		{
			this.setTransform(false);
			
			// add sign
			DataLevel.Level[] levels = DataUI.getInstance().createCurLevels();
			// Builds one Sign per entry returned by createCurLevels; an empty array leaves the map
			// with no signs.
			for(int i = 0; i < levels.length; ++i) this.addActor(new Sign(levels[i]));
		}
	}
	
	/**
	 * Map marker: a base sprite, a pulsing ring and a bobbing arrow. Its hit box is fixed in local
	 * coordinates, so all three pieces act as one target.
	 */
	public class Sign extends Group
	{
		private SpriteActor arrow;
		private DataLevel.Level level;
		
		/**
		 * Builds a marker at a fixed spot whose release goes to the spin screen instead of a
		 * level.
		 */
		public Sign()
		{
			this.setTransform(false);
			this.setPosition(500, 500);
			
			SpriteActor big = new SpriteActor(atlas2.createSprite("mapSign", 0));
			SpriteActor small = new SpriteActor(atlas2.createSprite("mapSign", 1));
			big.setAnchorPoint(0.5f, 0.5f);
			small.setAnchorPoint(0.5f, 0.5f);
			
			// The ring jumps to scale 0.8 and alpha 0, then over 2 s grows to 1.4 while fading in
			// for 0.6 s, holding for 0.6 s and fading out for 0.8 s; repeat(-1) loops forever.
			Action action = Actions.repeat(-1, Actions.sequence(
					Actions.parallel(Actions.scaleTo(0.8f, 0.8f), Actions.alpha(0f)),
					Actions.parallel(Actions.scaleTo(1.4f, 1.4f, 2f), 
							Actions.sequence(Actions.alpha(1f, 0.6f), Actions.delay(0.6f), Actions.alpha(0f, 0.8f))))
					);
			
			small.addAction(action);
			
			this.addActor(big);
			this.addActor(small);
			
			arrow = new SpriteActor(atlas2.createSprite("mapArrow", 3));
			arrow.setAnchorPoint(0.5f, 0);
			arrow.setPosition(0, 20);
			
			// Arrow bobs 18 units down and back up, one second each way, forever.
			arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -18, 1.0f), Actions.moveBy(0, 18, 1.0f))));
			
			this.addActor(arrow);
			
			this.addListener(new InputListener()
			{
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					// Accepts only the first pointer; returning true is what makes scene2d deliver
					// the matching touchUp to this listener.
					if(pointer > 0) return false;
					return true;
				}
				
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{						
					TransformScene.levelToSpin();
				}
			});
		}
		
		/**
		 * Marker for one level at its map coordinates; mode 0 gets the second pair of sign frames
		 * and its own arrow frame, modes 1 and 2 share the first pair but get different arrows.
		 */
		public Sign(DataLevel.Level level)
		{
			this.setTransform(false);
			
			this.setPosition(level.x, level.y);
			this.level = level;
			
			SpriteActor big, small;
			
			if(this.level.mode == 0) 
			{
				big = new SpriteActor(atlas2.createSprite("mapSign", 2));
				small = new SpriteActor(atlas2.createSprite("mapSign", 3));
			}
			else
			{
				big = new SpriteActor(atlas2.createSprite("mapSign", 0));
				small = new SpriteActor(atlas2.createSprite("mapSign", 1));
			}
			
			big.setAnchorPoint(0.5f, 0.5f);
			small.setAnchorPoint(0.5f, 0.5f);
			
			Action action = Actions.repeat(-1, Actions.sequence(
					Actions.parallel(Actions.scaleTo(0.8f, 0.8f), Actions.alpha(0f)),
					Actions.parallel(Actions.scaleTo(1.4f, 1.4f, 2f), 
							Actions.sequence(Actions.alpha(1f, 0.6f), Actions.delay(0.6f), Actions.alpha(0f, 0.8f))))
					);
			
			small.addAction(action);
			
			this.addActor(big);
			this.addActor(small);
			
			// Each known mode picks an arrow frame and then gets the same bobbing animation and
			// the shared tap listener.
			switch(this.level.mode) {
			case 0:
				arrow = new SpriteActor(atlas2.createSprite("mapArrow", 2));
				arrow.setAnchorPoint(0.5f, 0);
				arrow.setPosition(0, 20);
				
				arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -18, 1.0f), Actions.moveBy(0, 18, 1.0f))));
				
				this.addActor(arrow);
				
				this.addListener(listenter);
				break;
			case 1:
				arrow = new SpriteActor(atlas2.createSprite("mapArrow", 0));
				arrow.setAnchorPoint(0.5f, 0);
				arrow.setPosition(0, 20);
				
				arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -18, 1.0f), Actions.moveBy(0, 18, 1.0f))));
				
				this.addActor(arrow);
				
				this.addListener(listenter);
				break;
			case 2:
				arrow = new SpriteActor(atlas2.createSprite("mapArrow", 1));
				arrow.setAnchorPoint(0.5f, 0);
				arrow.setPosition(0, 20);
				
				arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -18, 1.0f), Actions.moveBy(0, 18, 1.0f))));
				
				this.addActor(arrow);
				
				this.addListener(listenter);
				break;
			default:
				arrow.setAnchorPoint(0.5f, 0);
				arrow.setPosition(0, 20);
				
				arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -18, 1.0f), Actions.moveBy(0, 18, 1.0f))));
				
				this.addActor(arrow);
				
				this.addListener(listenter);
				break;
			}
		}
		
		/**
		 * Shared tap handler for level signs; it uses the level of the Sign that owns it.
		 */
		private InputListener listenter = new InputListener()
		{
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if(pointer > 0) return false;
				return true;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				help.setNextLevel(15);
				help.saveHelpLevel(16);
				// The current level has to be stored before addDialog, because
				// DialogLevel.setDialog reads it back from DataUI to fill its fields.
				DataUI.getInstance().setCurLevel(level);
				dialogLevel.addDialog();
				
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_LEVEL);
			}
		};
		
		/**
		 * Hit test ignores children and the touchable flag: any point with x in (-40, 40) and y in
		 * (-35, 85) relative to the sign's position returns the sign itself. The box reaches
		 * higher than it goes down so it also covers the arrow above the sign.
		 */
		@Override
		public Actor hit(float x, float y, boolean touchable)
		{
			if(!isVisible()) return null;
			if(x > -40 && x < 40 && y > -35 && y < 85) return this;
			else return null;
		}
	}

	/**
	 * Drag handler on the full-screen catcher. Its coordinates are relative to an actor that never
	 * moves, so differences from the start point are true finger travel.
	 */
	private InputListener moveListener = new InputListener()
	{
		private float startX, startY;
		
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
		{
			// Remembers where the finger went down and snapshots the camera; startMove also
			// cancels any automatic glide, so the finger takes over.
			if(pointer > 0) return false;
			startX = x;
			startY = y;
			map.startMove();
			return true;
		}
		
		public void touchDragged(InputEvent event, float x, float y, int pointer)
		{	
			// The camera moves 1.5 times the finger travel, in the opposite direction, so the map
			// follows the finger. When the move had to be clamped at a map edge, the start point
			// and camera snapshot are reset to the current spot. That way, dragging back responds
			// at once instead of first undoing the travel past the edge.
			if(map.doMove(-(x-startX)*1.5f, -(y-startY)*1.5f))
			{
				startX = x;
				startY = y;
				map.endMove();
			}
		}
		
		public void touchUp(InputEvent event, float x, float y, int pointer, int button)
		{
			// Saves the final camera position as the base for the next drag.
			map.endMove();
		}
	};
	
	/**
	 * On BACK or DEL: while the level dialog is visible, only a fully faded-in selling dialog is
	 * closed. Otherwise a visible selling dialog is closed once fully faded in, or the scene goes
	 * back when no selling dialog is showing. Touch focus is then cleared in that second branch.
	 * The handler returns false for those keys and true for every other key.
	 */
	private InputListener backListener = new InputListener()
	{
		public boolean keyDown(InputEvent event, int keycode)
		{
			if (keycode == Keys.BACK || keycode == Keys.DEL) 
			{
				if(dialogLevel.isVisible())
				{
					// Alpha above 0.99 means the open fade has finished; closing is ignored
					// mid-animation, so the open and close actions never overlap.
					if(dialogSelling != null && dialogSelling.getColor().a > 0.99f)
					{
						dialogSelling.removeDialog();
					}
				}
				else
				{
					if(dialogSelling != null && dialogSelling.isVisible())
					{
						if(dialogSelling.getColor().a > 0.99f)
						{
							dialogSelling.removeDialog();
						}
					}
					else
					{
						TransformScene.toBack();
					}
					
					stage.cancelTouchFocus();
				}
				
				return false;
			}
			return true;
		}
	};
	
	/**
	 * Time-limited offer pop-up: shows a countdown built from digit sprites and lets the player
	 * trade 10 gems for 10 grenades.
	 */
	public class DialogSelling extends Group
	{		
		private SpriteActor[] timeNums;
		/**
		 * Frames 0–9 of the digit sprite, indexed by the digit value in setTime.
		 */
		private Sprite[] numberSprs = new Sprite[10];
		private Sprite colon;
		
		/**
		 * Last seconds value drawn; setTime only redraws the digits when this changes.
		 */
		private int showTime;
		
		public DialogSelling()
		{
			initDialog();
			init();
		}
		
		private void init()
		{
			Sprite spriteButton = atlas4.createSprite("buttonExit");
			SpriteActor buttonExit = new SpriteActor(spriteButton);
			buttonExit.setAnchorPoint(0.5f, 0.5f);
			buttonExit.setPosition(735, 420);
			buttonExit.addSize(50, 50);
			
			InputListener listenerExit = new InputListener()
			{				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{		
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					// The click sound plays on every press, but the dialog closes only once it has
					// fully faded in.
					if(dialogSelling.getColor().a > 0.99f)
					{
						dialogSelling.removeDialog();
					}
					
					return true;
				}
			};	
			buttonExit.addListener(listenerExit);
			this.addActor(buttonExit);
			
			Sprite whiteSprite = atlas4.createSprite("underRed");
			SpriteActor underRed = new SpriteActor(whiteSprite);
			// The four copies share an anchor at (400, 373) and use scales (1,1), (1,-1), (-1,1)
			// and (-1,-1), so one quarter sprite is mirrored into a symmetric panel around that
			// point.
			underRed.setAnchorPoint(1, 0);
			underRed.setPosition(400, 373);
			
			this.addActor(underRed);
			
			whiteSprite = atlas4.createSprite("underRed");
			underRed = new SpriteActor(whiteSprite);
			underRed.setAnchorPoint(1, 0);
			underRed.setPosition(400, 373);
			underRed.setScale(1, -1);
			
			this.addActor(underRed);
			
			whiteSprite = atlas4.createSprite("underRed");
			underRed = new SpriteActor(whiteSprite);
			underRed.setAnchorPoint(1, 0);
			underRed.setPosition(400, 373);
			underRed.setScale(-1, 1);
			
			this.addActor(underRed);
			
			whiteSprite = atlas4.createSprite("underRed");
			underRed = new SpriteActor(whiteSprite);
			underRed.setAnchorPoint(1, 0);
			underRed.setPosition(400, 373);
			underRed.setScale(-1, -1);
			
			this.addActor(underRed);
			
			whiteSprite = atlas4.createSprite("underShow");
			SpriteActor underShow = new SpriteActor(whiteSprite);
			underShow.setAnchorPoint(0.5f, 0.5f);
			underShow.setPosition(226, 228);
			
			this.addActor(underShow);
			
			whiteSprite = atlas4.createSprite("underShow");
			underShow = new SpriteActor(whiteSprite);
			underShow.setAnchorPoint(0.5f, 0.5f);
			underShow.setPosition(524, 225);
			
			this.addActor(underShow);
			
			whiteSprite = atlas4.createSprite("sellArrow");
			SpriteActor sellArrow = new SpriteActor(whiteSprite);
			sellArrow.setAnchorPoint(0.5f, 0.5f);
			sellArrow.setPosition(382, 259);
			
			this.addActor(sellArrow);
			
			whiteSprite = atlas4.createSprite("mul10");
			SpriteActor mul10 = new SpriteActor(whiteSprite);
			mul10.setAnchorPoint(0.5f, 0.5f);
			mul10.setPosition(317, 183);
			mul10.setRotation(20f);
			
			this.addActor(mul10);
			
			whiteSprite = atlas4.createSprite("mul10");
			mul10 = new SpriteActor(whiteSprite);
			mul10.setAnchorPoint(0.5f, 0.5f);
			mul10.setPosition(617, 183);
			mul10.setRotation(20f);
			
			this.addActor(mul10);
			
			whiteSprite = atlas4.createSprite("mul5");
			SpriteActor mul5 = new SpriteActor(whiteSprite);
			mul5.setAnchorPoint(0.5f, 0.5f);
			mul5.setPosition(601, 274);
			mul5.setRotation(20f);
			
			this.addActor(mul5);
			
			whiteSprite = atlas4.createSprite("underTime");
			SpriteActor underTime = new SpriteActor(whiteSprite);
			underTime.setAnchorPoint(0.5f, 0.5f);
			underTime.setPosition(227, 90);
			
			this.addActor(underTime);
			
			whiteSprite = atlas2.createSprite("storeGem", 2);
			SpriteActor gem = new SpriteActor(whiteSprite);
			gem.setAnchorPoint(0.5f, 0.5f);
			// Built here but added only after the buy title, so it draws above the buy button
			// pieces.
			gem.setPosition(226, 228);
			
			whiteSprite = atlas4.createSprite("show", 3);
			SpriteActor grenade = new SpriteActor(whiteSprite);
			grenade.setAnchorPoint(0.5f, 0.5f);
			grenade.setPosition(524, 225);
			
			this.addActor(grenade);
			
			for(int i = 0; i < 10; ++i)
			{	
				numberSprs[i] = atlas4.createSprite("sellNumber", i);
			}
			
			colon = atlas4.createSprite("colon");
			
			// digits of hh:mm:ss
			timeNums = new SpriteActor[8];
			for(int i = 0; i < timeNums.length; ++i) 
			{
				timeNums[i] = new SpriteActor();
				this.addActor(timeNums[i]);
			}
			
			timeNums[0].setPosition(217, 76);
			timeNums[1].setPosition(239, 76);
			timeNums[2].setPosition(252, 76);
			timeNums[3].setPosition(271, 76);
			timeNums[4].setPosition(293, 76);
			timeNums[5].setPosition(306, 76);
			timeNums[6].setPosition(325, 76);
			timeNums[7].setPosition(347, 76);
			
			Sprite spriteClaim = atlas4.createSprite("buttonClaim");
			SpriteActor claim = new SpriteActor(spriteClaim);
			claim.setAnchorPoint(0.5f, 0.5f);
			claim.setPosition(658, 92);
			claim.addSize(40, 40);
			
			InputListener listenerClaim = new InputListener()
			{				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{					
					// With 10 or more gems the purchase spends 10 gems, adds 10 grenades, updates
					// the profile's selling state and closes the dialog. With fewer gems, it opens
					// the store on its gem tab instead.
					if(DataProfile.getProfile().getgem() >= 10) 
					{
						DataProfile.getProfile().reduceAndSaveGem(10);
						DataProfile.getProfile().addGrenadeNumAndSave(10);
						DataProfile.getProfile().setSpecialSelling();
						removeDialog();
						
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY);
					}
					else
					{
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.toStore();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
					return true;
				}
			};	
			claim.addListener(listenerClaim);
			this.addActor(claim);
			
			Sprite whiteSprite2 = atlas2.createSprite("titleBuy");
			SpriteActor Buy = new SpriteActor(whiteSprite2);
			Buy.setAnchorPoint(0.5f, 0.5f);
			Buy.setPosition(658, 92);
			// Title drawn over the claim button; made untouchable so taps fall through to the
			// button's listener.
			Buy.setTouchable(Touchable.disabled);
			this.addActor(Buy);

			this.addActor(gem);
			
			Label label = new Label(UI_Str.LIMITED_TIME_OFFER, my32);
			// Centres the title on x = 400 and uses the font's descent and cap height to line its
			// text up vertically with y = 373.
			label.setPosition(400-label.getPrefWidth()/2, 373 + font32.getDescent() - font32.getCapHeight()/2);
			label.setTouchable(Touchable.disabled);
			
			this.addActor(label);
			
			label = new Label(UI_Str.GEMS, my24r);
			label.setPosition(199, 301);
			
			this.addActor(label);
			
			label = new Label(UI_Str.GREN, my24r);
			label.setPosition(499, 301);
			
			this.addActor(label);
			
			label = new Label(UI_Str.TIME_LEFT, my32);
			label.setPosition(109, 90 - font32.getCapHeight()/2 + font32.getDescent());
			
			this.addActor(label);
		}
		
		private void initDialog()
		{
			setVisible(false);
			
			setSize(800, 480);
			setOrigin(400, 240);
			
			SpriteActor backActor = new SpriteActor(atlas2.createSprite("black"));
			// The backdrop sprite is stretched by 400 horizontally and 240 vertically behind the
			// dialog panel.
			backActor.setScaleX(400);
			backActor.setScaleY(240);
			
			this.addActor(backActor);
			
			SpriteActor dialogActor = new SpriteActor(atlas2.createSprite("dialog"));
			dialogActor.setAnchorPoint(0.5f, 0.5f);
			dialogActor.setPosition(400, 240);
			
			this.addActor(dialogActor);
		}
		
		private boolean finished = false;
		
		/**
		 * Splits a seconds count into hours, minutes and seconds and draws each as two digits. For
		 * example, 3725 gives h = 3725/3600 = 1, m = (3725 - 3600)/60 = 2 and s = 3725 - 3720 = 5,
		 * shown as 01:02:05. Hours must stay below 100, since h/10 indexes the ten digit sprites.
		 */
		private void setTime(int sec)
		{
			if(showTime != sec) {
				showTime = sec;
				
				int h = showTime / 60 / 60;
				int m = (showTime - h*60*60) / 60;
				int s = showTime - (h*60*60 + m*60);

				timeNums[0].setSprite(numberSprs[h/10]);
				timeNums[1].setSprite(numberSprs[h%10]);
				
				timeNums[2].setSprite(colon);
				
				timeNums[3].setSprite(numberSprs[m/10]);
				timeNums[4].setSprite(numberSprs[m%10]);
				
				timeNums[5].setSprite(colon);
				
				timeNums[6].setSprite(numberSprs[s/10]);
				timeNums[7].setSprite(numberSprs[s%10]);
			}
		}
		
		/**
		 * Reads the remaining offer time every frame. Once it reaches zero or below, the dialog
		 * closes and the sell button stops taking touches. The finished flag makes that happen
		 * only once.
		 */
		public void act(float delta)
		{
			super.act(delta);
			
			int time = DataProfile.getProfile().getSellingTimeInSec();
			if(time <= 0) 
			{
				if(!finished) 
				{
					finished = true;
					removeDialog();
					buttonSell.setTouchable(Touchable.disabled);
				}
			}
			else setTime(time);
		}
		
		/**
		 * Starts fully transparent and untouchable. After a 0.2 s delay it pops to 1.1 scale and
		 * back while fading in over 0.1 s, and only then turns touchable. underDialog blocks the
		 * rest of the screen right away, and the countdown is drawn at once so no blank digits
		 * show.
		 */
		public void addDialog()
		{
			clearActions();
			addAction(Actions.sequence(Actions.delay(0.2f), 
					Actions.parallel(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)), Actions.alpha(1, 0.1f)),
					Actions.touchable(Touchable.enabled)));
			getColor().a = 0f;
			setVisible(true);
			setTouchable(Touchable.disabled);
			underDialog.setTouchable(Touchable.enabled);
			DataProfile.getProfile().setSellShowed();
			setTime(DataProfile.getProfile().getSellingTimeInSec());
		}
		/**
		 * Bounces the scale, then hides the dialog and frees underDialog at the end of the
		 * sequence. The fade-out runs as a separate action starting 0.1 s in. Touch is disabled at
		 * once, so a second tap cannot start another close.
		 */
		public void removeDialog()
		{
			clearActions();
			addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.visible(false),
					Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0, 0.1f)));
			setTouchable(Touchable.disabled);
		}
	}
	
	public class Profile extends Group
	{
		/**
		 * Player status bar: level text, experience bar, money and gem counters with store
		 * shortcuts, and the quest label.
		 */
		private CachedLabel moneyNum, gemNum;

		public Profile()
		{
			this.setTransform(false);
			
			DataProfile profile = DataProfile.getProfile();
			profile.getLevel();
			int exp = profile.getExp();
			int expMax = profile.getMaxExp();
			
			LabelStyle style = new LabelStyle(font24, Color.WHITE);
			CachedLabel label = new CachedLabel("LV:0"+DataProfile.getProfile().getLevel(), style, labelCache);			
			label.setPosition(138, -label.getHeight()/2+2);
			
			this.addActor(label);
			
			SpriteActor start = new SpriteActor(atlas2.createSprite("barLevel", 0));
			start.setAnchorPoint(0f, 0.5f);
			start.setPosition(138 + 52, 0);
			
			this.addActor(start);
			
			// The bar's fill pieces are added only when exp is above zero; expMax must then be
			// nonzero or the integer division below throws.
			if(exp > 0)
			{
				start = new SpriteActor(atlas2.createSprite("barLevel", 1));
				start.setAnchorPoint(0, 0.5f);
				start.setPosition(192, 0);
				
				this.addActor(start);
				
				// filled length of the experience bar in pixels
				int fill = exp*84/expMax;
				
				SpriteActor mid = new SpriteActor(atlas2.createSprite("barLevel", 2));
				mid.setAnchorPoint(0, 0.5f);
				mid.setPosition(199, 0);
				mid.setScaleX(0.5f*fill);
				
				this.addActor(mid);
				
				SpriteActor end = new SpriteActor(atlas2.createSprite("barLevel", 1));
				end.setAnchorPoint(0, 0.5f);
				end.setPosition(199 + fill + 7, 0);
				end.setScaleX(-1);
				
				this.addActor(end);
			}
			
			SpriteActor moneyBack = new SpriteActor(atlas2.createSprite("moneyUnder"));
			moneyBack.setAnchorPoint(0, 0.5f);
			moneyBack.setPosition(320, 0);
			
			this.addActor(moneyBack);
			
			SpriteActor money = new SpriteActor(atlas2.createSprite("money"));
			money.setAnchorPoint(0.5f, 0.5f);
			money.setPosition(320+3, 0);
			
			this.addActor(money);
			
			SpriteActor buttonMoney = new SpriteActor(atlas2.createSprite("buttonAdd"));
			buttonMoney.setAnchorPoint(0.5f, 0.5f);
			buttonMoney.setPosition(459, 0);
			buttonMoney.addSize(15, 15);
			
			InputListener listenerMoney = new InputListener()
			{				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{					
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
					TransformScene.toStore();
					
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			};		
			
			buttonMoney.addListener(listenerMoney);
			
			moneyNum = new CachedLabel(""+DataProfile.getProfile().getmoney(), style, labelCache);
			// Alignment 16 is libGDX's right alignment, so the number stays flush against the spot
			// 25 units left of the add button as its digit count changes.
			moneyNum.setAlignment(16);
			moneyNum.setPosition((459-25)-moneyNum.getWidth(), -moneyNum.getHeight()/2+1);
			
			this.addActor(moneyNum);
			
			SpriteActor gemBack = new SpriteActor(atlas2.createSprite("gemUnder"));
			gemBack.setAnchorPoint(0, 0.5f);
			gemBack.setPosition(503, 0);
			
			this.addActor(gemBack);
			
			SpriteActor gem = new SpriteActor(atlas2.createSprite("gem"));
			gem.setAnchorPoint(0.5f, 0.5f);
			gem.setPosition(506, 0);
			
			this.addActor(gem);
			
			SpriteActor buttonGem = new SpriteActor(atlas2.createSprite("buttonAdd"));
			buttonGem.setAnchorPoint(0.5f, 0.5f);
			buttonGem.setPosition(642, 0);
			buttonGem.addSize(15, 15);
			
			InputListener listenerGem = new InputListener()
			{				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{					
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
					TransformScene.toStore();
					
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			};	
			buttonGem.addListener(listenerGem);
			
			gemNum = new CachedLabel(""+DataProfile.getProfile().getgem(), style, labelCache);
			gemNum.setAlignment(16);
			gemNum.setPosition((642-25)-gemNum.getWidth(), -gemNum.getHeight()/2+1);
			
			this.addActor(gemNum);
			
			SpriteActor questBack = new SpriteActor(atlas2.createSprite("underLabel"));
			questBack.setAnchorPoint(0.5f, 0.5f);
			questBack.setPosition(724, 0);
			
			this.addActor(questBack);
			
			SpriteActor questLabel = new SpriteActor(atlas2.createSprite("labelQuest"));
			questLabel.setAnchorPoint(0.5f, 0.5f);
			questLabel.setPosition(724, 0);
			
			this.addActor(questLabel);
			
			// The add buttons are added last so they draw above the counters and are tested first
			// for touches.
			this.addActor(buttonMoney);
			this.addActor(buttonGem);
		}
		
		@Override
		public void act(float delta)
		{
			// Refreshes both counters every frame before acting, so changes made elsewhere, such
			// as gems spent in the selling dialog, appear without rebuilding the bar.
			moneyNum.setText(""+DataProfile.getProfile().getmoney());
			gemNum.setText(""+DataProfile.getProfile().getgem());
			
			super.act(delta);
		}
	}
	
	public class ButtonSpin extends SpriteActor
	{
		public ButtonSpin()
		{
			this.setSprite(atlas2.createSprite("buttonSpin"));
			// Anchor near the right edge with x = 781 puts the button against the right side of
			// the screen; touchIn slides it 22 units inward and touchOut slides it back.
			this.setAnchorPoint(0.8598726f, 0.5f);
			this.setPosition(781, 385);
			this.addSize(30, 30);
			
			this.addListener(new ClickListener()
			{
				@Override
				public void clicked()
				{
					TransformScene.levelToSpin();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
				}
				
				@Override
				public void touchIn()
				{
					// Clearing pending actions first stops a slide still running from fighting the
					// new one.
					clearActions();
					addAction(Actions.moveTo(759, 385, 0.06f));
				}
				
				@Override
				public void touchOut()
				{
					clearActions();
					addAction(Actions.moveTo(781, 385, 0.1f));
				}
			});
		}
	}
	
	public class ButtonSell extends SpriteActor
	{
		public ButtonSell()
		{
			this.setSprite(atlas2.createSprite("buttonSell"));
			// Mirrors ButtonSpin on the left edge: touchIn slides it 20 units to the right and
			// touchOut slides it back to x = 21.
			this.setAnchorPoint(0.2049689f, 0.4f);
			this.setPosition(21, 385);
			this.addSize(30, 30);
			
			this.addListener(new ClickListener()
			{
				@Override
				public void clicked()
				{					
					dialogSelling.addDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
				}
				
				@Override
				public void touchIn()
				{
					clearActions();
					addAction(Actions.moveTo(41, 385, 0.06f));
				}
				
				@Override
				public void touchOut()
				{
					clearActions();
					addAction(Actions.moveTo(21, 385, 0.1f));
				}
			});
		}
		
		private boolean finished = false;
		
		/**
		 * Removes the button once the profile's special-selling flag turns false; the finished
		 * flag stops a removal action from being queued on every later frame.
		 */
		@Override
		public void act(float delta)
		{
			super.act(delta);
			if(!finished && !DataProfile.getProfile().getSpecialSelling()) 
			{
				finished = true;
				addAction(Actions.removeActor());
			}
		}
	}
	
	/**
	 * Level details pop-up: shows the stored current level's number, rewards, mission and
	 * difficulty skulls, and offers back, equip and play.
	 */
	public class DialogLevel extends Group
	{
		private Label numLevel, numMoney, numGem;
		private Label numTarget;
		
		/**
		 * Indexed by level.mode in setDialog, so modes must stay within 0–2.
		 */
		private Sprite[] modeSpr = new Sprite[3];
		private Sprite[] skullSprs = new Sprite[2];
		
		private SpriteActor mode;
		/**
		 * Six difficulty slots, each set to a filled or empty skull frame by setDialog.
		 */
		private SpriteActor[] skulls = new SpriteActor[6];
		
		public DialogLevel()
		{
			initDialog();
			init();
		}
		
		private void init()
		{
			
			Sprite whiteSprite = atlas2.createSprite("levelUnder", 0);
			SpriteActor underTop = new SpriteActor(whiteSprite);
			underTop.setAnchorPoint(0, 0);
			underTop.setPosition(343, 291);
			
			this.addActor(underTop);
			
			whiteSprite = atlas2.createSprite("levelUnder", 0);
			underTop = new SpriteActor(whiteSprite);
			underTop.setAnchorPoint(0, 0);
			underTop.setPosition(507, 291);
			
			this.addActor(underTop);
			
			whiteSprite = atlas2.createSprite("levelUnder", 1);
			SpriteActor underMid = new SpriteActor(whiteSprite);
			underMid.setAnchorPoint(0, 0);
			underMid.setPosition(343, 223);
			
			this.addActor(underMid);
			
			whiteSprite = atlas2.createSprite("levelUnder", 1);
			underMid = new SpriteActor(whiteSprite);
			underMid.setAnchorPoint(0, 0);
			underMid.setPosition(343, 154);
			
			this.addActor(underMid);
			
			whiteSprite = atlas2.createSprite("levelQuest");
			SpriteActor quest = new SpriteActor(whiteSprite);
			quest.setAnchorPoint(0.5f, 0);
			quest.setPosition(658, 363);
			
			this.addActor(quest);
			
			whiteSprite = atlas2.createSprite("levelIcon", 0);
			SpriteActor icon = new SpriteActor(whiteSprite);
			icon.setAnchorPoint(0, 0.5f);
			icon.setPosition(352, 312);
			
			this.addActor(icon);
			
			whiteSprite = atlas2.createSprite("levelIcon", 1);
			icon = new SpriteActor(whiteSprite);
			icon.setAnchorPoint(0, 0.5f);
			icon.setPosition(513, 314);
			
			this.addActor(icon);
			
			for(int i = 0; i < 3; ++i) 
			{
				modeSpr[i] = atlas2.createSprite("levelIcon", 2+i);
			}
			
			mode = new SpriteActor();
			mode.setAnchorPoint(0, 0.5f);
			mode.setPosition(435, 251);
			
			this.addActor(mode);
			
			for(int i = 0; i < 2; ++i) skullSprs[i] = atlas3.createSprite("stageSkull", i);
			for(int i = 0; i < skulls.length; ++i) 
			{
				skulls[i] = new SpriteActor();
				skulls[i].setAnchorPoint(0.5f, 0.5f);
				skulls[i].setPosition((368+i*28), 177);
				
				this.addActor(skulls[i]);
			}
			
			Label label = new Label(UI_Str.PRIZE_, my32a);
			label.setPosition(163, 299 + font32.getDescent());
			
			this.addActor(label);
			
			numMoney = new Label("100", style32_w);
			numMoney.setPosition(427, 292);
			
			this.addActor(numMoney);
			
			numGem = new Label("100", style32_w);
			numGem.setPosition(560, 292);
			
			this.addActor(numGem);
			
			label = new Label(UI_Str.MISSION_, my32a);
			label.setPosition(163, 230 + font32.getDescent());
			
			this.addActor(label);
			
			numTarget = new Label("100", my32);
			numTarget.setPosition(458, 230);
			
			this.addActor(numTarget);
			
			label = new Label(UI_Str.DIFFICULTY_, my32a);
			label.setPosition(163, 163 + font32.getDescent());
			
			this.addActor(label);
			
			numLevel = new Label("", style32_w);
			
			this.addActor(numLevel);
		}
		
		private void initDialog()
		{
			setVisible(false);
			
			setSize(800, 480);
			setOrigin(400, 240);
			
			SpriteActor backActor = new SpriteActor(atlas2.createSprite("black"));
			backActor.setScaleX(400);
			backActor.setScaleY(240);
			
			this.addActor(backActor);
			
			SpriteActor dialogActor = new SpriteActor(atlas2.createSprite("dialog"));
			dialogActor.setAnchorPoint(0.5f, 0.5f);
			dialogActor.setPosition(400, 240);
			
			this.addActor(dialogActor);
			
			ButtonA buttonBack = new ButtonA(
					atlas2.createSprite("buttonBack"), atlas2.createSprite("titleBack"), 
					atlas2.createSprite("buttonBack", 1), null)
			{
				@Override
				public void clicked()
				{
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
				}
			};
			buttonBack.addSize(20, 20);
			buttonBack.setPosition(125, 380);
			
			this.addActor(buttonBack);
			
			ButtonA buttonEquip = new ButtonA(
					atlas2.createSprite("buttonLeft"), atlas2.createSprite("titleEquip", 1), 
					atlas2.createSprite("buttonLeft", 1), null)
			{
				@Override
				public void clicked()
				{
					// Sets the replay flag before leaving for equip; initStage checks DataUI for
					// an again level on the way back and reopens this dialog.
					DataUI.getInstance().playAgain(true);
					TransformScene.levelToEquip();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			buttonEquip.addSize(20, 20);
			buttonEquip.setPosition(205, 100);
			buttonEquip.addAction(Actions.repeat(-1, Actions.sequence(
					Actions.scaleTo(1.1f, 1.1f, 1), Actions.scaleTo(1, 1, 1))));
			
			this.addActor(buttonEquip);
			
			ButtonA buttonPlay = new ButtonA(
					atlas2.createSprite("buttonRight"), atlas2.createSprite("titlePlay"), 
					null, atlas2.createSprite("buttonLeft", 1))
			{
				@Override
				public void clicked()
				{					
					help.startLevel();
					TransformScene.levelToPlay();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
					DataSoundManager.stopUIMusic();
				}
			};
			buttonPlay.addSize(20, 20);
			buttonPlay.setPosition(600, 100);
			
			this.addActor(buttonPlay);
		}
		
		/**
		 * Fills every field from the level stored in DataUI, so a level must be set before
		 * addDialog runs. The displayed level number is index + 1. Reward numbers are centred on x
		 * = 451 and x = 604.
		 */
		private void setDialog()
		{
			DataLevel.Level level = DataUI.getInstance().getCurLevel();
			
			numLevel.setText(""+(level.index+1));
			
			numLevel.setPosition(694-numLevel.getPrefWidth()/2, 381);
			
			numMoney.setText(""+level.rewardMoney);
			numMoney.setPosition(451-numMoney.getPrefWidth()/2, 313-font32.getCapHeight()/2 + font32.getDescent());
			
			numGem.setText(""+level.rewardGem);
			numGem.setPosition(604-numGem.getPrefWidth()/2, 313-font32.getCapHeight()/2 + font32.getDescent());
			
			int modeType = level.mode;
			
			mode.setSprite(modeSpr[modeType]);
			
			// Modes 1 and 2 show the target with a kills or seconds suffix; any other mode shows
			// only the icon.
			if(modeType == 1)
			{
				numTarget.setText("  "+level.setTarget()+"  "+UI_Str.Kills);
			}
			else if(modeType == 2)
			{
				numTarget.setText("  "+level.setTarget()+"  "+UI_Str.Secs);
			}
			else 
			{
				numTarget.setText("");
			}
			
			// The mode icon and target text are centred together as one block on x = 439.
			float width = mode.getWidth() + numTarget.getPrefWidth();
			mode.setPosition(439-width/2, 246);
			numTarget.setPosition(439-width/2 + mode.getWidth(), 
					246 -font32.getCapHeight()/2 + font32.getDescent());
			
			// One filled skull per three levels, capped at six: index 7 gives 7/3 + 1 = 3 filled
			// skulls, while index 20 gives 7, cut to 6. The rest are reset to empty, because the
			// dialog is reused across levels.
			int skullCount = level.index/3 + 1;
			if(skullCount > 6) skullCount = 6;
			for(int i = 0; i < skullCount; ++i) skulls[i].setSprite(skullSprs[1]);
			for(int i = skullCount; i < skulls.length; ++i) skulls[i].setSprite(skullSprs[0]);
		}
		
		/**
		 * Starts transparent and untouchable, pops to 1.1 and back while fading in over 0.1 s, and
		 * becomes touchable only after the bounce. Fields are filled last, from the level stored
		 * in DataUI.
		 */
		public void addDialog()
		{
			clearActions();
			addAction(Actions.sequence(
					Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
					Actions.touchable(Touchable.enabled)));
			addAction(Actions.alpha(1.0f, 0.1f));
			getColor().a = 0f;
			setVisible(true);
			setTouchable(Touchable.disabled);
			underDialog.setTouchable(Touchable.enabled);
			setDialog();
		}
		
		/**
		 * Same close sequence as the selling dialog, and it also clears the replay flag. That way,
		 * backing out does not reopen the dialog the next time this scene is built.
		 */
		public void removeDialog()
		{
			clearActions();
			addAction(Actions.sequence(
					Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.visible(false),
					Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0, 0.1f)));
			setTouchable(Touchable.disabled);
			DataUI.getInstance().playAgain(false);
		}
	}
	
	/**
	 * Four copies of one corner sprite, anchored at their own corners and flipped, meet at the
	 * group origin, which initStage places at the screen centre (400, 240).
	 */
	public class OnMap extends Group
	{
		public OnMap()
		{
			this.setTransform(false);
			
			SpriteActor on = new SpriteActor(atlas2.createSprite("onMap"));
			on.setAnchorPoint(1, 0);
			
			this.addActor(on);
			
			on = new SpriteActor(atlas2.createSprite("onMap"));
			on.setAnchorPoint(1, 1);
			on.setFlip(false, true);
			
			this.addActor(on);
			
			on = new SpriteActor(atlas2.createSprite("onMap"));
			on.setAnchorPoint(0, 0);
			on.setFlip(true, false);
			
			this.addActor(on);
			
			on = new SpriteActor(atlas2.createSprite("onMap"));
			on.setAnchorPoint(0, 1);
			on.setFlip(true, true);
			
			this.addActor(on);
		}
	}
	
	/**
	 * Scrolling background. cameraX/cameraY is the map point shown at the screen centre, and every
	 * camera change goes through setCameraTo, which clamps it and moves both this group and the
	 * sign layer.
	 */
	public class Map extends Group
	{
		/**
		 * The smallest camera values equal half the 800×480 screen, so the left and bottom map
		 * edges stop at the screen edges.
		 */
		private final float MIN_CAMERA_X = 400f;
		private final float MIN_CAMERA_Y = 240f;
		
		private final float SCREEN_HALF_WIDTH = MIN_CAMERA_X;
		private final float SCREEN_HALF_HEIGHT = MIN_CAMERA_Y;
		
		/**
		 * Set from the background size in the constructor: a background 1600 wide would allow
		 * cameraX up to 1200, which keeps the right edge on screen.
		 */
		private final float MAX_CAMERA_X;
		private final float MAX_CAMERA_Y;
		
		private float cameraX, cameraY;
		/**
		 * Camera position when the current drag began; doMove adds the drag offset to it.
		 */
		private float startCameraX, startCameraY;
		
		private Group withGroup;
		
		public Map(Group signGroup)
		{
			super();
			withGroup = signGroup;
			
			this.setTransform(false);
			
			SpriteActor background = new SpriteActor(atlas1.createSprite("background"));
			
			this.addActor(background);
			
			MAX_CAMERA_X = background.getWidth() - SCREEN_HALF_WIDTH;
			MAX_CAMERA_Y = background.getHeight() - SCREEN_HALF_HEIGHT;
			
			cameraX = background.getWidth() / 2;
			cameraY = background.getHeight() / 2;
			// Places the camera at the background centre first, then starts a glide to the nearest
			// level.
			setCameraTo();
			
			fastMoving = false;
			
			DataLevel.Level level = DataUI.getInstance().getNearsetLevel();
			
			setFastMoveTo(level.x, level.y);
		}
		
		/**
		 * State of the automatic glide: per-axis speed in units per second and a target already
		 * clamped to the camera range.
		 */
		private boolean fastMoving;
		private float speedX;
		private float speedY;
		private float targetX;
		private float targetY;
		
		public void act(float delta)
		{
			if(fastMoving) doFastMove(delta);
			
			super.act(delta);
		}
		
		/**
		 * Steps the camera by speed × delta. Each axis snaps to its target and stops once it
		 * passes it, and the glide ends when both speeds are zero. Clamping still applies after
		 * every step.
		 */
		public void doFastMove(float delta)
		{
			cameraX += speedX * delta;
			cameraY += speedY * delta;
			
			if((speedX > 0 && cameraX > targetX) || (speedX < 0 && cameraX < targetX))
			{
				cameraX = targetX;
				speedX = 0;
			}
			
			if((speedY > 0 && cameraY > targetY) || (speedY < 0 && cameraY < targetY))
			{
				cameraY = targetY;
				speedY = 0;
			}
			
			if(Math.abs(speedX) < 0.00001 && Math.abs(speedY) < 0.00001)
			{
				fastMoving = false;
			}
			
			setCameraTo();
		}
		
		/**
		 * Sets the camera absolutely from the drag start plus the offset, rather than adding to
		 * the current position, so each drag event replaces the last. It returns whether clamping
		 * was needed.
		 */
		public boolean doMove(float moveX, float moveY)
		{			
			cameraX = startCameraX + moveX;
			cameraY = startCameraY + moveY;
			
			return setCameraTo();
		}
		
		public void endMove()
		{
			startCameraX = cameraX;
			startCameraY = cameraY;
		}
		
		// clamps the camera to the map bounds; returns true if it had to be clamped
		public boolean setCameraTo()
		{
			boolean outside = false;
			
			if(cameraX < MIN_CAMERA_X)
			{
				cameraX = MIN_CAMERA_X;
				outside = true;
			}
			
			if(cameraX > MAX_CAMERA_X)
			{
				cameraX = MAX_CAMERA_X;
				outside = true;
			}
		
			if(cameraY < MIN_CAMERA_Y)
			{
				cameraY = MIN_CAMERA_Y;
				outside = true;
			}
			
			if(cameraY > MAX_CAMERA_Y)
			{
				cameraY = MAX_CAMERA_Y;
				outside = true;
			}
			
			setPosition((SCREEN_HALF_WIDTH - cameraX), (SCREEN_HALF_HEIGHT - cameraY));
			withGroup.setPosition((SCREEN_HALF_WIDTH - cameraX), (SCREEN_HALF_HEIGHT - cameraY));
			return outside;
		}
		
		/**
		 * Glide speed along the straight line to the target, in units per second, since delta is
		 * in seconds.
		 */
		private static final float moveSpeed = 300f;
		
		/**
		 * Clamps the target first, then splits moveSpeed along the direction to it. For example,
		 * from (400, 240) to (700, 640) the distance is 500, giving speedX 180 and speedY 240. A
		 * target already under the camera returns early and leaves the glide state unchanged.
		 */
		public void setFastMoveTo(float x, float y)
		{
			targetX = x;
			targetY = y;
			
			if(targetX < MIN_CAMERA_X) targetX = MIN_CAMERA_X;
			if(targetX > MAX_CAMERA_X) targetX = MAX_CAMERA_X;
			if(targetY < MIN_CAMERA_Y) targetY = MIN_CAMERA_Y;
			if(targetY > MAX_CAMERA_Y) targetY = MAX_CAMERA_Y;
			
			float length = (float) Math.sqrt((targetX-cameraX)*(targetX-cameraX) + 
					(targetY-cameraY)*(targetY-cameraY));
			
			if(Math.abs(length) < 0.0001) return;
			
			speedX = (targetX-cameraX) *moveSpeed/ length;
			speedY = (targetY-cameraY) *moveSpeed/ length;
			
			fastMoving = true;
		}
		
		/**
		 * Snapshots the camera for doMove and stops any glide, so a drag never competes with the
		 * automatic move.
		 */
		public void startMove()
		{
			startCameraX = cameraX;
			startCameraY = cameraY;
			fastMoving = false;
		}
	}
}
