/*
 * Builds and runs the overlay that pauses play: a pause menu with resume, retry and quit buttons,
 * mission fail and success screens, and modal dialogs for buying a life, grenades or a revive with
 * gems. Each opening path pauses parent.root, makes the group visible and touchable, adds its
 * actors and fades in, while doResume and doRemoveDialog undo those steps in reverse. The
 * showingLock flag is shared by every path, so only one overlay opens at a time. While an overlay
 * is up, backActor carries backListener to the parent scene so the back key is handled here, and
 * parent.pauseBackActor is restored on close. The fail and success screens end with a fade, a hold
 * and a switch through TransformScene.playToOver.
 */
package com.draveno.zombie.play;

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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonA;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;
import com.draveno.zombie.scenes.BaseScene;
import com.draveno.zombie.scenes.ScenePlay;

public class TierPause extends Group {

	/**
	 * Owning play scene: its root is paused and unpaused here, its back-key actor is swapped, and
	 * its tierControl receives bought lives.
	 */
	private ScenePlay parent;

	
	
	/**
	 * atlas1 supplies the overlay and dialog sprites and atlas2 the addLife and grenade icons;
	 * AssetManager.get fails if an atlas is not loaded yet.
	 */
	private TextureAtlas atlas1 = null;
	private TextureAtlas atlas2 = null;
	
	private SpriteActor black = null;
	private SpriteActor success, fail;
	
	private BitmapFont font32;
	
	private ButtonResume resume;
	private ButtonRetry retry;
	private ButtonQuit quit;
	
	public ReLifeDlg relifeDlg;
	private DialogAddGrenade dialogGrenade;
	private DialogAddLife dialogLife;
	
	
	/**
	 * Must run before initPic, because every sprite made there and in the inner button and dialog
	 * constructors reads atlas1 or atlas2.
	 */
	private void initAtlas() {
		AssetManager manager = Director.getAssetManager();

		atlas1 = manager.get(ResourcePath.ATLAS_OVER, TextureAtlas.class);	
		atlas2 = manager.get(ResourcePath.ATLAS_CONTROL, TextureAtlas.class);	
		
		
		font32 = AnimationCache.getCache().font_1_32;
		
	}

	private void initPic() {
		
		// An empty full-screen actor added as the first child sits beneath the others and takes
		// any touch that misses a button while the group is touchable.
		Actor a = new Actor();
		a.setSize(800, 480);
		addActor(a);
		black = new SpriteActor(atlas1.createSprite("black"));
		black.setScale(800,480);

		// The three pause buttons are centred on x 400 at heights 340, 240 and 125; they are built
		// once and added and removed on each pause.
		resume = new ButtonResume();
		resume.setPosition(400, 340);
		
		retry = new ButtonRetry();
		retry.setPosition(400, 240);
		
		quit = new ButtonQuit();
		quit.setPosition(400, 125);
		
		// Both result pictures are centred on screen and are added only by realFail or doSuccess.
		fail = new SpriteActor(atlas1.createSprite("missionFail"));
		fail.setAnchorPoint(0.5f, 0.5f);
		fail.setPosition(400, 240);

		success = new SpriteActor(atlas1.createSprite("missionSuccess"));
		success.setAnchorPoint(0.5f, 0.5f);
		success.setPosition(400, 240);
		
		// Each dialog is built once here and reused, so state such as the grenade count carries
		// over between openings.
		dialogLife = new DialogAddLife();
		dialogGrenade = new DialogAddGrenade();
		
		relifeDlg = new ReLifeDlg();
		
		// Starting hidden, untouchable and at alpha 0 lets the first doPause fade in from nothing.
		setVisible(false);
		setTouchable(Touchable.disabled);
		getColor().a = 0;
		
		// While an overlay shows, this actor goes to parent.setBackActor so back-key events reach
		// backListener.
		backActor = new Actor();
		backActor.addListener(backListener);
	}
	
	public TierPause(ScenePlay parent) {
		
		this.parent = parent;
		// Atlases are loaded before initPic builds anything that reads them.
		initAtlas();
		initPic();
	}
	
	
	
	
	/**
	 * Closes the pause menu: fades out over 0.2 s, then takes down the buttons and backdrop,
	 * restores the scene's back actor, hides the group and unpauses the root. When Retry set
	 * gotoPlaceItem, parent.gameToPlace runs after the unpause. showingLock is cleared last, so no
	 * other overlay can open during the fade.
	 */
	public void doResume() {
		if (!Doodle.isCurStageHasAd) {
			Doodle.closeFeatureView();
		}
		
		// Turning touch off first stops a second tap from landing during the 0.2 s fade.
		setTouchable(Touchable.disabled);
		addAction(Actions.sequence(Actions.alpha(0,0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				resume.remove();
				retry.remove();
				quit.remove();
				black.remove();
				
				parent.setBackActor(parent.pauseBackActor);
				setVisible(false);
				parent.root.setPause(false);
				
				// The flag is cleared before the call so a later plain resume does not repeat it.
				if (gotoPlaceItem) {
					gotoPlaceItem = false;
					parent.gameToPlace();
				}
				
				showingLock = false;
			}}
			
			)));
		
	}
	
	/**
	 * Returns at once if any overlay already holds showingLock. Otherwise it pauses the root, adds
	 * the backdrop and the three buttons, swaps in backActor, fades alpha to 1 over 0.2 s and then
	 * calls Doodle.showFeatureView. Every sound stops straight away.
	 */
	public void doPause() {
		if (showingLock == true) {
			return;
		}
		showingLock = true;

		parent.root.setPause(true);
		setVisible(true);
		setTouchable(Touchable.enabled);
		addActor(black);
		addActor(resume);
		addActor(retry);
		addActor(quit);
		
		parent.setBackActor(backActor);
		
		addAction(Actions.sequence(Actions.alpha(1,0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				Doodle.showFeatureView(70, 17, 730, 100);
			}}
			
			)));
		 
		DataSoundManager.getData().stopAllSound();
	}
	
	/**
	 * Set by realFail and never cleared in this class; once true, doReLife does nothing.
	 */
	public boolean isDie = false;
	/**
	 * Shows the failure picture without checking showingLock and keeps the lock set. The scene is
	 * left paused until the switch to the over scene.
	 */
	public void realFail() {
		isDie = true;
		DataSoundManager.getData().stopBGSound();
		
		showingLock = true;
		parent.root.setPause(true);
		setVisible(true);
		setTouchable(Touchable.enabled);
		addActor(black);
		addActor(fail);
				
		// The fade takes 1.5 s and the hold 2 s, so the result is recorded and the scene changes
		// 3.5 s after the call.
		addAction(Actions.sequence(Actions.alpha(1,1.5f), Actions.delay(2),Actions.run(new Runnable() {

			@Override
			public void run() {
				DataResult res = DataResult.getResult();
				res.setSuccess(false);
				TransformScene.playToOver();
			}})
			));
		
		// Stopping everything first keeps the fail sound from being cut short by other sounds.
		DataSoundManager.getData().stopAllSound();
		DataSoundManager.getData().playSound(DataSoundManager.SOUND_FAIL);
	}
	
	/**
	 * A failure first offers the revive dialog; the real failure comes only from cancelling it or
	 * pressing back.
	 */
	public void doFail() {
		doReLife();
	}
	
	/**
	 * Also blocked through addDialog while any overlay holds showingLock.
	 */
	public void doReLife() {
		if (!isDie) {
			addDialog(relifeDlg);
		}
		
	}
	
	public void doAddGrenade() {
		addDialog(dialogGrenade);
	}
	
	public void doAddLife() {
		addDialog(dialogLife);
	}
	
	/**
	 * Common opening for all three dialogs; ignored while another overlay shows. The group jumps
	 * to alpha 1 because each dialog runs its own fade and pop-in, and it carries its own black
	 * backdrop. Storing d in dialog lets backListener and doRemoveDialog find it.
	 */
	private void addDialog(Dialog d) {
		if (showingLock) {
			return;
		}
		showingLock = true;
		dialog = d;
		parent.root.setPause(true);
		addActor(dialog);
		
		setVisible(true);
		setTouchable(Touchable.enabled);
		getColor().a = 1;
		
		parent.setBackActor(backActor);
		dialog.addDialog();
	}
	
	/**
	 * Mirrors realFail but records success and plays the success sound; the scene changes 3.5 s
	 * after the call.
	 */
	public void doSuccess() {
		DataSoundManager.getData().stopBGSound();
		
		showingLock = true;
		parent.root.setPause(true);
		setVisible(true);
		setTouchable(Touchable.enabled);
		addActor(black);
		addActor(success);
		
		
		addAction(Actions.sequence(Actions.alpha(1,1.5f), Actions.delay(2),Actions.run(new Runnable() {

			@Override
			public void run() {
				DataResult res = DataResult.getResult();
				res.setSuccess(true);
				TransformScene.playToOver();
			}})
			));
		
		DataSoundManager.getData().stopAllSound();
		DataSoundManager.getData().playSound(DataSoundManager.SOUND_SUCCESS);
	}
	
	/**
	 * The whole button is tilted 6 degrees. A tap records a failed result, calls playAgain(false)
	 * and leaves for the over scene without resuming.
	 */
	public class ButtonQuit extends Group {
		public ButtonQuit() {
			// The hit actor tap is added last, so it lies on top and receives taps for the whole
			// button.
			setTransform(false);
			
			SpriteActor b = new SpriteActor(atlas1.createSprite("buttonPause"));
			b.setAnchorPoint(0.5f, 0.5f);
			b.setRotation(6);
			addActor(b);
			
			SpriteActor b_t = new SpriteActor(atlas1.createSprite("titleQuit"));
			b_t.setAnchorPoint(0.5f, 0.5f);
			b_t.setRotation(6);
			addActor(b_t);
			
			SpriteActor tap = new SpriteActor();
			tap.setAnchorPoint(0.5f, 0.5f);
			// The tap area takes the button sprite's size and tilt so the hit region matches the
			// picture.
			tap.setSize(b.getWidth(),b.getHeight());
			tap.setRotation(6);
			
			ClickListener cli = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					DataSoundManager.getData().stopBGSound();
					
					DataResult data = DataResult.getResult();
					data.setSuccess(false);
					
					DataUI.getInstance().playAgain(false);
					
					TransformScene.playToOver();
					
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Only the first touch pointer can press the button; returning false for other
					// fingers keeps this listener from tracking them.
					if (pointer > 0) {
						return false;
					}
					
					return super.touchDown(event, x, y, pointer, button);
				}
			};
			tap.addListener(cli);
			
			addActor(tap);
			
		}
	}
	
	/**
	 * Same layout as Quit but untilted; a tap closes the pause menu through doResume.
	 */
	public class ButtonResume extends Group {
		public ButtonResume() {
			setTransform(false);
			
			SpriteActor b = new SpriteActor(atlas1.createSprite("buttonPause"));
			b.setAnchorPoint(0.5f, 0.5f);
			addActor(b);
			
			SpriteActor b_t = new SpriteActor(atlas1.createSprite("titleResume"));
			b_t.setAnchorPoint(0.5f, 0.5f);
			addActor(b_t);
			
			SpriteActor tap = new SpriteActor();
			tap.setAnchorPoint(0.5f, 0.5f);
			tap.setSize(b.getWidth(),b.getHeight());
			
			ClickListener cli = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					doResume();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (pointer > 0) {
						return false;
					}
					
					return super.touchDown(event, x, y, pointer, button);
				}
			};
			tap.addListener(cli);
			
			addActor(tap);
			
		}
	}
	

	
	/**
	 * Retry reuses the resume path and differs only in raising gotoPlaceItem.
	 */
	public class ButtonRetry extends Group {
		public ButtonRetry() {
			
			setTransform(false);
			
			SpriteActor b = new SpriteActor(atlas1.createSprite("buttonPause"));
			b.setAnchorPoint(0.5f, 0.5f);
			addActor(b);
			
			SpriteActor b_t = new SpriteActor(atlas1.createSprite("titleRetry"));
			b_t.setAnchorPoint(0.5f, 0.5f);
			addActor(b_t);
			
			SpriteActor tap = new SpriteActor();
			tap.setAnchorPoint(0.5f, 0.5f);
			tap.setSize(b.getWidth(),b.getHeight());
			
			ClickListener cli = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					// The flag must be set before doResume, since its end-of-fade callback reads
					// it 0.2 s later.
					gotoPlaceItem = true;
					doResume();

					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (pointer > 0) {
						return false;
					}
					
					return super.touchDown(event, x, y, pointer, button);
				}
			};
			tap.addListener(cli);
			
			addActor(tap);
			
		}
	}
	

	
	/**
	 * The open dialog, or null; cleared by doRemoveDialog.
	 */
	private Dialog dialog;
	private Actor backActor;

	/**
	 * Set by Retry and consumed once by doResume's end-of-fade callback.
	 */
	private boolean gotoPlaceItem = false;
	
	/**
	 * True from the moment any overlay opens until doResume finishes or doRemoveDialog runs; after
	 * realFail or doSuccess nothing here clears it before the scene changes.
	 */
	private boolean showingLock = false;
	
	/**
	 * Handles BACK and BACKSPACE only and returns true just for those, so other keys pass on.
	 */
	private InputListener backListener = new InputListener() {
		
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			boolean needStop = false;
			if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
				// Covers both the pause menu with no dialog and a dialog that has already left the
				// stage; in either case back acts like Resume.
				if (dialog==null || dialog.getStage()==null) {
					doResume();
				} else {
					// Back is ignored while a dialog is still fading in (alpha below 0.99).
					// Closing the revive dialog this way leads to the real failure, like its
					// Cancel button.
					if (dialog.getColor().a>0.99f) {
						if (dialog == relifeDlg) {
							dialog.removeDialogdoFail();
						} else {
							dialog.removeDialog();
						}
					}
				}
					
				// Drops any touch focus so a button held down when back was pressed does not fire
				// its click afterwards.
				parent.getStage().cancelTouchFocus();
				
				
				needStop = true;
			}
			
			return needStop;
		}
	};

	/**
	 * Reverse of addDialog. It runs from the dialog's fade-out callback, before that dialog's
	 * removeActor step, and releases showingLock last.
	 */
	private void doRemoveDialog() {
		parent.setBackActor(parent.pauseBackActor);
		
		getColor().a = 0;
		setTouchable(Touchable.disabled);
		setVisible(false);
		parent.root.setPause(false);
		dialog = null;
		
		showingLock = false;
	}

	/**
	 * Full-screen modal base with a black backdrop and a centred board; setOrigin at the centre
	 * makes the scale pop grow around the middle of the screen.
	 */
	public class Dialog extends Group {
		public Dialog() {
			// init runs from this constructor, before a subclass's own field initializers; any
			// subclass field given an initializer would overwrite what init set.
			initDialog();
			init();
		}

		private void initDialog() {
			setSize(800,480);
			setOrigin(400,240);
			
			SpriteActor d = new SpriteActor(atlas1.createSprite("black"));
			d.setScaleX(800);
			d.setScaleY(480);

			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("dialog"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(400, 240);
			addActor(d);
		}
		
		protected void init() {
			
		}

		/**
		 * Pops to 1.1 and back over 0.2 s while fading alpha from 0 to 1 in 0.1 s; touch is
		 * enabled only when the pop ends, so early taps are ignored. The alpha and touch resets
		 * below take effect before the new actions first run.
		 */
		public void addDialog() {
			clearActions();
			
			addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.1f), Actions.scaleTo(1,1,0.1f)
					, Actions.touchable(Touchable.enabled)));
			addAction(Actions.alpha(1, 0.1f));
			
			getColor().a = 0;
			setTouchable(Touchable.disabled);
		}

		/**
		 * Pops, waits 0.1 s, fades out over 0.1 s, calls doRemoveDialog and then removes the
		 * dialog, about 0.2 s in all; touch is off at once so it cannot be closed twice by taps.
		 */
		public void removeDialog() {
			clearActions();
			addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.1f), Actions.scaleTo(1,1,0.1f)));
			
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0, 0.1f)
					, Actions.run(new Runnable() {
			@Override
			public void run() {
				
				doRemoveDialog();
			}
			
		}), Actions.removeActor()));
			setTouchable(Touchable.disabled);
		}
		
		
		/**
		 * Same close sequence, but realFail follows doRemoveDialog; that order matters because
		 * realFail pauses and locks again after doRemoveDialog has released both.
		 */
		public void removeDialogdoFail() {
			clearActions();
			addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.1f), Actions.scaleTo(1,1,0.1f)));
			
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(0, 0.1f)
					, Actions.run(new Runnable() {
			@Override
			public void run() {
				
				doRemoveDialog();
				
				realFail();
			}
			
		}), Actions.removeActor()));
			setTouchable(Touchable.disabled);
		}
	}

	
	/*
	 * 加生命值所弹出的对话框
	 */
	public class DialogAddLife extends Dialog {

		/**
		 * Gem price of one life purchase.
		 */
		private static final int lifeValue = 2;

		@Override
		protected void init() {
			// Four copies of one board quarter, anchored at different corners and flipped, meet at
			// (400, 280) to form a mirrored board.
			SpriteActor d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(1, 0);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(1, 1);
			d.setFlip(false,true);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(0, 0);
			d.setFlip(true,false);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(0, 1);
			d.setFlip(true,true);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("gem"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(600, 169);
			addActor(d);
			
			// ButtonLeft -- Cancel
			ButtonA b = new ButtonA(atlas1.createSprite("buttonLeft"), atlas1.createSprite("titleCancel")) {
				@Override
				public void clicked() {
					removeDialog();

					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			
			b.addSize(20, 20);
			b.setPosition(205, 100);
			addActor(b);
					
			// ButtonRight -- BUY
			b = new ButtonA(atlas1.createSprite("buttonRight"),atlas1.createSprite("titleBuy")) {
				@Override
				public void clicked() {
					// When now_hp equals getLife there is nothing to restore, so the dialog simply
					// closes. Otherwise, with at least 2 gems the cost is taken and a life is
					// added; with 1 gem the player is sent to the store on its gem tab, and the
					// play scene is saved so the store knows where to return.
					int num1 = DataProfile.getProfile().now_hp;
					int num2 = DataProfile.getProfile().getLife();
					if (num1 == num2) {
						removeDialog();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
					}
					else if (lifeValue <= DataProfile.getProfile().getgem()) {
						DataProfile.getProfile().reduceGem(lifeValue);
						TierPause.this.parent.tierControl.addLife();
						
						removeDialog();
					} else {
						DataUI.getInstance().scenePlay = TierPause.this.parent;
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.playToStore();
						
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
				}
			};
			
			b.addSize(20, 20);
			b.setPosition(600, 100);
			addActor(b);
			
			// HP Label
			d = new SpriteActor(atlas2.createSprite("addLife"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(400, 280);
			addActor(d);
			
			Label l;
			l = new Label(UI_Str.BUY_HP, BaseScene.my32r);
			l.setPosition(80, 370);
			addActor(l);

			LabelStyle style1 = new LabelStyle(font32, new Color(0xFD391CFF));
			LabelStyle style2 = new LabelStyle(font32, Color.WHITE);

			// HP
			l = new Label(UI_Str.HP_, BaseScene.my32a);
			l.setPosition(240, 150);
			addActor(l);
			
			l = new Label("100%", style2);
			l.setPosition(240+50, 150);
			addActor(l);

			// Cost
			l = new Label(UI_Str.COST_, BaseScene.my32a);
			l.setPosition(240+230, 150);
			addActor(l);

			// The cost shown comes from lifeValue, so the label and the charge stay equal.
			l = new Label(lifeValue+"", style2);
			l.setPosition(240+230+80, 150);
			addActor(l);
		}

	}
	
	
	
	/*
	 * 加手雷所弹出的对话框
	 */
	public class DialogAddGrenade extends Dialog {
		
		// 每颗手雷费用――宝石数
		private static final int grenValue = 2;
		
		// 手雷数目
		private int grenNum;
		
		private Label numLabel;
		private Label costLabel;

		/**
		 * Centres the count on x 314 and vertically on y 160 using the font's cap height; the cost
		 * label keeps its position. Example: grenNum 3 shows "3" and a cost of 3 × 2 = 6.
		 */
		private void update() {
			numLabel.setText(""+grenNum);
			numLabel.setPosition(314-numLabel.getPrefWidth()/2, 160-numLabel.getStyle().font.getCapHeight()/2);
			
			costLabel.setText(""+grenNum*grenValue);
		}
		
		@Override
		protected void init() {
			
			// Dialog Board
			SpriteActor d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(1, 0);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(1, 1);
			d.setFlip(false,true);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(0, 0);
			d.setFlip(true,false);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(0, 1);
			d.setFlip(true,true);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("gem"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(591, 166);
			addActor(d);

			// Up down Button
			d = new SpriteActor(atlas1.createSprite("buttonSub"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(265, 167);
			d.addSize(20, 20);
			InputListener a = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					// The count cannot go below 1, so a purchase always buys at least one grenade.
					if (grenNum>1) {
						grenNum--;
						update();
						
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					} else {
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
					
					
					return true;
				}
			};
			d.addListener(a);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("buttonAdd"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(364, 167);
			d.addSize(20, 20);
			a = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					// The count stops at 50, so the largest charge is 50 × 2 = 100 gems.
					if (grenNum<50) {
						grenNum++;
						update();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					} else {
						Doodle.showToast("Reach to Max Grenade!");
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
					
					return true;
				}
			};
			d.addListener(a);
			addActor(d);
			
			// The count starts at 3 when the dialog is built; since the dialog is reused, later
			// openings show the last chosen count.
			grenNum=3;

			
			// ButtonLeft -- Cancel
			ButtonA b = new ButtonA(atlas1.createSprite("buttonLeft"), atlas1.createSprite("titleCancel")) {
				@Override
				public void clicked() {
					removeDialog();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			
			b.addSize(20, 20);
			b.setPosition(205, 100);
			addActor(b);
					
			// ButtonRight -- BUY
			b = new ButtonA(atlas1.createSprite("buttonRight"),atlas1.createSprite("titleBuy")) {
				@Override
				public void clicked() {
					int num1 = DataProfile.getProfile().getgem();
					
					// Example: 4 grenades cost 8 gems; with 8 or more gems they are bought, with 7
					// the player is sent to the store.
					if (grenNum*grenValue <= num1) {
						DataProfile.getProfile().reduceGem(grenNum*grenValue);
						DataProfile.getProfile().addGrenadeNum(grenNum);
						
						removeDialog();
						
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY);
					} else {
						
						DataUI.getInstance().scenePlay = TierPause.this.parent;
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.playToStore();
						
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
				}
			};
			
			b.addSize(20, 20);
			b.setPosition(600, 100);
			addActor(b);
			
			// Grenade Label
			d = new SpriteActor(atlas2.createSprite("grenade"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(400, 280);
			addActor(d);

			Label l;
			l = new Label(UI_Str.BUY_GRENADE, BaseScene.my32r);
			l.setPosition(80, 370);
			addActor(l);

			LabelStyle style1 = new LabelStyle(font32, new Color(0xFD391CFF));
			LabelStyle style2 = new LabelStyle(font32, Color.WHITE);

			// num
			l = new Label(UI_Str.GREN, BaseScene.my32a);
			l.setPosition(167, 147);
			addActor(l);
			
			// Its position is set by update, because it depends on the text width.
			numLabel = new Label(grenNum+"", style2);
			addActor(numLabel);

			// Cost
			l = new Label(UI_Str.COST_, BaseScene.my32a);
			l.setPosition(305+155, 147);
			addActor(l);

			costLabel = new Label(grenValue+"", style2);
			costLabel.setPosition(305+155+80, 147);
			addActor(costLabel);

			// Must run after numLabel and costLabel both exist.
			update();
		}
	}
	

	
	/*
	 * 英雄死亡后复活所弹出的对话框
	 */
	public class ReLifeDlg extends Dialog {

		@Override
		protected void init() {
			SpriteActor d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(1, 0);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(1, 1);
			d.setFlip(false,true);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(0, 0);
			d.setFlip(true,false);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("magazineUnder"));
			d.setAnchorPoint(0, 1);
			d.setFlip(true,true);
			d.setPosition(400, 280);
			addActor(d);
			
			d = new SpriteActor(atlas1.createSprite("gem"));
			d.setAnchorPoint(0.5f, 0.5f);
			d.setPosition(600, 169);
			addActor(d);
			
			// ButtonLeft -- Cancel
			ButtonA b = new ButtonA(atlas1.createSprite("buttonLeft"), atlas1.createSprite("titleCancel")) {
				@Override
				public void clicked() {
					// Cancelling the revive closes the dialog and then triggers the real failure.
					removeDialogdoFail();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON);
				}
			};
			
			b.addSize(20, 20);
			b.setPosition(205, 100);
			addActor(b);
					
			// ButtonRight -- BUY
			b = new ButtonA(atlas1.createSprite("buttonRight"),atlas1.createSprite("titleBuy")) {
				@Override
				public void clicked() {
					// Same rules as buying a life, but the price is DataUI.RELIFE_R; buying
					// restores play instead of failing.
					if (DataProfile.getProfile().now_hp == DataProfile.getProfile().getLife()) {
						removeDialog();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					}
					else if (DataUI.RELIFE_R <= DataProfile.getProfile().getgem()) {
						DataProfile.getProfile().reduceGem(DataUI.RELIFE_R);
						TierPause.this.parent.tierControl.addLife();
						
						removeDialog();
					} else {
						DataUI.getInstance().scenePlay = TierPause.this.parent;
						DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
						TransformScene.playToStore();
						
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_LIFE);
					}
				}
			};
			
			b.addSize(20, 20);
			b.setPosition(600, 100);
			addActor(b);
			
			// ReLive  Label
			Label l;
			l = new Label(UI_Str.RELIFE_L, BaseScene.my32);
			l.setPosition(150, 280);
			addActor(l);

			l = new Label(UI_Str.RELIFE, BaseScene.my32r);
			l.setPosition(80, 370);
			addActor(l);

			LabelStyle style1 = new LabelStyle(font32, new Color(0xFD391CFF));
			LabelStyle style2 = new LabelStyle(font32, Color.WHITE);
			
			// HP
			l = new Label(UI_Str.HP_, BaseScene.my32a);
			l.setPosition(240, 150);
			addActor(l);
			
			l = new Label("100%", style2);
			l.setPosition(240+50, 150);
			addActor(l);
			
			// Cost
			l = new Label(UI_Str.COST_, BaseScene.my32a);
			l.setPosition(240+230, 150);
			addActor(l);

			// The shown cost is read from DataUI.RELIFE_R, the same constant the Buy button
			// charges.
			l = new Label(DataUI.RELIFE_R+"", style2);
			l.setPosition(240+230+80, 150);
			addActor(l);

		}

	}
}
