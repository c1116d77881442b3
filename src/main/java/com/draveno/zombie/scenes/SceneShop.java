/*
 * Runs the in-game shop screen, where the player browses weapons and items in swipeable ring
 * carousels and spends money or gems on them. The constructor loads the atlases and label styles
 * first, then builds the stage once: background, two tab buttons, the profile bar, a skill
 * tooltip, a frame, a full-screen touch blocker and four modal dialogs. Neither shop group is
 * attached at construction, so setWeaponShop or setItemShop must run to insert one above the
 * background. Detail panel buttons either buy directly or store themselves in curWeaponDetail or
 * curItemDetail before opening a dialog. The dialog reads that field in reset and calls the
 * panel's reset when it closes.
 */
package com.draveno.zombie.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.ButtonC;
import com.draveno.zombie.base.CachedLabel;
import com.draveno.zombie.base.LabelCache;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.ParticleActor;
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

import java.util.Locale;

/**
 * Shop scene; every actor is created once in the constructor, and afterwards only the tab methods,
 * the dialogs and the panels' own reset calls change the tree.
 */
public class SceneShop extends BaseScene {
	
	/**
	 * Atlases fetched from the asset manager in initAtlas: atlas1 gives the background, atlas2 the
	 * shared UI sprites, atlas3 the weapon-tab sprites and atlas4 the item-tab sprites.
	 */
	private TextureAtlas atlas1;
	private TextureAtlas atlas2;
	private TextureAtlas atlas3;
	private TextureAtlas atlas4;
	/**
	 * Fonts are taken from the shared AnimationCache rather than loaded here, so this scene does
	 * not own them.
	 */
	private BitmapFont font16;
	private BitmapFont font20;
	private BitmapFont font24;
	private BitmapFont font32;
	
	/**
	 * Label styles built in initAtlas; every _a variant uses the same custom tint built from 8-bit
	 * RGB components.
	 */
	private Label.LabelStyle style32_white;
	private Label.LabelStyle style32_red;
	private Label.LabelStyle style32_a;
	private Label.LabelStyle style24_white;
	private Label.LabelStyle style24_red;
	private Label.LabelStyle style24_a;
	private Label.LabelStyle style20_white;
	private Label.LabelStyle style20_a;
	private Label.LabelStyle style16_white;
	private Label.LabelStyle style16_a;	
	
	/**
	 * Added to the stage last in initStage so it draws above the dialogs; several click handlers
	 * call into it.
	 */
	private Help help;
	
	/**
	 * Weapon panel whose button last opened a dialog. Dialogs read its data in reset and call its
	 * reset when they close, so it must be assigned before addDialog is called.
	 */
	private ShopWeapon.WeaponDetail curWeaponDetail;
	/**
	 * Item panel counterpart of curWeaponDetail, read by the item unlock dialog in reset and in
	 * its removeDialog.
	 */
	private ShopItem.ItemDetail curItemDetail;
	
	private ShopWeapon shopWeapon;
	private ShopItem shopItem;
	/**
	 * Full-screen 800x480 actor placed just below the dialogs. addDialog makes it touchable so
	 * touches outside a dialog panel stop here instead of reaching the shop beneath; removeDialog
	 * disables it again at the end of its sequence.
	 */
	private Actor underDialog;
	/**
	 * Slots are ammo (0), upgrade (1), unlock weapon (2) and unlock item (3). Click handlers open
	 * them by index, and the back key handler checks them in this order.
	 */
	private Dialog[] dialogs;
	private ButtonWeapon buttonWeapon;
	private SkillDetail skillDetail;
	private ButtonItem buttonItem;
	
	/**
	 * Passed to every CachedLabel in the scene and also added to the stage as an actor in its own
	 * right.
	 */
	private LabelCache labelCache;
	
	
	
	/**
	 * initAtlas must run before initStage because the stage builders read the atlases and styles.
	 * The dialogs array must exist before initStage fills its four slots.
	 */
	public SceneShop() {
		super();
		dialogs = new Dialog[4];
		initAtlas();
		initStage();
	}
	
	private void initAtlas() {
		AssetManager manager = Director.getAssetManager();
		// Unlike the other atlases this one is looked up by a literal key. AssetManager.get throws
		// if the asset is not already loaded, so the asset must be loaded before the scene is
		// built.
		atlas1 = manager.get("background2", TextureAtlas.class);
		atlas2 = manager.get(ResourcePath.ATLAS_UI, TextureAtlas.class);
		atlas3 = manager.get(ResourcePath.ATLAS_UI_GUN, TextureAtlas.class);
		atlas4 = manager.get(ResourcePath.ATLAS_UI_ITEM, TextureAtlas.class);
		
		font32 = AnimationCache.getCache().font_1_32;
		font24 = AnimationCache.getCache().font_1_24;
		font20 = AnimationCache.getCache().font_1_20;
		font16 = AnimationCache.getCache().font_1_16;
		
		style32_white = new LabelStyle(font32, Color.WHITE);
		style32_red = new LabelStyle(font32, Color.RED);
		// Each component is an 8-bit value divided by 255 to reach the 0..1 range Color expects;
		// the leading 1* leaves it unchanged.
		style32_a = new LabelStyle(font32, new Color(1*253/255.0f, 1*57/255.0f, 1*28/255.0f, 1));
		
		style24_white = new LabelStyle(font24, Color.WHITE);
		style24_red = new LabelStyle(font24, Color.RED);
		style24_a = new LabelStyle(font24, new Color(1*253/255.0f, 1*57/255.0f, 1*28/255.0f, 1));
		
		style20_white = new LabelStyle(font20, Color.WHITE);
		style20_a = new LabelStyle(font20, new Color(1*253/255.0f, 1*57/255.0f, 1*28/255.0f, 1));
		
		style16_white = new LabelStyle(font16, Color.WHITE);
		style16_a = new LabelStyle(font16, new Color(1*253/255.0f, 1*57/255.0f, 1*28/255.0f, 1));
	}
	
	/**
	 * Actors are added in draw order: background, tab buttons, equip arrow and label, back button,
	 * profile, label cache, skill tooltip, frame, dialog blocker, dialogs, help. The active shop
	 * is later inserted at root index 1, directly above the background.
	 */
	private void initStage() {
		
		labelCache = new LabelCache();
		
		Sprite sprite = atlas1.createSprite("background");
		SpriteActor bg = new SpriteActor(sprite);
		
		stage.addActor(bg);
		
		buttonWeapon = new ButtonWeapon();
		stage.addActor(buttonWeapon);
		
		buttonItem = new ButtonItem();
		stage.addActor(buttonItem);
		
		
		sprite = atlas2.createSprite("labelArrow");
		SpriteActor labelArrow =  new SpriteActor(sprite);
		labelArrow.setAnchorPoint(0.5f, 0.5f);
		labelArrow.setPosition(594 + 128, 390);
		labelArrow.addSize(20, 20);
		// Blinks forever: fully visible for 0.5 s, then invisible for 0.5 s. repeat(-1) means no
		// repeat limit.
		labelArrow.addAction(repeat(-1,sequence(alpha(1,0),delay(0.5f),alpha(0,0),delay(0.5f))));
		labelArrow.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				help.nextLevel(10);
				if (shopWeapon.getStage() != null) {
				}
				// Sets the shared UI state's current label to the weapon label, then moves to the
				// equip scene.
				DataUI data = DataUI.getInstance();
				data.curLabel = DataUI.LABEL_WEAPON;
				TransformScene.shopToEquip();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
				return true;
			}		
		});
		stage.addActor(labelArrow);
		// Uses the same blink timing as the arrow so both flash together.
		CachedLabel label = new CachedLabel(UI_Str.EQUIP, my24r, labelCache);
		label.setPosition(701, 375);
		// Not touchable, so the label drawn over the arrow never takes taps meant for the arrow.
		label.setTouchable(Touchable.disabled);
		label.addAction(repeat(-1,sequence(alpha(1,0),delay(0.5f),alpha(0,0),delay(0.5f))));
		stage.addActor(label);
		
		// Both shop groups are built after the tab buttons and the arrow listener. Those only
		// reach shopWeapon and shopItem inside handlers, which run later. Neither group is
		// attached here.
		shopWeapon = new ShopWeapon();
		shopItem = new ShopItem();
	
		Sprite back_up = atlas2.createSprite("buttonBack");
		Sprite back_title = atlas2.createSprite("titleBack");
		Sprite back_down = atlas2.createSprite("buttonBack", 1);
		
		// Back button: calls saveHelpLevel on the help actor, selects the weapon label in the
		// shared UI state, leaves the scene and plays the back sound.
		ButtonA btn = new ButtonA(back_up, back_title, back_down, null){
			public void clicked() {
				help.saveHelpLevel(13);
				if (shopWeapon.getStage() != null) {
				}
				DataUI data = DataUI.getInstance();
				data.curLabel = DataUI.LABEL_WEAPON;
				TransformScene.toBack();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
			}
		};
		btn.addSize(30, 20);
		btn.setPosition(80, 440);	
		stage.addActor(btn);
		
		// Profile bar across the top at y 438; it re-reads money and gems every frame.
		Profile profile = new Profile();
		profile.setPosition(0, 438);
		stage.addActor(profile);
		
		stage.addActor(labelCache);
		
		// Added above the shop slot so the tooltip that a Skill icon shows draws over the carousel
		// and detail panel.
		skillDetail = new SkillDetail();
		stage.addActor(skillDetail);
		
		// Decorative edge frame drawn over everything except the dialogs and help. It is not
		// touchable, so it never takes input from what lies below.
		TopFrame topFrame = new TopFrame();
		topFrame.setTouchable(Touchable.disabled);
		stage.addActor(topFrame);
		
		//dialog
		underDialog = new Actor();
		// Sized to the full 800x480 screen so that, once touchable, it covers every point not
		// covered by a dialog.
		underDialog.setSize(800, 480);
		underDialog.setTouchable(Touchable.disabled);
		stage.addActor(underDialog);
		
		// Each Dialog constructor builds its children and hides itself, so all four start
		// invisible.
		dialogs[0] = new DialogAmmo();
		stage.addActor(dialogs[0]);
		dialogs[1] = new DialogUpgrade();
		stage.addActor(dialogs[1]);
		dialogs[2] = new DialogUnlockWeapon();
		stage.addActor(dialogs[2]);
		dialogs[3] = new DialogUnlockItem();
		stage.addActor(dialogs[3]);
		
		// backListener is passed to the base scene's setBackListener.
		setBackListener(backListener);
		// Created after the dialogs so it is the topmost actor on the stage.
		help = new Help(this);
		stage.addActor(help);
		
		// The stage takes all input. Catching the back key keeps the platform from handling it, so
		// backListener sees it instead.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}
	
	/**
	 * Does nothing while the item shop is already attached, so repeated taps do not re-insert it
	 * or flip the tab art again.
	 */
	public void setItemShop() {
		if (shopItem.getStage() == null) {
			buttonItem.set();
			// Index 1 puts the shop directly above the background (index 0) and below the tab
			// buttons and every later actor.
			stage.getRoot().addActorAt(1, shopItem);
			shopWeapon.remove();
			buttonWeapon.unset();
		}
	}
	
	/**
	 * Mirror of setItemShop for the weapon tab; only one of the two shop groups is attached at a
	 * time.
	 */
	public void setWeaponShop() {
		if (shopWeapon.getStage() == null) {
			buttonWeapon.set();
			stage.getRoot().addActorAt(1, shopWeapon);
			shopItem.remove();
			buttonItem.unset();
		}
	}
	
	/**
	 * Back and delete keys close the first visible dialog, but only once its fade-in has reached
	 * full alpha. A dialog that is still animating swallows the key without closing. With no
	 * dialog visible the key leaves the scene. Other keys return false so they can reach other
	 * listeners.
	 */
	private InputListener backListener = new InputListener() {
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			if (keycode == Keys.BACK || keycode == Keys.DEL) {
				for (int i = 0; i < dialogs.length; i++) {
					if (dialogs[i].isVisible()) {
						if (dialogs[i].getColor().a > 0.99f) {
							dialogs[i].removeDialog();
						}
						// Drops any touch still in progress so a held button cannot fire after the
						// dialog is gone.
						stage.cancelTouchFocus();
						return true;
					}
				}
				stage.cancelTouchFocus();
				TransformScene.toBack();
				return true;
			}
			return false;
		}
	};
	
	/**
	 * Item tab. Its children are the frame, a group holding the current detail panel, the
	 * carousel, and a transparent strip that turns swipes into carousel moves.
	 */
	public class ShopItem extends Group {
		
		private ItemList list;
		
		/**
		 * The constructor arguments are half tap square size, tap count interval, long press
		 * duration and max fling delay. A half tap square of 2 px turns almost any drag into a
		 * pan, and a fling only counts if released within 0.15 s of the last move.
		 */
		private ActorGestureListener gestureListener = new ActorGestureListener(2, 0.4f, 1.1f, 0.15f) {
			
			// x of the first pointer at touch down. pan measures the total drag from here instead
			// of summing per-event deltas.
			private float startX;
			
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only pointer 0 drives the list; extra fingers are ignored on both down and up.
				if (pointer > 0) {
					
				} else {
					list.startMove();
					startX = x;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0) {
					
				} else {
					list.endMove();
				}
			}
			
			@Override
			public void fling (InputEvent event, float velocityX, float velocityY, int button) {
				// Fling velocity is clamped to ±2000 px/s before it seeds the list's inertia,
				// which caps how far one fling can travel.
				if (velocityX > 2000) {
					velocityX = 2000;
				}
				if (velocityX < -2000) {
					velocityX = -2000;
				}
				list.addSpeed(velocityX);
			}

			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				// Total drag since touch down. The list is then placed at its saved startLine plus
				// this distance, so rounding errors cannot build up across pan events.
				float dX = x - startX;
				list.doMove(dX);
			}
			
		};
		
		public ShopItem() {
			ItemListBg itemListBg = new ItemListBg();
			itemListBg.setPosition(400, 270 + 40);
			addActor(itemListBg);
			
			// This group becomes the list's detailRoot. Here it is added before the list, so the
			// carousel cards draw over the detail panel.
			Group group = new Group();
			group.setTransform(false);
			addActor(group);
			
			list = new ItemList(group);
			list.setPosition(400, 270 + 40);
			// A disabled group is skipped by hit detection together with its children, so the
			// cards never block the gesture strip.
			list.setTouchable(Touchable.disabled);
			addActor(list);
			
			// Invisible hit area from y 260 to 360 across the full width. It is added last so it
			// receives touches over the carousel before anything below it.
			Actor actor = new Actor();
			actor.setPosition(0, 260);
			actor.setSize(800, 100);
			actor.addListener(gestureListener);
			addActor(actor);
		}
		
		/**
		 * Ring carousel of 16 cards spaced 133 px apart. baseLine is a scroll offset kept in [0,
		 * TOTAL_LENGTH). Card i sits at baseLine + 133*i, wrapped, shifted so the centre slot
		 * lands at x 0. Touch input moves it through startMove, doMove and endMove, flings through
		 * addSpeed, and act applies inertia and then snaps to a slot.
		 */
		public class ItemList extends Group {
			
			/**
			 * TOTAL_LENGTH is PIC_NUM times MAX_DIS: 16 * 133 = 2128. That is the length after
			 * which the ring repeats.
			 */
			private static final int PIC_NUM = 16;
			private static final float DIS = 9;
			private static final float PIC_WIDTH = 248;
			private static final float TOTAL_LENGTH = 2128;
			
			/**
			 * MAX_SCALE equals MIN_SCALE and MAX_DIS equals MIN_DIS. As a result the scale formula
			 * in setBaseLine always gives 0.5 and the centre-zone position mapping is the
			 * identity.
			 */
			private static final float MAX_SCALE = 0.5f;
			private static final float MIN_SCALE = 0.5f;
			private static final float MAX_DIS = 133;
			private static final float MIN_DIS = 133;
			
			/**
			 * Largest sideways shift, in px, applied to the detail panel as its card moves one
			 * slot away from the centre.
			 */
			private static final float MAX_DETAIL_LENGHT = 50;
			
			/**
			 * alignSpeed is the snap speed in px/s. reduceSpeed is the fling deceleration in
			 * px/s².
			 */
			private static final float alignSpeed = 300;
			private static final float reduceSpeed = 1000;
			
			/**
			 * Starts at -1 and is set by setItemId in the constructor before any frame runs.
			 */
			private float baseLine = -1;
			/**
			 * baseLine value at which the current card sits exactly in the centre; setDetail
			 * measures drift from it.
			 */
			private float orgLine;
			
			private ItemShow[] items;
			private ItemDetail[] details;
			private Group detailRoot;
			
			/**
			 * Index of the card whose detail panel is attached to detailRoot.
			 */
			private int curId;
			
			/**
			 * True while no finger is down. act only snaps to a slot in this state.
			 */
			private boolean stilling;
			/**
			 * baseLine when the current drag began; doMove adds the drag distance to it.
			 */
			private float startLine;
			
			/**
			 * Signed fling velocity in px/s. Positive values increase baseLine and move the cards
			 * right.
			 */
			private float speed;
			/**
			 * True while a fling's inertia is running. While it is set, act skips snapping.
			 */
			private boolean fastMoving;
			
			/**
			 * Builds one detail panel and one card per item index, then centres the item the
			 * profile has selected.
			 */
			public ItemList(Group root) {
				
				setTransform(false);
				detailRoot = root;
				
				items = new ItemShow[PIC_NUM];
				details = new ItemDetail[PIC_NUM];
				for (int i = 0; i < items.length; i++) {
					details[i] = new ItemDetail(DataItem.getItem(i));
					items[i] = new ItemShow(DataItem.getItem(i));
					addActor(items[i]);
				}
				// Must run after every card exists, because setBaseLine positions all of them and
				// setDetail reads details[curId].
				setItemId(DataProfile.getProfile().getCurItemId());
				stilling = true;
				fastMoving = false;
			}
			
			/**
			 * Attaches the detail for id and recomputes orgLine as the centre offset (8 * 133 =
			 * 1064) minus 133 per index, wrapped into the ring. Example: id 0 gives 1064. Id 10
			 * gives 1064 - 1330 = -266, which wraps to 1862.
			 */
			private void changeDetail(int id) {
				// clear detaches the previous panel, so only one detail is ever shown.
				detailRoot.clear();
				detailRoot.addActor(details[id]);
				details[id].setPosition(0, 0);
				// Restores full opacity, since setDetail may have faded this panel the last time
				// it was current.
				details[id].getColor().a = 1;
				curId = id;	
				
				orgLine = (PIC_NUM/2) * MAX_DIS - MAX_DIS * id;
				if (orgLine > TOTAL_LENGTH) {
					orgLine -= TOTAL_LENGTH;
				}
				if (orgLine < 0) {
					orgLine += TOTAL_LENGTH;
				}
			}
			
			/**
			 * Fades and slides the current detail by how far baseLine has drifted from orgLine.
			 * Once the drift nearly reaches a full slot, it hands over to the neighbouring card's
			 * panel.
			 */
			private void setDetail() {
				
				// A negative orgLine is taken as unset and replaced by the current baseLine, which
				// makes the drift zero.
				if (orgLine < 0) {
					orgLine = baseLine;
				}
				
				// Folds the difference into about ±2 slots so crossing the ring seam does not look
				// like a huge jump. Example: baseLine 10 and orgLine 2120 give -2110, and adding
				// 2128 gives 18.
				float dis = baseLine - orgLine;
				if (dis > MAX_DIS * 2) {
					dis = -(TOTAL_LENGTH - dis);
				}
				if (dis < -(MAX_DIS * 2)) {
					dis += TOTAL_LENGTH;
				}
				
				// A drift left of -132.9 centres card curId+1; a drift right of 132.9 centres
				// curId-1. The modulo wraps both ends. Moving baseLine down by 133 puts card id+1
				// at 1064, which is why left means next.
				if (dis < -(MAX_DIS - 0.1f)) {
					int temp = (curId+1) % PIC_NUM;
					changeDetail(temp);
				} else if (dis > MAX_DIS - 0.1f) {
					int temp = (curId+PIC_NUM-1) % PIC_NUM;
					changeDetail(temp);
				} else {
					// Example: a drift of -66.5 gives alpha 0.5 and x -25. The panel fades out as
					// it slides along with the cards.
					float alpha = 1 - Math.abs(dis) / MAX_DIS;
					details[curId].getColor().a = alpha;
					details[curId].setX(MAX_DETAIL_LENGHT * (dis / MAX_DIS));
				}
			}
			
			/**
			 * Centres card id at once, with no animation. baseLine equals orgLine afterwards, so
			 * the detail shows fully opaque and unshifted.
			 */
			private void setItemId(int id) {
				changeDetail(id);
				baseLine = (PIC_NUM/2) * MAX_DIS - MAX_DIS * id;
				setBaseLine(baseLine);
			}
			
			@Override
			public void act(float delta) {
				
				
				// Inertia phase. Speed decays toward zero at reduceSpeed and the phase ends when
				// speed changes sign. Example: a 2000 px/s fling lasts 2 s and covers
				// 2000²/(2*1000) = 2000 px, about 15 slots.
				if (fastMoving) {
					if (speed > 0) {
						baseLine += speed * delta;
						speed -= reduceSpeed * delta;
						if (speed < 0) {
							fastMoving = false;
						}
					} else {
						baseLine += speed * delta;
						speed += reduceSpeed * delta;
						if (speed > 0) {
							fastMoving = false;
						}
					}
					setBaseLine(baseLine);
				}
				// Snap phase, which runs only after inertia ends and with no finger down.
				if (!fastMoving) {
					if (stilling) {
						// low and high are the multiples of 133 around baseLine. Example: baseLine
						// 300 gives temp 2, low 266, high 399 and mid 332.5. Because 300 is below
						// mid, it steps down toward 266 at alignSpeed.
						int temp = (int) (baseLine / MAX_DIS);
						float low = MAX_DIS * temp;
						float high = low + MAX_DIS;
						float mid = (low + high) / 2;
						if (baseLine > low + 0.0001f || baseLine < high - 0.0001f) {
							boolean end = false;
							if (baseLine < mid) {
								baseLine -= alignSpeed * delta;
								if (baseLine < low) {
									baseLine = low;
									end = true;
								}
							} else {
								baseLine += alignSpeed * delta;
								if (baseLine < high) {
									baseLine = high;
									end = true;
								}
							}
							setBaseLine(baseLine);
							if (end) {
								// The detail becomes touchable again once the snap lands on a slot
								// edge. startMove disabled it so a drag cannot press the panel's
								// buttons.
								details[curId].setTouchable(Touchable.enabled);
							}
						}
					}
				}
				
				super.act(delta);
			}

			/**
			 * Called from fling, which the gesture listener reports on release. It starts the
			 * inertia phase, and act gives that phase priority over snapping.
			 */
			public void addSpeed(float speed) {
				fastMoving = true;
				this.speed = speed;
			}
			
			/**
			 * Records the drag origin and cancels any running fling so the finger takes over
			 * immediately.
			 */
			public void startMove() {
				startLine = baseLine;
				stilling = false;
				fastMoving = false;
				
				// Disables the current panel while the list moves; act re-enables it after the
				// snap finishes.
				details[curId].setTouchable(Touchable.disabled);
			}
			
			/**
			 * Positions the list absolutely from the drag start; setBaseLine wraps the result into
			 * the ring.
			 */
			public void doMove(float dX) {
				setBaseLine(startLine + dX);
			}
			
			/**
			 * Re-enables snapping. A fling reported after release overrides this by setting
			 * fastMoving.
			 */
			public void endMove() {
				startLine = baseLine;
				stilling = true;
			}
			
			
			/**
			 * Wraps baseLine into the ring, lays out every card from it, then updates the detail
			 * panel. It is the only place card positions change.
			 */
			public void setBaseLine(float newBaseLine) {
				
				baseLine = newBaseLine;
				// Only one ring length is added or removed, so the incoming value must lie within
				// one ring of [0, 2128).
				if (baseLine > TOTAL_LENGTH) {
					baseLine -= TOTAL_LENGTH;
				}
				if (baseLine < 0) {
					baseLine += TOTAL_LENGTH;
				}
				
				for (int i = 0; i < items.length; i++) {
				
					// Card i sits 133*i along the ring. baseLine is below 2128 and 15 * 133 =
					// 1995, so the sum stays under two rings and one subtraction wraps it.
					float localLine = baseLine + MAX_DIS * i;
					if (localLine > TOTAL_LENGTH) {
						localLine -= TOTAL_LENGTH;
					}
					
					// With the equal constant pairs every branch below reduces to x = localLine -
					// 1064 and scale 0.5. Example: baseLine 1064 puts card 0 at x 0 and card 1 at
					// 133. Card 15 lands at 3059, wrapped to 931, so x is -133.
					float x;
					float scale = MAX_SCALE;
					if (localLine < (PIC_NUM/2) * MAX_DIS - MAX_DIS) {
						x = localLine + MAX_DIS - (PIC_NUM/2) * MAX_DIS - MIN_DIS;
					} else if (localLine > (PIC_NUM/2) * MAX_DIS + MAX_DIS) {
						x = localLine + MAX_DIS - MIN_DIS - (PIC_NUM/2) * MAX_DIS;
					}else {
						x = (localLine - (PIC_NUM/2) * MAX_DIS) * MAX_DIS / MIN_DIS;
						scale = MAX_SCALE - Math.abs(localLine - (PIC_NUM/2) * MAX_DIS) / MIN_DIS * (MAX_SCALE - MIN_SCALE);
					}
					
					items[i].setX(x);
					items[i].setScale(scale);
				}
				
				// Runs after all cards move, so the detail follows the same baseLine.
				setDetail();
			}
		}
		
		/**
		 * One item card: an under-plate, the item sprite, four border lines, and lock and equipped
		 * badges. It appears at scale 0.5 in the carousel and at scale 1 inside a detail panel.
		 */
		public class ItemShow extends Group {
			
			private SpriteActor itemUnder;
			private SpriteActor item;
			private SpriteActor[] border;
			private DataItem dataItem;
			
			private SpriteActor lock;
			private SpriteActor equiped;
			
			public ItemShow(DataItem dataItem) {
				setTransform(false);
				this.dataItem = dataItem;
				
				
				Sprite sprite;
				
				sprite = atlas4.createSprite("itemUnder");
				itemUnder = new SpriteActor(sprite);
				itemUnder.setAnchorPoint(0.5f, 0.5f);
				addActor(itemUnder);
				
				sprite = atlas4.createSprite("item", dataItem.getId());
				item = new SpriteActor(sprite);
				item.setAnchorPoint(0.5f, 0.5f);
				addActor(item);
				
				// Borders 0 and 1 are the top and bottom lines and 2 and 3 the left and right
				// ones. setScale stretches each one to the item's scaled size.
				border = new SpriteActor[4];
				for (int i = 0; i < border.length; i++) {
					sprite = atlas4.createSprite("shopLine");
					border[i] = new SpriteActor(sprite);
					border[i].setAnchorPoint(0.5f, 0.5f);
					if (i < 2) {
						border[i].setScaleY(0.5f);
					}else {
						border[i].setScaleX(0.5f);
					}
					addActor(border[i]);
				}
				
				sprite = atlas4.createSprite("shopLock");
				lock = new SpriteActor(sprite);
				// Anchored at its bottom-right corner, so setScale can place it just inside the
				// card's bottom-right corner.
				lock.setAnchorPoint(1, 0);
				// Added only while the item is locked. act removes it once the item unlocks, and
				// nothing adds it back.
				if (!dataItem.getUnlock()) {
					addActor(lock);
				}
				
				sprite = atlas4.createSprite("shopEquiped");
				equiped = new SpriteActor(sprite);
				equiped.setAnchorPoint(1, 0);
				// The badge is added when this exact DataItem object is among the profile's
				// equipped items. The state is fixed at construction and not polled afterwards.
				DataItem[] equipedItems = DataProfile.getProfile().getDataItems();
				for (int i = 0; i < equipedItems.length; i++) {
					if (equipedItems[i] == dataItem) {
						addActor(equiped);
					}
				}
			}
			
			@Override
			public void act(float delta) {
				
				// Polled every frame so an unlock bought in a dialog shows on every copy of the
				// card without rebuilding them.
				if (lock.getStage() != null) {
					if (dataItem.getUnlock()) {
						lock.remove();
					}
				}
				
				super.act(delta);
			}

			/**
			 * The group does not transform its children, so each child is scaled and placed by
			 * hand from the item sprite's size. super.setScale only records the value. Example: at
			 * scale 0.5 a 200 px wide item puts the side borders at ±50.
			 */
			@Override
			public void setScale(float scaleXY) {
				// The plate sits 28 px above the item's bottom edge, with the offset scaled with
				// the card.
				itemUnder.setPosition(0, (28 + -item.getHeight()/2) * scaleXY);
				itemUnder.setScale(scaleXY);
				item.setScale(scaleXY);
				
				border[0].setPosition(0, item.getHeight() * scaleXY/2);
				border[0].setScaleX(item.getWidth() * scaleXY/2);
				
				border[1].setPosition(0, - item.getHeight() * scaleXY/2);
				border[1].setScaleX(item.getWidth() * scaleXY/2);
				
				border[2].setPosition(-item.getWidth() * scaleXY/2, 0);
				border[2].setScaleY(item.getHeight() * scaleXY/2);
				
				border[3].setPosition(item.getWidth() * scaleXY/2, 0);
				border[3].setScaleY(item.getHeight() * scaleXY/2);
			
				
				lock.setPosition(item.getWidth() * scaleXY/2 - 5, -item.getHeight()*scaleXY/2 + 5);
				lock.setScale(scaleXY);
				
				equiped.setPosition(item.getWidth() * scaleXY/2, -item.getHeight()*scaleXY/2);
				equiped.setScale(scaleXY);
				
				super.setScale(scaleXY);
			}
		}
		
		/**
		 * Static frame behind the carousel, centred on the list origin. It has two stretched line
		 * pairs at y ±49, four mirrored corner pieces, a down arrow, and two animated side arrows
		 * at x ±373.
		 */
		public class ItemListBg extends Group {
			
			public ItemListBg() {
				setTransform(false);
				Sprite sprite;
				
				sprite = atlas4.createSprite("shopBorder");
				SpriteActor border1 = new SpriteActor(sprite);
				border1.setAnchorPoint(1, 0.5f);
				border1.setPosition(0, 49);
				// Stretches the line by 1600/648, about 2.47. Anchor x 1 makes it extend left from
				// the centre, and anchor x 0 on the other pair extends to the right.
				border1.setScaleX(1600 / 648.0f);
				addActor(border1);
				
				sprite = atlas4.createSprite("shopBorder");
				SpriteActor border2 = new SpriteActor(sprite);
				border2.setAnchorPoint(1, 0.5f);
				border2.setPosition(0, -49);
				border2.setScaleX(1600 / 648.0f);
				addActor(border2);
				
				sprite = atlas4.createSprite("shopBorder");
				SpriteActor border3 = new SpriteActor(sprite);
				border3.setAnchorPoint(0, 0.5f);
				border3.setPosition(0, 49);
				border3.setScaleX(1600 / 648.0f);
				addActor(border3);
				
				sprite = atlas4.createSprite("shopBorder");
				SpriteActor border4 = new SpriteActor(sprite);
				border4.setAnchorPoint(0, 0.5f);
				border4.setPosition(0, -49);
				border4.setScaleX(1600 / 648.0f);
				addActor(border4);
				
				
				// One corner sprite, flipped per axis and anchored at a different corner, fills
				// each of the four quadrants around the centre.
				sprite = atlas4.createSprite("itemRect");
				SpriteActor rect1 = new SpriteActor(sprite);
				rect1.setAnchorPoint(1, 0);
				addActor(rect1);
				
				sprite = atlas4.createSprite("itemRect");
				SpriteActor rect2 = new SpriteActor(sprite);
				rect2.setAnchorPoint(1, 1);
				rect2.setFlip(false, true);
				addActor(rect2);
				
				sprite = atlas4.createSprite("itemRect");
				SpriteActor rect3 = new SpriteActor(sprite);
				rect3.setAnchorPoint(0, 0);
				rect3.setFlip(true, false);
				addActor(rect3);
				
				sprite = atlas4.createSprite("itemRect");
				SpriteActor rect4 = new SpriteActor(sprite);
				rect4.setAnchorPoint(0, 1);
				rect4.setFlip(true, true);
				addActor(rect4);
				

				
				sprite = atlas4.createSprite("arrowDown");
				SpriteActor arrowTop = new SpriteActor(sprite);
				arrowTop.setAnchorPoint(0.5f, 1);
				arrowTop.setPosition(0, -51);
				addActor(arrowTop);
				
				sprite = atlas4.createSprite("arrowLeft", 0);
				SpriteActor arrowLeft = new SpriteActor(sprite);
				arrowLeft.setAnchorPoint(0, 1);
				arrowLeft.setPosition(-373, -51);
				arrowLeft.addAction(Actions.repeat(-1, AnimationAction.getAction(AnimationCache.getCache().itemArrowLeft)));
				addActor(arrowLeft);
				
				sprite = atlas4.createSprite("arrowLeft", 0);				
				SpriteActor arrowRight = new SpriteActor(sprite);
				arrowRight.setAnchorPoint(1, 1);
				arrowRight.setPosition(373, -51);
				// The right arrow reuses the left sprite mirrored and runs its own cached
				// animation.
				arrowRight.setFlip(true, false);
				arrowRight.addAction(Actions.repeat(-1, AnimationAction.getAction(AnimationCache.getCache().itemArrowRight)));
				addActor(arrowRight);
			}
		}
		
		/**
		 * Panel for one item: a full-size card, cost with coin icon, name, three stat bars, the
		 * owned count, a wrapped description, and one action button that reset chooses.
		 */
		public class ItemDetail extends Group {
			
			private DataItem data;
			private ItemShow itemShow;
			private SpriteActor money;
			
			private CachedLabel costNum;
			private ItemBar lifeBar;
			private ItemBar rangeBar;
			private ItemBar damageBar;
			private CachedLabel ownedNumLabel;
			private Group button;
			
			public ItemDetail(DataItem dataItem) {
				
				setTransform(false);
				Sprite sprite;
				
				data = dataItem;
				itemShow = new ItemShow(dataItem);
				itemShow.setPosition(190, 155);
				itemShow.setScale(1);
				addActor(itemShow);
				
				String str = UI_Str.COST_;
				CachedLabel label = new CachedLabel(str, my24a, labelCache);
				label.setPosition(66, 50 - label.getHeight()/2);
				addActor(label);
				
				costNum = new CachedLabel("", style24_a, labelCache);
				costNum.setAlignment(8); // left
				costNum.setPosition(120, 50-costNum.getHeight()/2 - 1);
				addActor(costNum);
				
				sprite = atlas4.createSprite("shopMoney");
				money = new SpriteActor(sprite);
				money.setAnchorPoint(0, 0.5f);
				// Its x depends on the cost text width, so reset places it after setting the text.
				addActor(money);			
								
				str = "" + data.getName();
				CachedLabel name = new CachedLabel(str, my20, labelCache);
				name.setPosition(516-165, 215 - name.getHeight()/2);
				addActor(name);	
				
				// Stat rows are 32 px apart starting at y 183. Labels are centred vertically on
				// the row, and bars sit 3 px below it at x 410.
				float startX =352;
				float startY = 183;
				str = UI_Str.LIFE;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - label.getHeight()/2);
				addActor(label);
				
				float x = startX + 58;
				lifeBar = new ItemBar();
				lifeBar.setPosition(x, startY - 3);
				addActor(lifeBar);
				
				startY -= 32;

				str = UI_Str.RANGE;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - label.getHeight()/2);
				addActor(label);
				
				rangeBar = new ItemBar();
				rangeBar.setPosition(x, startY - 3);
				addActor(rangeBar);
				
				startY -= 32;
				str = UI_Str.DAMAGE_;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - label.getHeight()/2);
				addActor(label);
				
				damageBar = new ItemBar();
				damageBar.setPosition(x, startY - 3);
				addActor(damageBar);
				
				startY -= 32;
				
				str = UI_Str.OWNED_;				
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - label.getHeight()/2);
				addActor(label);
				
				ownedNumLabel = new CachedLabel("0", style16_white, labelCache);
				ownedNumLabel.setPosition(x, startY - ownedNumLabel.getHeight() / 2);
				addActor(ownedNumLabel);
				
				// The description wraps inside a 220x204 box anchored at its top-left corner.
				str = dataItem.getExplain();
				label = new CachedLabel(str, style20_white, labelCache);
				label.setPosition(258 + 294, 0);
				label.setSize(220, 204);
				label.setWrap(true);
				label.setAlignment(10, 8); // top-left, lines left
				addActor(label);
				
				// Fills in the values and creates the first button. The constructor would leave
				// the cost text empty without this call.
				reset();
			}
			
			/**
			 * Refreshes every value from data and rebuilds the action button. It runs at
			 * construction, after a purchase, and when the item unlock dialog closes.
			 */
			private void reset() {
				
				boolean unlocked = data.getUnlock();
				
				costNum.setText("" + data.getUnlockMoney());
				
				// The coin follows the cost text: x = 120 + text width + 5.
				money.setPosition(costNum.getX() + costNum.getPrefWidth() + 5, 50);
				
				// Life and range are measured against 1000 and damage against 10, so a damage of 5
				// fills half of the 80 px bar.
				lifeBar.setValue(data.getLifeValue(), 1000);
				rangeBar.setValue(data.getRangeValue(), 1000);
				damageBar.setValue(data.getDamageValue(), 10);
				
				ownedNumLabel.setText(String.valueOf(data.getAmount()));
				// The previous button is detached before a new one is made, so the panel keeps
				// exactly one.
				if (button != null) {
					button.remove();
				}
				// Locked items get an unlock button that shows the unlock level as digit sprites.
				// Tapping it records this panel in curItemDetail and opens dialog 3, which charges
				// gems.
				if (!unlocked) {
					// Digit sprites for indices 0 to 9 feed the NumberLabel that draws the level.
					Sprite[] tempSprs = new Sprite[10];
					for (int i = 0; i < 10; i++) {
						tempSprs[i] = atlas2.createSprite("number", i);
					}
					NumberLabel temp = new NumberLabel(tempSprs, 1, 3, 15);
					temp.setNumber(data.getUnlockLevel());
					temp.setPosition(-3-16, 5-19);
					
					Sprite temp_up = atlas2.createSprite("buttonUnlock");
					Sprite temp_title = atlas2.createSprite("titleUnlock", 0);
					
					button = new ButtonC(temp_up, temp_title, null, null, temp) {
						@Override
						public void clicked() {
							curItemDetail = ItemDetail.this;
							dialogs[3].addDialog();
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
						}
					};
					((ButtonC)button).addSize(20, 20);
					button.setPosition(640, 50);
					addActor(button);
				} else {
					
					// Unlocked items get a buy button. Each purchase adds one to the owned amount
					// at the unlock price; when money runs short the button opens the money tab of
					// the store instead.
					Sprite button_up = atlas2.createSprite("buttonRight");
					Sprite title_up = atlas2.createSprite("titleBuy");
					Sprite title_down = atlas2.createSprite("buttonLeft", 1);
					
					button = new ButtonA(button_up, title_up, null, title_down) {
						@Override
						public void clicked() {
							int moneyValue = DataProfile.getProfile().getmoney();
							// Having exactly the price is enough, since the comparison is <=.
							if (data.getUnlockMoney() <= moneyValue) {
								DataProfile.getProfile().reduceAndSaveMoney(data.getUnlockMoney());
								data.increaseAmount();
								data.saveAndFlush();
								// Refreshes the owned count and replaces this button from inside
								// its own click handler.
								reset();
								DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY);
							} else {
								DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
								TransformScene.toStore();
								DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
							}
						}
					};
					((ButtonA)button).addSize(20, 20);
					button.setPosition(640, 50);
					addActor(button);
				}
			}
			
			/**
			 * Horizontal bar made of a fixed frame, a left cap, a middle piece stretched to the
			 * value, and a mirrored right cap placed after it. The numeric value sits at x 100.
			 */
			public class ItemBar extends Group {
				
				private SpriteActor left;
				private SpriteActor middle;
				private SpriteActor right;
				private CachedLabel number;
				
				public ItemBar() {
					setTransform(false);
					Sprite sprite;
					
					sprite = atlas4.createSprite("barValue", 0);
					SpriteActor child = new SpriteActor(sprite);
					child.setAnchorPoint(0f,0.5f);
					addActor(child);
					
					sprite = atlas4.createSprite("barValue", 1);
					left = new SpriteActor(sprite);
					left.setAnchorPoint(0f, 0.5f);
					left.setPosition(2, 0);
					addActor(left);
					
					sprite = atlas4.createSprite("barValue", 2);
					middle = new SpriteActor(sprite);
					middle.setAnchorPoint(0f, 0.5f);
					middle.setPosition(5.6f, 0);
					addActor(middle);
					
					sprite = atlas4.createSprite("barValue", 1);
					right = new SpriteActor(sprite);
					right.setAnchorPoint(0f, 0.5f);
					right.setFlip(true, false);
					addActor(right);
					
					number = new CachedLabel("", style16_a, labelCache);
					number.setPosition(100, -number.getHeight()/2 + 2);
					addActor(number);
				}
				
				/**
				 * Example: value 500 of 1000 gives a width of 40, so the middle is scaled 40 times
				 * and the right cap sits at 40 + 6 - 0.4 = 45.6. Nothing clamps the ratio, so a
				 * value above maxValue draws past 80 px.
				 */
				public void setValue(float value, float maxValue) {
					float percent = value / maxValue;
					float width = 80 * percent;
					middle.setScaleX(width);
					right.setX((int)width+6 - 0.4f);
					number.setText(String.valueOf((int)value));
					
					// Values near zero hide both caps, so an empty bar shows only the frame and
					// the number.
					if (value < 0.001f) {
						left.setVisible(false);
						right.setVisible(false);
					} else {
						left.setVisible(true);
						right.setVisible(true);
					}
				}
			}
		}
	}
	
	
	/**
	 * Weapon tab, built like ShopItem. Here the detail group is added after the list, so the
	 * detail panel draws over the carousel.
	 */
	public class ShopWeapon extends Group {
		
		private WeaponList list;
		
		private ActorGestureListener gestureListener = new ActorGestureListener(2, 0.4f, 1.1f, 0.15f) {
			
			private float startX;
			
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0) {
					
				} else {
					list.startMove();
					startX = x;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0) {
					
				} else {
					list.endMove();
				}
			}
			
			@Override
			public void fling (InputEvent event, float velocityX, float velocityY, int button) {
				if (velocityX > 2000) {
					velocityX = 2000;
				}
				if (velocityX < -2000) {
					velocityX = -2000;
				}
				list.addSpeed(velocityX);
			}

			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				float dX = x - startX;
				list.doMove(dX);
			}
			
		};
		
		public ShopWeapon() {
	
			WeaponListBg weaponListBg = new WeaponListBg();
			weaponListBg.setPosition(400, 270 + 40);
			addActor(weaponListBg);

			
			Group group = new Group();
			group.setTransform(false);
			
			// list is added before its detail group (the reverse of ShopItem), so detail panels
			// draw above the cards.
			list = new WeaponList(group);
			list.setPosition(400, 270+40);
			list.setTouchable(Touchable.disabled);
			addActor(list);
			addActor(group);
			
			Actor actor = new Actor();
			actor.setPosition(0, 260);
			actor.setSize(800, 100);
			actor.addListener(gestureListener);
			addActor(actor);
		}

		
		/**
		 * Weapon card with the same layout as ItemShow, except the under-plate is not offset. The
		 * equipped badge shows when the gun is the profile's major or minor gun, compared by
		 * reference.
		 */
		public class WeaponShow extends Group {
			
			private SpriteActor gunUnder;
			private SpriteActor gun;
			private SpriteActor[] border;
			private DataGun dataGun;
			
			private SpriteActor lock;
			private SpriteActor equiped;
			
			public WeaponShow(DataGun dataGun) {
				setTransform(false);
				this.dataGun = dataGun;
				
				
				Sprite sprite;
				
				sprite = atlas3.createSprite("gunUnder");
				gunUnder = new SpriteActor(sprite);
				gunUnder.setAnchorPoint(0.5f, 0.5f);
				addActor(gunUnder);
				
				sprite = atlas3.createSprite("gun", dataGun.getId());
				gun = new SpriteActor(sprite);
				gun.setAnchorPoint(0.5f, 0.5f);
				addActor(gun);
				
				border = new SpriteActor[4];
				for (int i = 0; i < border.length; i++) {
					sprite = atlas3.createSprite("shopLine");
					border[i] = new SpriteActor(sprite);
					border[i].setAnchorPoint(0.5f, 0.5f);
					if (i < 2) {
						border[i].setScaleY(0.5f);
					}else {
						border[i].setScaleX(0.5f);
					}
					addActor(border[i]);
				}
				
				sprite = atlas3.createSprite("shopLock");
				lock = new SpriteActor(sprite);
				lock.setAnchorPoint(1, 0);
				if (!dataGun.getUnlocked()) {
					addActor(lock);
				}
				
				sprite = atlas3.createSprite("shopEquiped");
				equiped = new SpriteActor(sprite);
				equiped.setAnchorPoint(1, 0);
				// Equipped state is fixed at construction; only the lock badge is polled in act.
				if (dataGun == DataProfile.getProfile().getMajorGun() || dataGun == DataProfile.getProfile().getMinorGun()) {
					addActor(equiped);
				}
			}

			@Override
			public void act(float delta) {
				
				// Removes the lock badge as soon as the gun reports unlocked. It is never
				// re-added.
				if (lock.getStage() != null) {
					if (dataGun.getUnlocked()) {
						lock.remove();
					}
				}
				
				super.act(delta);
			}

			/**
			 * Same manual child layout as ItemShow.setScale, because the group does not transform
			 * its children.
			 */
			@Override
			public void setScale(float scaleXY) {
				gunUnder.setScale(scaleXY);
				gun.setScale(scaleXY);
				
				border[0].setPosition(0, gun.getHeight() * scaleXY/2);
				border[0].setScaleX(gun.getWidth()*scaleXY/2);
				
				border[1].setPosition(0, -gun.getHeight()*scaleXY/2);
				border[1].setScaleX(gun.getWidth()*scaleXY/2);
				
				border[2].setPosition(-gun.getWidth()*scaleXY/2,0);
				border[2].setScaleY(gun.getHeight()*scaleXY/2);
				
				border[3].setPosition(gun.getWidth()*scaleXY/2,0);
				border[3].setScaleY(gun.getHeight()*scaleXY/2);
			
				
				lock.setPosition(gun.getWidth() * scaleXY/2 - 5, -gun.getHeight()*scaleXY/2 + 5);
				lock.setScale(scaleXY);
				
				equiped.setPosition(gun.getWidth() * scaleXY/2, -gun.getHeight()*scaleXY/2);
				equiped.setScale(scaleXY);
				
				super.setScale(scaleXY);
			}
		}
		
		
		/**
		 * Same ring carousel as ItemList, but with 12 cards 187.2 px apart. TOTAL_LENGTH is 12 *
		 * 187.2 = 2246.4, the centre sits at 6 * 187.2 = 1123.2, and the fixed scale is 0.55.
		 */
		public class WeaponList extends Group {
			
			private static final int PIC_NUM = 12;
			private static final float DIS = 9;
			private static final float PIC_WIDTH = 162 * 2;
			private static final float TOTAL_LENGTH = 2246.4f;
			
			private static final float MAX_SCALE = 0.55f;
			private static final float MIN_SCALE = 0.55f;
			private static final float MAX_DIS = 187.2f;
			private static final float MIN_DIS = 187.2f;
			
			private static final float MAX_DETAIL_LENGHT = 50;
			
			private static final float alignSpeed = 300;
			private static final float reduceSpeed = 1000;
			
			private float baseLine = -1;
			private float orgLine;
			
			private WeaponShow[] weapons;
			private WeaponDetail[] details;
			private Group detailRoot;
			
			private int curId;
			
			private boolean stilling;
			private float startLine;
			
			private float speed;
			private boolean fastMoving;
			
			/**
			 * Builds one detail and one card per gun index, then centres the profile's current
			 * weapon.
			 */
			public WeaponList(Group root) {
				
				setTransform(false);
				detailRoot = root;
				
				weapons = new WeaponShow[PIC_NUM];
				details = new WeaponDetail[PIC_NUM];
				for (int i = 0; i < weapons.length; i++) {
					details[i] = new WeaponDetail(DataGun.getGun(i));
					weapons[i] = new WeaponShow(DataGun.getGun(i));
					addActor(weapons[i]);
				}
				setWeaponId(DataProfile.getProfile().getCurWeaponId());
				stilling = true;
				fastMoving = false;
			}
			
			/**
			 * Example: id 0 gives orgLine 1123.2. Id 7 gives 1123.2 - 1310.4 = -187.2, which wraps
			 * to 2059.2.
			 */
			private void changeDetail(int id) {
				detailRoot.clear();				
				detailRoot.addActor(details[id]);			
				details[id].setPosition(0, 0);
				details[id].getColor().a = 1;
				curId = id;
				
				orgLine = (PIC_NUM/2) * MAX_DIS - MAX_DIS * id;
				if (orgLine > TOTAL_LENGTH) {
					orgLine -= TOTAL_LENGTH;
				}
				if (orgLine < 0) {
					orgLine += TOTAL_LENGTH;
				}
			}
			
			/**
			 * Same drift rule as ItemList.setDetail; the handover threshold here is 187.1 px.
			 */
			private void setDetail() {
				
				if (orgLine < 0) {
					orgLine = baseLine;
				}
				
				float dis = baseLine - orgLine;
				if (dis > MAX_DIS * 2) {
					dis = -(TOTAL_LENGTH - dis);
				}
				if (dis < -(MAX_DIS * 2)) {
					dis += TOTAL_LENGTH;
				}
				
				if (dis < -(MAX_DIS - 0.1f)) {
					int temp = (curId+1) % PIC_NUM;
					changeDetail(temp);
				} else if (dis > MAX_DIS - 0.1f) {
					int temp = (curId+PIC_NUM-1) % PIC_NUM;
					changeDetail(temp);
				} else {
					float alpha = 1 - Math.abs(dis) / MAX_DIS;
					details[curId].getColor().a = alpha;
					details[curId].setX(MAX_DETAIL_LENGHT * (dis / MAX_DIS));
				}
			}
			
			/**
			 * Centres card id at once, so its detail starts fully opaque.
			 */
			private void setWeaponId(int id) {
				changeDetail(id);
				baseLine = (PIC_NUM/2) * MAX_DIS - MAX_DIS * id;
				setBaseLine(baseLine);
			}
			
			@Override
			public void act(float delta) {
				
				// Same inertia as ItemList. A 2000 px/s fling still covers 2000 px, which is about
				// 10.7 slots of 187.2.
				if (fastMoving) {
					if (speed > 0) {
						baseLine += speed * delta;
						speed -= reduceSpeed * delta;
						if (speed < 0) {
							fastMoving = false;
						}
					} else {
						baseLine += speed * delta;
						speed += reduceSpeed * delta;
						if (speed > 0) {
							fastMoving = false;
						}
					}
					setBaseLine(baseLine);
				}
				if (!fastMoving) {
					if (stilling) {
						// Example: baseLine 500 gives temp 2, low 374.4, high 561.6 and mid 468,
						// so 500 is on the upper half.
						int temp = (int) (baseLine / MAX_DIS);
						float low = MAX_DIS * temp;
						float high = low + MAX_DIS;
						float mid = (low + high) / 2;
						if (baseLine > low + 0.0001f || baseLine < high - 0.0001f) {
							boolean end = false;
							if (baseLine < mid) {
								baseLine -= alignSpeed * delta;
								if (baseLine < low) {
									baseLine = low;
									end = true;
								}
							} else {
								baseLine += alignSpeed * delta;
								if (baseLine < high) {
									baseLine = high;
									end = true;
								}
							}
							setBaseLine(baseLine);
							if (end) {
								details[curId].setTouchable(Touchable.enabled);
							}
						}
					}
				}
				
				super.act(delta);
			}

			public void addSpeed(float speed) {
				fastMoving = true;
				this.speed = speed;
			}
			
			public void startMove() {
				startLine = baseLine;
				stilling = false;
				fastMoving = false;
				
				details[curId].setTouchable(Touchable.disabled);
			}
			
			public void doMove(float dX) {
				setBaseLine(startLine + dX);
			}
			
			public void endMove() {
				startLine = baseLine;
				stilling = true;
			}
			
			
			/**
			 * Same layout as ItemList.setBaseLine. With equal constant pairs, x is localLine -
			 * 1123.2 for every card.
			 */
			public void setBaseLine(float newBaseLine) {
				
				baseLine = newBaseLine;
				if (baseLine > TOTAL_LENGTH) {
					baseLine -= TOTAL_LENGTH;
				}
				if (baseLine < 0) {
					baseLine += TOTAL_LENGTH;
				}
				
				for (int i = 0; i < weapons.length; i++) {
				
					// The largest sum stays below 2246.4 + 11 * 187.2 = 4305.6, under two rings,
					// so one subtraction wraps it.
					float localLine = baseLine + MAX_DIS * i;
					if (localLine > TOTAL_LENGTH) {
						localLine -= TOTAL_LENGTH;
					}
					
					float x;
					float scale = MAX_SCALE;
					if (localLine < (PIC_NUM/2) * MAX_DIS - MAX_DIS) {
						x = localLine + MAX_DIS - (PIC_NUM/2) * MAX_DIS - MIN_DIS;
					} else if (localLine > (PIC_NUM/2) * MAX_DIS + MAX_DIS) {
						x = localLine + MAX_DIS - MIN_DIS - (PIC_NUM/2) * MAX_DIS;
					}else {
						x = (localLine - (PIC_NUM/2) * MAX_DIS) * MAX_DIS / MIN_DIS;
						scale = MAX_SCALE - Math.abs(localLine - (PIC_NUM/2) * MAX_DIS) / MIN_DIS * (MAX_SCALE - MIN_SCALE);
					}
					
					weapons[i].setX(x);
					weapons[i].setScale(scale);
				}
				
				setDetail();
			}
		}
		
		/**
		 * Panel for one gun: a card, cost (only while not owned), name, five level stars, four
		 * stat bars, three skill icons, and the ammo count with a buy-more button. reset chooses
		 * one action button among unlock, buy and upgrade, or shows none.
		 */
		public class WeaponDetail extends Group{
			
			private DataGun data;
			private WeaponShow weaponShow;
			private SpriteActor money;
			
			private CachedLabel costLabel;
			private CachedLabel costNum;
			private CachedLabel ammoLabel;
			private SpriteActor[] levelStar;
			private WeaponBar damageBar;
			private WeaponBar coolDownBar;
			private WeaponBar speedBar;
			private WeaponBar clipBar;
			private Skill[] skills;
			
			private Group button;
			private Sprite[] starSpr;
			private ParticleActor effectActor;
			
			private ButtonMore buyMore;
			
			public WeaponDetail(DataGun data) {
				
				setTransform(false);
				Sprite sprite;
				
				// Index 1 marks the levels reached and index 0 the rest; reset swaps them onto the
				// five stars.
				starSpr = new Sprite[2];
				this.data = data;
				
				weaponShow = new WeaponShow(data);
				weaponShow.setPosition(200, 155);
				weaponShow.setScale(1);
				addActor(weaponShow);
				
				String str = UI_Str.COST_;
				costLabel = new CachedLabel(str, my24a, labelCache);
				costLabel.setPosition(38, 50 - costLabel.getHeight()/2);
				costNum = new CachedLabel("", style24_a, labelCache);
				costNum.setAlignment(8); // left
				costNum.setPosition(92, 50-costNum.getHeight()/2 - 1);
				sprite = atlas3.createSprite("shopMoney");
				money = new SpriteActor(sprite);
				money.setAnchorPoint(0, 0.5f);
				money.setPosition(costNum.getX() + costNum.getPrefWidth() + 5, 50);
				// Cost widgets are attached only while the gun is not owned. reset detaches them
				// once it is bought.
				if (!data.getOwned()) {
					addActor(costLabel);
					addActor(costNum);
					addActor(money);
				}	
								
				str = "" + data.getName();
				CachedLabel name = new CachedLabel(str, my20, labelCache);
				name.setPosition(376, 215 - name.getHeight()/2);
				addActor(name);	
				
				float startX = 376 + 190;
				str = UI_Str.LEVEL_;
				CachedLabel levelLabel = new CachedLabel(str, my20, labelCache);
				levelLabel.setPosition(startX, 215 - levelLabel.getHeight()/2);
				addActor(levelLabel);
				
				for (int i = 0; i < 2; i++) {
					starSpr[i] = atlas3.createSprite("gunLevel", i);
				}				
				
				startX += 63;
				float startY = 217;
				// Five star slots 30 px apart, starting 63 px right of the level label.
				levelStar = new SpriteActor[5];
				for (int i = 0; i < levelStar.length; i++) {
					Sprite temp = starSpr[0];
					levelStar[i] = new SpriteActor(temp);
					levelStar[i].setAnchorPoint(0.5f, 0.5f);
					levelStar[i].setPosition(startX + i*30, startY);
					addActor(levelStar[i]);
				}	
				
				// the stat labels are centred using the height of the level label
				startY = 183;
				startX =  377;
				str = UI_Str.DAMAGE_;
				CachedLabel label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - levelLabel.getHeight()/2);
				addActor(label);
				
				float x = startX + 58;
				damageBar = new WeaponBar();
				damageBar.setPosition(x, startY - 3);
				addActor(damageBar);
				
				str = UI_Str.COOLDOWN_;
				// Second stat column, 190 px right of the first. Its bars start 78 px past the
				// label.
				float startX2 = startX + 190;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX2, startY - levelLabel.getHeight()/2);
				addActor(label);
				
				coolDownBar = new WeaponBar();
				coolDownBar.setPosition(startX2+78, startY - 3);
				addActor(coolDownBar);
				
				startY -= 32;
				str = UI_Str.SPEED_;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - levelLabel.getHeight()/2);
				addActor(label);
				
				speedBar = new WeaponBar();
				speedBar.setPosition(x, startY - 3);
				addActor(speedBar);
				
				
				str = UI_Str.CLIP_;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX2, startY - levelLabel.getHeight()/2);
				addActor(label);
				
				clipBar = new WeaponBar();
				clipBar.setPosition(startX2+78, startY - 3);
				addActor(clipBar);
				
				startY -= 32;
				str = UI_Str.SKILL_;
				label = new CachedLabel(str, my16a, labelCache);
				label.setPosition(startX, startY - levelLabel.getHeight()/2);
				addActor(label);
				
				// Skill icons start 16 px right of the first bar column and are spaced 36 px
				// apart.
				startX = x+16;
				skills = new Skill[3];
				for (int i = 0; i < 3; i++) {
					skills[i] = new Skill();
					skills[i].setPosition(startX + i * 36, startY - 13);
					addActor(skills[i]);
				}
				
				str = UI_Str.AMMO;
				ammoLabel = new CachedLabel(str, my16a, labelCache);
				ammoLabel.setPosition(startX2, startY - levelLabel.getHeight()/2);
				addActor(ammoLabel);
				
				// buyMore sits 130 px right of the second column's label.
				startX2 += 100 + 30;
				buyMore = new ButtonMore();
				buyMore.setPosition(startX2, startY - 15);
				addActor(buyMore);
				
				reset();
			}
			
			/**
			 * own holds the unlocked flag and handled the owned flag. Together they give three
			 * states: locked, unlocked but not bought, and owned.
			 */
			private void reset() {
				
				boolean own = data.getUnlocked();
				boolean handled = data.getOwned();
				int star = data.getLevel();
				
				// Owned guns lose the cost widgets. Calling remove on an actor that is already
				// detached does nothing.
				if (handled) {
					money.remove();
					costNum.remove();
					costLabel.remove();
				} else {
					costNum.setText("" + data.getUnlockMoney());
				}
				
				// The coin position is updated even when the coin is detached, so it is correct if
				// it is attached again.
				money.setPosition(costNum.getX() + costNum.getPrefWidth() + 3, 50);
				
				// Example: level 2 puts starSpr[1] on stars 0 and 1 and starSpr[0] on stars 2 to
				// 4. The level must lie in 0..5 to fit the five slots.
				for (int i = 0; i < star; i++) {
					levelStar[i].setSprite(starSpr[1]);
				}
				for (int i = star; i < 5; i++) {
					levelStar[i].setSprite(starSpr[0]);
				}
				
				// Cooldown and speed are shown inverted, as 25/uploadSpeed and 10/emitSpeed
				// against 100, so a smaller raw value gives a longer bar. Example: uploadSpeed 0.5
				// shows 50.
				damageBar.setValue(data.getPower(), 700);
				clipBar.setValue(data.getCapacity(), 200);
				coolDownBar.setValue((25f / data.getUploadSpeed()), 100);
				speedBar.setValue((10f / data.getEmitSpeed()), 100);			
				
				for (int i = 0; i < 3; i++) {
					skills[i].setSkill(data.getSkill(i));
				}
				ammoLabel.setText(UI_Str.AMMO + data.getBulletNumber());
				
				// Ammo can only be bought once the gun is owned.
				if (handled) {
					buyMore.setVisible(true);
				} else {
					buyMore.setVisible(false);
				}
				
				if (button != null) {
					button.remove();
				}
				// Locked guns get an unlock button showing the unlock level. It records this panel
				// and opens dialog 2, which charges gems.
				if (!own) {
					
					Sprite[] tempSprs = new Sprite[10];
					for (int i = 0; i < 10; i++) {
						tempSprs[i] = atlas2.createSprite("number", i);
					}
					NumberLabel temp = new NumberLabel(tempSprs, 1, 3, 15);
					temp.setNumber(data.getUnlockLevel());
					temp.setPosition(-3-16, 5-19);
					
					Sprite temp_up = atlas2.createSprite("buttonUnlock");
					Sprite temp_title = atlas2.createSprite("titleUnlock", 0);
					
					button = new ButtonC(temp_up, temp_title, null, null, temp) {
						@Override
						public void clicked() {
							curWeaponDetail = WeaponDetail.this;
							dialogs[2].addDialog();
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
						}
					};
					((ButtonC)button).addSize(20, 20);
					button.setPosition(640, 50);
					addActor(button);
				} else if (!handled){
					
					// Unlocked but unowned guns get a buy button. A successful buy makes the next
					// reset take the owned branch.
					Sprite button_up = atlas2.createSprite("buttonRight");
					Sprite title_up = atlas2.createSprite("titleBuy");
					Sprite title_down = atlas2.createSprite("buttonLeft", 1);
					
					button = new ButtonA(button_up, title_up, null, title_down) {
						@Override
						public void clicked() {
							help.setNextLevel(9);
							int moneyValue = DataProfile.getProfile().getmoney();
							// Having exactly the price is enough. A shortfall opens the money tab
							// of the store.
							if (data.getUnlockMoney() <= moneyValue) {
								DataProfile.getProfile().reduceAndSaveMoney(data.getUnlockMoney());
								data.buyGun();
								data.save();
								// Detaches the cost widgets, shows buy-more and replaces this
								// button with the upgrade one.
								reset();
								DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY);
							} else {
								DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
								TransformScene.toStore();
								DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
							}
						}
					};
					((ButtonA)button).addSize(20, 20);
					button.setPosition(640, 50);
					addActor(button);
				} else {
					// Owned guns show an upgrade button while another level is allowed, and no
					// button once they reach the last level.
					if (data.allowLevelup()) {
						Sprite button_up = atlas2.createSprite("buttonRight");
						Sprite title_up = atlas2.createSprite("titleUpgrade", 0);
						Sprite title_down = atlas2.createSprite("buttonLeft", 1);
						
						button = new ButtonA(button_up, title_up, null, title_down) {
							@Override
							public void clicked() {
								curWeaponDetail = WeaponDetail.this;
								dialogs[1].addDialog();
								DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
							}

							// x and y are local to the button. Adding the button's 640,50 position
							// places the particle burst under the finger in panel coordinates.
							@Override
							public void touchDown(float x, float y) {
								effectActor.setPosition(640 + x, 50 + y);
								effectActor.start();
							}
						};
						((ButtonA)button).addSize(20, 20);
						button.setPosition(640, 50);
						addActor(button);
						// effectActor is assigned after the button is built; the button only reads
						// it when touched.
						ParticleEffect effect = AnimationCache.getCache().oneStarEffect;
						effectActor = new ParticleActor(effect);
						this.addActor(effectActor);
					} else {
						// A null button tells the next reset there is nothing to detach.
						button = null;
					}
				}
			}
			
			/**
			 * Stat bar like ItemBar, but it stores its max and current value so DialogUpgrade can
			 * animate it through setNowValue. Its caps stay visible at zero.
			 */
			public class WeaponBar extends Group {
				
				private float maxValue;
				private float nowValue;
				private SpriteActor middle;
				private SpriteActor right;
				private CachedLabel number;
				
				public WeaponBar () {
					
					setTransform(false);
					Sprite sprite;
					
					sprite = atlas3.createSprite("barValue", 0);
					SpriteActor child = new SpriteActor(sprite);
					child.setAnchorPoint(0f,0.5f);
					addActor(child);
					
					sprite = atlas3.createSprite("barValue", 1);
					SpriteActor left = new SpriteActor(sprite);
					left.setAnchorPoint(0f, 0.5f);
					left.setPosition(2, 0);
					addActor(left);
					
					sprite = atlas3.createSprite("barValue", 2);
					middle = new SpriteActor(sprite);
					middle.setAnchorPoint(0f, 0.5f);
					middle.setPosition(5.6f, 0);
					addActor(middle);
					
					sprite = atlas3.createSprite("barValue", 1);
					right = new SpriteActor(sprite);
					right.setAnchorPoint(0f, 0.5f);
					right.setFlip(true, false);
					addActor(right);
					
					number = new CachedLabel("", style16_a, labelCache);
					number.setPosition(100, -number.getHeight()/2 + 2);
					addActor(number);
				}
				
				public float getNowValue() {
					return nowValue;
				}

				public void setMaxValue(float maxValue) {
					this.maxValue = maxValue;
				}
				
				public void setNowValue(float nowValue) {
					this.nowValue = nowValue;
					setValue();
				}
				
				/**
				 * Example: nowValue 350 of max 700 gives a width of 40 and puts the right cap at
				 * 45.6. setMaxValue must be called before the first setNowValue.
				 */
				public void setValue() {
					float width = (80 * (nowValue / maxValue));
					middle.setScaleX(width);
					right.setX((int)width+6 - 0.4f);
					number.setText(String.valueOf((int)nowValue));
				}
				
				/**
				 * Sets max first and then the value, so the draw in setValue uses the new max.
				 */
				public void setValue(float value, float maxValue) {
					setMaxValue(maxValue);
					setNowValue(value);
				}
			}
			
			/**
			 * Skill icon. Id -1 shows the empty slot sprite and gets no listener. A real id shows
			 * its sprite; pressing it opens the shared tooltip at the icon and releasing it hides
			 * the tooltip.
			 */
			public class Skill extends SpriteActor {
				
				private int skillId;
				
				public Skill() {
					setAnchorPoint(0.5f, 0.5f);
					setScale(0.8f);
				}
				
				/**
				 * Called for all three slots on every panel reset.
				 */
				public void setSkill(int skillId) {
					this.skillId = skillId;
					if (skillId != -1) {
						setSprite(atlas3.createSprite("skill", skillId));

						addListener(new InputListener() {
							@Override
							public boolean touchDown(InputEvent event, float x,
									float y, int pointer, int button) {
								// The tooltip is anchored at the icon's x and its vertical middle
								// plus half its height, which is its top edge.
								skillDetail.setPosition(getX(), getY() + getHeight()/2);
								skillDetail.show(Skill.this.skillId);
								DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
								return true;
							}

							@Override
							public void touchUp(InputEvent event, float x,
									float y, int pointer, int button) {
								skillDetail.hide();
							}		
						});
					} else {
						setSprite(atlas3.createSprite("skill_none"));
					}
				}		
			}
			
			/**
			 * Buy-more button: a sprite, a centred label, and a transparent hit actor of the same
			 * size that opens the ammo dialog for this panel.
			 */
			public class ButtonMore extends Group {
				
				public ButtonMore() {
					
					setTransform(false);
					Sprite sprite;
					
					sprite =atlas3.createSprite("buyMore");
					SpriteActor child = new SpriteActor(sprite);
					child.setAnchorPoint(0.5f, 0.5f);
					addActor(child);
					
					String str= UI_Str.BUY_MORE;
					CachedLabel label = new CachedLabel(str, my16, labelCache);
					label.setPosition(-label.getWidth()/2, -label.getHeight()/2);
					addActor(label);
					
					// The hit actor has no sprite. It is sized to the button art and added last,
					// so it takes the clicks.
					SpriteActor child2 = new SpriteActor();
					child2.setAnchorPoint(0.5f, 0.5f);
					child2.setSize(child.getWidth(), child.getHeight());
					
					child2.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x,
								float y) {
							curWeaponDetail = WeaponDetail.this;
							dialogs[0].addDialog();
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
						}
						
						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// Only pointer 0 can start a click; other pointers return false and
							// are not tracked.
							if (pointer > 0) {
								
							} else {
								return super.touchDown(event, x, y, pointer, button);
							}
							return false;
						}						
					});
					addActor(child2);
				}
			}
		}
		
		/**
		 * Weapon-tab copy of ItemListBg, using the gun atlas and the gun arrow animations.
		 */
		public class WeaponListBg extends Group {
			
			public WeaponListBg() {
				setTransform(false);
				Sprite sprite;
				
				sprite = atlas3.createSprite("shopBorder");
				SpriteActor border1 = new SpriteActor(sprite);
				border1.setAnchorPoint(1, 0.5f);
				border1.setPosition(0, 49);
				border1.setScaleX(1600 / 648.0f);
				addActor(border1);
				
				sprite = atlas3.createSprite("shopBorder");
				SpriteActor border2 = new SpriteActor(sprite);
				border2.setAnchorPoint(1, 0.5f);
				border2.setPosition(0, -49);
				border2.setScaleX(1600 / 648.0f);
				addActor(border2);
				
				sprite = atlas3.createSprite("shopBorder");
				SpriteActor border3 = new SpriteActor(sprite);
				border3.setAnchorPoint(0, 0.5f);
				border3.setPosition(0, 49);
				border3.setScaleX(1600 / 648.0f);
				addActor(border3);
				
				sprite = atlas3.createSprite("shopBorder");
				SpriteActor border4 = new SpriteActor(sprite);
				border4.setAnchorPoint(0, 0.5f);
				border4.setPosition(0, -49);
				border4.setScaleX(1600 / 648.0f);
				addActor(border4);
				
				
				sprite = atlas3.createSprite("gunRect");
				SpriteActor rect1 = new SpriteActor(sprite);
				rect1.setAnchorPoint(1, 0);
				addActor(rect1);
				
				sprite = atlas3.createSprite("gunRect");
				SpriteActor rect2 = new SpriteActor(sprite);
				rect2.setAnchorPoint(1, 1);
				rect2.setFlip(false, true);
				addActor(rect2);
				
				sprite = atlas3.createSprite("gunRect");
				SpriteActor rect3 = new SpriteActor(sprite);
				rect3.setAnchorPoint(0, 0);
				rect3.setFlip(true, false);
				addActor(rect3);
				
				sprite = atlas3.createSprite("gunRect");
				SpriteActor rect4 = new SpriteActor(sprite);
				rect4.setAnchorPoint(0, 1);
				rect4.setFlip(true, true);
				addActor(rect4);
				

				
				sprite = atlas3.createSprite("arrowDown");
				SpriteActor arrowTop = new SpriteActor(sprite);
				arrowTop.setAnchorPoint(0.5f, 1);
				arrowTop.setPosition(0, -51);
				addActor(arrowTop);
				
				sprite = atlas3.createSprite("arrowLeft", 0);
				SpriteActor arrowLeft = new SpriteActor(sprite);
				arrowLeft.setAnchorPoint(0, 1);
				arrowLeft.setPosition(-373, -51);
				arrowLeft.addAction(Actions.repeat(-1, AnimationAction.getAction(AnimationCache.getCache().gunArrowLeft)));
				addActor(arrowLeft);
				
				sprite = atlas3.createSprite("arrowLeft", 0);				
				SpriteActor arrowRight = new SpriteActor(sprite);
				arrowRight.setAnchorPoint(1, 1);
				arrowRight.setPosition(373, -51);
				arrowRight.setFlip(true, false);
				arrowRight.addAction(Actions.repeat(-1, AnimationAction.getAction(AnimationCache.getCache().gunArrowRight)));
				addActor(arrowRight);
			}
		}
	}
	
	/**
	 * Tab button. set shows the active background with white text; unset shows the inactive
	 * background with red text. Index 0 keeps the background behind the label.
	 */
	public class ButtonWeapon extends Group {
		
		private SpriteActor bgYes;
		private SpriteActor bgNo;
		private CachedLabel label;
		
		public ButtonWeapon() {
			
			setTransform(false);
			Sprite sprite;
			
			setPosition(90, 390);
			
			sprite = atlas2.createSprite("buttonSwitch", 0);
			bgNo = new SpriteActor(sprite);
			bgNo.setAnchorPoint(0.5f, 0.5f);
			
			sprite = atlas2.createSprite("buttonSwitch", 1);
			bgYes = new SpriteActor(sprite);
			bgYes.setAnchorPoint(0.5f, 0.5f);
			
			label = new CachedLabel(UI_Str.WEAPONS, my20, labelCache);
			label.setPosition(-label.getWidth()/2, -label.getHeight()/2);
			addActor(label);
			
			SpriteActor child2 = new SpriteActor();
			child2.setAnchorPoint(0.5f, 0.5f);
			child2.setSize(bgYes.getWidth(), bgYes.getHeight());
			
			// Ignores taps while the weapon shop is already attached, so the page-turn sound plays
			// only on a real switch.
			child2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					if (shopWeapon.getStage() == null) {
						setWeaponShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
					}
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					// Only the first pointer can start a click on the tab.
					if (pointer > 0) {
						
					} else {
						return super.touchDown(event, x, y, pointer, button);
					}
					return false;
				}						
			});
			addActor(child2);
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
	 * Item-tab twin of ButtonWeapon, placed 120 px to its right at x 210.
	 */
	public class ButtonItem extends Group {
		
		private SpriteActor bgYes;
		private SpriteActor bgNo;
		private CachedLabel label;
		
		public ButtonItem() {
			
			setTransform(false);
			Sprite sprite;
			
			setPosition(210, 390);
			
			sprite = atlas2.createSprite("buttonSwitch", 0);
			bgNo = new SpriteActor(sprite);
			bgNo.setAnchorPoint(0.5f, 0.5f);
			
			sprite = atlas2.createSprite("buttonSwitch", 1);
			bgYes = new SpriteActor(sprite);
			bgYes.setAnchorPoint(0.5f, 0.5f);
			
			label = new CachedLabel(UI_Str.ITEMS, my20, labelCache);
			label.setPosition(-label.getWidth()/2, -label.getHeight()/2);
			addActor(label);
			
			SpriteActor child2 = new SpriteActor();
			child2.setAnchorPoint(0.5f, 0.5f);
			child2.setSize(bgYes.getWidth(), bgYes.getHeight());
			
			child2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					if (shopItem.getStage() == null) {
						setItemShop();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_TURN_PAGE);
					}
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					if (pointer > 0) {
						
					} else {
						return super.touchDown(event, x, y, pointer, button);
					}
					return false;
				}						
			});
			addActor(child2);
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
	 * Top bar: the level text, an experience bar, and money and gem counters, each with an add
	 * button that opens the store on the matching tab.
	 */
	public class Profile extends Group {
		
		private CachedLabel moneyNum;
		private CachedLabel gemNum;
		
		public Profile() {
			
			setTransform(false);
			Sprite sprite;
			DataProfile data = DataProfile.getProfile();
			
			int level = data.getLevel();
			int curExp = data.getExp();
			int maxExp = data.getMaxExp();
			int startX = 0;
			
			// The level text is built once with a literal "LV:0" prefix and is not updated by act.
			CachedLabel level_string = new CachedLabel("LV:0" + DataProfile.getProfile().getLevel(), style24_white, labelCache);
			level_string.setPosition(50+88, 2-level_string.getHeight()/2);
			addActor(level_string);
			
			startX = 190;
			
			sprite = atlas2.createSprite("barLevel", 0);
			SpriteActor child = new SpriteActor(sprite);
			child.setAnchorPoint(0f,0.5f);
			child.setPosition(startX, 0);
			addActor(child);
			
			// The fill is drawn only for positive experience: a left cap at x 192, a middle piece
			// from x 199 scaled to width1, and a mirrored cap after it. Example: curExp 30 of
			// maxExp 60 gives width1 = 42, so the right cap starts at 199 + 7 + 42 = 248.
			if (curExp > 0) {
				startX += 2;
				sprite = atlas2.createSprite("barLevel", 1);
				child = new SpriteActor(sprite);
				child.setAnchorPoint(0f, 0.5f);
				child.setPosition(startX, 0);
				addActor(child);
				
				startX += 7;
				// Integer arithmetic, so the fill is rounded down to whole pixels of an 84 px
				// track. maxExp must be nonzero.
				int width1 = curExp * 84/maxExp;
				sprite = atlas2.createSprite("barLevel", 2);
				child = new SpriteActor(sprite);
				child.setAnchorPoint(0f, 0.5f);
				child.setPosition(startX, 0);
				child.setScaleX(0.5f * width1);
				addActor(child);
				
				startX += 7 + width1;
				
				sprite = atlas2.createSprite("barLevel", 1);
				child = new SpriteActor(sprite);
				child.setAnchorPoint(0f, 0.5f);
				child.setPosition(startX, 0);
				child.setScaleX(-1);
				addActor(child);
			}
			// The money block starts at x 320.
			startX = 238-48+130;
			sprite = atlas2.createSprite("moneyUnder");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0, 0.5f);
			child.setPosition(startX, 0);
			addActor(child);
			
			startX +=3;
			sprite = atlas2.createSprite("money");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(startX, 0);
			addActor(child);
			
			// The add button sits 136 px right of the coin. The count is right-aligned to end 25
			// px left of the button.
			startX += 136;
			sprite = atlas2.createSprite("buttonAdd");
			SpriteActor addMoney = new SpriteActor(sprite);
			addMoney.setAnchorPoint(0.5f, 0.5f);
			addMoney.setPosition(startX, 0);
			addMoney.addSize(15, 15);
			
			InputListener listener = new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
					TransformScene.toStore();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
				
			};
			addMoney.addListener(listener);
			
			startX -= 25;
			moneyNum = new CachedLabel("" + DataProfile.getProfile().getmoney(), style24_white, labelCache);
			moneyNum.setAlignment(16); // right
			moneyNum.setPosition(startX - moneyNum.getWidth(), 1-moneyNum.getHeight()/2);
			addActor(moneyNum);
			// The gem block starts 69 px right of the money count's right edge and repeats the
			// money layout.
			startX += 69;
			sprite = atlas2.createSprite("gemUnder");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0f, 0.5f);
			child.setPosition(startX, 0);
			addActor(child);
			
			startX += 3;
			sprite = atlas2.createSprite("gem");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(startX, 0);
			addActor(child);	
			
			startX += 136;
			sprite = atlas2.createSprite("buttonAdd");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(startX, 0);
			child.addSize(15, 15);
			
			listener = new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
					TransformScene.toStore();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
				
			};
			child.addListener(listener);
			
			startX -= 25;
			gemNum = new CachedLabel("" + DataProfile.getProfile().getgem(), style24_white, labelCache);
			gemNum.setAlignment(16); // right
			gemNum.setPosition(startX-gemNum.getWidth(), 1 - gemNum.getHeight()/2);
			addActor(gemNum);
			
			sprite = atlas2.createSprite("underLabel");
			SpriteActor underLabel = new SpriteActor(sprite);
			underLabel.setAnchorPoint(0.5f, 0.5f);
			underLabel.setPosition(590 - 8 + 142, 0);
			addActor(underLabel);
			
			sprite = atlas2.createSprite("labelShop");
			SpriteActor labelShop = new SpriteActor(sprite);
			labelShop.setAnchorPoint(0.5f, 0.5f);
			labelShop.setPosition(590 - 8 + 142, 0);
			addActor(labelShop);
			
			// Both add buttons are attached last so they draw over, and take taps before, the
			// labels and shop tab art.
			addActor(addMoney);
			addActor(child);
		}
		
		/**
		 * Counts are read again every frame so a purchase anywhere in the scene appears at once.
		 */
		@Override
		public void act(float delta) {
			moneyNum.setText("" + DataProfile.getProfile().getmoney());
			gemNum.setText("" + DataProfile.getProfile().getgem());
			super.act(delta);
		}
	}
	
	/**
	 * Tooltip made of a pointer arrow at its origin, a nine-piece frame of rotated edge and corner
	 * sprites, and a translucent fill. show sizes it to fit up to three text lines.
	 */
	public class SkillDetail extends Group {
		
		private SpriteActor arrow;
		private SpriteActor down1;
		private SpriteActor down2;
		private SpriteActor cornerLu;
		private SpriteActor cornerLd;
		private SpriteActor cornerRu;
		private SpriteActor cornerRd;
		private SpriteActor left;
		private SpriteActor right;
		private SpriteActor up;
		private SpriteActor bg;
		
		/**
		 * Fixed pool of three lines; show hides the ones not needed.
		 */
		private Label[] skillContent;
		
		private static final float ratio = 8;

		public SkillDetail() {
			super();
			setTransform(false);
			setVisible(false);
			
			skillContent = new Label[3];
			
			Sprite sprite;
			// The arrow's bottom-centre is the tooltip origin, and every frame piece is placed
			// relative to its size.
			sprite = atlas3.createSprite("skillWindow", 3);
			arrow = new SpriteActor(sprite);
			arrow.setAnchorPoint(0.5f, 0);
			arrow.setPosition(0, 2);
			addActor(arrow);
			
			sprite = atlas3.createSprite("skillWindow", 0);
			down1 = new SpriteActor(sprite);
			down1.setRotation(90);
			down1.setPosition(-arrow.getWidth()/2+1, arrow.getHeight());
			addActor(down1);
			
			sprite = atlas3.createSprite("skillWindow", 0);
			down2 = new SpriteActor(sprite);
			down2.setAnchorPoint(0, 1);
			down2.setRotation(90);
			down2.setPosition(arrow.getWidth()/2-1, arrow.getHeight());
			addActor(down2);
			
			sprite = atlas3.createSprite("skillWindow", 2);
			cornerLd = new SpriteActor(sprite);
			cornerLd.setRotation(90);
			addActor(cornerLd);
			
			sprite = atlas3.createSprite("skillWindow", 2);
			cornerRd = new SpriteActor(sprite);
			cornerRd.setAnchorPoint(1, 1);
			cornerRd.setRotation(180);
			addActor(cornerRd);
			
			sprite = atlas3.createSprite("skillWindow", 0);
			left = new SpriteActor(sprite);
			addActor(left);
			
			sprite = atlas3.createSprite("skillWindow", 0);
			right = new SpriteActor(sprite);
			right.setAnchorPoint(1, 1);
			right.setRotation(180);
			addActor(right);
			
			sprite = atlas3.createSprite("skillWindow", 0);
			up = new SpriteActor(sprite);
			up.setAnchorPoint(1, 0);
			up.setRotation(-90);
			addActor(up);	
			
			sprite = atlas3.createSprite("skillWindow", 2);
			cornerLu = new SpriteActor(sprite);
			addActor(cornerLu);
			
			sprite = atlas3.createSprite("skillWindow", 2);
			cornerRu = new SpriteActor(sprite);
			cornerRu.setAnchorPoint(1, 0);
			cornerRu.setRotation(-90);
			addActor(cornerRu);
			
			// The fill is drawn at 85% opacity so the screen shows through.
			sprite = atlas3.createSprite("skillWindow", 1);
			bg = new SpriteActor(sprite);
			bg.getColor().a = 0.85f;
			addActor(bg);
			
			for (int i = 0; i < skillContent.length; i++) {
				skillContent[i] = new Label("", my20a);
				addActor(skillContent[i]);
			}
		}

		/**
		 * Sizes the frame for a width by height box above the arrow. The width beyond the arrow is
		 * split 8/9 to the left and 1/9 to the right, which puts the arrow near the right end.
		 * Example: 90 extra px give 80 on the left and 10 on the right.
		 */
		private void setBorder(int width, int height) {
			
			float x;
			// The lower edge is two pieces on either side of the arrow, each scaled to its share
			// of the extra width.
			x = 1 + 0.888889f * (width - arrow.getWidth());
			down1.setScaleY(x/2);   //w
			
			x = 1 + 0.1111111f * (width - arrow.getWidth());
			down2.setScaleY(x/2);  //w
			
			x = 0.888889f * (width - arrow.getWidth());
			cornerLd.setPosition(-arrow.getWidth()/2 - x, arrow.getHeight());
			
			x = 0.1111111f * (width - arrow.getWidth());
			cornerRd.setPosition(arrow.getWidth()/2 + x, arrow.getHeight());
			
			// (height+1)/2 uses integer division on ints, so edges scale by half the size rounded
			// down. Example: height 61 gives 31.
			left.setScaleY((height+1)/2);   //h
			x = 0.888889f * (width - arrow.getWidth());
			left.setPosition(-arrow.getWidth()/2 - x - 2, arrow.getHeight() + 2);
			
			right.setScaleY((height+1)/2);   //h
			x = 0.1111111f * (width - arrow.getWidth());
			right.setPosition(arrow.getWidth()/2 + x, arrow.getHeight() + 2);
			
			up.setScaleY((width+1)/2);    //w
			x = 0.888889f * (width - arrow.getWidth());
			up.setPosition(-arrow.getWidth()/2 - x, arrow.getHeight() + 2 + height);
			
			x = 0.888889f * (width - arrow.getWidth());
			cornerLu.setPosition(-arrow.getWidth()/2 - x - 2, arrow.getHeight() + 2 + height);
			
			x = 0.1111111f * (width - arrow.getWidth());
			cornerRu.setPosition(arrow.getWidth()/2 + x, arrow.getHeight() + 2 + height);
			
			// The fill scales by half the box size like the edges and starts 2 px above the arrow.
			bg.setScale((width+1)/2, (height+1)/2);
			x = 0.888889f * (width - arrow.getWidth());
			bg.setPosition(-arrow.getWidth()/2 - x, arrow.getHeight() + 2 );
		}
		
		public void hide() {
			setVisible(false);
		}
		
		/**
		 * Looks up the text lines for the skill, fills one label per line, and hides the rest. The
		 * frame is then fitted to the widest line plus 30 and the line height times the line count
		 * plus 20. The text must have between one and three lines.
		 */
		public void show(int id) {
			
			setVisible(true);
			String[] content = DataGun.getSkillDetail(id);
			for (int i = 0; i < content.length; i++) {
				skillContent[i].setText(content[i]);
				skillContent[i].setVisible(true);
			}
			for (int i = content.length; i < skillContent.length; i++) {
				skillContent[i].setVisible(false);
			}
			float maxWidth = 0;
			for (int i = 0; i < content.length; i++) {
				if (skillContent[i].getPrefWidth() > maxWidth) {
					maxWidth = skillContent[i].getPrefWidth();
				}
			}
			// Uses the first label's height for every line, so all lines are assumed to be one
			// font height.
			float maxHeight = skillContent[0].getPrefHeight() * content.length;
			
			setBorder((int)maxWidth + 30, (int)maxHeight + 20);
			for (int i = 0; i < content.length; i++) {
				// Lines are stacked top to bottom: the first line gets the highest y, (length-1)
				// line heights above the last.
				skillContent[i].setPosition(left.getX() + 17, down1.getY() + 24 + (content.length-i-1) * skillContent[i].getPrefHeight());
			}
		}
	}
	
	/**
	 * Base modal: a full-screen black overlay plus a centred panel, hidden until addDialog.
	 * Subclasses add their content in init, which runs from this constructor, and refresh it in
	 * reset.
	 */
	public class Dialog extends Group {
		
		public Dialog() {
			super();
			initDialog();
			// init runs inside the superclass constructor, before the subclass's field
			// initialisers. A field assigned in init keeps its value only if its declaration has
			// no initialiser.
			init();
		}
		
		protected void init() {
			
		}
		
		/**
		 * Calls reset first so the content matches the current panel. It then pops from scale 1.1
		 * to 1 over 0.2 s while fading in over 0.1 s, stays untouchable until the pop ends, and
		 * turns on the blocker beneath.
		 */
		public void addDialog() {
			reset();
			clearActions();
			addAction(sequence(scaleTo(1.1f, 1.1f, 0.1f), scaleTo(1f, 1f, 0.1f),Actions.touchable(Touchable.enabled)));
			addAction(alpha(1, 0.1f));
			// The alpha action reads its start value on its first frame, so zeroing alpha after
			// queuing it still makes it fade from 0.
			getColor().a = 0;
			setVisible(true);
			setTouchable(Touchable.disabled);
			underDialog.setTouchable(Touchable.enabled);
		}
		
		/**
		 * Pops, hides, refreshes curWeaponDetail so the panel reflects any purchase, then disables
		 * the blocker. A fade-out runs alongside from 0.1 s. Because it needs curWeaponDetail to
		 * be set, DialogUnlockItem overrides it.
		 */
		public void removeDialog() {
			clearActions();
			addAction(sequence(scaleTo(1.1f, 1.1f, 0.1f), scaleTo(1f, 1f, 0.1f),
					Actions.visible(false), Actions.run(new Runnable() {
						@Override
						public void run() {
							curWeaponDetail.reset();
						}
					}),Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
			addAction(sequence(delay(0.1f),alpha(0,0.1f)));
			setTouchable(Touchable.disabled);
		}
		
		/**
		 * Hook for subclasses; addDialog calls it before showing.
		 */
		protected void reset() {
			
		}
		
		/**
		 * DialogUpgrade.reset calls this again after clearChildren, so it may only add the overlay
		 * and set size and origin.
		 */
		protected void initDialog() {
			setVisible(false);
			setSize(800, 480);
			setOrigin(800/2, 480/2);
			
			Sprite sprite;
			
			sprite = atlas2.createSprite("black");
			SpriteActor child = new SpriteActor(sprite);
			// Scale factors 400 and 240 are the screen's 800 and 480 halved.
			child.setScaleX(800 / 2.0f);
			child.setScaleY(480 / 2.0f);
			addActor(child);
			
			sprite = atlas2.createSprite("dialog");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(800/2, 480/2);
			addActor(child);
			
		}
	}
	
	/**
	 * Buys ammo in 1 to 10 magazine steps. The amount shown is steps times clip capacity, and the
	 * price is steps times bullet cost.
	 */
	public class DialogAmmo extends Dialog {
		
		private DataGun gunData;
		/**
		 * Step count, kept between 1 and 10. It is not reset when the dialog reopens, so the last
		 * choice carries over.
		 */
		private int ammoNum;
		private Label numLabel;
		private Label costLabel;
		
		public DialogAmmo() {
			super();
		}
		
		/**
		 * Example: 3 steps with a 30-round clip and bullet cost 20 show 90 rounds and a price of
		 * 60. It also plays the small button sound on every call, including the one from reset
		 * when the dialog opens.
		 */
		private void update() {
			numLabel.setText("" + ammoNum * gunData.getCapacity());
			numLabel.setPosition(319 - numLabel.getPrefWidth()/2,
					160 - numLabel.getStyle().font.getCapHeight()/2);
			costLabel.setText("" + ammoNum * gunData.getBulletCost());
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
		}
		
		@Override
		protected void init() {
			
			Sprite sprite;
			
			sprite = atlas2.createSprite("magazineUnder");
			SpriteActor child = new SpriteActor(sprite);
			child.setAnchorPoint(1, 0);
			child.setPosition(400, 280);
			addActor(child);
			
			sprite = atlas2.createSprite("magazineUnder");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(1, 1);
			child.setFlip(false, true);
			child.setPosition(400, 280);
			addActor(child);
			
			
			sprite = atlas2.createSprite("magazineUnder");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0, 0);
			child.setFlip(true, false);
			child.setPosition(400, 280);
			addActor(child);
			
			
			sprite = atlas2.createSprite("magazineUnder");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0, 1);
			child.setFlip(true, true);
			child.setPosition(400, 280);
			addActor(child);
			
			
			sprite = atlas2.createSprite("magazine");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(400, 280);
			addActor(child);
			
			sprite = atlas2.createSprite("buttonSub");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(270, 160 + 7);
			child.addSize(20, 20);
			
			child.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					// The minus button stops at 1. reset reads gunData again from curWeaponDetail
					// and calls update, and the explicit update then redraws.
					if (ammoNum > 1) {
						ammoNum--;
						reset();
						update();
					} else {
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
					return true;
				}
			});
			
			addActor(child);
			
			sprite = atlas2.createSprite("buttonAdd", 1);
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(369, 160 + 7);
			child.addSize(20, 20);
			
			child.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					// The plus button stops at 10 and shows a toast instead.
					if (ammoNum < 10) {
						ammoNum++;
						reset();
						update();
					} else {
						Doodle.showToast("Reach to Max Ammo!");
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
					return true;
				}
			});
			
			addActor(child);
			
			// Set after the listeners exist and before the labels read it for their initial text.
			ammoNum = 1;
			
			Sprite cancel_up = atlas2.createSprite("buttonLeft");
			Sprite cancel_title = atlas2.createSprite("titleCancel");
			Sprite cancel_down = atlas2.createSprite("buttonLeft", 1);
			
			ButtonA btn = new ButtonA(cancel_up, cancel_title, cancel_down, null) {
				@Override
				public void clicked() {
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			btn.addSize(20, 20);
			btn.setPosition(205, 100);
			addActor(btn);
	
			Sprite buy_up = atlas2.createSprite("buttonRight");
			Sprite buy_title = atlas2.createSprite("titleBuy");
			Sprite buy_down = atlas2.createSprite("buttonLeft", 1);
			
			btn = new ButtonA(buy_up, buy_title, null, buy_down) {
				@Override
				public void clicked() {
					int moneyValue = DataProfile.getProfile().getmoney();
					// Having exactly the price is enough. A shortfall opens the money tab of the
					// store.
					if (gunData.getBulletCost() * ammoNum <= moneyValue) {
						DataProfile.getProfile().reduceAndSaveMoney(gunData.getBulletCost() * ammoNum);
						// addBulletNumber receives the step count, not the round count shown in
						// the dialog.
						gunData.addBulletNumber(ammoNum);
						gunData.save();
						removeDialog();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_AMMO);
					} else {
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
						TransformScene.toStore();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
				}
			};
			btn.addSize(20, 20);
			
			btn.setPosition(600, 100);
			addActor(btn);
			
			String str = UI_Str.AMMO_SUPPLY;
			Label label = new Label(str, my32r);
			label.setPosition(80, 370);
			addActor(label);
			
			str = UI_Str.AMMO;
			label = new Label(str, my32a);
			label.setPosition(145+22, 147);
			addActor(label);
			
			str = "" + ammoNum;
			numLabel = new Label(str, style32_white);
			numLabel.setPosition(322 - numLabel.getPrefWidth()/2,
					169 - numLabel.getStyle().font.getCapHeight()/2);
			addActor(numLabel);
			
			
			str = UI_Str.COST_;
			label = new Label(str, my32a);
			label.setPosition(305+155, 147);
			addActor(label);
			
			str = "" + ammoNum;
			costLabel = new Label(str, style32_white);
			costLabel.setPosition(305+155+80, 147);
			addActor(costLabel);
		}
		
		@Override
		protected void reset() {
			gunData = curWeaponDetail.data;
			update();
		}
	}
	
	/**
	 * Upgrade dialog. It shows current and next stats and lets the player spend gems in steps of 2
	 * to raise the chance of a new skill. A bar animation and a skill flip play before endUpgrade
	 * commits the level. All content is rebuilt in reset on every opening.
	 */
	public class DialogUpgrade extends Dialog {
		
		private DataGun gunData;
		
		private Label coolDownAdd;
		private Label damageAdd;
		private Label clipAdd;
		private Label aniLabel;
		private Label rateNum;
		private SpriteActor[] skills = new SpriteActor[3];
		
		private SpriteActor curSkill;
		private ShopWeapon.WeaponDetail.WeaponBar damageBar;
		private ShopWeapon.WeaponDetail.WeaponBar coolDownBar;
		
		private ShopWeapon.WeaponDetail.WeaponBar clipBar;
		private ShopWeapon.WeaponDetail.WeaponBar aniBar;
		
		/**
		 * Success chance in percent, indexed by gems spent. Gems move in steps of 2, so only even
		 * indices are reached: 0 gems give 10%, 2 give 20%, 18 give 95% and 20 give 100%.
		 */
		private int[] rates = {10,10,20,20,30,30,40,40,50,50,60,60,70,70,80,80,90,90,95,95,100,100};
		
		/**
		 * upgradeGem is the gems to charge and upgradeRate the percentage from rates; both are set
		 * together by updateRate.
		 */
		private int upgradeGem;
		private int upgradeRate;
		private int newSkill;
		
		private Label gemNum;
		private ButtonA upgrade;
		private ButtonA upgradeForbid;
		private ParticleActor effectStars;
		private ParticleActor effectOneStar;
		
		/**
		 * aniSpeed is the units per second for the bar being animated, and aniTarget is the value
		 * it stops at.
		 */
		private float aniSpeed = 0;
		private float aniTarget = 0;
		/**
		 * Each bar takes 0.5 s to reach its next-level value.
		 */
		private static final float deltaTime = 0.5f;
		
		/**
		 * True while act should run the bar animation. startUpgrade sets it and nextTarget clears
		 * it.
		 */
		private boolean updating;
		
		public DialogUpgrade() {
			super();
			updating = false;
		}
		
		/**
		 * Draws one random float. If it is at most rate/100 the result is the gun's new skill id,
		 * otherwise -1.
		 */
		private int getNewSkill() {
			if (Director.getRandom().nextFloat() <= upgradeRate / 100.0f) {
				return gunData.getNewSkill();
			}
			return -1;
		}
		
		/**
		 * Picks the first bar still below its next-level value, in the order damage, cooldown,
		 * clip. The speed is set to cover the current-to-next gap in 0.5 s. When every bar has
		 * arrived, it stops the animation.
		 */
		private void nextTarget() {
			if (damageBar.getNowValue() < gunData.getNextPower()) {
				aniBar = damageBar;
				aniLabel = damageAdd;
				aniTarget = gunData.getNextPower();
				// Example: power 100 rising to 140 gives 40 / 0.5 = 80 per second.
				aniSpeed = (gunData.getNextPower() - gunData.getPower()) / deltaTime;
			} else if (coolDownBar.getNowValue() < (25f / gunData.getNextUploadSpeed())) {
				aniBar = coolDownBar;
				aniLabel = coolDownAdd;
				aniTarget = 25f / gunData.getNextUploadSpeed();
				aniSpeed = ((25f / gunData.getNextUploadSpeed()) - (25f / gunData.getUploadSpeed())) / deltaTime;
			} else if (clipBar.getNowValue() < gunData.getNextCapacity()) {
				aniBar = clipBar;
				aniLabel = clipAdd;
				aniTarget = gunData.getNextCapacity();
				aniSpeed = (gunData.getNextCapacity() - gunData.getCapacity()) / deltaTime;
			} else {
				updating = false;
			}
		}
		
		/**
		 * Moves the active bar one frame toward its target, clamped, and shows the remaining gap.
		 * Example: speed 80 and delta 0.1 add 8, so a gap of 40 then reads "+ 32".
		 */
		private void doBarAni(float delta) {
			if ((aniBar == null) || (aniBar.getNowValue() >= aniTarget)) {
				nextTarget();
			}
			float value = aniBar.getNowValue();
			value += aniSpeed * delta;
			if (value > aniTarget) {
				value = aniTarget;
			}
			aniBar.setNowValue(value);
			// The label shows what is left to go, so it counts down to "+ 0" as the bar fills.
			value = aniTarget - value;
			aniLabel.setText("+ " + (int)value);
		}
		
		/**
		 * The index is also the number of gems to pay. Example: 4 gives 30% for 4 gems.
		 */
		private void updateRate(int rate) {
			if (gunData.allowNewSkill()) {
				
			} else {
				
			}
			
			upgradeRate = rates[rate];
			upgradeGem = rate;
			gemNum.setText("" + rate);
			
			rateNum.setText(upgradeRate + "%");
		}
		
		/**
		 * Reads the current gem count back from the label text. Results outside the table are
		 * ignored without a sound, so minus at 0 and plus at 20 do nothing.
		 */
		private void addGem(int addNum) {
			int temp = addNum + Integer.parseInt("" + gemNum.getText());
			if (temp >= 0 && temp < rates.length) {
				updateRate(temp);
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
			}
		}

		@Override
		public void act(float delta) {
			
			// Runs the queued scale and alpha actions first, then advances the bars.
			super.act(delta);
			
			if (updating) {
				
				doBarAni(delta);
			}
		}

		/**
		 * Restores input and the back key, charges the money, and charges the gems when the rate
		 * is positive. It then raises the level and saves. If another level is allowed the dialog
		 * rebuilds for it and stays open; otherwise it closes.
		 */
		private void endUpgrade() {
			upgrade.setVisible(true);
			upgradeForbid.setVisible(false);
			// Undoes the stage-wide input lock set in startUpgrade.
			SceneShop.this.stage.getRoot().setTouchable(Touchable.enabled);
			setBackable(true);
			DataProfile.getProfile().reduceAndSaveMoney(gunData.getLevelUpMoney());
			if (upgradeRate > 0) {
				DataProfile.getProfile().reduceAndSaveGem(upgradeGem) ;
			}
			gunData.upLevel();
			gunData.save();
			
			// reset rebuilds the content for the new level, and setVisible keeps the dialog on
			// screen.
			if (gunData.allowLevelup()) {
				reset();
				setVisible(true);
			} else {
				removeDialog();
			}
		}		
		
		/**
		 * Checks money, then gems, before changing anything; a shortfall opens the store on the
		 * matching tab. Otherwise it locks the stage and the back key, rolls the skill, starts the
		 * bar animation and queues endUpgrade at the end of an action sequence.
		 */
		public void startUpgrade() {
			
			int money = DataProfile.getProfile().getmoney();
			if (gunData.getLevelUpMoney() > money) {
				DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
				TransformScene.toStore();
				return;
			}
			int gem = DataProfile.getProfile().getgem();
			if (upgradeGem > gem) {
				DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
				TransformScene.toStore();
				return;
			}
			
			// Disables touches on the whole stage for the length of the animation, so nothing can
			// be pressed until endUpgrade.
			SceneShop.this.stage.getRoot().setTouchable(Touchable.disabled);
			setBackable(false);
			
			// The roll happens before the animation, which uses it to decide whether the slot
			// flips to a new sprite.
			newSkill = getNewSkill();
			updating = true;
			// Clearing aniBar makes the first doBarAni call nextTarget.
			aniBar = null;
			upgrade.setVisible(false);
			upgradeForbid.setVisible(true);

			SequenceAction sequence = sequence();
			// With no empty skill slot there is nothing to flip, so the sequence is a 1.6 s wait
			// on skills[0] followed by endUpgrade.
			if (curSkill == null) {
				sequence.addAction(delay(1.6f));
				sequence.addAction(run(new Runnable() {					
					@Override
					public void run() {
						endUpgrade();
					}
				}));
				skills[0].addAction(sequence);
			} else {
				if (newSkill != -1) {
					// On success the slot first flips four times, 0.48 s each. In total a success
					// takes 1.92 + 2.4 = 4.32 s and a failure 2.4 s.
					sequence.addAction(Actions.repeat(4, Actions.sequence(
							scaleTo(-1, 1, 0.24f), scaleTo(1, 1, 0.24f)
							)));
				}
				// Squeezes the slot to zero width so the sprite swap below happens while it is
				// invisible.
				sequence.addAction(scaleTo(0, 1, 0.12f));
				if (newSkill != -1) {
					sequence.addAction(run(new Runnable() {
						
						@Override
						public void run() {
							effectStars.start();
							curSkill.setSprite(atlas3.createSprite("skill", newSkill));
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_LEVELUP);
						}
					}));
				}
				// Flips of growing duration make the spin slow down before endUpgrade runs.
				sequence.addAction(scaleTo(-1, 1, 0.12f));
				sequence.addAction(scaleTo(1, 1, 0.24f));
				sequence.addAction(scaleTo(-1, 1, 0.36f));
				sequence.addAction(scaleTo(1, 1, 0.36f));
				
				sequence.addAction(scaleTo(-1, 1, 0.6f));
				sequence.addAction(scaleTo(1, 1, 0.6f));
				sequence.addAction(run(new Runnable() {					
					@Override
					public void run() {
						endUpgrade();
					}
				}));
				// Stops the idle wobble that reset gave the empty slot, so the flip sequence fully
				// controls its scale.
				curSkill.clearActions();
				curSkill.addAction(sequence);
			}
			
		}
		
		/**
		 * Rebuilds everything from scratch for curWeaponDetail's gun. It clears the children,
		 * re-adds the overlay through initDialog, and creates new widgets. They are attached at
		 * the end in a fixed order, which is their draw order.
		 */
		@Override
		protected void reset() {
			
			gunData = curWeaponDetail.data;
			
			// Also drops the previous particle actors and bars; new ones are created below on
			// every reset.
			clearChildren();
			
			initDialog();

			String str = UI_Str.UPGRADE;
			Label upgradeLabel = new Label(str, my32a);
			upgradeLabel.setPosition(500+125, 367);
			
			Sprite back_up = atlas2.createSprite("buttonBack");
			Sprite back_title = atlas2.createSprite("titleBack");
			Sprite back_down = atlas2.createSprite("buttonBack", 1);
			
			ButtonA btn;
			btn = new ButtonA(back_up, back_title, back_down, null) {
				@Override
				public void clicked() {
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_BACK);
				}
			};
			btn.addSize(20, 20);
			btn.setPosition(100+25, 380);

			Sprite upgrade_up = atlas2.createSprite("buttonRight");
			Sprite upgrade_title = atlas2.createSprite("titleUpgrade", 0);
			Sprite upgrade_down = atlas2.createSprite("buttonLeft", 1);
			
			upgrade = new ButtonA(upgrade_up, upgrade_title, null, upgrade_down) {
				@Override
				public void clicked() {
					startUpgrade();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
				
				@Override
				public void touchDown(float localX, float localY) {
					effectOneStar.setPosition(500+100 + localX, 100+localY);
					effectOneStar.start();
				}
			};
			upgrade.addSize(20, 20);
			upgrade.setPosition(500+100, 100);
			
			Sprite upgradeForbid_up = atlas2.createSprite("buttonUnlock");
			Sprite upgradeForbid_title = atlas2.createSprite("titleUpgrade", 1);
			Sprite upgradeForbid_down = atlas2.createSprite("buttonLeft", 1);
			
			upgradeForbid = new ButtonA(upgradeForbid_up, upgradeForbid_title, null, upgradeForbid_down) {
				@Override
				public void clicked() {
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
				}
			};
			upgradeForbid.addSize(20, 20);
			upgradeForbid.setVisible(false);
			upgradeForbid.setPosition(500+100, 100);
			
			str = UI_Str.GUN_NAME + gunData.getName();
			Label label = new Label(str, my20a);
			label.setPosition(88, 282);
			
			// A card created through the weapon shop instance, shown at carousel scale 0.55.
			ShopWeapon.WeaponShow weaponShow = shopWeapon.new WeaponShow(gunData);
			weaponShow.setPosition(177, 226);
			weaponShow.setScale(0.55f);

			// Bars are created as inner instances of the current panel and use its maxima (700,
			// 100, 200). The animation therefore starts where the panel's bars stand.
			damageBar = curWeaponDetail.new WeaponBar();
			damageBar.setPosition(357, 255);
			damageBar.setMaxValue(700);
			damageBar.setNowValue(gunData.getPower());
			
			coolDownBar = curWeaponDetail.new WeaponBar();
			coolDownBar.setPosition(357, 228);
			coolDownBar.setMaxValue(100);
			coolDownBar.setNowValue((25f / gunData.getUploadSpeed()));
			
			clipBar = curWeaponDetail.new WeaponBar();
			clipBar.setPosition(357, 228 - 27);
			clipBar.setMaxValue(200);
			clipBar.setNowValue(gunData.getCapacity());
			
			str = UI_Str.DAMAGE;
			Label damageLabel = new Label(str, my16a);
			damageLabel.setPosition(352 - damageLabel.getWidth(),
					257 - damageLabel.getHeight()/2);
			str = "+ " + (gunData.getNextPower()  - gunData.getPower());
			damageAdd = new Label(str, style16_white);
			damageAdd.setPosition(454,
					255 - damageAdd.getHeight()/2 + 3);
			
			str = UI_Str.COOLDOWN;
			Label coolDownLabel = new Label(str, my16a);
			coolDownLabel.setPosition(352 - coolDownLabel.getWidth(),
					2 + 228 - coolDownLabel.getHeight()/2);
			// Only the cooldown gain is cast to int, because it is computed in floats from the
			// inverted speed.
			str = "+ " + (int)((25f/gunData.getNextUploadSpeed()) - (25f/gunData.getUploadSpeed()));
			coolDownAdd = new Label(str, style16_white);
			coolDownAdd.setPosition(454,
					228 - coolDownAdd.getHeight()/2 + 3);
			
			str = UI_Str.CLIP;
			Label clipLabel = new Label(str, my16a);
			clipLabel.setPosition(352 - clipLabel.getWidth(),
					2 + 228 - 27 - clipLabel.getHeight()/2);
			str = "+ " + (gunData.getNextCapacity()  - gunData.getCapacity());
			clipAdd = new Label(str, style16_white);
			clipAdd.setPosition(454,
					228 - 27 - clipAdd.getHeight()/2 + 3);
			
			str = UI_Str.COST + gunData.getLevelUpMoney();
			Label costLabel = new Label(str, my32a);
			costLabel.setPosition(80 + 15, 80);	
			
			Sprite sprite = atlas2.createSprite("money");
			SpriteActor child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0.5f);
			child.setPosition(costLabel.getX() + costLabel.getWidth()+27, 99);
			
			str = UI_Str.SKILL_UP;
			Label label2 = new Label(str, my20a);
			label2.setPosition(611-label2.getWidth()/2, 286);
			
			sprite = atlas2.createSprite("upgradeLine");
			SpriteActor child2 = new SpriteActor(sprite);
			child2.setAnchorPoint(1, 1);
			child2.setPosition(583, 235);
			
			sprite = atlas2.createSprite("upgradeLine");
			SpriteActor child3 = new SpriteActor(sprite);
			child3.setAnchorPoint(0, 1);
			child3.setFlip(true, false);
			child3.setPosition(639, 235);
			
			sprite = atlas2.createSprite("gem", 1);
			SpriteActor child4 = new SpriteActor(sprite);
			child4.setAnchorPoint(0.5f, 0.5f);
			child4.setPosition(611, 220);
			
			sprite = atlas2.createSprite("buttonAdd", 1);
			SpriteActor child5 = new SpriteActor(sprite);
			child5.setAnchorPoint(0.5f, 0.5f);
			child5.setPosition(611+82, 220-63);
			// Adds 2 gems per tap from the first pointer only; addGem enforces the table bounds.
			child5.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					if (pointer > 0) {
						
					} else {
						addGem(2);
						return true;
					}
					return false;
				}
			});
			
			sprite = atlas2.createSprite("buttonSub");
			SpriteActor childSub = new SpriteActor(sprite);
			childSub.setAnchorPoint(0.5f, 0.5f);
			childSub.setPosition(611-82, 220-63);
			childSub.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					if (pointer > 0) {
						
					} else {
						addGem(-2);
						return true;
					}
					return false;
				}
			});
			
			
			str = rates[0] + "%";
			rateNum = new Label(str, style32_a);
			rateNum.setAlignment(1); // center
			rateNum.setWidth(100);
			rateNum.setPosition(611 - rateNum.getWidth()/2, 253);
			
			
			str = "0";
			gemNum = new Label(str, style32_a);
			gemNum.setAlignment(1); // center
			gemNum.setWidth(100);
			gemNum.setPosition(611-gemNum.getWidth()/2, 146);
			
			sprite = atlas2.createSprite("upgradeStar");
			SpriteActor star1 = new SpriteActor(sprite);
			star1.setAnchorPoint(0.5f, 0.5f);
			star1.setPosition(305, 324);
			
			sprite = atlas2.createSprite("upgradeStar");
			SpriteActor star2 = new SpriteActor(sprite);
			star2.setAnchorPoint(0.5f, 0.5f);
			star2.setPosition(305+190, 324);
			
			
			sprite = atlas2.createSprite("upgradeArrow", 0);
			SpriteActor arrow = new SpriteActor(sprite);
			arrow.setAnchorPoint(0.5f, 0.5f);
			arrow.setPosition(305+95, 311);
			arrow.addAction(Actions.repeat(-1, AnimationAction.getAction(AnimationCache.getCache().upgradeArrow)));
			
			// Frames level+1 and level+2 show the current and the next level numbers on either
			// side of the arrow.
			sprite = atlas2.createSprite("upgradeNum", gunData.getLevel()+1);
			SpriteActor levelNum1 = new SpriteActor(sprite);
			levelNum1.setAnchorPoint(0.5f, 0.5f);
			levelNum1.setPosition(305, 313);
			
			sprite = atlas2.createSprite("upgradeNum", gunData.getLevel()+2);
			SpriteActor levelNum2 = new SpriteActor(sprite);
			levelNum2.setAnchorPoint(0.5f, 0.5f);
			levelNum2.setPosition(305+190, 313);
			
			// curSkill becomes the first slot with id -1, or stays null when all three hold
			// skills. startUpgrade uses this to pick the animation.
			curSkill = null;
			for (int i = 0; i < skills.length; i++) {
				skills[i] = new SpriteActor();
				skills[i].setAnchorPoint(0.5f, 0.5f);
				skills[i].setPosition(565 + 44*i, 335);
				int skillId = gunData.getSkill(i);
				if (skillId == -1) {
					skills[i].setSprite(atlas3.createSprite("skill_none"));
					if (curSkill == null) {
						curSkill = skills[i];
					}
				} else {
					skills[i].setSprite(atlas3.createSprite("skill", skillId));
				}
			}
			
			// The empty slot wobbles horizontally forever, shrinking by 1 and growing back over
			// 0.8 s per cycle.
			if (curSkill != null) {
				curSkill.addAction(
						Actions.repeat(-1, Actions.sequence(
								Actions.scaleBy(-1, 0, 0.4f), Actions.scaleBy(1, 0, 0.4f))));
			}

			addActor(btn);
			addActor(upgrade);
			addActor(upgradeForbid);
			addActor(child);
			addActor(child2);
			addActor(child3);
			addActor(child4);
			addActor(child5);
			addActor(childSub);
			addActor(star1);
			addActor(star2);
			addActor(arrow);
			addActor(levelNum1);
			addActor(levelNum2);
			addActor(weaponShow);
			addActor(damageBar);
			addActor(coolDownBar);
			addActor(clipBar);
			
			for (int i = 0; i < skills.length; i++) {
				addActor(skills[i]);
			}

			addActor(upgradeLabel);
			addActor(label);
			addActor(damageLabel);
			addActor(damageAdd);
			addActor(coolDownLabel);
			addActor(coolDownAdd);
			addActor(clipLabel);
			addActor(clipAdd);
			addActor(costLabel);
			addActor(label2);
			addActor(rateNum);
			addActor(gemNum);
			
			// Two particle actors at the dialog centre: stars for a new skill and a single star
			// under the upgrade button's touch.
			effectStars = new ParticleActor(AnimationCache.getCache().starsEffect);
			effectStars.setPosition(400, 240);
			addActor(effectStars);
			effectOneStar = new ParticleActor(AnimationCache.getCache().oneStarEffect);
			effectOneStar.setPosition(400, 240);
			addActor(effectOneStar);
			
			// Resets the gem choice to 0 gems and 10% every time the dialog opens or rebuilds.
			updateRate(0);
		}
	}
	
	/**
	 * Confirms a gem-priced unlock of curWeaponDetail's gun. The name line and price are refreshed
	 * in reset.
	 */
	public class DialogUnlockWeapon extends Dialog {
		
		private Label content2;
		private Label number;
		private DataGun data;
		
		public DialogUnlockWeapon() {
			super();
		}
		
		@Override
		protected void init() {
			
			ButtonA btn;
			
			
			Sprite button_up = atlas2.createSprite("buttonLeft");
			Sprite title_up = atlas2.createSprite("titleCancel");
			Sprite title_down = atlas2.createSprite("buttonLeft", 1);
			
			btn = new ButtonA(button_up, title_up, title_down, null) {
				@Override
				public void clicked() {
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			btn.addSize(20, 20);
			btn.setPosition(200+5, 100);
			addActor(btn);
			
			button_up = atlas2.createSprite("buttonRight");
			title_up = atlas2.createSprite("titleUnlock", 1);
			title_down = atlas2.createSprite("buttonLeft", 1);
			
			btn = new ButtonA(button_up, title_up, null, title_down) {
				@Override
				public void clicked() {
					int gemValue = DataProfile.getProfile().getgem();
					// Having exactly the gem price is enough. A shortfall opens the gem tab of the
					// store.
					if (data.getUnlockGem() <= gemValue) {
						DataProfile.getProfile().reduceAndSaveGem(data.getUnlockGem());
						data.unLock();
						data.save();
						// The inherited removeDialog then resets curWeaponDetail, which replaces
						// the panel's unlock button with a buy button.
						removeDialog();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_UNLOCK);
					} else {
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.toStore();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
				}
			};
			btn.addSize(20, 20);
			btn.setPosition(600, 100);
			addActor(btn);
			

			Sprite sprite = atlas2.createSprite("gem");
			SpriteActor child = new SpriteActor(sprite);
			child.setPosition(357, 160);
			addActor(child);
			
			String str = UI_Str.UNLOCK;
			Label label = new Label(str, my32r);
			label.setPosition(80, 370);
			addActor(label);	
			
			str = UI_Str.WILL_YOU_UNLOCK;
			label = new Label(str, my32);
			label.setPosition(400 - label.getPrefWidth()/2, 300);
			addActor(label);
			
			str = "";
			content2 = new Label(str, my32);
			content2.setPosition(400 - content2.getPrefWidth()/2, 240);
			addActor(content2);
			
			str = "10";
			number = new Label(str, style32_red);
			number.setPosition(420, 160+2);
			addActor(number);
		}

		@Override
		protected void reset() {
			data = curWeaponDetail.data;
			// The gun name is upper-cased with the default locale and re-centred on x 400, since
			// its width changes.
			content2.setText(" " + data.getName().toUpperCase(Locale.getDefault()) + " " + UI_Str.IN_ADVANCE);
			content2.setPosition(400 - content2.getPrefWidth()/2, 240);
			number.setText("" + data.getUnlockGem());
		}
	}
	
	/**
	 * Item counterpart of DialogUnlockWeapon. It overrides removeDialog so the close sequence
	 * resets curItemDetail; curWeaponDetail may still be null while the item tab is in use.
	 */
	public class DialogUnlockItem extends Dialog {
		
		private Label content2;
		private Label number;
		private DataItem data;
		
		public DialogUnlockItem() {
			super();
		}
		
		@Override
		protected void init() {
			
			ButtonA btn;
			
			
			Sprite button_up = atlas2.createSprite("buttonLeft");
			Sprite title_up = atlas2.createSprite("titleCancel");
			Sprite title_down = atlas2.createSprite("buttonLeft", 1);
			
			btn = new ButtonA(button_up, title_up, title_down, null) {
				@Override
				public void clicked() {
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			btn.addSize(20, 20);
			btn.setPosition(200+5, 100);
			addActor(btn);
			
			button_up = atlas2.createSprite("buttonRight");
			title_up = atlas2.createSprite("titleUnlock", 1);
			title_down = atlas2.createSprite("buttonLeft", 1);
			
			btn = new ButtonA(button_up, title_up, null, title_down) {
				@Override
				public void clicked() {
					int gemValue = DataProfile.getProfile().getgem();
					if (data.getUnlockGem() <= gemValue) {
						DataProfile.getProfile().reduceAndSaveGem(data.getUnlockGem());
						data.unlock();
						data.saveAndFlush();
						removeDialog();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_UNLOCK);
					} else {
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.toStore();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
				}
			};
			btn.addSize(20, 20);
			btn.setPosition(600, 100);
			addActor(btn);
			

			Sprite sprite = atlas2.createSprite("gem");
			SpriteActor child = new SpriteActor(sprite);
			child.setPosition(357, 160);
			addActor(child);
			
			String str = UI_Str.UNLOCK;
			Label label = new Label(str, my32r);
			label.setPosition(80, 370);
			addActor(label);	
			
			str = UI_Str.WILL_YOU_UNLOCK;
			label = new Label(str, my32);
			label.setPosition(400 - label.getPrefWidth()/2, 300);
			addActor(label);
			
			str = "";
			content2 = new Label(str, my32);
			content2.setPosition(400 - content2.getPrefWidth()/2, 240);
			addActor(content2);
			
			str = "10";
			number = new Label(str, style32_red);
			number.setPosition(420, 160+2);
			addActor(number);
		}
		
		/**
		 * Same pop, fade and blocker release as Dialog.removeDialog; only the panel it refreshes
		 * differs.
		 */
		@Override
		public void removeDialog() {
			clearActions();
			addAction(sequence(scaleTo(1.1f, 1.1f, 0.1f), scaleTo(1f, 1f, 0.1f),
					Actions.visible(false), Actions.run(new Runnable() {
						@Override
						public void run() {
							// Rebuilds the item panel so the unlock button becomes a buy button
							// after a successful unlock.
							curItemDetail.reset();
						}
					}),Actions.addAction(Actions.touchable(Touchable.disabled), underDialog)));
			addAction(sequence(delay(0.1f),alpha(0,0.1f)));
			setTouchable(Touchable.disabled);
		}

		@Override
		protected void reset() {
			data = curItemDetail.data;
			content2.setText(" " + data.getName().toUpperCase(Locale.getDefault()) + " " + UI_Str.IN_ADVANCE);
			content2.setPosition(400 - content2.getPrefWidth()/2, 240);
			number.setText("" + data.getUnlockGem());
		}
	}
	
	/**
	 * Four edge sprites, each anchored to the middle of one side of the 800x480 screen.
	 */
	public class TopFrame extends Group {
		
		public TopFrame() {
			setTransform(false);
			Sprite sprite;
			
			sprite =atlas2.createSprite("onUp");
			SpriteActor child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 1);
			child.setPosition(400, 480f);
			addActor(child);
			
			sprite =atlas2.createSprite("onDown");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0.5f, 0);
			child.setPosition(400, 0);
			addActor(child);
			
			sprite =atlas2.createSprite("onLeft");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(0, 0.5f);
			child.setPosition(0, 240);
			addActor(child);
			
			sprite =atlas2.createSprite("onRight");
			child = new SpriteActor(sprite);
			child.setAnchorPoint(1, 0.5f);
			child.setPosition(800, 240);
			addActor(child);
		}
	}
}
