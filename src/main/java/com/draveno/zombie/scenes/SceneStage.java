/*
 * Builds and runs a level-set selection screen: a looping carousel of ten level-set pictures that
 * the player drags or flings, a name panel that fades and slides as the carousel moves, a profile
 * bar and buttons for shop, back and next. The constructor loads atlases and fonts before creating
 * any actor, because the inner groups read those fields and the shared label cache while they are
 * built. Touch input reaches StageList through gestureListener, and StageList's act applies fling
 * inertia and snaps to the nearest slot. next() then opens the centered set if it is unlocked.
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.CachedLabel;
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

public class SceneStage extends BaseScene {

	/**
	 * atlas1 supplies the background, atlas2 the shared UI pieces and atlas3 the carousel, lock
	 * and skull sprites.
	 */
	private TextureAtlas atlas1,atlas2,atlas3;
	private BitmapFont font;
	private BitmapFont font32;
	
	private StageList list;
	
	private LabelCache labelCache;
	
	private Help help;
	
	public static boolean isShowPop = false;
	
	public SceneStage(){
		// Order matters: every group built in initStage creates sprites from these atlases and
		// labels from these fonts.
		initAtlas();
		initStage();
	}

	private void initAtlas() {
		
		AssetManager assetManager = Director.getAssetManager();
		// AssetManager.get throws if the asset has not finished loading, so these must be loaded
		// before this scene is constructed.
		atlas1 = assetManager.get("background2", TextureAtlas.class);
		atlas2 = assetManager.get(ResourcePath.ATLAS_UI,TextureAtlas.class);
		atlas3 = assetManager.get("uiStage.pack", TextureAtlas.class);
		
		font = AnimationCache.getCache().font_1_24;
		font32 = AnimationCache.getCache().font_1_32;
	}

	private void initStage() {
		
		SpriteActor bk = new SpriteActor(atlas1.createSprite("background"));
		stage.addActor(bk);
		
		// Created before UnderList, StageList and Profile because their CachedLabels register with
		// it. It is added to the stage only after TopFrame, so it draws above the frame.
		labelCache = new LabelCache();
		
		Group underList = new UnderList();
		underList.setPosition(400, 224);
		stage.addActor(underList);
		
		Group detailRoot = new Group();
		// Holds a single Detail at a time; StageList.changeDetail swaps it.
		detailRoot.setTransform(false);
		detailRoot.setPosition(400, 349);
		stage.addActor(detailRoot);
		
		list = new StageList(detailRoot);
		list.setPosition(405, 217);
		stage.addActor(list);
		
		ButtonA shopBt = new ButtonA(atlas2.createSprite("buttonLeft"),
									 atlas2.createSprite("titleShop"),
									 atlas2.createSprite("buttonLeft", 1),
									 null){

			@Override
			public void clicked() {
				// help is assigned near the end of the constructor, and clicked only runs after
				// the constructor has returned, so it is set by then.
				help.nextLevel(8);
				TransformScene.stageToShop();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
			}
			
		};
		shopBt.addSize(20, 20);
		shopBt.setPosition(150, 50);
		stage.addActor(shopBt);
		
		ButtonA nextBt = new ButtonA(atlas2.createSprite("buttonRight"),
									 atlas2.createSprite("titleNext"),
									 null,
									 atlas2.createSprite("buttonLeft", 1)){

						@Override
						public void clicked() {
							next();
						}
			
					};
		nextBt.addSize(20, 20);
		nextBt.setPosition(650, 50);
		stage.addActor(nextBt);
		
		
		ButtonA backButton = new ButtonA(atlas2.createSprite("buttonBack"),
									     atlas2.createSprite("titleBack"),
									     atlas2.createSprite("buttonBack",1),
									     null){

			@Override
			public void clicked() {
				TransformScene.toBack();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
			}
			
		};
		backButton.addSize(30, 30);
		backButton.setPosition(80, 440);
		stage.addActor(backButton);
		
		Profile pro = new Profile();
		pro.setPosition(0, 438);
		stage.addActor(pro);
		
		
		TopFrame topFrame = new TopFrame();
		// The frame pieces are drawn after the buttons; disabling touch keeps them from taking
		// hits meant for the actors beneath.
		topFrame.setTouchable(Touchable.disabled);
		stage.addActor(topFrame);
		
		stage.addActor(labelCache);
		
		//gesture Detector
		Actor gestureCover = new Actor();
		// An invisible 800 by 260 actor covering stage y 110 to 370. It is added after the list,
		// so stage hit-testing finds it first, and all carousel drags, flings and taps arrive here
		// in its local coordinates.
		gestureCover.setPosition(0, 110);
		gestureCover.setSize(800, 260);
		gestureCover.addListener(gestureListener);
		stage.addActor(gestureCover);
		
		//back key;
		Actor backGroup = new Actor();
		// backGroup is not added to the stage here; it only holds keyboard focus so key events
		// reach backListener.
		backGroup.addListener(backListener);
		stage.setKeyboardFocus(backGroup);
		
		help = new Help(this);
		// Added last, so it draws above every other actor.
		stage.addActor(help);
		
		// input and back
		Gdx.input.setInputProcessor(stage);
		// Catching the back key stops Android from handling it by default, so backListener can
		// treat it as navigation.
		Gdx.input.setCatchBackKey(true);
	}
	
	private void next() {
		
		// curId is the picture whose detail is showing; it changes once the carousel moves about
		// one slot, so a press mid-scroll uses the current one.
		int flag = list.getStageId();
		
		DataLevel.LevelSet targetSet = DataLevel.getData().getLevelSet(flag);
		
		// A locked set only plays the forbid sound and leaves the scene unchanged.
		if(targetSet.getUnlocked() == false){
			
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
			
		}else{
			
			// The chosen set is stored and saved before the scene switch.
			DataUI.getInstance().setCurLevelSetAndSave(targetSet);
			TransformScene.stageToLevel();
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
		}
	}
	
	private InputListener backListener = new InputListener(){
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			// back
			if(keycode == Keys.BACK || keycode == Keys.BACKSPACE){
				
				TransformScene.toBack();
				// Drops any touch in progress so the gesture listener stops moving the list after
				// leaving the scene.
				stage.cancelTouchFocus();
				return true;
			}
			
			return false;
		}
	};
	
	/**
	 * Arguments are half tap square size 2, tap interval 0.4 s, long press 1.1 s and max fling
	 * delay 0.15 s; the tiny tap square makes slight finger motion count as a drag rather than a
	 * tap.
	 */
	private ActorGestureListener gestureListener = new ActorGestureListener(2, 0.4f, 1.1f, 0.15f){
		
		private float startX;
		
		@Override
		public void touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first finger drives the carousel; others are ignored.
			if(pointer > 0) return;
			list.startMove();
			startX = x;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y,
				int pointer, int button) {
			if(pointer > 0) return;
			list.endMove();
		}

		@Override
		public void tap(InputEvent event, float x, float y, int count, int button) {
			// The box x 290..524, y 40..182 is in cover coordinates, i.e. stage y 150..292, around
			// the centered picture. The tap opens a set only when the list has stopped on a slot.
			if(y > 40 && y < 40 + 142 && x > 290 &&  x < 290 + 234){
				if(list.getStoped()) next();
			}
		}

		@Override
		public void fling(InputEvent event, float velocityX, float velocityY,
				int button) {
			// Velocity is halved, then clamped: 3000 becomes 1500, then 1000; -400 becomes -200.
			float speed = velocityX * 0.5f;
			if(speed > 1000) speed = 1000;
			if(speed < - 1000) speed = -1000;
			list.addSpeed(speed);
		}

		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			// Uses the total offset since touch down added to startLine, so successive pan events
			// do not accumulate drift.
			list.doMove(x - startX);
		}
		
	};
	
	public class TopFrame extends Group{
		
		public TopFrame(){
			setTransform(false);
			
			SpriteActor upFrame = new SpriteActor(atlas2.createSprite("onUp"));
			// These positions put the four edge sprites at the middle of each side of an 800 by
			// 480 layout.
			upFrame.setAnchorPoint(0.5f, 1);
			upFrame.setPosition(400, 480);
			addActor(upFrame);
			
			SpriteActor downFrame = new SpriteActor(atlas2.createSprite("onDown"));
			downFrame.setAnchorPoint(0.5f, 0);
			downFrame.setPosition(400, 0);
			addActor(downFrame);
			
			SpriteActor leftFrame = new SpriteActor(atlas2.createSprite("onLeft"));
			leftFrame.setAnchorPoint(0, 0.5f);
			leftFrame.setPosition(0, 240);
			addActor(leftFrame);
			
			SpriteActor rightFrame = new SpriteActor(atlas2.createSprite("onRight"));
			rightFrame.setAnchorPoint(1, 0.5f);
			rightFrame.setPosition(800, 240);
			addActor(rightFrame);
		}
	}
	

	public class Profile extends Group{
		private CachedLabel moneyNum;
		private CachedLabel gemNum;
		
		public Profile(){
			
			setTransform(false);
			//info
			DataProfile dP = DataProfile.getProfile();
			@SuppressWarnings("unused")
			int level = dP.getLevel();
			int expOr = dP.getExp();
			int expMax = dP.getMaxExp();
			
			Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
			
			// A 0 digit is always inserted: level 5 shows LV:05 and level 12 shows LV:012.
			CachedLabel levelLabel = new CachedLabel("LV:" + "0" + DataProfile.getProfile().getLevel(), style, labelCache);
			levelLabel.setPosition(138, -levelLabel.getHeight() / 2 + 2);
			addActor(levelLabel);
			
			SpriteActor barLeft = new SpriteActor(atlas2.createSprite("barLevel", 0));
			barLeft.setAnchorPoint(0, 0.5f);
			barLeft.setPosition(190, 0);
			addActor(barLeft);
			
			float xPos = 190;
			// The bar fill is drawn only for positive experience; at zero only the empty bar
			// shows.
			if((float)expOr > 0){
			SpriteActor barLeftRim = new SpriteActor(atlas2.createSprite("barLevel", 1));
			barLeftRim.setAnchorPoint(0, 0.5f);
			barLeftRim.setPosition(xPos += 2, 0);
			addActor(barLeftRim);
			
			xPos += 7;
			
			// Multiplying before dividing keeps integer precision: exp 30 of 120 gives 84*30/120 =
			// 21. An expMax of 0 here throws ArithmeticException.
			int realWidth = 84 * expOr / expMax;
			SpriteActor barMid = new SpriteActor(atlas2.createSprite("barLevel", 2));
			barMid.setAnchorPoint(0, 0.5f);
			barMid.setPosition(xPos, 0);
			barMid.setScaleX(0.5f*realWidth);
			addActor(barMid);
			
			xPos += 7;
			// The right cap sits at 192 + 7 + 7 + realWidth, e.g. 227 for a width of 21.
			xPos += realWidth;
			
			SpriteActor barRight = new SpriteActor(atlas2.createSprite("barLevel", 1));
			barRight.setAnchorPoint(0, 0.5f);
			barRight.setPosition(xPos, 0);
			// A scale of -1 mirrors the left rim sprite into the right cap.
			barRight.setScaleX(-1);
			addActor(barRight);
			}
		
			SpriteActor moneyUnder = new SpriteActor(atlas2.createSprite("moneyUnder"));
			moneyUnder.setAnchorPoint(0, 0.5f);
			moneyUnder.setPosition(320, 0);
			addActor(moneyUnder);
			
			
			SpriteActor money = new SpriteActor(atlas2.createSprite("money"));
			money.setAnchorPoint(0.5f, 0.5f);
			money.setPosition(323,0);
			addActor(money);
			
			
			SpriteActor addMoney = new SpriteActor(atlas2.createSprite("buttonAdd"));
			addMoney.setAnchorPoint(0.5f, 0.5f);
			addMoney.setPosition(459, 0);
			addMoney.addSize(15, 15);
			InputListener aListener = new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Selects the money tab before switching to the store; returning true claims
					// the touch.
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
					TransformScene.toStore();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			};
			addMoney.addListener(aListener);
			
			CachedLabel num = new CachedLabel(""+ DataProfile.getProfile().getmoney(), style, labelCache);
			moneyNum = num;
			// right aligned
			moneyNum.setAlignment(16);
			// 16 is right alignment; subtracting the width puts the label's right edge at x 434.
			moneyNum.setPosition(434 - moneyNum.getWidth(), -moneyNum.getHeight() / 2 + 1);
			addActor(moneyNum);
			
			
			SpriteActor gemUnder = new SpriteActor(atlas2.createSprite("gemUnder"));
			gemUnder.setAnchorPoint(0, 0.5f);
			gemUnder.setPosition(503, 0);
			addActor(gemUnder);
			
			SpriteActor gem = new SpriteActor(atlas2.createSprite("gem"));
			gem.setAnchorPoint(0.5f, 0.5f);
			gem.setPosition(506, 0);
			addActor(gem);
			
			SpriteActor addGem = new SpriteActor(atlas2.createSprite("buttonAdd"));
			addGem.setAnchorPoint(0.5f, 0.5f);
			addGem.setPosition(642,0);
			addGem.addSize(15, 15);
			InputListener aListener2 = new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
					TransformScene.toStore();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			};
			addGem.addListener(aListener2);
			
			CachedLabel gemNum2 = new CachedLabel("" + DataProfile.getProfile().getgem(), style, labelCache);
			gemNum = gemNum2;
			// right aligned
			gemNum.setAlignment(16);
			gemNum.setPosition(617 - gemNum.getWidth(), -gemNum.getHeight() / 2 + 1);
			addActor(gemNum);
			
			SpriteActor underIcon = new SpriteActor(atlas2.createSprite("underLabel"));
			underIcon.setAnchorPoint(0.5f, 0.5f);
			underIcon.setPosition(724, 0);
			addActor(underIcon);
			
			
			SpriteActor stageIcon = new SpriteActor(atlas2.createSprite("labelStage"));
			stageIcon.setAnchorPoint(0.5f, 0.5f);
			stageIcon.setPosition(724, 0);
			addActor(stageIcon);
			
			// The plus buttons are added last, so they draw over the earlier children and are
			// hit-tested before them.
			this.addActor(addMoney);
			this.addActor(addGem);
		}
	
	
			@Override
			public void act(float delta) {
				// Money and gems are reread every frame, so changes made elsewhere show without
				// rebuilding the group.
				moneyNum.setText(""+ DataProfile.getProfile().getmoney());
				gemNum.setText(""+ DataProfile.getProfile().getgem() );
				super.act(delta);
			}
	}
	
	public class StageShow extends Group{
		private SpriteActor pic;
		
		private SpriteActor lock;
		
		private SpriteActor[] skulls = new SpriteActor[3];
		
		public StageShow(DataLevel.LevelSet levelset){
			
			skulls = new SpriteActor[3];
			
			setTransform(false);
			
			//pic
			pic = new SpriteActor(atlas3.createSprite("stage", levelset.getPicIndex()));
			pic.setAnchorPoint(0.5f, 0.5f);
			addActor(pic);
			
			//lock
			if(levelset.getUnlocked() == false){
				lock = new SpriteActor(atlas3.createSprite("stageLock"));
				lock.setAnchorPoint(0.5f, 0.5f);
				addActor(lock);
			}else{
				
				for(int i = 0; i < 3;i ++){
					
					// Integer thresholds are 33, 66 and 100; a completion of 70 lights two skulls
					// (frame 1) and leaves one dim (frame 0).
					if(levelset.getComplete() >= (i+1) * 100 / 3){
						skulls[i] = new SpriteActor(atlas3.createSprite("stageSkull",1));
					}else{
						skulls[i] = new SpriteActor(atlas3.createSprite("stageSkull",0));
					}
					skulls[i].setAnchorPoint(0.5f,0.5f);
					addActor(skulls[i]);
				}
			}
			
		}
		
		/**
		 * Plays the unlock effect: the lock blinks out twice over 0.4 s each, fades over 0.8 s,
		 * then is hidden, 1.6 s in all. A lock is created if this set was built unlocked.
		 */
		public void setLockFlush(){
			if(lock == null){
				lock = new SpriteActor(atlas3.createSprite("stageLock"));
				lock.setAnchorPoint(0.5f, 0.5f);
			}
			
			// Calling addActor on an actor that is already a child removes it from its parent
			// first and adds it again, so this is harmless when the group is not yet on a stage.
			if(lock.getStage() == null){
				addActor(lock);
			}
			
			lock.addAction(
					Actions.sequence( 
							Actions.alpha(0,0.4f),
							Actions.alpha(1,0.0f),
							Actions.alpha(0,0.4f),
							Actions.alpha(1,0.0f),
							Actions.alpha(0,0.8f),
							Actions.visible(false)
							));
		}

		@Override
		public void setScale(float scale) {
			pic.setScale(scale);
			if(lock != null){
				lock.setScale(scale);
			}
			
			// skulls[0] is null for a locked set, which has no skulls.
			if(skulls[0] != null){
				for(int i = 0;i < 3;i++){
					skulls[i].setPosition((50 - 5 + i * 25) * scale, - 46 * scale);
					skulls[i].setScale(scale);
				}
			}
		}
		
		
	}
	
	public class UnderList extends Group{
		
		
		public UnderList(){
			setTransform(false);
			
			// Four copies of one sprite, flipped on each axis, form a panel symmetric about the
			// group origin; the border strips below sit at y 110 and -110.
			SpriteActor part1 = new SpriteActor(atlas3.createSprite("stageUnder"));
			part1.setAnchorPoint(1, 0);
			addActor(part1);
			
			SpriteActor part2 = new SpriteActor(atlas3.createSprite("stageUnder"));
			part2.setAnchorPoint(1, 1);
			part2.setFlip(false, true);
			addActor(part2);
			
			SpriteActor part3 = new SpriteActor(atlas3.createSprite("stageUnder"));
			part3.setAnchorPoint(0, 0);
			part3.setFlip(true, false);
			addActor(part3);
			
			SpriteActor part4 = new SpriteActor(atlas3.createSprite("stageUnder"));
			part4.setAnchorPoint(0, 1);
			part4.setFlip(true, true);
			addActor(part4);
			
			SpriteActor up1 = new SpriteActor(atlas3.createSprite("stageBorder"));
			up1.setAnchorPoint(1, 1);
			up1.setPosition(0, 110);
			up1.setFlip(false, true);
			addActor(up1);
			
			SpriteActor down1 = new SpriteActor(atlas3.createSprite("stageBorder"));
			down1.setAnchorPoint(1, 0);
			down1.setPosition(0, -110);
			addActor(down1);
			
			SpriteActor up2 = new SpriteActor(atlas3.createSprite("stageBorder"));
			up2.setAnchorPoint(0, 1);
			up2.setPosition(0, 110);
			up2.setFlip(true, true);
			addActor(up2);
			
			SpriteActor down2 = new SpriteActor(atlas3.createSprite("stageBorder"));
			down2.setAnchorPoint(0, 0);
			down2.setPosition(0, -110);
			down2.setFlip(true, false);
			addActor(down2);

		}
	}
	
	public class StageList extends Group{
		
		private final static int PIC_NUM = 10;
		
		private static final float DIS = 6.0f;
		private final static float MIN_SCALE = 0.7f;
		
		private final static float PIC_WIDTH = 243.0f;
		private final static float MAX_SCALE = 1.0f;
		/**
		 * Loop spacing of one slot; TOTAL_LENGTH is PIC_NUM times this. The literals 176.1 and
		 * 1761 in setBaseLine are these values rounded. MAX_DIS is the screen x gap between the
		 * centered picture and its neighbours.
		 */
		private final static float MIN_DIS = 176.09999f;
		private final static float MAX_DIS = 212.55f;
		private final static float TOTAL_LENGTH = 1760.9999f;
		
		private final static float MAX_DETAIL_LENGHT = 50;
		
		private final static float  alignSpeed = 300.0f;
		private final static float reduceSpeed = 1000.0f;
		
		private StageShow[] stages;
		
		private Group[] details;
		
		private int curId;
		/**
		 * Position on the loop, kept in [0, 1761]. Picture i sits at baseLine + i*176.1 (wrapped)
		 * and is centered when that value is 880.5.
		 */
		private float baseLine = -1;
		private float startLine;
		/**
		 * The baseLine value at which curId is exactly centered; setDetail measures movement from
		 * it.
		 */
		private float orgLine;
		/**
		 * True while no finger is down; only then does act snap to a slot.
		 */
		private boolean stilling;
		private boolean fastMoving;
		private float speed;
		
		private Group detailRoot;
		
		public StageList(Group detailGroup){
			
			setTransform(false);
			
			this.detailRoot = detailGroup;
			
			stages = new StageShow[PIC_NUM];
			
			details = new Group[PIC_NUM];
			
			for(int i = 0; i < PIC_NUM; i ++){
				
				details[i] = new Detail(DataLevel.getData().getLevelSet(i));
				
				stages[i] = new StageShow(DataLevel.getData().getLevelSet(i));
				addActor(stages[i]);
			}
			
			// A newly unlocked set is centered and flashes once; clearing it in DataUI keeps the
			// effect from replaying the next time the scene is built.
			DataLevel.LevelSet set = DataUI.getInstance().getUnlockedSet();
			if(set != null){
				int index = set.getIndex();
				setStageId(index);
				stages[index].setLockFlush();
				DataUI.getInstance().setUnlockedSet(null);
			}else{
				setStageId(DataUI.getInstance().getCurLevelSetId());
			}
			
			stilling = true;
			fastMoving = false;
		}
		
		public void startMove(){
			// Touching stops any fling, and the drag starts from the current position.
			startLine = baseLine;
			stilling = false;
			fastMoving = false;
		}
		
		public void doMove(float disx){
			setBaseLine(startLine + disx);
		}
		
		public void addSpeed(float speed){
			this.fastMoving = true;
			this.speed = speed;
		}
		
		public void endMove(){
			startLine = baseLine;
			stilling = true;
		}
		
		private int getStageId(){
			return curId;
		}
		
		private void setStageId(int id){
			changeDetail(id);
			// For id 2, 880.5 - 352.2 = 528.3 puts picture 2 at 880.5. For id 6 the result is
			// -176.1, which setBaseLine wraps to 1584.9.
			baseLine = TOTAL_LENGTH / 2 - MIN_DIS * id;
			setBaseLine(baseLine);
		}
		
		private void changeDetail(int id){
			// Details are built once in the constructor and reused; clear only detaches the
			// previous one.
			detailRoot.clear();
			detailRoot.addActor(details[id]);
			details[id].setPosition(0, 0);
			details[id].getColor().a = 1;
			curId = id;
			// Same formula as setStageId, wrapped into [0, TOTAL_LENGTH] so it compares directly
			// with the wrapped baseLine.
			orgLine = TOTAL_LENGTH / 2 - MIN_DIS * id;
			if(orgLine > TOTAL_LENGTH){
				orgLine -= TOTAL_LENGTH;
			}
			if(orgLine < 0){
				orgLine += TOTAL_LENGTH;
			}
		}
		
		private void setDetail(){
			
			if(orgLine < 0){
				orgLine = baseLine;
			}
			
			// The difference is folded into about plus or minus two slots, so crossing the wrap
			// point gives a small value: baseLine 10 and orgLine 1700 give -1690, then 71.
			float monvline = baseLine - orgLine;
			if(monvline > MIN_DIS * 2){
				monvline = - (TOTAL_LENGTH - monvline);
			}
			if(monvline < - MIN_DIS * 2){
				monvline += TOTAL_LENGTH;
			}
			
			// Past about one slot the detail switches. A lower baseLine brings a higher index to
			// the center, hence +1; the modulo wraps 9 to 0 and 0 to 9.
			if(monvline < -175.99998f){
				changeDetail((curId + 1) % PIC_NUM);
			}else if(monvline > 175.99998f){
				changeDetail((curId + PIC_NUM -1) % PIC_NUM);
			}else{
				
				// The detail fades and slides with the offset: -88 gives alpha 0.5 and x -25.
				details[curId].getColor().a = 1 - Math.abs(monvline) / MIN_DIS;
				details[curId].setX(MAX_DETAIL_LENGHT * (monvline / MIN_DIS));
			}
		}
		
		public void setBaseLine(float baseLine){
			this.baseLine = baseLine;
			//limit
			if(this.baseLine > 1761.0f){
				this.baseLine -= 1761.0f;
			}
			if(this.baseLine < 0){
				this.baseLine += 1761.0f;
			}
			for(int i = 0; i < stages.length; i++){
				// One subtraction is enough: baseLine is at most 1761 and i*176.1 at most 1584.9.
				float realLine = this.baseLine + i * 176.1f;
				if(realLine > 1761.0f){
					realLine -= 1761.0f;
				}
				
				float xPos;
				float scale = MIN_SCALE;
				// outside the central area the pictures keep the minimum scale
				if(realLine < 704.4f){
					// Outside the center the x slope is 1, with offsets that meet the center
					// branch at 704.4 (x -212.55) and at 1056.6 (x 212.55), so pictures move
					// without jumps.
					xPos = realLine + 176.1f - 880.4999f - MAX_DIS;
				}else if(realLine > 1056.6f){
					xPos = realLine + MAX_DIS - 176.1f - 880.4999f;
				}else{
					// Within one slot of center, x is stretched by 212.55/176.1 and scale falls
					// from 1.0 to 0.7; for example 792.45 gives x about -106.3 and scale 0.85.
					xPos = (realLine - 880.4999f) * MAX_DIS / 176.1f;
					scale = MAX_SCALE - 0.3f * (Math.abs(realLine - 880.4999f) / 176.1f);
				}
				stages[i].setX(xPos);
				stages[i].setScale(scale);
			}
			setDetail();
		}
		
		@Override
		public void act(float delta) {
			
			if(fastMoving){
				
				if(speed > 0){
					// Fling speed decays by 1000 per second: a 1000 fling lasts 1 s and travels
					// about 500 units, under three slots. Inertia ends when the speed changes
					// sign.
					float disx = this.speed * delta;
					this.baseLine += disx;
					speed -= delta * reduceSpeed;
					if(speed < 0){
						fastMoving = false;
					}
				}else{
					float disx = this.speed * delta;
					this.baseLine += disx;
					speed += delta * reduceSpeed;
					if(speed > 0){
						fastMoving = false;
					}
				}
				
				setBaseLine(baseLine);
			}
			if(!fastMoving){
				if(stilling){
					
					// baseLine is non-negative, so the int cast floors. For 600: min 528.3, max
					// 704.4, mid 616.35, so it moves down at 300 per second and is clamped at
					// 528.3.
					float min = 176.1f * (int)(this.baseLine / 176.1f);
					float max = min + 176.1f;
					
					float mid = (min + max) / 2;
					
					if(this.baseLine > min + 0.0001f || this.baseLine < max - 0.0001f){
						if(this.baseLine < mid){
							this.baseLine -= delta * alignSpeed;
							if(this.baseLine < min) {
								this.baseLine = min;
							}
						}else{
							this.baseLine += delta * alignSpeed;
							if(this.baseLine > max) {
								this.baseLine = max;
							}
						}
						setBaseLine(baseLine);
					}
				}
			}
			
			
			super.act(delta);
		}
		
		
		public boolean getStoped() {
			if(fastMoving) return false;
			return getAligned();
		}
		
		private boolean getAligned(){
			
			// Reports aligned when baseLine is within 5 units of a slot boundary; tap-to-open
			// requires this.
			float min = MIN_DIS * (int)(this.baseLine / MIN_DIS);
			float max = min + MIN_DIS;
			
			return (Math.abs(this.baseLine - min) < 5.0f || Math.abs(this.baseLine - max) < 5.0f);
		}
		
		public class Detail extends Group{
			public Detail(DataLevel.LevelSet levelSet){
				setTransform(false);
				
				// Each Detail shows its set's name, centered horizontally on detailRoot's origin
				// and raised 5 units.
				Label.LabelStyle style = new Label.LabelStyle(font32, new Color(253.0f / 255.0f, 57 / 255.0f, 28 / 255.0f, 1));
				
				CachedLabel nameLabel = new CachedLabel(levelSet.getName(), my32a, labelCache);
				nameLabel.setPosition(- nameLabel.getWidth() / 2, 5 + -nameLabel.getHeight() / 2);
				addActor(nameLabel);
			}
		}
	}
}
