/*
 * Builds a store screen with two switchable pages of six purchase tiles each, one for gems and one
 * for money, plus a profile bar, a back button and a decorative frame. The constructor loads
 * atlases and fonts first and then builds the stage, because every nested group reads atlas2, the
 * label styles and labelCache while it is constructed. The tab buttons and the profile's add
 * buttons call setGemShop or setMoneyShop, which swap the two shop groups in and out of the stage
 * root at a fixed child index. Buy buttons hand the tile index to Doodle, and the profile bar
 * re-reads money and gem counts from DataProfile every frame so results show up without
 * rebuilding. The back key and the back button both leave through TransformScene.toBack.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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

public class CopyOfSceneStore extends BaseScene{
	//------------Declare------
	private TextureAtlas atlas1, atlas2; 
	/**
	 * Created at the start of initStage and passed to every CachedLabel, so it must exist before
	 * any window or profile label is built; it is added to the stage above both shop pages.
	 */
	private LabelCache labelCache;
	
	//--------store UI-----------------------------------
	private ShopMoney shopMoney;
	/**
	 * Built once and kept detached until a switch call inserts it; its getStage() being null is
	 * how the listeners tell that this page is not showing.
	 */
	private ShopGem shopGem;
	
	private ButtonGem buttonGem;
	private ButtonMoney buttonMoney;
	
	private BitmapFont font32,font24 ,font16;
	private Label.LabelStyle style32_white ,style24_white, style16_white;
	//------------------------------------------------------------
	
	//----------------CONSTRUCT METHOD----------------------------
	public CopyOfSceneStore(){
		super();
		// initAtlas has to run first because initStage and all nested groups read atlas1, atlas2
		// and the white label styles it assigns.
		initAtlas();
		initStage();
	}
	
	//-----------initAtlas-------------------------------------
	private void initAtlas(){
		// Both atlases are fetched from the shared AssetManager, so they must already be loaded
		// before this scene is constructed.
		AssetManager assetManager = Director.getAssetManager();
		atlas1 = assetManager.get("background2",TextureAtlas.class);
		atlas2 = assetManager.get(ResourcePath.ATLAS_UI,TextureAtlas.class);
		
		font32 = AnimationCache.getCache().font_1_32;
		font24 = AnimationCache.getCache().font_1_24;
		font16 = AnimationCache.getCache().font_1_16;
		
		// The three styles share one color and differ only in font size; only style32_white is
		// used in this file, for the amount labels.
		style32_white = new Label.LabelStyle(font32, Color.WHITE);
		style24_white = new Label.LabelStyle(font24, Color.WHITE);
		style16_white = new Label.LabelStyle(font16, Color.WHITE);
	}
	
	//------------initStage------------------------------------
	private void initStage(){
		// Child order in the root matters: background, back button and profile take indices 0 to
		// 2, which is where setGemShop and setMoneyShop insert a shop page.
		labelCache = new LabelCache();
		
		//--------background-----------------------------------
		SpriteActor bgActor = new SpriteActor(atlas1.createSprite("background"));
		stage.addActor(bgActor);
		//--------back button--------------------------------
		ButtonA buttonBack=new ButtonA(
				atlas2.createSprite("buttonBack"), 
				atlas2.createSprite("titleBack"), 
				atlas2.createSprite("buttonBack", 1),
				null) {
			@Override
			public void clicked() {
				TransformScene.toBack();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
			}
		};
		// Enlarges the touch area beyond the sprite so the small back button is easier to hit.
		buttonBack.addSize(30, 30);
		buttonBack.setPosition(80, 440);
		stage.addActor(buttonBack);
		
		//--------money and gem profile---------------------------
		Profile profile = new Profile();
		// The profile strip sits near the top of an 800 by 480 layout, level with the back button
		// at y 440.
		profile.setPosition(0, 438);
		stage.addActor(profile);
	
		//-----------window money gem-----------------------------
		this.shopMoney = new ShopMoney();
		this.shopGem = new ShopGem();
		
		// Neither shop page is added here, so no tile grid shows until one of the switch buttons
		// or add buttons is pressed.
		buttonMoney = new ButtonMoney();
		stage.addActor(buttonMoney);
		buttonGem = new ButtonGem();
		stage.addActor(buttonGem);
		
		//--------------label cache
		stage.addActor(labelCache);
		
		//--------------billing check----------------------------
		BillingCheck billingChecker = new BillingCheck();
		stage.addActor(billingChecker);
		
		//--------------top frame-----------------------------------
		TopFrame topFrame = new TopFrame();
		// The frame is added last and so drawn over everything; disabling touch keeps it from
		// taking taps meant for the buttons underneath.
		topFrame.setTouchable(Touchable.disabled);
		stage.addActor(topFrame);
		
		// hidden actor that receives the back key
		Actor actor = new Actor();
		// backListener is a field initializer, so it is already set when the constructor body
		// runs. The actor receives key events only through keyboard focus.
		actor.addListener(backListener);
		stage.setKeyboardFocus(actor);
		
		//-------------input--------------------------------------
		Gdx.input.setInputProcessor(stage);
		// Catching the back key makes the Android back button reach the stage as a key event
		// instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
	}
	
	//--------ShopGem-----------------
	public class ShopGem extends Group{
		public ShopGem(){
			this.setTransform(false);
			// Lays the six tiles out in three columns and two rows: i%3 picks the column and i/3
			// the row, so i = 4 lands at x = 174 + 234 = 408 and y = 283 - 146 = 137.
			for(int i =0; i < 6; i ++){
				WindowGem window = new WindowGem(i);
				window.setPosition(174+i%3*234, 283-i/3*146);
				addActor(window);
			}
		}
	}
	
	//---------ShopMoney----------------
	public class ShopMoney extends Group{
		public ShopMoney(){
			this.setTransform(false);
			// Uses the same grid as ShopGem so both pages line up when they are swapped.
			for(int i =0; i < 6; i ++){
				WindowMoney window = new WindowMoney(i);
				window.setPosition(174+i%3*234, 283-i/3*146);
				addActor(window);
			}
		}
	}

	//--------WindowGem--------------------
	public class WindowGem extends Group{
		/**
		 * Tile position 0 to 5, used as the sprite frame, the index into DataUI's arrays and the
		 * argument to the purchase call.
		 */
		private int index;
		public WindowGem(int i){
			this.setTransform(false);
			index = i;
			SpriteActor s_window = new SpriteActor(atlas2.createSprite("storeBorder"));
			s_window.setAnchorPoint(0.5f, 0.5f);
			s_window.setPosition(6, -13);
			addActor(s_window);
			
			// The atlas region index selects a different gem picture for each of the six tiles.
			SpriteActor s_gem = new SpriteActor(atlas2.createSprite("storeGem",index));
			s_gem.setAnchorPoint(0.5f, 0.5f);
			addActor(s_gem);
			
			SpriteActor s_dollar = new SpriteActor(atlas2.createSprite("underDollar"));
			s_dollar.setAnchorPoint(0.5f, 0.5f);
			s_dollar.setPosition(-46, -49);
			addActor(s_dollar);
			
			SpriteActor s_buy = new SpriteActor(atlas2.createSprite("buttonBuy"));
			s_buy.setAnchorPoint(0.5f, 0.5f);
			s_buy.setPosition(57, -48);
			s_buy.addSize(30, 30);
			// The purchase goes through on touch down rather than on release, and returning true
			// claims the touch for this actor.
			s_buy.addListener(new InputListener(){
				 @Override
						 public boolean touchDown(InputEvent event, float x, float y, int pointer,
								 int button) {
					 Doodle.buyGem(index);
					 
					 return true;
				 }
			});
			addActor(s_buy);
			
			CachedLabel l_buy=new CachedLabel(UI_Str.BUY, my20, labelCache);
			l_buy.setPosition(58-l_buy.getWidth()/2, -47-l_buy.getHeight()/2);
			// Labels laid over the buy button ignore touches so taps on the text still reach s_buy
			// below.
			l_buy.setTouchable(Touchable.disabled);
			addActor(l_buy);
			//ad free 
			if(index != 0){
				SpriteActor s_ad = new SpriteActor(atlas2.createSprite("adfree"));
				s_ad.setAnchorPoint(0.5f, 0.5f);
				s_ad.setPosition(68, 30);
				s_ad.setTouchable(Touchable.disabled);
				if(Doodle.isAd){
					addActor(s_ad);
				}
			}
			
			CachedLabel l_gem = new CachedLabel("x "+DataUI.getInstance().gem[index],style32_white,labelCache);
			l_gem.setPosition(-86, 12);
			l_gem.setTouchable(Touchable.disabled);
			addActor(l_gem);
			
			String rmbStr = UI_Str.RMB+DataUI.getInstance().cost[index];
			// For languages other than English the cost is cast to int, so any fractional part is
			// dropped; a cost of 5.99 would show as 5.
			if(!UI_Str.LANGUAGE.equals("en")){
				rmbStr = UI_Str.RMB+(int)(DataUI.getInstance().cost[index]);
			}
			CachedLabel l_rmb = new CachedLabel(rmbStr, my24, labelCache);
			l_rmb.setPosition(-47-l_rmb.getWidth()/2, -47-l_rmb.getHeight()/2);
			l_rmb.setTouchable(Touchable.disabled);
			addActor(l_rmb);
		}
	}
	
	//-----------WindowMoney--------------------------
	public class WindowMoney extends Group{
		private int index;
		public WindowMoney(int i){
			this.setTransform(false);
			index = i;
			SpriteActor s_window = new SpriteActor(atlas2.createSprite("storeBorder"));
			s_window.setAnchorPoint(0.5f, 0.5f);
			s_window.setPosition(6, -13);
			addActor(s_window);
			
			// Same layout as WindowGem, but the picture, the amount array and the purchase call
			// come from the money side.
			SpriteActor s_money = new SpriteActor(atlas2.createSprite("storeMoney",index));
			s_money.setAnchorPoint(0.5f, 0.5f);
			addActor(s_money);
			
			
			SpriteActor s_dollar = new SpriteActor(atlas2.createSprite("underDollar"));
			s_dollar.setAnchorPoint(0.5f, 0.5f);
			s_dollar.setPosition(-46, -49);
			addActor(s_dollar);
			
			SpriteActor s_buy = new SpriteActor(atlas2.createSprite("buttonBuy"));
			s_buy.setAnchorPoint(0.5f, 0.5f);
			s_buy.setPosition(57, -48);
			s_buy.addSize(30, 30);
			s_buy.addListener(new InputListener(){
				 @Override
						 public boolean touchDown(InputEvent event, float x, float y, int pointer,
								 int button) {
					 // Fires on touch down, like the gem tile, with the same index that picked the
					 // money amount shown.
					 Doodle.buyMoney(index); 
					 
					 return true;
				 }
			});
			addActor(s_buy);
			
			CachedLabel l_buy=new CachedLabel(UI_Str.BUY, my20, labelCache);
			l_buy.setPosition(58-l_buy.getWidth()/2, -47-l_buy.getHeight()/2);
			l_buy.setTouchable(Touchable.disabled);
			addActor(l_buy);
			
			// Same badge rule as the gem tiles: skipped on tile 0 and added only if Doodle.isAd is
			// true when built.
			if(index != 0){
				//ad free
				SpriteActor s_ad = new SpriteActor(atlas2.createSprite("adfree"));
				s_ad.setAnchorPoint(0.5f, 0.5f);
				s_ad.setPosition(68, 30);
				s_ad.setTouchable(Touchable.disabled);
				if(Doodle.isAd){
					addActor(s_ad);
				}
				
			}
			
			CachedLabel l_money = new CachedLabel("x "+DataUI.getInstance().money[index],style32_white,labelCache);
			l_money.setPosition(-86, 12);
			l_money.setTouchable(Touchable.disabled);
			addActor(l_money);
			
			String rmbStr = UI_Str.RMB+DataUI.getInstance().cost[index];
			// Non-English prices drop the fraction through the int cast, as on the gem tiles.
			if(!UI_Str.LANGUAGE.equals("en")){
				rmbStr = UI_Str.RMB+(int)(DataUI.getInstance().cost[index]);
			}
			CachedLabel l_rmb = new CachedLabel(rmbStr, my24, labelCache);
			l_rmb.setPosition(-47-l_rmb.getWidth()/2, -47-l_rmb.getHeight()/2);
			l_rmb.setTouchable(Touchable.disabled);
			addActor(l_rmb);
		}
	}
	
	public class Profile extends Group{
		/**
		 * Kept as fields so act can refresh their text every frame.
		 */
		private CachedLabel moneyNum,gemNum;
		public Profile(){
			this.setTransform(false);
			
			DataProfile profile = DataProfile.getProfile();
			profile.getLevel();
			int exp = profile.getExp();
			int maxexp = profile.getMaxExp();
			
			Label.LabelStyle labelStyle = new Label.LabelStyle(font24,Color.WHITE);
			//Level 
			CachedLabel levelNum = new CachedLabel("LV:0"+DataProfile.getProfile().getLevel(),
					labelStyle, labelCache);
			levelNum.setPosition(138, -levelNum.getHeight()/2+2);
			this.addActor(levelNum);
			//bar level 
			float posX = 190;
			SpriteActor barLevel = new SpriteActor(atlas2.createSprite("barLevel",0));
			barLevel.setAnchorPoint(0, 0.5f);
			barLevel.setPosition(posX, 0);
			addActor(barLevel);
			// The filled part of the bar is drawn only when exp is above zero; at zero only the
			// empty background frame shows.
			if(exp > 0){
				posX += 2;
				barLevel = new SpriteActor(atlas2.createSprite("barLevel",1));
				barLevel.setAnchorPoint(0, 0.5f);
				barLevel.setPosition(posX, 0);
				addActor(barLevel);
				
				posX += 7;
				// Fill width in pixels out of 84, using integer math; exp 50 of 100 gives 42. The
				// division needs a nonzero max exp.
				int sw = exp*84/maxexp;
				barLevel = new SpriteActor(atlas2.createSprite("barLevel",2));
				barLevel.setAnchorPoint(0, 0.5f);
				barLevel.setPosition(posX, 0);
				// The scale is half the pixel width, so the middle region has to be 2 pixels wide
				// for the fill to measure sw; with sw = 42 the scale is 21.
				barLevel.setScaleX(0.5f*sw);
				addActor(barLevel);
				
				// Moves past the fill to place the closing cap; with sw = 42 the positions run
				// 190, 192, 199 and then 248.
				posX +=7 + sw;
				barLevel = new SpriteActor(atlas2.createSprite("barLevel",1));
				barLevel.setAnchorPoint(0, 0.5f);
				barLevel.setPosition(posX, 0);
				// Reuses the left cap mirrored horizontally as the right end of the fill.
				barLevel.setScaleX(-1);
				addActor(barLevel);
			}
			
			//money
			SpriteActor moneyUnder = new SpriteActor(atlas2.createSprite("moneyUnder"));
			moneyUnder.setAnchorPoint(0, 0.5f);
			moneyUnder.setPosition(320, 0);
			addActor(moneyUnder);
			
			SpriteActor moneyIcon = new SpriteActor(atlas2.createSprite("money"));
			moneyIcon.setAnchorPoint(0.5f, 0.5f);
			moneyIcon.setPosition(323, 0);
			addActor(moneyIcon);
			
			SpriteActor gemIndex = new SpriteActor(atlas2.createSprite("buttonAdd"));
			gemIndex.setAnchorPoint(0.5f, 0.5f);
			gemIndex.setPosition(459, 0);
			gemIndex.addSize(15, 15);
			gemIndex.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Switches to the money page only when it is not already on stage, so repeated
					// taps do not replay the sound.
					if(shopMoney.getStage() == null){	
						setMoneyShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					}
				
					return true;
				}
			});
			
			moneyNum = new  CachedLabel(""+DataProfile.getProfile().getmoney(),labelStyle,labelCache);
			// right aligned
			moneyNum.setAlignment(16);
			// With right alignment, subtracting the width keeps the right edge at x = 434 however
			// many digits the amount has.
			moneyNum.setPosition(434-moneyNum.getWidth(), -moneyNum.getHeight()/2+1);
			addActor(moneyNum);
			
			//gem
			SpriteActor gemUnder = new SpriteActor(atlas2.createSprite("gemUnder"));
			gemUnder.setAnchorPoint(0, 0.5f);
			gemUnder.setPosition(503, 0);
			addActor(gemUnder);
			
			SpriteActor gemIcon = new SpriteActor(atlas2.createSprite("gem"));
			gemIcon.setAnchorPoint(0.5f, 0.5f);
			gemIcon.setPosition(506, 0);
			addActor(gemIcon);
			
			SpriteActor greenIndex = new SpriteActor(atlas2.createSprite("buttonAdd"));
			greenIndex.setAnchorPoint(0.5f, 0.5f);
			greenIndex.setPosition(642, 0);
			greenIndex.addSize(15, 15);
			greenIndex.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if(shopGem.getStage() == null){
						setGemShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					}
					
					return true;
				}
			});

			gemNum = new  CachedLabel(""+DataProfile.getProfile().getgem(),labelStyle,labelCache);
			// right aligned
			gemNum.setAlignment(16);
			// The gem count's right edge is pinned at x = 617, as with the money label.
			gemNum.setPosition(617-gemNum.getWidth(), -gemNum.getHeight()/2+1);
			addActor(gemNum);
			
			SpriteActor subFrame = new SpriteActor(atlas2.createSprite("underLabel"));
			subFrame.setAnchorPoint(0.5f, 0.5f);
			subFrame.setPosition(724, 0);
			addActor(subFrame);

			SpriteActor storeLabel = new SpriteActor(atlas2.createSprite("labelStore"));
			storeLabel.setAnchorPoint(0.5f, 0.5f);
			storeLabel.setPosition(724, 0);
			addActor(storeLabel);
			
			// Both add buttons are added last so they sit above the frames and labels; Group hit
			// testing checks later children first, so they receive the touch.
			addActor(gemIndex);
			addActor(greenIndex);
		}
		@Override
		public void act(float delta) {
			// Re-reading the profile every frame lets purchases made through Doodle show without
			// rebuilding the scene.
			moneyNum.setText(""+DataProfile.getProfile().getmoney());
			gemNum.setText(""+DataProfile.getProfile().getgem());
			super.act(delta);
		}
	}
	
	public class ButtonMoney extends Group{
		private SpriteActor button;
		private SpriteActor title;
		
		public ButtonMoney(){
			setTransform(false);
			setPosition(105, 379);
			button = new SpriteActor(atlas2.createSprite("buttonSwitch",2));
			button.setAnchorPoint(0.5f, 0.5f);
			addActor(button);
			
			title = new SpriteActor(atlas2.createSprite("buttonSwitch",3));
			title.setAnchorPoint(0.5f, 0.5f);
			addActor(title);

			// This invisible actor, sized to the button sprite and centered the same way, is the
			// one that takes clicks for the tab.
			SpriteActor clickButton = new SpriteActor();
			clickButton.setAnchorPoint(0.5f, 0.5f);
			clickButton.setSize(button.getWidth(), button.getHeight());
			clickButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Switches only when the money page is not already showing, so the page-turn
					// sound plays only on a real change.
					if(shopMoney.getStage() == null){
						setMoneyShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
					}
				}
				@Override
				public boolean touchDown(InputEvent event, float xRelToAct,
						float yRelToAct, int pointer, int button) {
					// Ignores every pointer except the first, so a second finger cannot start or
					// complete a tab click.
					if(pointer > 0){
						return false;
					}
					return super.touchDown(event, xRelToAct, yRelToAct, pointer, button);
				}
			});
			addActor(clickButton);
		}
	}
	
	public class ButtonGem extends Group{
		private SpriteActor button;
		private SpriteActor title;
		
		public ButtonGem(){
			setTransform(false);
			// Sits 148 pixels right of the money tab and shares its background frame; only the
			// title region differs.
			setPosition(253, 379);
			button = new SpriteActor(atlas2.createSprite("buttonSwitch",2));
			button.setAnchorPoint(0.5f, 0.5f);
			addActor(button);
			
			title = new SpriteActor(atlas2.createSprite("buttonSwitch",4));
			title.setAnchorPoint(0.5f, 0.5f);
			addActor(title);

			SpriteActor clickButton = new SpriteActor();
			clickButton.setAnchorPoint(0.5f, 0.5f);
			clickButton.setSize(button.getWidth(), button.getHeight());
			clickButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(shopGem.getStage() == null){
						setGemShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
					}
				}
				@Override
				public boolean touchDown(InputEvent event, float xRelToAct,
						float yRelToAct, int pointer, int button) {
					// As with the money tab, only the first pointer can start a click.
					if(pointer > 0){
						return false;
					}
					return super.touchDown(event, xRelToAct, yRelToAct, pointer, button);
				}
			});
			addActor(clickButton);
		}
	}
	
	//backListener
	private InputListener backListener = new InputListener() {
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			boolean ret = false;
			// The Android back key and DEL both leave the store, so desktop builds can go back
			// with the delete key.
			if(keycode == Keys.BACK || keycode == Keys.DEL){
					TransformScene.toBack();
					// Cancels any touch still in progress so no listener on this stage fires after
					// the scene has been left.
					stage.cancelTouchFocus();
					ret=  true;
			}
			return ret;
		}
	};
	
	public void setGemShop(){
		// Removing the other page first keeps at most one shop in the root, so index 3 always
		// points to the slot just above the profile and below the tab buttons.
		shopMoney.remove();
		stage.getRoot().addActorAt(3, shopGem);
	}
	public void setMoneyShop(){
		shopGem.remove();
		// Mirrors setGemShop; inserting at index 3 keeps the page under the tabs, labelCache and
		// top frame, so those stay visible and touchable above it.
		stage.getRoot().addActorAt(3, shopMoney);
	}
	
	//----------TopFrame---------------
	public class TopFrame extends Group{
		
		public TopFrame(){
			this.setTransform(false);
			// Each edge piece is anchored on its outer side and placed on the matching edge of an
			// 800 by 480 screen, so the four pieces frame the view.
			SpriteActor s_onUp = new SpriteActor(atlas2.createSprite("onUp"));
			s_onUp.setAnchorPoint(0.5f, 1f);
			s_onUp.setPosition(400, 480);
			addActor(s_onUp);
			
			SpriteActor s_onDown = new SpriteActor(atlas2.createSprite("onDown"));
			s_onDown.setAnchorPoint(0.5f, 0f);
			s_onDown.setPosition(400, 0);
			addActor(s_onDown);
			
			SpriteActor s_onLeft = new SpriteActor(atlas2.createSprite("onLeft"));
			s_onLeft.setAnchorPoint(0f, 0.5f);
			s_onLeft.setPosition(0, 240);
			addActor(s_onLeft);
			
			SpriteActor s_onRight = new SpriteActor(atlas2.createSprite("onRight"));
			s_onRight.setAnchorPoint(1f, 0.5f);
			s_onRight.setPosition(800, 240);
			addActor(s_onRight);
		}
		
	}
	
	public class BillingCheck extends Actor{
		public BillingCheck(){
			
		}

		@Override
		public void act(float delta) {
		}
	}
}
