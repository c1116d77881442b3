/*
 * Builds an equipment screen on a scene2d stage where the player fills two weapon slots and four
 * item slots with owned gear, browsed in a horizontally scrolling list below the tabs. EquipGroup
 * holds the slot widgets and the current selection. Choosing a slot of the other kind calls
 * setWeaponShop or setItemShop, which swap the tab highlight, the visible list (ShopWeapon or
 * ShopItem) and the selected slot together. Each list shows a detail panel whose buttons write
 * into the selected slot through DataProfile. Locked slots open DialogUnlock, which spends gems or
 * sends the player to the store. The inner classes share the outer atlases, label styles,
 * labelCache and the curItemDetail and curWeaponDetail fields, so initAtlas has to run before
 * initStage builds any widget.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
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
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.CachedLabel;
import com.draveno.zombie.base.LabelCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

/**
 * Scene holding the equip screen; every widget is an inner class so it can reach the shared
 * atlases, styles, labelCache and sibling widgets.
 */
public class SceneEquip extends BaseScene {

	/**
	 * Atlases fetched in initAtlas: atlas1 gives the background, atlas2 the general UI pieces,
	 * atlas3 the gun sprites, lock and list lines, atlas4 the item sprites.
	 */
	private TextureAtlas atlas1;
	private TextureAtlas atlas2;
	private TextureAtlas atlas3;
	private TextureAtlas atlas4;
	
	/**
	 * Slot panel plus the two lists and their tabs; only one of shopWeapon and shopItem is
	 * attached to the stage at a time.
	 */
	private EquipGroup equipGroup;
	private ShopWeapon shopWeapon;
	private ButtonWeapon buttonWeapon;
	private ShopItem shopItem;
	private ButtonItem buttonItem;

	private Help help;

	/**
	 * Screen-sized actor placed just under the dialog; it is made touchable while the dialog is
	 * open so hits land on it instead of the widgets beneath.
	 */
	private Actor underDialog;
	private DialogUnlock dialog;

	private BitmapFont font32;
	private BitmapFont font24;
	private BitmapFont font20;
	private BitmapFont font16;
	private Label.LabelStyle style32_red;
	private Label.LabelStyle style32_white;
	private Label.LabelStyle style24_white;
	private Label.LabelStyle style24_a;
	private Label.LabelStyle style20_white;
	private Label.LabelStyle style20_a;
	private Label.LabelStyle style16_white;
	
	private LabelCache labelCache;
	/**
	 * Detail panels whose update ran most recently; clickShow refreshes them after the selected
	 * slot changes, and they stay null until a list first shows a detail.
	 */
	private ShopItem.ItemDetail curItemDetail;
	private ShopWeapon.WeaponDetail curWeaponDetail;

	/**
	 * Atlases and styles must exist before initStage, because every widget constructor reads them.
	 */
	public SceneEquip() {
		super();
		initAtlas();
		initStage();
	}

	/**
	 * Looks up already-loaded atlases by key and builds the label styles once, so every widget
	 * reuses the same style objects.
	 */
	private void initAtlas() {
		AssetManager manager = Director.getAssetManager();
		atlas1 = manager.get("background2", TextureAtlas.class);
		atlas2 = manager.get(ResourcePath.ATLAS_UI, TextureAtlas.class);
		atlas3 = manager.get(ResourcePath.ATLAS_UI_GUN, TextureAtlas.class);
		atlas4 = manager.get(ResourcePath.ATLAS_UI_ITEM, TextureAtlas.class);
		font32 = AnimationCache.getCache().font_1_32;
		font24 = AnimationCache.getCache().font_1_24;
		font20 = AnimationCache.getCache().font_1_20;
		font16 = AnimationCache.getCache().font_1_16;
		style32_red = new Label.LabelStyle(font32, Color.RED);
		style32_white = new Label.LabelStyle(font32, Color.WHITE);
		style24_white = new Label.LabelStyle(font24, Color.WHITE);
		// Both "_a" styles use one custom tint, built from 0–255 channel values divided by 255.
		style24_a = new Label.LabelStyle(font24, new Color(253f / 255f,
				57f / 255f, 28f / 255f, 1));
		style20_white = new Label.LabelStyle(font20, Color.WHITE);

		style20_a = new Label.LabelStyle(font20, new Color(253f / 255f,
				57f / 255f, 28f / 255f, 1));
		style16_white = new Label.LabelStyle(font16, Color.WHITE);
	}

	
	/**
	 * Stage children are added in a fixed order that sets draw order: background, back button,
	 * profile bar, slot panel, then the tabs; setListItem and setListWeapon insert a list at child
	 * index 4, which places it after the slot panel and before the tabs.
	 */
	private void initStage() {

		labelCache = new LabelCache();
		
		stage.addActor(new SpriteActor(atlas1.createSprite("background")));

		ButtonA button = new ButtonA(atlas2.createSprite("buttonBack"),
				atlas2.createSprite("titleBack"),
				atlas2.createSprite("buttonBack", 1), null) {

			@Override
			public void clicked() {
				// Saves the equipment choices before leaving, then marks the weapon tab as the
				// label to show and returns to the previous scene.
				help.nextLevel(12);
				DataProfile.getProfile().saveEquipData();
				if (shopWeapon.getStage() != null) {
				}
				DataUI.getInstance().curLabel = DataUI.LABEL_WEAPON;
				TransformScene.toBack();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
			}

		};
		// The back button sits in the top-left corner of the 800x480 layout, 40 pixels below the
		// top edge.
		button.addSize(20, 20);
		button.setPosition(80, 480 - 40);
		stage.addActor(button);

		Profile profile = new Profile();
		profile.setPosition(0, 480 - 42);
		stage.addActor(profile);
		
		equipGroup = new EquipGroup();
		stage.addActor(equipGroup);
		shopWeapon = new ShopWeapon();
		shopItem = new ShopItem();

		buttonWeapon = new ButtonWeapon();
		stage.addActor(buttonWeapon);
		buttonItem = new ButtonItem();
		stage.addActor(buttonItem);

		SpriteActor arrow = new SpriteActor(atlas2.createSprite("labelArrow"));
		arrow.setAnchorPoint(0.5f, 0.5f);
		arrow.setPosition(722, 390);
		arrow.addSize(20, 20);
		// Instant alpha changes with half-second waits make the arrow blink on a one-second cycle:
		// visible for 0.5 s, hidden for 0.5 s.
		arrow.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
				Actions.alpha(1, 0), Actions.delay(0.5f),
				Actions.alpha(0, 0), Actions.delay(0.5f))));
		// Returning true consumes the touch; it opens the shop scene on the weapon tab.
		arrow.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(shopWeapon.getStage()!=null){
					
				}
				DataUI.getInstance().curLabel = DataUI.LABEL_WEAPON;
				TransformScene.equipToShop();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
				return true;
			}
		});
		stage.addActor(arrow);

		// The "shop" caption blinks with the same cycle as the arrow, and it ignores touches so
		// taps on it reach the arrow underneath.
		CachedLabel label = new CachedLabel(UI_Str.SHOP, my24r, labelCache);
		label.setPosition(701f, 375f);
		label.setTouchable(Touchable.disabled);
		label.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
				Actions.alpha(1, 0), Actions.delay(0.5f),
				Actions.alpha(0, 0), Actions.delay(0.5f))));
		stage.addActor(label);

		// labelCache goes on the stage after all labels created so far, and later CachedLabels
		// keep registering with it.
		stage.addActor(labelCache);
		
		// Frame overlay drawn above the lists and tabs; it ignores touches so it never blocks
		// them.
		TopFrame topFrame = new TopFrame();
		topFrame.setTouchable(Touchable.disabled);
		stage.addActor(topFrame);

		underDialog = new Actor();
		underDialog.setSize(800, 480);
		underDialog.setTouchable(Touchable.disabled);
		stage.addActor(underDialog);

		// Dialog and help are added last so they draw above everything; the dialog starts hidden.
		dialog = new DialogUnlock();
		stage.addActor(dialog);
		
		// backListener is an instance field initialiser, so it has already been assigned after
		// super() and before this constructor body runs.
		setBackListener(backListener);

		help = new Help(this);
		stage.addActor(help);

		// Routes input to this stage and asks libGDX to deliver the Android back key instead of
		// letting the system handle it.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Handles both the Android back key and desktop backspace; it always returns true for those
	 * keys so no other listener acts on them.
	 */
	private InputListener backListener = new InputListener() {

		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			if (keycode == Keys.BACK || keycode == Keys.BACKSPACE) {
				// With the dialog open, back only closes it once its fade-in has finished (alpha
				// above 0.99), which stops a second close from restarting the animation mid-way;
				// touch focus is cancelled either way so no half-finished press completes.
				if (dialog.isVisible()) {
					if (dialog.getColor().a > 0.99f) {
						dialog.removeDialog();
					}
					stage.cancelTouchFocus();
				} else {
					// With no dialog open, back behaves like the back button: it saves the equip
					// data and leaves the scene.
					stage.cancelTouchFocus();
					DataProfile.getProfile().saveEquipData();
					TransformScene.toBack();
				}
				return true;
			}
			return false;
		}

	};

	/**
	 * The helpers below are each one part of switching between the weapon and item views;
	 * setItemShop and setWeaponShop call them together so tab, list and selected slot never
	 * disagree.
	 */
	private void setGroupItem(){
		equipGroup.setItem();
	}
	
	private void setGroupWeapon(){
		equipGroup.setWeapon();
	}
	
	private void setLabelItem() {
		buttonWeapon.unset();
		buttonItem.set();
	}
	
	private void setLabelWeapon() {
		buttonItem.unset();
		buttonWeapon.set();
	}
	
	/**
	 * Removes the other list first so that index 4 on the root still refers to the slot right
	 * after the slot panel when the new list is inserted.
	 */
	private void setListItem() {
		shopWeapon.remove();
		stage.getRoot().addActorAt(4, shopItem);
	}
	
	private void setListWeapon() {
		shopItem.remove();
		stage.getRoot().addActorAt(4, shopWeapon);
	}

	/**
	 * Switches all three parts to items: highlights the Items tab, shows the item list and selects
	 * the most recently chosen item slot.
	 */
	public void setItemShop() {
		setLabelItem();
		setListItem();
		setGroupItem();
	}

	
	public void setWeaponShop() {
		setLabelWeapon();
		setListWeapon();
		setGroupWeapon();
	}
	
	/**
	 * Four border sprites, each anchored on one edge of the 800x480 screen: top and bottom centred
	 * at x 400, left and right centred at y 240.
	 */
	public class TopFrame extends Group {

		public TopFrame() {
			setTransform(false);

			// up
			SpriteActor mUpActor = new SpriteActor(
					atlas2.createSprite("onUp"));
			mUpActor.setAnchorPoint(0.5f, 1f);
			mUpActor.setPosition(400, 480);
			addActor(mUpActor);

			// down
			SpriteActor mDownActor = new SpriteActor(
					atlas2.createSprite("onDown"));
			mDownActor.setAnchorPoint(0.5f, 0);
			mDownActor.setPosition(400, 0);
			addActor(mDownActor);

			// left
			SpriteActor mLeftActor = new SpriteActor(
					atlas2.createSprite("onLeft"));
			mLeftActor.setAnchorPoint(0, 0.5f);
			mLeftActor.setPosition(0, 240);
			addActor(mLeftActor);

			// right
			SpriteActor mRightActor = new SpriteActor(
					atlas2.createSprite("onRight"));
			mRightActor.setAnchorPoint(1, 0.5f);
			mRightActor.setPosition(800, 240);
			addActor(mRightActor);
		}
	}
	
	/**
	 * Tab that shows the weapon list; its background sprite swaps between the two buttonSwitch
	 * frames to mark whether it is the active tab.
	 */
	public class ButtonWeapon extends Group {
		private SpriteActor bgNo;
		private SpriteActor bgYes;
		private CachedLabel label;

		public ButtonWeapon() {
			setTransform(false);
			setPosition(90, 390);

			bgNo = new SpriteActor(atlas2.createSprite("buttonSwitch", 0));
			bgNo.setAnchorPoint(0.5f, 0.5f);
			bgYes = new SpriteActor(atlas2.createSprite("buttonSwitch", 1));
			bgYes.setAnchorPoint(0.5f, 0.5f);

			label = new CachedLabel(UI_Str.WEAPONS, my20, labelCache);
			// Centres the label on the group origin, which is the tab's centre at (90, 390).
			label.setPosition(-label.getWidth() / 2, -label.getHeight() / 2);

			addActor(label);

			// An invisible actor the size of the tab background, centred on the origin, receives
			// the clicks.
			SpriteActor tap = new SpriteActor();
			tap.setAnchorPoint(0.5f, 0.5f);
			tap.setSize(bgYes.getWidth(), bgYes.getHeight());
			tap.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clicks do nothing while the weapon list is already on the stage, so the
					// page-turn sound only plays on a real switch.
					if(shopWeapon.getStage()==null){
						setWeaponShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
					}
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Only the first finger (pointer 0) can start a click; touches from any other
					// finger are refused.
					if(pointer>0){
						return false;
					}else{
						return super.touchDown(event, x, y, pointer, button);
					}
				}

				
			});
			addActor(tap);
		}

		/**
		 * Active state: the bgYes frame goes at index 0 so it draws behind the label, and the
		 * label turns white.
		 */
		public void set() {
			addActorAt(0, bgYes);
			bgNo.remove();
			label.setColor(Color.WHITE);
		}

		/**
		 * Inactive state: the bgNo frame goes behind the label and the label turns red.
		 */
		public void unset() {
			addActorAt(0, bgNo);
			bgYes.remove();
			label.setColor(Color.RED);

		}
	}

	/**
	 * Items tab at (210, 390), built the same way as ButtonWeapon; clicking it shows the item list
	 * unless that list is already on the stage.
	 */
	public class ButtonItem extends Group {
		private SpriteActor bgNo;
		private SpriteActor bgYes;
		private CachedLabel label;

		public ButtonItem() {
			setTransform(false);
			setPosition(210, 390);

			bgNo = new SpriteActor(atlas2.createSprite("buttonSwitch", 0));
			bgNo.setAnchorPoint(0.5f, 0.5f);
			bgYes = new SpriteActor(atlas2.createSprite("buttonSwitch", 1));
			bgYes.setAnchorPoint(0.5f, 0.5f);

			label = new CachedLabel(UI_Str.ITEMS, my20, labelCache);
			label.setPosition(-label.getWidth() / 2, -label.getHeight() / 2);
			addActor(label);

			SpriteActor tap = new SpriteActor();
			tap.setAnchorPoint(0.5f, 0.5f);
			tap.setSize(bgYes.getWidth(), bgYes.getHeight());
			tap.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (shopItem.getStage() == null) {
						setItemShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
					}
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if(pointer>0){
						return false;
					}else{
						return super.touchDown(event, x, y, pointer, button);
					}
				}

			});

			addActor(tap);
		}

		public void set() {
			addActorAt(0, bgYes);
			bgNo.remove();
			label.setColor(Color.WHITE);
		}

		public void unset() {
			addActorAt(0, bgNo);
			bgYes.remove();
			label.setColor(Color.RED);
		}
	}

	/**
	 * Panel with the hero picture and the six equipment slots; curShow is the highlighted slot,
	 * while curWeapon and curItem remember the last slot chosen of each kind so switching tabs
	 * returns to it.
	 */
	public class EquipGroup extends Group {
		private EquipShow curShow;
		private ItemShow[] items = new ItemShow[4];
		private WeaponShow[] weapons = new WeaponShow[2];
		private WeaponShow curWeapon;
		private ItemShow curItem;

		public EquipGroup() {
			setTransform(false);

			SpriteActor nameUnder = new SpriteActor(
					atlas2.createSprite("nameUnder"));
			nameUnder.setAnchorPoint(0.5f, 0);
			// The name plate's bottom edge sits at y 480 − 58 − 63 = 359, centred on x 400.
			nameUnder.setPosition(400, 480 - 58 - 63);
			addActor(nameUnder);

			SpriteActor heroUnder = new SpriteActor(
					atlas2.createSprite("heroUnder"));
			heroUnder.setAnchorPoint(0.5f, 0);
			heroUnder.setPosition(400, 16);
			addActor(heroUnder);

			SpriteActor hero = new SpriteActor(atlas2.createSprite("hero"));
			hero.setAnchorPoint(0.5f, 0.5f);
			hero.setPosition(400, 90);
			addActor(hero);

			SpriteActor arrowA = new SpriteActor(
					atlas2.createSprite("equipArrow", 0));
			arrowA.setAnchorPoint(1, 0);
			arrowA.setPosition(367, 42);

			addActor(arrowA);

			SpriteActor arrowB = new SpriteActor(
					atlas2.createSprite("equipArrow", 0));
			arrowB.setAnchorPoint(0, 0);
			arrowB.setFlip(true, false);
			arrowB.setPosition(433, 42);
			addActor(arrowB);

			SpriteActor arrowC = new SpriteActor(
					atlas2.createSprite("equipArrow", 1));
			arrowC.setAnchorPoint(1, 0);
			arrowC.setPosition(367, 86);
			addActor(arrowC);

			SpriteActor arrowD = new SpriteActor(
					atlas2.createSprite("equipArrow", 1));
			arrowD.setAnchorPoint(0, 0);
			arrowD.setFlip(true, false);
			arrowD.setPosition(433, 86);
			addActor(arrowD);

			// The two hand captions sit above the weapon slots: the left one starts at x 280, the
			// right one is centred on x 520.
			CachedLabel labelL = new CachedLabel(UI_Str.LH, my20a, labelCache);
			labelL.setPosition(280, 155);
			addActor(labelL);

			CachedLabel labelR = new CachedLabel(UI_Str.RH,my20a, labelCache);
			labelR.setPosition(520 - labelR.getWidth() / 2, 155);
			addActor(labelR);

			// Weapon slot 0 shows the profile's major gun on the left at x 162; slot 1 shows the
			// minor gun on the right at x 638.
			weapons[0] = new WeaponShow(0);
			weapons[0].setPosition(162, 180);
			weapons[0].setData(DataProfile.getProfile().getMajorGun());
			addActor(weapons[0]);

			weapons[1] = new WeaponShow(1);
			weapons[1].setPosition(638, 180);
			weapons[1].setData(DataProfile.getProfile().getMinorGun());
			addActor(weapons[1]);

			// Item slots 0–3 form one row at y 98, two slots on each side of the hero.
			items[0] = new ItemShow(0);
			items[0].setPosition(109, 98);
			addActor(items[0]);

			items[1] = new ItemShow(1);
			items[1].setPosition(252, 98);
			addActor(items[1]);

			items[2] = new ItemShow(2);
			items[2].setPosition(548, 98);
			addActor(items[2]);

			items[3] = new ItemShow(3);
			items[3].setPosition(691, 98);
			addActor(items[3]);

			// Items load after all four slots exist; setData needs the profile's unlock state to
			// choose between empty label and lock.
			for (int i = 0; i < 4; i++) {
				items[i].setData(DataProfile.getProfile().getDataItem(i));
			}

			// The screen opens with weapon slot 0 selected; curItem defaults to item slot 0 for
			// the first switch to items.
			curWeapon = weapons[0];
			curItem = items[0];
			setCur(weapons[0]);
		}

		/**
		 * Does nothing when the slot is already selected; otherwise the old slot drops its red
		 * borders before the new one gets them, so exactly one slot is highlighted.
		 */
		private void setCur(EquipShow show) {
			if(curShow != show){
				if (curShow != null) {
					curShow.unset();
				}
				show.set();
				curShow = show;
			}
		}

		/**
		 * Records the clicked slot as the current one of its kind, then either switches view or
		 * just moves the highlight. Example: with an item slot selected, clicking weapon slot 1
		 * sets curWeapon to slot 1 and calls setWeaponShop, which ends in setCur(curWeapon) and so
		 * highlights slot 1. Afterwards the visible detail panel is refreshed so its equip buttons
		 * match the new slot.
		 */
		public void clickShow(EquipShow show) {
			if(show instanceof WeaponShow) {
				curWeapon = (WeaponShow)show;
				if(curShow instanceof ItemShow) {
					setWeaponShop();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
				} else {
					setCur(show);
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
				}
				if (curWeaponDetail != null) {
					curWeaponDetail.update();
				}
			} else {
				curItem = (ItemShow)show;
				if(curShow instanceof WeaponShow){
					setItemShop();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
				} else {
					setCur(show);
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
				}
				if (curItemDetail != null) {
					curItemDetail.update();
				}
			}
		}

		/**
		 * Moves the highlight from the current slot to the remembered item slot.
		 */
		public void doSwitch() {
			curShow.unset();
			if(curShow instanceof WeaponShow) {
				
			} else {
				
			}
			curShow = curItem;
			curShow.set();
		}

		/**
		 * Counts item slots that currently hold an item; empty and locked slots both count as
		 * zero.
		 */
		public int getItemNum(){
			int num = 0;
			for(int i = 0; i < items.length; i++){
				if(items[i].getDataItem() != null){
					num += 1;
				}
			}
			return num;
		}
		
		/**
		 * Counts filled weapon slots (0, 1 or 2); WeaponDetail uses this to keep at least one gun
		 * equipped.
		 */
		public int getWeaponNum(){
			int num = 0;
			for(int i = 0; i < weapons.length; i++){
				if(weapons[i].getDataGun() != null){
					num += 1;
				}
			}
			return num;
		}
		
		public void setItem() {
			setCur(curItem);
		}
		
		public void setWeapon() {
			setCur(curWeapon);
		}
		
		/**
		 * Common base for weapon and item slots. The data accessors default to null and the
		 * setters to no-ops, so code holding an EquipShow can call either setData overload and
		 * only the matching subclass reacts.
		 */
		public abstract class EquipShow extends Group {
			public abstract void set();
			public abstract void unset();
			public abstract int getGridId();
	
			public DataGun getDataGun() {
				return null;
			}
	
			public DataItem getDataItem() {
				return null;
			}
	
			public void setData(DataItem data) {
	
			}
	
			public void setData(DataGun data) {
				
			}
		}

		public class ItemShow extends EquipShow {
			/**
			 * Six highlight actors: four red edge pieces and two pulsing light bars; the four
			 * white edge pieces show the unselected state.
			 */
			private SpriteActor setBorders[] = new SpriteActor[6];
			private SpriteActor unsetBorders[] = new SpriteActor[4];
			private SpriteActor item, itemUnder;
			private CachedLabel ownedNum;
			private int id;
			private DataItem itemData;
			private float w, h;
			private SpriteActor lock;
			private CachedLabel empty;

			/**
			 * Item slots share one numbering with weapon slots, shifted by two: item slot 0 is
			 * grid 2 and slot 3 is grid 5, while weapons use 0 and 1.
			 */
			@Override
			public int getGridId() {
				return id + 2;
			}

			/**
			 * Swaps the white edges for the red edges and lights; addActor appends them, so they
			 * draw above the item picture.
			 */
			@Override
			public void set() {
				for (int i = 0; i < unsetBorders.length; i++) {
					unsetBorders[i].remove();
				}
				for (int i = 0; i < setBorders.length; i++) {
					addActor(setBorders[i]);
				}
			}

			@Override
			public void unset() {
				for (int i = 0; i < setBorders.length; i++) {
					setBorders[i].remove();
				}
				for (int i = 0; i < unsetBorders.length; i++) {
					addActor(unsetBorders[i]);
				}
			}

			/**
			 * Writes the new item to the profile first, then removes the previous picture,
			 * background and count, because setData always creates fresh actors for a non-null
			 * item.
			 */
			public void changeData(DataItem data) {
				DataProfile.getProfile().setDataItem(id, data);
				if (item != null) {
					ownedNum.remove();
					item.remove();
					itemUnder.remove();
				}
				setData(data);
			}

			public ItemShow(int id) {
				super();
				setTransform(false);

				this.id = id;
				w = 118;
				h = 61;
				// White edges are attached at once so a slot starts unselected; red edges are
				// created here but only attached by set.
				for (int i = 0; i < 4; i++) {
					unsetBorders[i] = new SpriteActor(
							atlas4.createSprite("itemWhite", i));
					unsetBorders[i].setAnchorPoint(0.5f, 0.5f);
					addActor(unsetBorders[i]);

					setBorders[i] = new SpriteActor(atlas4.createSprite(
							"itemRed", i));
					setBorders[i].setAnchorPoint(0.5f, 0.5f);
				}
				// Edge pieces sit at the middle of each side of a 118x61 box centred on the slot
				// origin: top at y 30.5, bottom at −30.5, left at x −59, right at x 59.
				unsetBorders[0].setPosition(0, h / 2);
				unsetBorders[1].setPosition(0, -h / 2);
				unsetBorders[2].setPosition(-w / 2, 0);
				unsetBorders[3].setPosition(w / 2, 0);

				setBorders[0].setPosition(0, h / 2);
				setBorders[1].setPosition(0, -h / 2);
				setBorders[2].setPosition(-w / 2, 0);
				setBorders[3].setPosition(w / 2, 0);

				// The light bars sit one pixel outside the left and right edges and are stretched
				// vertically by (61 + 2) / 2 = 31.5; their alpha moves between 0.5 and 1, taking
				// 0.8 s each way.
				int offSet = 0;
				SpriteActor lightLeft = new SpriteActor(
						atlas4.createSprite("itemLight"));
				setBorders[4] = lightLeft;
				lightLeft.setAnchorPoint(1, 0.5f);
				lightLeft.setPosition(-w / 2 - 1 - offSet, 0);
				lightLeft.setScaleY((h + 2) / 2);
				lightLeft.addAction(Actions.repeat(RepeatAction.FOREVER, Actions
						.sequence(Actions.alpha(0.5f, 0.8f),
								Actions.alpha(1.0f, 0.8f))));

				SpriteActor lightRight = new SpriteActor(
						atlas4.createSprite("itemLight"));
				setBorders[5] = lightRight;
				lightRight.setAnchorPoint(0, 0.5f);
				lightRight.setPosition(w / 2 + 1 + offSet, 0);
				lightRight.setScaleY((h + 2) / 2);
				lightRight.setFlip(true, false);
				lightRight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions
						.sequence(Actions.alpha(0.5f, 0.8f),
								Actions.alpha(1.0f, 0.8f))));

				// Lock and empty label are created once and attached or detached by setData
				// depending on the profile's unlock state.
				lock = new SpriteActor(atlas3.createSprite("shopLock"));
				lock.setAnchorPoint(0.5f, 0.5f);
				
				empty = new CachedLabel(UI_Str.EMPTY_, my20a, labelCache);
				empty.setPosition(-empty.getWidth() / 2, -empty.getHeight() / 2);

				SpriteActor click = new SpriteActor();
				click.setAnchorPoint(0.5f, 0.5f);
				click.setSize(w, h);
				// Unlock state is looked up by slot index 0–3; an unlocked slot becomes the
				// selection, a locked one opens the unlock dialog for this slot.
				click.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (DataProfile.getProfile().getGridItem(ItemShow.this.id)) {
							clickShow(ItemShow.this);
						} else {
							dialog.addDialog(ItemShow.this);
						}
					}
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						if(pointer>0){
							return false;
						}else{
							return super.touchDown(event, x, y, pointer, button);
						}
					}
				});
				addActor(click);
			}

			@Override
			public DataItem getDataItem() {
				return itemData;
			}

			/**
			 * A null item shows the empty label when the slot is unlocked and the lock otherwise.
			 * A real item is drawn as a background, a picture scaled to 0.35 and its count,
			 * inserted at child indices 0–2 so they stay under the borders. itemData is stored in
			 * both cases.
			 */
			@Override
			public void setData(DataItem newItem) {
				if (newItem == null) {
					if (DataProfile.getProfile().getGridItem(id)) {
						lock.remove();
						addActorAt(0, empty);
					} else {
						addActorAt(0, lock);
					}
				} else {
					empty.remove();
					itemUnder = new SpriteActor(
							atlas4.createSprite("itemUnder"));
					itemUnder.setAnchorPoint(0.5f, 0.5f);
					// The background is moved 19.95 pixels below the slot centre, under the
					// picture.
					itemUnder.setPosition(0, -19.95f);
					itemUnder.setScale(0.35f);
					addActorAt(0, itemUnder);

					item = new SpriteActor(atlas4.createSprite("item",
							newItem.getId()));
					item.setAnchorPoint(0.5f, 0.5f);
					item.setScale(0.35f);
					addActorAt(1, item);

					// The count is the amount the item holds at the moment setData runs; it is
					// only rebuilt when setData runs again.
					ownedNum = new CachedLabel("" + newItem.getAmount(),
							style16_white, labelCache);
					ownedNum.setWidth(50);
					// right-aligned
					ownedNum.setAlignment(16);
					ownedNum.setPosition(5, -33);
					addActorAt(2, ownedNum);
				}
				itemData = newItem;
			}
		}

		/**
		 * Weapon slot built like ItemShow but with a 160x80 box and gun sprites; its grid id
		 * equals its slot index, 0 or 1.
		 */
		public class WeaponShow extends EquipShow {
			private SpriteActor setBorders[] = new SpriteActor[6];
			private SpriteActor unsetBorders[] = new SpriteActor[4];
			private int id ;
			private DataGun gunData;
			private final float w,h;
			private SpriteActor gunUnder;
			private SpriteActor gun;
			private SpriteActor lock;
			private CachedLabel empty;
			
			public WeaponShow(int id) {
				super();
				setTransform(false);
				this.id = id;
				w = 160;
				h = 80;
				for (int i = 0; i < 4; i++) {
					unsetBorders[i] = new SpriteActor(
							atlas3.createSprite("gunWhite", i));
					unsetBorders[i].setAnchorPoint(0.5f, 0.5f);
					addActor(unsetBorders[i]);

					setBorders[i] = new SpriteActor(atlas3.createSprite(
							"gunRed", i));
					setBorders[i].setAnchorPoint(0.5f, 0.5f);
				}
				unsetBorders[0].setPosition(0, h / 2);
				unsetBorders[1].setPosition(0, -h / 2);
				unsetBorders[2].setPosition(-w / 2, 0);
				unsetBorders[3].setPosition(w / 2, 0);

				setBorders[0].setPosition(0, h / 2);
				setBorders[1].setPosition(0, -h / 2);
				setBorders[2].setPosition(-w / 2, 0);
				setBorders[3].setPosition(w / 2, 0);

				// Same light bars as the item slot, stretched by (80 + 2) / 2 = 41 and pulsing
				// from 0.5 to 1 alpha every 0.8 s.
				int offSet = 0;
				SpriteActor lightLeft = new SpriteActor(
						atlas3.createSprite("gunLight"));
				setBorders[4] = lightLeft;
				lightLeft.setAnchorPoint(1, 0.5f);
				lightLeft.setPosition(-w / 2 - 1 - offSet, 0);
				lightLeft.setScaleY((h + 2) / 2);
				lightLeft.addAction(Actions.repeat(RepeatAction.FOREVER, Actions
						.sequence(Actions.alpha(0.5f, 0.8f),
								Actions.alpha(1.0f, 0.8f))));

				SpriteActor lightRight = new SpriteActor(
						atlas3.createSprite("gunLight"));
				setBorders[5] = lightRight;
				lightRight.setAnchorPoint(0, 0.5f);
				lightRight.setPosition(w / 2 + 2 + offSet, 0);
				lightRight.setScaleY((h + 2) / 2);
				lightRight.setFlip(true, false);
				lightRight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions
						.sequence(Actions.alpha(0.5f, 0.8f),
								Actions.alpha(1.0f, 0.8f))));

				// Weapon slots reuse the lock sprite from the gun atlas and use the larger tinted
				// style for the empty label.
				lock = new SpriteActor(atlas3.createSprite("shopLock"));
				lock.setAnchorPoint(0.5f, 0.5f);

				empty = new CachedLabel(UI_Str.EMPTY_, my24a,labelCache);
				empty.setPosition(-empty.getWidth() / 2, -empty.getHeight() / 2);

				SpriteActor click = new SpriteActor();
				click.setAnchorPoint(0.5f, 0.5f);
				click.setSize(w, h);
				click.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Weapon unlock state is looked up by slot index 0 or 1; a locked slot
						// opens the unlock dialog instead of selecting.
						if (DataProfile.getProfile().getGridWeapon(WeaponShow.this.id)) {
							clickShow(WeaponShow.this);
						} else {
							dialog.addDialog(WeaponShow.this);
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						if (pointer > 0) {
							return false;
						} else {
							return super
									.touchDown(event, x, y, pointer, button);
						}
					}

				});
				addActor(click);
			}

			@Override
			public int getGridId() {
				return id;
			}

			@Override
			public DataGun getDataGun() {
				return gunData;
			}

			/**
			 * A null gun shows the empty label or the lock as the profile's unlock state decides;
			 * a real gun adds its background and sprite, both scaled to 0.45, at indices 0 and 1
			 * under the borders. There is no count label for guns.
			 */
			@Override
			public void setData(DataGun newGun) {
				if (newGun == null) {
					if (DataProfile.getProfile().getGridWeapon(id)) {
						lock.remove();
						addActorAt(0, empty);
					} else {
						addActorAt(0, lock);
					}
				} else {
					empty.remove();
					gunUnder = new SpriteActor(atlas3.createSprite("gunUnder"));
					gunUnder.setAnchorPoint(0.5f, 0.5f);
					gunUnder.setScale(0.45f);
					addActorAt(0, gunUnder);

					gun = new SpriteActor(atlas3.createSprite("gun",
							newGun.getId()));
					gun.setAnchorPoint(0.5f, 0.5f);
					gun.setScale(0.45f);
					addActorAt(1, gun);

				}
				gunData = newGun;
			}

			/**
			 * Same highlight swap as ItemShow.set, using the gun border sprites.
			 */
			@Override
			public void set() {
				for (int i = 0; i < unsetBorders.length; i++) {
					unsetBorders[i].remove();
				}
				for (int i = 0; i < setBorders.length; i++) {
					addActor(setBorders[i]);
				}
			}

			@Override
			public void unset() {
				for (int i = 0; i < setBorders.length; i++) {
					setBorders[i].remove();
				}
				for (int i = 0; i < unsetBorders.length; i++) {
					addActor(unsetBorders[i]);
				}
			}

			/**
			 * Slot 0 writes the profile's major gun and any other slot writes the minor gun; the
			 * old sprites are removed before setData draws the new gun.
			 */
			public void changeData(DataGun data) {
				if (id == 0) {
					DataProfile.getProfile().setMajorGun(data);
				} else {
					DataProfile.getProfile().setMinorGun(data);
				}
				if (gun != null) {
					gun.remove();
					gunUnder.remove();
				}
				setData(data);
			}
		}
	}
	
	/**
	 * Modal dialog that offers to unlock a locked slot for gems; show and gridId are set by
	 * setDialog every time the dialog opens.
	 */
	public class DialogUnlock extends Group {
		private Label number;
		private int gridId;
		private EquipGroup.EquipShow show;
		
		public DialogUnlock() {
			initDialog();
			init();
		}

		private void init() {
			ButtonA button = new ButtonA(atlas2.createSprite("buttonRight"),
					atlas2.createSprite("titleUnlock", 1), null,
					atlas2.createSprite("buttonLeft", 1)) {

				@Override
				public void clicked() {

					// Compares the player's gems with the price of the grid chosen in setDialog; a
					// price equal to the gem count is enough.
					int gem = DataProfile.getProfile().getgem();
					int unlockGem = DataProfile.getProfile().getUnlockGridGem(gridId);

					if (unlockGem <= gem) {
						// After unlocking, both setData overloads run with null: the base no-op
						// swallows the one that does not match the slot's kind, and the matching
						// override now finds the grid unlocked, so it removes the lock and shows
						// the empty label.
						DataProfile.getProfile().unlockGridAndSave(gridId);
						show.setData((DataGun) null);
						show.setData((DataItem) null);
						removeDialog();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_UNLOCK);
					} else { // buyGem
						// Without enough gems the player is sent to the store with the gem tab
						// selected, and the dialog is left open.
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.toStore();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
				}
			};
			button.addSize(20, 20);
			button.setPosition(600, 100);
			addActor(button);
			
			Sprite sprite = atlas2.createSprite("gem");
			SpriteActor icon = new SpriteActor(sprite);
			icon.setPosition(357, 160);
			addActor(icon);
			
			// Unlock title, question and slot text are plain Labels; only the third is centred on
			// x 400, using its preferred width.
			Label label = new Label(UI_Str.UNLOCK, my32r);
			label.setPosition(80, 480 - 110);
			addActor(label);

			Label label2 = new Label(UI_Str.WILL_YOU_UNLOCK, my32r);
			label2.setPosition(284, 300);
			addActor(label2);

			Label label3 = new Label(UI_Str.EQUIPMENT_SLOT+UI_Str.IN_ADVANCE, my32);
			label3.setPosition(400-label3.getPrefWidth()/2, 240);
			addActor(label3);
			
			// Price label beside the gem icon; the initial text is replaced by setDialog before
			// the dialog is shown.
			number = new Label("10", style32_red);
			number.setPosition(420, 162);
			addActor(number);

		}

		/**
		 * The dialog covers the whole 800x480 screen and starts hidden; its origin at the screen
		 * centre makes the pop scaling grow and shrink from the middle.
		 */
		private void initDialog() {
			setVisible(false);
			setSize(800, 480);
			setOrigin(400, 480 / 2);
			SpriteActor black = new SpriteActor(atlas2.createSprite("black"));
			// The black sprite is stretched by 400 horizontally and 240 vertically behind the
			// dialog frame.
			black.setScaleX(400);
			black.setScaleY(480 / 2);
			addActor(black);
			SpriteActor boarder = new SpriteActor(atlas2.createSprite("dialog"));
			boarder.setAnchorPoint(0.5f, 0.5f);
			boarder.setPosition(400, 480 / 2);
			addActor(boarder);
			
			// Cancel closes the dialog without unlocking anything.
			ButtonA button = new ButtonA(atlas2.createSprite("buttonLeft"),
					atlas2.createSprite("titleCancel"),
					atlas2.createSprite("buttonLeft", 1), null) {
				
				@Override
				public void clicked() {
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			button.addSize(20, 20);
			button.setPosition(205, 100);
			addActor(button);
		}
		
		/**
		 * Remembers the slot, turns it into a grid id with getGridId and shows that grid's gem
		 * price.
		 */
		private void setDialog(EquipGroup.EquipShow show) {
			this.show = show;
			gridId = show.getGridId();
			number.setText(""+DataProfile.getProfile().getUnlockGridGem(gridId));
		}

		/**
		 * Timeline: over 0.1 s the dialog scales to 1.1 while fading in, over the next 0.1 s it
		 * returns to scale 1, and then it becomes touchable. The alpha action reads its start
		 * value on its first act, so setting alpha to 0 after queuing it still fades from 0.
		 * clearActions stops any close animation still running.
		 */
		public void addDialog(EquipGroup.EquipShow show) {
			clearActions();
			addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f), Actions
							.touchable(Touchable.enabled)));

			addAction(Actions.alpha(1, 0.1f));
			getColor().a = 0;
			setVisible(true);
			// Buttons stay untouchable until the pop finishes, so a second tap cannot hit them
			// mid-animation; underDialog starts blocking touches to the screen behind right away.
			setTouchable(Touchable.disabled);

			underDialog.setTouchable(Touchable.enabled);

			setDialog(show);
		}

		/**
		 * Closing pops the same way, then hides the dialog and makes underDialog untouchable again
		 * after 0.2 s; the fade to alpha 0 runs from 0.1 s to 0.2 s. Touch is disabled immediately
		 * so a button cannot fire twice during the animation.
		 */
		public void removeDialog() {
			clearActions();
			addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f), Actions.visible(false), Actions
							.addAction(Actions.touchable(Touchable.disabled),
									underDialog)));

			addAction(Actions.sequence(Actions.delay(0.1f),
					Actions.alpha(0, 0.1f)));
			setTouchable(Touchable.disabled);
		}

	}
	
	/**
	 * Top bar showing level, experience bar, money and gems; the two counters are refreshed every
	 * frame in act.
	 */
	public class Profile extends Group {

		private CachedLabel moneyNum;
		private CachedLabel gemNum;

		public Profile() {
			setTransform(false);

			int level = DataProfile.getProfile().getLevel();
			int exp = DataProfile.getProfile().getExp();
			int maxExp = DataProfile.getProfile().getMaxExp();

			Label.LabelStyle style = new Label.LabelStyle(font24, Color.WHITE);
			
			CachedLabel labelLevel = new CachedLabel("LV:0"+DataProfile.getProfile().getLevel(), style, labelCache);
			labelLevel.setPosition(138, 2 - labelLevel.getHeight() / 2);
			addActor(labelLevel);

			// level bar;
			float x = 190;
			SpriteActor barA = new SpriteActor(atlas2.createSprite("barLevel", 0));
			barA.setAnchorPoint(0, 0.5f);
			barA.setPosition(x, 0);
			addActor(barA);

			// With zero experience only the empty bar background is drawn; when exp is positive,
			// maxExp must be positive, since the integer division by it would otherwise throw.
			if (exp > 0) {
				x += 2;
				SpriteActor barB = new SpriteActor(atlas2.createSprite("barLevel", 1));
				barB.setAnchorPoint(0, 0.5f);
				barB.setPosition(x, 0);
				addActor(barB);

				x += 7;
				int length = 84 * exp / maxExp;
				SpriteActor barC = new SpriteActor(atlas2.createSprite("barLevel", 2));
				barC.setAnchorPoint(0, 0.5f);
				barC.setPosition(x, 0);
				barC.setScaleX(0.5f * length);
				addActor(barC);

				x += length;
				x += 7;
				SpriteActor barD = new SpriteActor(atlas2.createSprite("barLevel", 1));
				barD.setAnchorPoint(0, 0.5f);
				barD.setPosition(x, 0);
				barD.setScaleX(-1);
				addActor(barD);
			}

			// money under
			SpriteActor moneyUnder = new SpriteActor(
					atlas2.createSprite("moneyUnder"));
			moneyUnder.setAnchorPoint(0, 0.5f);
			moneyUnder.setPosition(320, 0);
			addActor(moneyUnder);

			SpriteActor money = new SpriteActor(atlas2.createSprite("money"));
			money.setAnchorPoint(0.5f, 0.5f);
			money.setPosition(323, 0);
			addActor(money);

			SpriteActor moneyAdd = new SpriteActor(atlas2.createSprite("buttonAdd"));
			moneyAdd.setAnchorPoint(0.5f, 0.5f);
			moneyAdd.setPosition(459, 0);
			moneyAdd.addSize(15, 15);
			// Touching the plus button opens the store on the money tab; returning true consumes
			// the touch.
			InputListener moneyListener = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
					TransformScene.toStore();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			};
			moneyAdd.addListener(moneyListener);
			
			
			moneyNum = new CachedLabel(""+DataProfile.getProfile().getmoney(), style, labelCache);
			// right-aligned
			moneyNum.setAlignment(16);
			// The money count ends 25 pixels left of the plus button centre at x 459 and is
			// vertically centred on the bar.
			moneyNum.setPosition(459-25-moneyNum.getWidth(), 1-moneyNum.getHeight()/2);
			addActor(moneyNum);
			
			
			// gem under
			SpriteActor gemUnder = new SpriteActor(
					atlas2.createSprite("gemUnder"));
			gemUnder.setAnchorPoint(0, 0.5f);
			gemUnder.setPosition(503, 0);
			addActor(gemUnder);

			SpriteActor gem = new SpriteActor(atlas2.createSprite("gem"));
			gem.setAnchorPoint(0.5f, 0.5f);
			gem.setPosition(506, 0);
			addActor(gem);

			SpriteActor gemAdd = new SpriteActor(atlas2.createSprite("buttonAdd"));
			gemAdd.setAnchorPoint(0.5f, 0.5f);
			gemAdd.setPosition(642, 0);
			gemAdd.addSize(15, 15);
			// Same as the money button but opens the store on the gem tab.
			InputListener gemListener = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
					TransformScene.toStore();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			};
			gemAdd.addListener(gemListener);
			
			gemNum = new CachedLabel(""+DataProfile.getProfile().getgem(), style, labelCache);
			gemNum.setAlignment(16);
			// The gem count ends 25 pixels left of the gem plus button at x 642.
			gemNum.setPosition(642-25-gemNum.getWidth(), 1-gemNum.getHeight()/2);
			addActor(gemNum);
			
			
			
			// The tab plate and "equip" title at x 724 mark the current screen in the bar.
			SpriteActor underLabel = new SpriteActor(atlas2.createSprite("underLabel"));
			underLabel.setAnchorPoint(0.5f, 0.5f);
			underLabel.setPosition(800-76, 0);
			addActor(underLabel);
			
			SpriteActor labelEquip = new SpriteActor(atlas2.createSprite("labelEquip"));
			labelEquip.setAnchorPoint(0.5f, 0.5f);
			labelEquip.setPosition(800-76, 0);
			addActor(labelEquip);
			
			// The plus buttons are added last so they draw above the counters and backgrounds near
			// them.
			addActor(moneyAdd);
			addActor(gemAdd);
		}
		
		/**
		 * Re-reading money and gems every frame keeps the counters current after store visits and
		 * gem spending.
		 */
		@Override
		public void act(float delta) {
			moneyNum.setText(""+DataProfile.getProfile().getmoney());
			gemNum.setText(""+DataProfile.getProfile().getgem());
			super.act(delta);
		}
	}
	
	
	/**
	 * Weapon list band between the tabs and the slot panel: a 170-pixel-high area starting at y
	 * 225, with its gesture listener covering the whole band. Drags, flings and touches are passed
	 * to the WeaponList, which scrolls and snaps in act.
	 */
	public class ShopWeapon extends Group {
		private WeaponList list;

		public ShopWeapon() {
			setTransform(false);
			setPosition(0, 225);
			setSize(800, 170);
			addListener(gestureListener);

			WeaponListBg listBg = new WeaponListBg();
			listBg.setPosition(400, 225 - 140);
			listBg.setTouchable(Touchable.disabled);
			addActor(listBg);

			final Group listRoot = new Group();
			// listRoot is offset by minus this group's position, so its children (the detail
			// panels) are laid out in stage coordinates; it starts untouchable until the list
			// settles on a cell.
			listRoot.setPosition(-getX(), -getY());
			listRoot.setTransform(false);
			listRoot.setTouchable(Touchable.disabled);
			list = new WeaponList(listRoot);
			// The list origin, the centre of the selected cell, ends up at stage (400, 310).
			list.setPosition(400, 225 - 140);
			addActor(list);
			addActor(listRoot);

		}

		/**
		 * Fling state shared with WeaponList.act: flingTimer above zero means a fling is moving
		 * the list, and velocityX is the remaining speed in pixels per second.
		 */
		private final float flingTime = 1.0f;
		private float flingTimer;
		private float velocityX;
		private ActorGestureListener gestureListener = new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				// Flings slower than 150 px/s are ignored and leave the list to snap.
				if (Math.abs(velocityX) > 150) {
					flingTimer = flingTime;
					ShopWeapon.this.velocityX = velocityX;
				}
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// Horizontal drag moves the list by the same number of pixels.
				list.addBaseLine(deltaX);
			}

			// Touch down and up are forwarded so the list stops snapping and blocks detail buttons
			// while a finger is on it.
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				list.touchDown();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				list.touchUp();
			}
		};

		/**
		 * Static frame around the selected cell, centred on the list origin: border lines running
		 * left and right at y ±49, four mirrored corner pieces at the origin, a down arrow below,
		 * and animated side arrows at x ±373.
		 */
		public class WeaponListBg extends Group {
			public WeaponListBg() {
				setTransform(false);

				SpriteActor listBorderA = new SpriteActor(
						atlas3.createSprite("shopBorder"));
				listBorderA.setAnchorPoint(1, 0.5f);
				listBorderA.setPosition(0, 49);
				listBorderA.setScaleX(2.469136f);
				addActor(listBorderA);

				SpriteActor listBorderB = new SpriteActor(
						atlas3.createSprite("shopBorder"));
				listBorderB.setAnchorPoint(1, 0.5f);
				listBorderB.setPosition(0, -49);
				listBorderB.setScaleX(2.469136f);
				addActor(listBorderB);

				SpriteActor listBorderC = new SpriteActor(
						atlas3.createSprite("shopBorder"));
				listBorderC.setAnchorPoint(0, 0.5f);
				listBorderC.setPosition(0, 49);
				listBorderC.setScaleX(2.469136f);
				addActor(listBorderC);

				SpriteActor listBorderD = new SpriteActor(
						atlas3.createSprite("shopBorder"));
				listBorderD.setAnchorPoint(0, 0.5f);
				listBorderD.setPosition(0, -49);
				listBorderD.setScaleX(2.469136f);
				addActor(listBorderD);

				SpriteActor rectA = new SpriteActor(
						atlas3.createSprite("gunRect"));
				rectA.setAnchorPoint(1, 0);
				addActor(rectA);

				SpriteActor rectB = new SpriteActor(
						atlas3.createSprite("gunRect"));
				rectB.setAnchorPoint(1, 1);
				rectB.setFlip(false, true);
				addActor(rectB);

				SpriteActor rectC = new SpriteActor(
						atlas3.createSprite("gunRect"));
				rectC.setAnchorPoint(0, 0);
				rectC.setFlip(true, false);
				addActor(rectC);

				SpriteActor rectD = new SpriteActor(
						atlas3.createSprite("gunRect"));
				rectD.setAnchorPoint(0, 1);
				rectD.setFlip(true, true);
				addActor(rectD);

				SpriteActor arrowA = new SpriteActor(
						atlas3.createSprite("arrowDown"));
				arrowA.setAnchorPoint(0.5f, 1);
				arrowA.setPosition(0, -51);
				addActor(arrowA);

				// arrowE
				SpriteActor arrowE = new SpriteActor(
						atlas3.createSprite("arrowLeft", 0));
				arrowE.setAnchorPoint(0, 1f);
				arrowE.setPosition(-373, -51);
				arrowE.addAction(Actions.repeat(RepeatAction.FOREVER, AnimationAction
						.getAction(AnimationCache.getCache().gunArrowLeft)));
				addActor(arrowE);

				SpriteActor arrowF = new SpriteActor(
						atlas3.createSprite("arrowLeft", 0));
				arrowF.setAnchorPoint(1, 1f);
				arrowF.setPosition(373, -51);
				arrowF.setFlip(true, false);
				arrowF.addAction(Actions.repeat(RepeatAction.FOREVER, AnimationAction
						.getAction(AnimationCache.getCache().gunArrowRight)));
				addActor(arrowF);
			}

		}

		/**
		 * Last cell of the weapon list, a 178x86 outlined box with a "go to shop" caption that
		 * opens the shop scene when tapped.
		 */
		public class GoShop extends Group {

			private final float h = 86;
			private final float w = 178;

			public GoShop() {
				setTransform(false);

				// The line sprite is halved across its thickness and stretched along each side by
				// w/2 or h/2, and each piece is centred on its side of the box.
				SpriteActor[] borders = new SpriteActor[4];
				for (int i = 0; i < borders.length; i++) {
					Sprite sprite = atlas3.createSprite("shopLine");
					borders[i] = new SpriteActor(sprite);
					borders[i].setAnchorPoint(0.5f, 0.5f);
					borders[i].setTouchable(Touchable.disabled);
					if (i < 2) {
						borders[i].setScaleY(0.5f);
					} else {
						borders[i].setScaleX(0.5f);
					}
					addActor(borders[i]);
				}

				borders[0].setPosition(0, h / 2);
				borders[0].setScaleX(w / 2);
				borders[1].setPosition(0, -h / 2);
				borders[1].setScaleX(w / 2);
				borders[2].setPosition(-w / 2, 0);
				borders[2].setScaleY(h / 2);
				borders[3].setPosition(w / 2, 0);
				borders[3].setScaleY(h / 2);

				CachedLabel goTo = new CachedLabel(UI_Str.GO_TO_SHOP, my24,labelCache);
				goTo.setPosition(-goTo.getWidth() / 2, -goTo.getHeight() / 2);
				goTo.setTouchable(Touchable.disabled);
				addActor(goTo);

				SpriteActor tap = new SpriteActor();
				tap.setSize(w, h);
				tap.setAnchorPoint(0.5f, 0.5f);
				// A half tap square of 1 cancels the tap as soon as the finger moves more than
				// about a pixel, so dragging the list across this cell does not open the shop.
				tap.addListener(new ActorGestureListener(1, 0.4f,
						1.1f, 0.15f) {
					@Override
					public void tap(InputEvent event, float x, float y,
							int count, int button) {
						// LABEL_WEAPON opens the shop on weapons; the item list's GoShop sets LABEL_ITEM.
						DataUI.getInstance().curLabel = DataUI.LABEL_WEAPON;
						TransformScene.equipToShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);

					}

					

				});
				addActor(tap);

			}

		}

		/**
		 * Detail panel for one owned gun: its name, plus one of three mutually exclusive controls
		 * at (400, 216) chosen by update — equip, unequip, or a plain "equipped" badge.
		 */
		public class WeaponDetail extends Group {
			private DataGun dataGun;
			private ButtonA buttonEquip;
			private ButtonA buttonUnEquip;
			private SpriteActor buttonEquiped;

			public WeaponDetail(DataGun data) {
				setTransform(false);

				this.dataGun = data;
				// The gun name is prefixed with a fixed caption and centred on x 400 at y 364 in
				// stage coordinates.
				String name = UI_Str.GUN_ + dataGun.getName();
				CachedLabel labelName = new CachedLabel(name, my16,labelCache);
				labelName.setPosition(400 - labelName.getWidth() / 2, 364);
				addActor(labelName);

				Sprite b1 = atlas2.createSprite("buttonEquip");
				Sprite t1 = atlas2.createSprite("titleEquip", 0);
				buttonEquip = new ButtonA(b1, t1) {

					@Override
					public void clicked() {
						help.setNextLevel(11);
						equip();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
					}
				};
				buttonEquip.setPosition(400, 216);
				buttonEquip.setVisible(false);
				addActor(buttonEquip);

				Sprite b2 = atlas2.createSprite("buttonEquip");
				Sprite t2 = atlas2.createSprite("titleUnepuip");
				buttonUnEquip = new ButtonA(b2, t2) {

					@Override
					public void clicked() {
						unEquip();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
					}

				};
				buttonUnEquip.setPosition(400, 216);
				buttonUnEquip.setVisible(false);
				addActor(buttonUnEquip);

				Sprite b3 = atlas2.createSprite("buttonEquiped");
				buttonEquiped = new SpriteActor(b3);
				buttonEquiped.setAnchorPoint(0.5f, 0.5f);
				buttonEquiped.setPosition(400, 216);
				buttonEquiped.setVisible(false);
				addActor(buttonEquiped);
			}

			/**
			 * First clears any slot already holding this gun object (compared by identity), then
			 * puts it in the selected weapon slot, so the same gun is never in both slots.
			 */
			private void equip() {
				for (int i = 0; i < equipGroup.weapons.length; i++) {
					if (equipGroup.weapons[i].getDataGun() == dataGun) {
						equipGroup.weapons[i].changeData(null);
					}
				}
				equipGroup.curWeapon.changeData(dataGun);

				update();
			}

			/**
			 * Empties the selected weapon slot; update only offers this when at least two guns are
			 * equipped.
			 */
			private void unEquip() {
				equipGroup.curWeapon.changeData(null);
				update();
			}

			/**
			 * Compares this panel's gun with the selected slot's gun. If they match and at most
			 * one gun is equipped, only the badge shows, so the last gun cannot be removed; if
			 * they match with two guns equipped, unequip shows; otherwise equip shows. The panel
			 * then registers itself as the current weapon detail.
			 */
			public void update() {
				DataGun spriteGun = equipGroup.curShow.getDataGun();
				if (dataGun == spriteGun) {
					if (equipGroup.getWeaponNum() <= 1) {
						// show equiped
						buttonEquip.setVisible(false);
						buttonUnEquip.setVisible(false);
						buttonEquiped.setVisible(true);
					} else {
						buttonEquip.setVisible(false);
						buttonUnEquip.setVisible(true);
						buttonEquiped.setVisible(false);
					}
				} else {
					// show equip
					buttonEquip.setVisible(true);
					buttonUnEquip.setVisible(false);
					buttonEquiped.setVisible(false);

				}
				curWeaponDetail = this;
			}
		}
		
		/**
		 * List cell drawing one gun over its background with a thin outline; the outline is fitted
		 * to the gun in setScale.
		 */
		public class WeaponShow extends Group {
			private SpriteActor gunUnder;
			private SpriteActor gun;
			private SpriteActor[] borderA;

			public WeaponShow(DataGun data) {
				setTransform(false);

				gunUnder = new SpriteActor(atlas3.createSprite("gunUnder"));
				gunUnder.setAnchorPoint(0.5f, 0.5f);
				addActor(gunUnder);

				DataGun dataG = data;
				gun = new SpriteActor(atlas3.createSprite("gun", dataG.getId()));
				gun.setAnchorPoint(0.5f, 0.5f);
				addActor(gun);

				borderA = new SpriteActor[4];
				for (int i = 0; i < borderA.length; i++) {
					borderA[i] = new SpriteActor(atlas3.createSprite("shopLine"));
					borderA[i].setAnchorPoint(0.5f, 0.5f);
					if (i < 2) {
						borderA[i].setScaleY(0.5f);
					} else {
						borderA[i].setScaleX(0.5f);
					}
					addActor(borderA[i]);
				}
			}

			/**
			 * The group does not transform its children, so scale is applied to each sprite
			 * directly, and the four outline pieces are moved to the scaled gun's edges. Example:
			 * at scale 0.55 the top line sits at 0.275 × gun height and is stretched by the same
			 * factor of gun width.
			 */
			@Override
			public void setScale(float scaleXY) {
				gunUnder.setScale(scaleXY);
				gun.setScale(scaleXY);

				borderA[0].setPosition(0, gun.getHeight() * scaleXY / 2);
				borderA[0].setScaleX(gun.getWidth() * scaleXY / 2);
				borderA[1].setPosition(0, -gun.getHeight() * scaleXY / 2);
				borderA[1].setScaleX(gun.getWidth() * scaleXY / 2);
				borderA[2].setPosition(-gun.getWidth() * scaleXY / 2, 0);
				borderA[2].setScaleY(gun.getHeight() * scaleXY / 2);
				borderA[3].setPosition(gun.getWidth() * scaleXY / 2, 0);
				borderA[3].setScaleY(gun.getHeight() * scaleXY / 2);
				super.setScale(scaleXY);
			}
		}
		
		
		/**
		 * Horizontally scrolling row of owned guns followed by a GoShop cell. baseLine is the
		 * horizontal offset of cell 0 from the list origin, so baseLine −k × POS_DIS centres cell
		 * k; the detail panel of the centred cell is shown in detailRoot.
		 */
		public class WeaponList extends Group {
			private static final float PIC_WIDTH = 324;
			private static final float DIS = 9;
			/**
			 * POS_DIS is the spacing between neighbouring cell centres and the unit used for every
			 * baseLine position.
			 */
			private static final float POS_DIS = 187.2f;
			private static final float SCALE = 0.55f;
			private static final float MAX_DETAIL_LENGHT = 15;

			private float baseLine = 0;

			/**
			 * PIC_NUM counts the owned guns plus the GoShop cell; TOTAL_LENGTH is how far baseLine
			 * can travel from the first cell to the last.
			 */
			private final int PIC_NUM;
			private final float TOTAL_LENGTH;

			private Group[] weapons;
			private WeaponDetail[] details;

			private static final float overscrollSpeedMin = 30;
			private static final float overscrollSpeedMax = 200;
			private static final float overscrollDistance = 50;
			/**
			 * touching is true between touchDown and touchUp; act does not snap while it is set.
			 */
			private boolean touching;

			/**
			 * curId is the cell whose detail is shown and orgLine the baseLine at which that cell
			 * is exactly centred.
			 */
			private Group detailRoot;
			private int curId;
			private float orgLine;
			private Group goTo;

			public WeaponList(Group detailRoot) {
				setTransform(false);

				this.detailRoot = detailRoot;
				int picNum = 0;
				// Guns are checked by id 0–11; only owned ones get a cell.
				for (int i = 0; i < 12; i++) {
					if (DataGun.getGun(i).getOwned()) {
						picNum += 1;
					}
				}

				// The list opens on the profile's current weapon; if that gun is not among the
				// owned ones, index stays 0 and the first cell is used.
				DataGun dataGun = DataProfile.getProfile().getCurWeapon();
				
				// Example: 3 owned guns give PIC_NUM 4 and TOTAL_LENGTH 3 × 187.2 = 561.6, so
				// baseLine normally ranges from 0 to −561.6.
				PIC_NUM = picNum + 1;
				TOTAL_LENGTH = (PIC_NUM - 1) * POS_DIS;
				int index = 0;
				weapons = new Group[picNum + 1];
				details = new WeaponDetail[picNum + 1];
				int count = 0;
				for (int i = 0; i < 12; i++) {
					if (DataGun.getGun(i).getOwned()) {
						if (dataGun == DataGun.getGun(i)) {
							index = count;
						}
						// Cells and details are filled in id order; the last details entry stays
						// null, so the GoShop cell has no detail panel.
						details[count] = new WeaponDetail(
								DataGun.getGun(i));
						weapons[count] = new WeaponShow(
								DataGun.getGun(i));
						weapons[count].setScale(SCALE);
						// Cells ignore touches so drags reach the ShopWeapon gesture listener.
						weapons[count].setTouchable(Touchable.disabled);
						addActor(weapons[count]);
						count++;
					}
				}

				weapons[weapons.length-1] = new GoShop();
				goTo = weapons[weapons.length - 1];
				addActor(goTo);

				// Centres the chosen cell and shows its detail without animation.
				setId(index);
			}

			/**
			 * Ids outside the list are ignored, which keeps curId on the first or last cell at
			 * either end. A valid id replaces whatever detail was shown, resets its position and
			 * alpha, refreshes its buttons, and moves orgLine to that cell's centred position.
			 */
			private void changeDetail(int id) {
				if (id < 0 || id >= details.length) {
					return;
				}
				detailRoot.clear();
				if (details[id] != null) {
					detailRoot.addActor(details[id]);
					details[id].setPosition(0, 0);
					details[id].getColor().a = 1;
					details[id].update();
				}

				this.curId = id;
				this.orgLine = -id * POS_DIS;
			}

			/**
			 * Once the list is dragged almost a full cell away from orgLine, the detail moves to
			 * the neighbour in that direction; until then the current detail fades and slides with
			 * the offset. Example: an offset of −93.6 gives alpha 1 − 93.6 / 187.2 = 0.5 and x =
			 * 15 × −0.5 = −7.5.
			 */
			private void setDetail() {
				float offSet = baseLine - orgLine;
				if (offSet < -POS_DIS + 0.1f) {
					changeDetail(curId + 1);
				} else if (offSet > POS_DIS - 0.1f) {
					changeDetail(curId - 1);
				} else {
					WeaponDetail showDetail = details[curId];
					if (showDetail != null) {
						float alpha = 1 - Math.abs(offSet) / POS_DIS;
						showDetail.getColor().a = alpha;
						showDetail.setX(MAX_DETAIL_LENGHT * (offSet / POS_DIS));
					}
				}
			}

			/**
			 * Clamps baseLine to 50 pixels of overscroll past either end, positions every cell
			 * (the GoShop cell too) and updates the detail to match.
			 */
			private void setBaseLine(float line) {
				if (line > 0 + overscrollDistance) {
					line = 0 + overscrollDistance;
				}
				if (line < -TOTAL_LENGTH - overscrollDistance) {
					line = -TOTAL_LENGTH - overscrollDistance;
				}
				for (int i = 0; i < PIC_NUM; i++) {
					// Cell x is cut to whole pixels: with baseLine −187.2, cell 0 lands at −187
					// and cell 1 at 0.
					weapons[i].setX((int) (i * POS_DIS + line));
				}
				this.baseLine = line;
				setDetail();
			}

			/**
			 * changeDetail runs first so orgLine already matches the new baseLine and setDetail
			 * sees an offset of zero.
			 */
			private void setId(int id) {
				changeDetail(id);
				setBaseLine(-id * POS_DIS);
			}
			
			/**
			 * Each frame: apply fling motion, pull back any overscroll unless a pan is in
			 * progress, snap to the nearest cell when idle, and finally apply the resulting
			 * baseLine.
			 */
			@Override
			public void act(float delta) {
				super.act(delta);

				boolean isPanning = gestureListener.getGestureDetector()
						.isPanning();
				float gotoLine = baseLine;
				// A fling keeps moving the list while its speed is reduced by 1000 px/s every
				// second, and it ends when the speed crosses zero; a 600 px/s fling therefore runs
				// for about 0.6 s.
				if (flingTimer > 0) {
					gotoLine += flingTimer / flingTime * velocityX * delta;
					if (velocityX > 0) {
						gotoLine += flingTimer / flingTime * velocityX * delta;
						velocityX -= delta * 1000;
						if (velocityX < 0) {
							flingTimer = 0;
						}
					} else {
						gotoLine += flingTimer / flingTime * velocityX * delta;
						velocityX += delta * 1000;
						if (velocityX > 0) {
							flingTimer = 0;
						}
					}
					setBaseLine(gotoLine);
				}

				// While not panning, overscroll is pulled back at a speed that grows with its
				// depth: 30 px/s right at the end up to 200 px/s at the full 50-pixel overscroll,
				// never passing the end itself.
				if (isPanning) {

				} else {
					if (gotoLine < -TOTAL_LENGTH) {
						gotoLine += delta
								* (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin)
										* ((-TOTAL_LENGTH - gotoLine) / overscrollDistance));
						if (gotoLine > -TOTAL_LENGTH) {
							gotoLine = -TOTAL_LENGTH;
						}
					} else if (gotoLine > 0) {
						gotoLine -= delta
								* (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin)
										* ((gotoLine - 0) / overscrollDistance));
						if (gotoLine < 0) {
							gotoLine = 0;
						}
					}
				}

				// Snapping only happens with no finger down, no fling running and baseLine inside
				// the normal range.
				if (!touching && flingTimer <= 0 && !(baseLine > 0 || baseLine < -TOTAL_LENGTH)) {
					boolean autoFix = true;
					// Finds the nearest cell, because the int cast truncates toward zero on these
					// negative lines. Example: gotoLine −200 gives (−200 − 93.6) / 187.2 ≈ −1.57,
					// so cell −1 and goalLine −187.2; gotoLine −50 gives −0.77, so goalLine 0.
					int gotoId = (int) ((gotoLine - POS_DIS / 2) / POS_DIS);
					float goalLine = gotoId * POS_DIS;
					if (gotoLine > goalLine + 0.0001f) {
						// Snap speed grows with distance: 30 px/s plus 340 px/s per cell of
						// distance, so half a cell away (93.6 px) it moves at 200 px/s.
						gotoLine -= delta
								* (30 + 170 * (gotoLine - goalLine) / POS_DIS * 2);
						autoFix = false;
						if (!(gotoLine < goalLine)) {
							gotoLine = goalLine;
							autoFix = true;
						}
					} else if (gotoLine < goalLine - 0.0001f) {
						gotoLine += delta
								* (30 + 170 * (goalLine - gotoLine) / POS_DIS * 2);
						autoFix = false;
						if (gotoLine < goalLine) {
							gotoLine = goalLine;
							autoFix = true;
						}
					}

					// Only when the list rests exactly on a cell do the detail buttons and the
					// GoShop cell accept touches again.
					if (autoFix) {
						detailRoot.setTouchable(Touchable.enabled);
						goTo.setTouchable(Touchable.enabled);
					}
				}

				setBaseLine(gotoLine);
			}

			/**
			 * Pan deltas add directly to baseLine, with the same clamping as any other move.
			 */
			public void addBaseLine(float line) {
				setBaseLine(baseLine + line);
			}

			/**
			 * A new touch makes detail buttons and GoShop untouchable until the list settles
			 * again, so a drag that starts over them does not press them.
			 */
			public void touchDown() {
				touching = true;
				detailRoot.setTouchable(Touchable.disabled);
				goTo.setTouchable(Touchable.disabled);
			}

			public void touchUp() {
				touching = false;
			}
		}
	}

	/**
	 * Item list band, laid out and driven exactly like ShopWeapon but showing items the player
	 * holds.
	 */
	public class ShopItem extends Group {
		private ItemList list;

		public ShopItem() {
			setTransform(false);
			setPosition(0, 225);
			setSize(800, 170);
			addListener(gestureListener);

			ItemListBg listBg = new ItemListBg();
			listBg.setPosition(400, 225 - 140);
			listBg.setTouchable(Touchable.disabled);
			addActor(listBg);

			final Group listRoot = new Group();
			listRoot.setPosition(-getX(), -getY());
			listRoot.setTransform(false);
			listRoot.setTouchable(Touchable.disabled);
			list = new ItemList(listRoot);
			list.setPosition(400, 225 - 140);
			addActor(list);
			addActor(listRoot);

		}

		/**
		 * Fling state used by ItemList.act, with the same 150 px/s threshold as the weapon list.
		 */
		private final float flingTime = 1.0f;
		private float flingTimer;
		private float velocityX;
		private ActorGestureListener gestureListener = new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				if (Math.abs(velocityX) > 150) {
					flingTimer = flingTime;
					ShopItem.this.velocityX = velocityX;
				}
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				list.addBaseLine(deltaX);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				list.touchDown();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				list.touchUp();
			}
		};

		/**
		 * Static frame around the selected item cell, built like WeaponListBg from the item atlas.
		 */
		public class ItemListBg extends Group {
			public ItemListBg() {
				setTransform(false);

				SpriteActor listBorderA = new SpriteActor(
						atlas4.createSprite("shopBorder"));
				listBorderA.setAnchorPoint(1, 0.5f);
				listBorderA.setPosition(0, 49);
				listBorderA.setScaleX(2.469136f);
				addActor(listBorderA);

				SpriteActor listBorderB = new SpriteActor(
						atlas4.createSprite("shopBorder"));
				listBorderB.setAnchorPoint(1, 0.5f);
				listBorderB.setPosition(0, -49);
				listBorderB.setScaleX(2.469136f);
				addActor(listBorderB);

				SpriteActor listBorderC = new SpriteActor(
						atlas4.createSprite("shopBorder"));
				listBorderC.setAnchorPoint(0, 0.5f);
				listBorderC.setPosition(0, 49);
				listBorderC.setScaleX(2.469136f);
				addActor(listBorderC);

				SpriteActor listBorderD = new SpriteActor(
						atlas4.createSprite("shopBorder"));
				listBorderD.setAnchorPoint(0, 0.5f);
				listBorderD.setPosition(0, -49);
				listBorderD.setScaleX(2.469136f);
				addActor(listBorderD);

				SpriteActor rectA = new SpriteActor(
						atlas4.createSprite("itemRect"));
				rectA.setAnchorPoint(1, 0);
				addActor(rectA);

				SpriteActor rectB = new SpriteActor(
						atlas4.createSprite("itemRect"));
				rectB.setAnchorPoint(1, 1);
				rectB.setFlip(false, true);
				addActor(rectB);

				SpriteActor rectC = new SpriteActor(
						atlas4.createSprite("itemRect"));
				rectC.setAnchorPoint(0, 0);
				rectC.setFlip(true, false);
				addActor(rectC);

				SpriteActor rectD = new SpriteActor(
						atlas4.createSprite("itemRect"));
				rectD.setAnchorPoint(0, 1);
				rectD.setFlip(true, true);
				addActor(rectD);

				SpriteActor arrowA = new SpriteActor(
						atlas4.createSprite("arrowDown"));
				arrowA.setAnchorPoint(0.5f, 1);
				arrowA.setPosition(0, -51);
				addActor(arrowA);

				// arrowE
				SpriteActor arrowE = new SpriteActor(
						atlas4.createSprite("arrowLeft", 0));
				arrowE.setAnchorPoint(0, 1f);
				arrowE.setPosition(-373, -51);
				arrowE.addAction(Actions.repeat(RepeatAction.FOREVER, AnimationAction
						.getAction(AnimationCache.getCache().itemArrowLeft)));
				addActor(arrowE);

				SpriteActor arrowF = new SpriteActor(
						atlas4.createSprite("arrowLeft", 0));
				arrowF.setAnchorPoint(1, 1f);
				arrowF.setPosition(373, -51);
				arrowF.setFlip(true, false);
				arrowF.addAction(Actions.repeat(RepeatAction.FOREVER, AnimationAction
						.getAction(AnimationCache.getCache().itemArrowRight)));
				addActor(arrowF);
			}

		}

		/**
		 * GoShop cell for the item list: narrower at 124 pixels, with a half tap square of 2, and
		 * it opens the shop scene on the item tab.
		 */
		public class GoShop extends Group {

			private final float h = 86;
			private final float w = 124;

			public GoShop() {
				setTransform(false);

				SpriteActor[] borders = new SpriteActor[4];
				for (int i = 0; i < borders.length; i++) {
					Sprite sprite = atlas3.createSprite("shopLine");
					borders[i] = new SpriteActor(sprite);
					borders[i].setAnchorPoint(0.5f, 0.5f);
					borders[i].setTouchable(Touchable.disabled);
					if (i < 2) {
						borders[i].setScaleY(0.5f);
					} else {
						borders[i].setScaleX(0.5f);
					}
					addActor(borders[i]);
				}

				borders[0].setPosition(0, h / 2);
				borders[0].setScaleX(w / 2);
				borders[1].setPosition(0, -h / 2);
				borders[1].setScaleX(w / 2);
				borders[2].setPosition(-w / 2, 0);
				borders[2].setScaleY(h / 2);
				borders[3].setPosition(w / 2, 0);
				borders[3].setScaleY(h / 2);

				CachedLabel goTo = new CachedLabel(UI_Str.GO_TO_SHOP, my24,labelCache);
				goTo.setPosition(-goTo.getWidth() / 2, -goTo.getHeight() / 2);
				goTo.setTouchable(Touchable.disabled);
				addActor(goTo);

				SpriteActor tap = new SpriteActor();
				tap.setSize(w, h);
				tap.setAnchorPoint(0.5f, 0.5f);
				tap.addListener(new ActorGestureListener(2, 0.4f,
						1.1f, 0.15f) {
					@Override
					public void tap(InputEvent event, float x, float y,
							int count, int button) {
						DataUI.getInstance().curLabel = DataUI.LABEL_ITEM;
						TransformScene.equipToShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);

					}

				});
				
				addActor(tap);

			}

		}
		
		/**
		 * Detail panel for one item, with only two states: equip when the selected item slot holds
		 * a different item, unequip when it holds this one.
		 */
		public class ItemDetail extends Group {
			private DataItem dataItem;
			private ButtonA buttonEquip;
			private ButtonA buttonUnEquip;

			public ItemDetail(DataItem data) {
				setTransform(false);

				this.dataItem = data;

				// The item name is prefixed with a fixed caption and centred on x 400 at y 364 in
				// stage coordinates.
				String name = UI_Str.ITEMS_+ dataItem.getName();
				CachedLabel labelName = new CachedLabel(name, my16,labelCache);
				labelName.setPosition(400 - labelName.getWidth() / 2, 364);
				addActor(labelName);

				Sprite b1 = atlas2.createSprite("buttonEquip");
				Sprite t1 = atlas2.createSprite("titleEquip", 0);
				buttonEquip = new ButtonA(b1, t1) {
					@Override
					public void clicked() {
						equip();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
					}
				};
				buttonEquip.setPosition(400, 216);
				addActor(buttonEquip);
				buttonEquip.setVisible(false);

				Sprite b2 = atlas2.createSprite("buttonEquip");
				Sprite t2 = atlas2.createSprite("titleUnepuip");
				buttonUnEquip = new ButtonA(b2, t2) {

					@Override
					public void clicked() {
						unEquip();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
					}
				};
				buttonUnEquip.setPosition(400, 216);
				addActor(buttonUnEquip);
				buttonUnEquip.setVisible(false);

			}

			/**
			 * Clears the first slot already holding this item object, then fills the selected item
			 * slot, so the item ends up in one slot; the search stops at the first match.
			 */
			private void equip() {
				for (int i = 0; i < equipGroup.items.length; i++) {
					if (equipGroup.items[i].getDataItem() == dataItem) {
						equipGroup.items[i].changeData(null);
						break;
					}
				}

				equipGroup.curItem.changeData(dataItem);

				update();
			}

			/**
			 * Empties the selected item slot; unlike weapons, an item can be removed even when it
			 * is the only one equipped.
			 */
			private void unEquip() {
				equipGroup.curItem.changeData(null);
				update();
			}

			/**
			 * Reads the selected slot's item through curShow; update then registers this panel as
			 * the current item detail so clickShow can refresh it.
			 */
			public void update() {
				DataItem spriteItem = equipGroup.curShow.getDataItem();

				if (dataItem != spriteItem) {
					// show equip
					buttonEquip.setVisible(true);
					buttonUnEquip.setVisible(false);

				} else {
					buttonEquip.setVisible(false);
					buttonUnEquip.setVisible(true);
				}
				curItemDetail = this;
			}

		}
		
		/**
		 * List cell drawing one item over its background with an outline and its amount.
		 */
		public class ItemShow extends Group {
			private SpriteActor item;
			private SpriteActor itemUnder;
			private SpriteActor[] border;
			
			public ItemShow(DataItem data) {
				setTransform(false);

				itemUnder = new SpriteActor(atlas4.createSprite("itemUnder"));
				itemUnder.setAnchorPoint(0.5f, 0.5f);
				addActor(itemUnder);

				DataItem dataI = data;
				item = new SpriteActor(atlas4.createSprite("item", dataI.getId()));
				item.setAnchorPoint(0.5f, 0.5f);
				addActor(item);

				border = new SpriteActor[4];
				for (int i = 0; i < border.length; i++) {
					border[i] = new SpriteActor(atlas4.createSprite("shopLine"));
					border[i].setAnchorPoint(0.5f, 0.5f);
					if (i < 2) {
						border[i].setScaleY(0.5f);
					} else {
						border[i].setScaleX(0.5f);
					}
					addActor(border[i]);
				}

				// The amount label is 50 pixels wide and sits 8 pixels right of the cell centre
				// and 42 pixels below it; setScale leaves it where it is.
				CachedLabel own = new CachedLabel("" + dataI.getAmount(), style20_white, labelCache);
				own.setWidth(50);
				// right-aligned
				own.setAlignment(16);
				own.setPosition(8, -100 / 2 + 8);
				addActor(own);
			}

			/**
			 * Moves the background to 28 pixels above the item's bottom edge, in scaled units,
			 * then scales sprites and fits the outline to the scaled item the same way as the
			 * weapon cell.
			 */
			@Override
			public void setScale(float scaleXY) {
				itemUnder.setPosition(0, (28 + (-item.getHeight() / 2)) * scaleXY );
				
				itemUnder.setScale(scaleXY);
			
				item.setScale(scaleXY);

				border[0].setPosition(0, item.getHeight() * scaleXY / 2);
				border[0].setScaleX(item.getWidth() * scaleXY / 2);
				border[1].setPosition(0, -item.getHeight() * scaleXY / 2);
				border[1].setScaleX(item.getWidth() * scaleXY / 2);
				border[2].setPosition(-item.getWidth() * scaleXY / 2, 0);
				border[2].setScaleY(item.getHeight() * scaleXY / 2);
				border[3].setPosition(item.getWidth() * scaleXY / 2, 0);
				border[3].setScaleY(item.getHeight() * scaleXY / 2);
				super.setScale(scaleXY);
			}

		}

		/**
		 * Scrolling row of held items followed by a GoShop cell; positioning, detail fading,
		 * overscroll and snapping follow WeaponList, with a cell spacing of 133 pixels.
		 */
		public class ItemList extends Group {
			private static final float PIC_WIDTH = 248;
			private static final float DIS = 9;
			private static final float POS_DIS = 133f;
			private static final float SCALE = 0.5f;
			private static final float MAX_DETAIL_LENGHT = 15;

			private float baseLine =0;

			private final int PIC_NUM;
			private final float TOTAL_LENGTH;

			private Group[] items;
			private ItemDetail[] details;

			private static final float overscrollSpeedMin = 30;
			private static final float overscrollSpeedMax = 200;
			private static final float overscrollDistance = 50;
			private boolean touching;

			private Group detailRoot;
			private int curId;
			private float orgLine;
			private Group goTo;

			public ItemList(Group detailRoot) {
				super();
				this.baseLine = 0;
				setTransform(false);

				this.detailRoot = detailRoot;
				int picNum = 0;

				// Item ids 0–15 are checked, and an item gets a cell only while its amount is
				// above zero.
				for (int i = 0; i < 16; i++) {
					if(DataItem.getItem(i).getAmount()>0){
						picNum += 1;	
					}
				}
				
				// The list opens on the profile's current item, falling back to the first cell
				// when that item has no cell. Example: 5 held items give PIC_NUM 6 and
				// TOTAL_LENGTH 5 × 133 = 665.
				DataItem dataItem = DataProfile.getProfile().getCurItem();
				PIC_NUM = picNum + 1;
				TOTAL_LENGTH = (PIC_NUM - 1) * POS_DIS;
				int index = 0;
				items = new Group[picNum + 1];
				details = new ItemDetail[picNum + 1];
				int count = 0;
				for (int i = 0; i < 16; i++) {
					if(DataItem.getItem(i).getAmount()>0){
						if (dataItem == DataItem.getItem(i)) {
							index = count;
						}
						details[count] = new ItemDetail(
								DataItem.getItem(i));
						items[count] = new ItemShow(DataItem.getItem(i));
						items[count].setScale(SCALE);
						items[count].setTouchable(Touchable.disabled);
						addActor(items[count]);
						count++;
					}
				}

				// The GoShop cell fills the last slot, whose details entry stays null.
				items[items.length-1] = new GoShop();
				goTo = items[items.length - 1];
				addActor(goTo);
				setId(index);
			}

			/**
			 * Ids past either end are ignored; a valid id swaps the detail shown in detailRoot and
			 * moves orgLine to −id × 133.
			 */
			private void changeDetail(int id) {
				if (id < 0 || id >= details.length) {
					return;
				}
				detailRoot.clear();
				if (details[id] != null) {
					detailRoot.addActor(details[id]);
					details[id].setPosition(0, 0);
					details[id].getColor().a = 1;
					details[id].update();
				}

				this.curId = id;
				this.orgLine = -id * POS_DIS;
			}

			/**
			 * Example: an offset of −66.5 (half a cell) gives the current detail alpha 0.5 and x
			 * −7.5; at −132.9 the next item's detail takes over.
			 */
			private void setDetail() {
				float offSet = baseLine - orgLine;
				if (offSet < -POS_DIS + 0.1f) {
					changeDetail(curId + 1);
				} else if (offSet > POS_DIS - 0.1f) {
					changeDetail(curId - 1);
				} else {
					ItemDetail showDetail = details[curId];
					if (showDetail != null) {
						float alpha = 1 - Math.abs(offSet) / POS_DIS;
						showDetail.getColor().a = alpha;
						showDetail.setX(MAX_DETAIL_LENGHT * (offSet / POS_DIS));
					}
				}
			}

			/**
			 * Clamps to 50 pixels of overscroll and places each cell at i × 133 + line, cut to
			 * whole pixels.
			 */
			private void setBaseLine(float line) {
				if (line > 0 + overscrollDistance) {
					line = 0 + overscrollDistance;
				}
				if (line < -TOTAL_LENGTH - overscrollDistance) {
					line = -TOTAL_LENGTH - overscrollDistance;
				}
				for (int i = 0; i < PIC_NUM; i++) {
					items[i].setX((int) (i * POS_DIS + line));
				}
				this.baseLine = line;
				setDetail();
			}

			private void setId(int id) {
				changeDetail(id);
				setBaseLine(-id * POS_DIS);
			}

			/**
			 * Same per-frame sequence as WeaponList.act, reading this band's fling state and
			 * gesture detector.
			 */
			@Override
			public void act(float delta) {
				super.act(delta);

				boolean isPanning = gestureListener.getGestureDetector()
						.isPanning();
				float gotoLine = baseLine;
				if (flingTimer > 0) {
					gotoLine += flingTimer / flingTime * velocityX * delta;
					if (velocityX > 0) {
						gotoLine += flingTimer / flingTime * velocityX * delta;
						velocityX -= delta * 1000;
						if (velocityX < 0) {
							flingTimer = 0;
						}
					} else {
						gotoLine += flingTimer / flingTime * velocityX * delta;
						velocityX += delta * 1000;
						if (velocityX > 0) {
							flingTimer = 0;
						}
					}
					setBaseLine(gotoLine);
				}

				if (isPanning) {

				} else {
					if (gotoLine < -TOTAL_LENGTH) {
						gotoLine += delta
								* (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin)
										* ((-TOTAL_LENGTH - gotoLine) / overscrollDistance));
						if (gotoLine > -TOTAL_LENGTH) {
							gotoLine = -TOTAL_LENGTH;
						}
					} else if (gotoLine > 0) {
						gotoLine -= delta
								* (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin)
										* ((gotoLine - 0) / overscrollDistance));
						if (gotoLine < 0) {
							gotoLine = 0;
						}
					}
				}

				if (!touching && flingTimer <= 0 && !(baseLine > 0 || baseLine < -TOTAL_LENGTH)) {
					boolean autoFix = true;
					// Example: gotoLine −100 gives (−100 − 66.5) / 133 ≈ −1.25, so cell −1 and
					// goalLine −133.
					int gotoId = (int) ((gotoLine - POS_DIS / 2) / POS_DIS);
					float goalLine = gotoId * POS_DIS;
					if (gotoLine > goalLine + 0.0001f) {
						gotoLine -= delta
								* (30 + 170 * (gotoLine - goalLine) / POS_DIS * 2);
						autoFix = false;
						if (!(gotoLine < goalLine)) {
							gotoLine = goalLine;
							autoFix = true;
						}
					} else if (gotoLine < goalLine - 0.0001f) {
						gotoLine += delta
								* (30 + 170 * (goalLine - gotoLine) / POS_DIS * 2);
						autoFix = false;
						if (gotoLine < goalLine) {
							gotoLine = goalLine;
							autoFix = true;
						}
					}

					// Detail buttons and the GoShop cell become touchable again only once the list
					// rests on a cell.
					if (autoFix) {
						detailRoot.setTouchable(Touchable.enabled);
						goTo.setTouchable(Touchable.enabled);
					}
				}

				setBaseLine(gotoLine);
			}

			public void addBaseLine(float line) {
				setBaseLine(baseLine + line);
			}

			/**
			 * Unlike the weapon list, a new touch also cancels any running fling, so a finger
			 * stops the items at once.
			 */
			public void touchDown() {
				flingTimer = 0;
				touching = true;
				detailRoot.setTouchable(Touchable.disabled);
				goTo.setTouchable(Touchable.disabled);
			}

			/**
			 * Releasing the finger lets the next act snap the list to the nearest cell.
			 */
			public void touchUp() {
				touching = false;
			}
		}
	}

}
