/*
 * Builds a prize-wheel screen where a highlight runs around a ring of 16 cells, speeds up, holds
 * top speed for a random time, then slows to a stop, and the index it stops on is handed to the
 * profile as the spin result. The constructor loads atlases first, then stacks layers onto the
 * stage in draw order: background, back button, the Spin wheel, a non-touchable frame, and an
 * invisible actor holding keyboard focus for the back key. Spin drives the run from act(). The
 * spin button charges the price from Cost, startSpin locks input, act moves the highlight, and
 * endSpin records the result, shows Result and unlocks input.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.ButtonB;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

public class SceneSpin extends BaseScene {
	/**
	 * Prize per wheel index. Indices 0, 4, 8 and 12 are plain amounts (bucks at 0 and 8, gems at
	 * 4, grenades at 12), as Show and Result treat them. Every other entry is an item id looked up
	 * through DataItem.getItem.
	 */
	public static final int[] prizeType = {1000, 14, 9, 11,  5,  6,  3, 10, 5000, 15,  12, 7,  3, 8,  0, 13 };
	
	/**
	 * Both the hardware back key and delete leave the scene. This only fires while backActor holds
	 * keyboard focus, which startSpin clears and endSpin restores.
	 */
	private InputListener backListener=new InputListener(){
    	@Override
        public boolean keyDown (InputEvent event, int keycode) {
    		boolean handled=false;
    		if(keycode == Keys.BACK || keycode == Keys.DEL) {
    			TransformScene.toBack();
    			stage.cancelTouchFocus();
    			handled=true;
    		}
    		return handled;
    	}
	};
	private TextureAtlas atlas1,atlas2,atlas3,atlas5;
	private BitmapFont font20;
	private Actor backActor;
	
	public SceneSpin(){
		initAtlas();
		initStage();
	}
	
	/**
	 * Must run before initStage, because every layer there creates sprites from these atlases.
	 */
	private void initAtlas(){
		AssetManager assetManager=Director.getAssetManager();
		atlas1=assetManager.get("background2",TextureAtlas.class);
		atlas2=assetManager.get(ResourcePath.ATLAS_UI,TextureAtlas.class);
		atlas3=assetManager.get(ResourcePath.ATLAS_UI_SPIN,TextureAtlas.class);
		atlas5=assetManager.get(ResourcePath.ATLAS_UI_ITEM,TextureAtlas.class);
		font20=AnimationCache.getCache().font_1_20;
	}
	
	private void initStage(){
		//背景层
		{
			Sprite spr=atlas1.createSprite("background");
			SpriteActor actor=new SpriteActor(spr);
			stage.addActor(actor);
		}
		//返回按键层
		{
			// Three sprites are passed for the button's looks, and null is passed for the fourth.
			// A click returns to the previous scene, with the same effect as the key listener.
			ButtonA b=new ButtonA(atlas2.createSprite("buttonBack"),atlas2.createSprite("titleBack"),atlas2.createSprite("buttonBack",1),null){
				@Override
				public void clicked() {
					TransformScene.toBack();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
				}
			};
			b.addSize(30, 30);
			b.setPosition(80, 440);
			stage.addActor(b);
		}
		//转盘层
		{
			Spin spin=new Spin();
			stage.addActor(spin);
		}
		//顶层
		{
			TopFrame f=new TopFrame();
			// The frame is drawn over the wheel, so it must not swallow touches meant for the spin
			// button below it.
			f.setTouchable(Touchable.disabled);
			stage.addActor(f);
		}
		//交互层
		{
			// An actor with no size or parent, used only as a keyboard-focus target so
			// backListener gets key events.
			backActor=new Actor();
			backActor.addListener(backListener);
			stage.setKeyboardFocus(backActor);
			
			// The stage becomes the input processor. Catching the back key stops the platform from
			// handling it, so backListener can.
			Gdx.input.setInputProcessor(stage);
			Gdx.input.setCatchBackKey(true);//监听返回键
		}
	}
	
	public class TopFrame extends Group{
		public TopFrame(){
			setTransform(false);
			{//上
				SpriteActor actor=new SpriteActor(atlas2.createSprite("onUp"));
				actor.setAnchorPoint(0.5f, 1);
				actor.setPosition(400, 480);
				addActor(actor);
			}
			{//下
				SpriteActor actor=new SpriteActor(atlas2.createSprite("onDown"));
				actor.setAnchorPoint(0.5f, 0);
				actor.setPosition(400, 0);
				addActor(actor);
			}
			{//左
				SpriteActor actor=new SpriteActor(atlas2.createSprite("onLeft"));
				actor.setAnchorPoint(0, 0.5f);
				actor.setPosition(0, 240);
				addActor(actor);
			}
			{//右
				SpriteActor actor=new SpriteActor(atlas2.createSprite("onRight"));
				actor.setAnchorPoint(1, 0.5f);
				actor.setPosition(800, 240);
				addActor(actor);
			}
		}
	}
	
	/**
	 * The wheel itself. It owns the 16 cells, the border arrows, the centre preview (Show), the
	 * price (Cost) and the result banner (Result), and animates the spin state in act().
	 */
	public class Spin extends Group{
		private static final float SPEED_START=3;
		private static final float SPEED_ADD=5;
		private static final float SPEED_MAX=14;
		private static final float SPEED_LOOP=0.5f;
		private static final float SPEED_SUB=-3.5f;
		private static final float SPEED_END=1;
		
		/**
		 * Screen positions for the 16 arrows, in the same clockwise order as the cells. Indices 0
		 * to 3 run along the top and 4 to 7 down the right side.
		 */
		private final float[] arrowX={    232,    346,    460,    574,     630,     677,     677,     630,    573,    459,    345,    231,    174,    128,    128,    174,  };
		private final float[] arrowY={    418,    418,    418,    418,     375,     283,     191,      99,     55,     55,     55,     55,     99,    191,    283,    375,  };
		private Arrow[] arrows=new Arrow[16];
		/**
		 * Cell centres in clockwise order starting top-left. Index i here is the same index into
		 * prizeType and the "prize" sprite frames.
		 */
		private final float[] gridX={    172,    286,    400,    514,     628,     673,     718,     673,    628,    514,    400,    286,    172,    127,     82,    127,  };
		private final float[] gridY={    410,    410,    410,    410,     410,     319,     228,     137,     46,     46,     46,     46,     46,    137,    228,    319,  };
		private Grid[] grids=new Grid[16];
		/**
		 * Index of the highlighted cell, kept in step with the integer part of nowId.
		 */
		private int curId;
		private boolean spining=false;
		/**
		 * 1 while accelerating, 0 once top speed is reached and the countdown and deceleration
		 * run.
		 */
		private int state;
		private float waitTime;
		private float nowSpeed;
		/**
		 * Fractional position on the ring in cells, 0 up to 16. Its integer part decides which
		 * cell is lit.
		 */
		private float nowId;
		
		private Show show;
		private Cost cost;
		private Result result;
		
		public Spin(){
			setTransform(false);
			{//下层
				//背景
				{
					SpriteActor actor=new SpriteActor(atlas3.createSprite("underSpin"));
					actor.setPosition(0, 18);
					actor.setTouchable(Touchable.disabled);
					addActor(actor);
				}
				//中间内容
				for(int i=0;i<gridX.length;i++){
					grids[i]=new Grid(i);
					grids[i].setPosition(gridX[i], gridY[i]);
					grids[i].setTouchable(Touchable.disabled);
					addActor(grids[i]);
					
					arrows[i]=new Arrow(i);
					arrows[i].setPosition(arrowX[i], arrowY[i]);
					arrows[i].setTouchable(Touchable.disabled);
					addActor(arrows[i]);
				}
				//旋转按键
				ButtonB b=new ButtonB(atlas3.createSprite("buttonSpin",0),atlas3.createSprite("buttonSpin",1)){
					@Override
					public void clicked() {
						// If the price exceeds the gems held, the store opens instead. Gems are
						// deducted before the spin starts, and a free spin (cost 0) skips the
						// deduction.
						int gem=DataProfile.getProfile().getgem();
						int cost=Spin.this.cost.getCost();
						if(cost>gem){
							TransformScene.toStore();
						}else if(cost>0){
							DataProfile.getProfile().reduceAndSaveGem(cost);
							startSpin();
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
						}else{
							startSpin();
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
						}
					}
				};
				b.addSize(30, 30);
				b.setPosition(400, 112);
				addActor(b);
				//显示结果
				{
					show=new Show();
					addActor(show);
				}
				//金钱
				{
					cost=new Cost();
					cost.update();
					
					// The origin is set to the button's position, (400,112), so the endless 1.0 to
					// 1.05 scale pulse (2 s per cycle) grows the button and its price in place.
					// Adding b here moves it out of Spin, because a libGDX actor has only one
					// parent.
					Group group=new Group();
					group.setOrigin(400, 112);
					float keyTime=1;
					group.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.scaleTo(1.05f, 1.05f, keyTime),Actions.scaleTo(1, 1, keyTime))));
					group.addActor(b);
					group.addActor(cost);
					addActor(group);
				}
				//结果显示
				{
					result=new Result();
					addActor(result);
				}
				
				// Lights cell 0 at startup without the step sound and without clearing a previous
				// cell.
				setCur(0);
			}
		}
		
		/**
		 * Moves the highlight exactly one cell clockwise per call, wrapping 15 to 0. It also swaps
		 * the border sprites, updates the centre preview and plays the tick.
		 */
		private void changeCur(){
			int dstId=(curId+1)%grids.length;
			grids[dstId].setChoose(true);
			grids[curId].setChoose(false);
			
			show.setId(dstId);
			curId=dstId;
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
		}
		
		/**
		 * Records the stopped index in the profile and re-reads the price, so the next spin's cost
		 * follows whatever the profile now holds. It then re-enables touch and back-key focus.
		 */
		private void endSpin(){
			DataProfile.getProfile().setSpinResult(curId);
			result.update(curId);
			cost.update();
			stage.getRoot().setTouchable(Touchable.enabled);
			stage.setKeyboardFocus(backActor);
			spining=false;
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_LEVELUP);
		}
		
		private void setCur(int id){
			grids[id].setChoose(true);
			
			show.setId(id);
			curId=id;
		}

		/**
		 * Locks touch and keyboard input for the whole run and hides the old result. The run
		 * starts from the currently lit cell, so each spin continues from where the last one
		 * stopped.
		 */
		private void startSpin(){
			stage.getRoot().setTouchable(Touchable.disabled);
			stage.setKeyboardFocus(null);
			result.reset();
			spining=true;
			
			this.nowId=curId;
			this.nowSpeed=SPEED_START;
			
			this.state=1;
			// The fixed part is 0.5*16/14 ≈ 0.57 s. The random part adds up to 16/14 ≈ 1.14 s, and
			// it alone decides how far past the top-speed point the wheel lands.
			this.waitTime=SPEED_LOOP * Grid.count / SPEED_MAX + Grid.count * (1*Director.getRandom().nextFloat()/SPEED_MAX);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			if(spining){
				nowId+=nowSpeed*delta;
				// Wraps the position back into 0 to 16 cells. For example, 16.3 becomes 0.3, and
				// (int) gives cell 0, which matches changeCur wrapping 15 to 0.
				if(nowId>Grid.count){
					nowId-=Grid.count;
				}
				// One step per frame. If a frame moves nowId more than one cell, the highlight
				// catches up over the next frames.
				if((int)nowId!=curId){
					changeCur();
				}
				
				// state 1 speeds up at 5 grids/s² from 3 up to a fixed 20. That takes 3.4 s and
				// covers about 39 grids. Then state 0 holds the top speed for the random waitTime
				// (0.57 to 1.71 s, 11 to 34 grids), which picks the prize, and slows down at 3.5
				// grids/s² to below 1, which takes about 5.4 s and covers about 57 grids.
				if(state>0){
					nowSpeed+=SPEED_ADD*delta;
					if(nowSpeed>20){
						nowSpeed=20;
						state=0;
					}
				}
				// Not an else: the frame that hits the top speed already starts the wait.
				if(state<=0){
					waitTime-=delta;
					if(waitTime<0)nowSpeed+=SPEED_SUB*delta;
					if(nowSpeed<SPEED_END){
						endSpin();
					}
				}
			}
		}
		
		/**
		 * Large centre preview of the lit cell's prize. Indices divisible by 4 use the "show"
		 * frame i/4, and the others use the item's icon drawn at 0.75 scale.
		 */
		public class Show extends Group{
			private SpriteActor[] actors=new SpriteActor[16];
			private SpriteActor curActor;
			public Show(){
				setTransform(false);
				for(int i=0;i<prizeType.length;i++){
					if(i%4==0){
						actors[i]=new SpriteActor(atlas3.createSprite("show",i/4));
					}else{
						actors[i]=new SpriteActor(atlas5.createSprite("item",DataItem.getItem(prizeType[i]).getId()));
					}
				}
				for(int i=0;i<actors.length;i++){
					actors[i].setAnchorPoint(0.5f, 0.5f);
					actors[i].setPosition(404 + actors[i].getX(), 254 + actors[i].getY());
					if(i%4!=0)actors[i].setScale(0.75f);
				}
			}
			
			/**
			 * Only one preview sprite is attached at a time. The previous one is detached before
			 * the new one is added.
			 */
			public void setId(int id){
				if(curActor!=null)curActor.remove();
				curActor=actors[id];
				addActor(curActor);
			}
		}
		
		/**
		 * Banner above the spin button, hidden while spinning and shown with the prize text once
		 * the wheel stops.
		 */
		public class Result extends Group{
			private Label label;
			
			public Result(){
				setTransform(false);
				setVisible(false);
				
				setPosition(400, 152);
				label=new Label("", my20);
				addActor(label);
			}
			
			public void reset(){
				setVisible(false);
			}
			
			public void update(int curId){
				setVisible(true);
				switch(curId){
				case 0:
					label.setText(prizeType[curId]+" "+UI_Str.Bucks);
					// The group sits at x=400, so shifting the label left by half its preferred
					// width centres the text on the screen.
					label.setPosition(-label.getPrefWidth()/2, 0);
					// Clearing first stops a blink left over from an earlier result from stacking.
					// Alpha is reset so the banner starts fully shown.
					clearActions();
					getColor().a=1;
					// Blinks twice over 2 s in total (0.5 s shown, 0.5 s hidden, twice) and ends
					// visible at alpha 1.
					addAction(Actions.repeat(2, 
						Actions.sequence(Actions.delay(0.5f),Actions.alpha(0,0),Actions.delay(0.5f),Actions.alpha(1, 0))));
					break;
				case 8:
					label.setText(prizeType[curId]+" "+UI_Str.Bucks);
					label.setPosition(-label.getPrefWidth()/2, 0);
					clearActions();
					getColor().a=1;
					addAction(Actions.repeat(2, 
						Actions.sequence(Actions.delay(0.5f),Actions.alpha(0,0),Actions.delay(0.5f),Actions.alpha(1, 0))));
					break;
				case 4:
					label.setText(prizeType[curId]+" "+UI_Str.Gems);
					label.setPosition(-label.getPrefWidth()/2, 0);
					clearActions();
					getColor().a=1;
					addAction(Actions.repeat(2, 
						Actions.sequence(Actions.delay(0.5f),Actions.alpha(0,0),Actions.delay(0.5f),Actions.alpha(1, 0))));
					break;
				case 12:
					label.setText(prizeType[curId]+" "+UI_Str.Grenades);
					label.setPosition(-label.getPrefWidth()/2, 0);
					clearActions();
					getColor().a=1;
					addAction(Actions.repeat(2, 
						Actions.sequence(Actions.delay(0.5f),Actions.alpha(0,0),Actions.delay(0.5f),Actions.alpha(1, 0))));
					break;
				default:
					// Item prizes read as one of the named item, looked up from the prize table.
					label.setText(UI_Str.one+" "+DataItem.getItem(prizeType[curId]).getName());
					label.setPosition(-label.getPrefWidth()/2, 0);
					clearActions();
					getColor().a=1;
					addAction(Actions.repeat(2, 
						Actions.sequence(Actions.delay(0.5f),Actions.alpha(0,0),Actions.delay(0.5f),Actions.alpha(1, 0))));
					break;
				}
			}
		}
		
		/**
		 * One wheel cell: the prize image over two border sprites, where border 0 is the normal
		 * look and border 1 is the highlighted look.
		 */
		public class Grid extends Group{
			public static final int count=16;
			private SpriteActor[] borders=new SpriteActor[2];
			private SpriteActor content;
			
			public Grid(int id){
				setTransform(false);
				{
					for(int i=0;i<borders.length;i++){
						borders[i]=new SpriteActor(atlas3.createSprite("spinBorder",i));
						borders[i].setAnchorPoint(0.5f, 0.5f);
						addActor(borders[i]);
					}
				}
				{
					content=new SpriteActor(atlas3.createSprite("prize",id));
					content.setAnchorPoint(0.5f, 0.5f);
					addActor(content);
				}
				setChoose(false);
			}
			
			public void setChoose(boolean b){
				if(b){
					borders[0].setVisible(false);
					borders[1].setVisible(true);
				}else{
					borders[0].setVisible(true);
					borders[1].setVisible(false);
				}
			}
		}
		
		/**
		 * Price shown over the spin button. It is either a "free spin" title or "play" plus a gem
		 * icon and number. getCost returns the value computed by the last update().
		 */
		public class Cost extends Group{
			private SpriteActor freeSpr,play,gem;
			private int cost;
			private NumberLabel number;
			public Cost(){
				setTransform(false);
				setTouchable(Touchable.disabled);
				setPosition(400, 112);
				{
					freeSpr=new SpriteActor(atlas3.createSprite("titleFreeSpin"));
					freeSpr.setAnchorPoint(0.5f, 0.5f);
					addActor(freeSpr);
				}
				{
					play=new SpriteActor(atlas2.createSprite("titlePlay",0));
					play.setAnchorPoint(0.5f, 0.5f);
					play.setPosition(-50, 0);
					addActor(play);
				}
				{
					gem=new SpriteActor(atlas2.createSprite("gem",0));
					gem.setAnchorPoint(0.5f, 0.5f);
					gem.setScale(0.7f);
					gem.setPosition(30, 0);
					addActor(gem);
				}
				{
					Sprite[] nums=new Sprite[10];
					for(int i=0;i<nums.length;i++){
						nums[i]=atlas2.createSprite("number",i);
					}
					number=new NumberLabel(nums, 1);
					number.setPosition(80, -number.getHeight()/2);
					addActor(number);
				}
			}
			
			public int getCost(){
				return cost;
			}
			
			/**
			 * A spin id below 1 means a free spin with cost 0. Otherwise the price is 2^id gems,
			 * capped at 999. For example, id 3 costs 8, and id 10 would be 1024, so it is capped
			 * to 999.
			 */
			public void update(){
				int id=DataProfile.getProfile().getSpinId();
				if(id<1){
					freeSpr.setVisible(true);
					play.setVisible(false);
					gem.setVisible(false);
					number.setVisible(false);
					cost=0;
				}else{
					freeSpr.setVisible(false);
					play.setVisible(true);
					gem.setVisible(true);
					number.setVisible(true);
					cost=(int)Math.pow(2, id);
					if(cost>999)cost=999;
					number.setNumber(cost);
				}
			}
		}
		
		/**
		 * Decorative two-frame arrow on the ring border. Only one of its two sprites is visible at
		 * a time.
		 */
		public class Arrow extends Group{
			private SpriteActor[] sprs=new SpriteActor[2];
			private int id;
			
			public Arrow(int arrowId){
				sprs=new SpriteActor[2];
				setTransform(false);
				for(int i=0;i<sprs.length;i++){
					// Arrows 0 to 3 (top) and 8 to 11 (bottom) use frames 0 and 1, and the side
					// arrows use frames 2 and 3.
					if(arrowId/4==0 || arrowId/4==2){
						sprs[i]=new SpriteActor(atlas3.createSprite("spinArrow",i));
					}else{
						sprs[i]=new SpriteActor(atlas3.createSprite("spinArrow",i+2));
					}
					sprs[i].setAnchorPoint(0.5f, 0.5f);
					addActor(sprs[i]);
				}
				// The right side (4 to 7) and the bottom (8 to 11) are turned 180°, so arrows on
				// opposite sides point the opposite way.
				float r=0;
				if(arrowId<4)r=0;
				else if(arrowId<8)r=180;
				else if(arrowId<12)r=180;
				else r=0;
				sprs[0].setRotation(r);
				sprs[1].setRotation(r);
				
				// Odd and even arrows start on different frames, so neighbouring arrows alternate.
				id=arrowId%2;
				if(id==0)sprs[1].setVisible(false);
				else sprs[0].setVisible(false);
			}
			
			/**
			 * Hides the current frame and shows the other, toggling id between 0 and 1.
			 */
			public void change(){
				sprs[id].setVisible(false);
				id=(id+1)%2;
				sprs[id].setVisible(true);
			}
		}
	}
}
