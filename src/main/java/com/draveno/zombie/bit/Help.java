/*
 * Steps a first-time player through a tutorial driven by one saved counter, helpLevel. The
 * constructor reads it from the profile, and initHelp builds overlay actors only when the scene
 * type matches an expected counter value. setLevel looks up HELP_TYPE[helpLevel] and runs a step:
 * it dims all but one region and points at it, waits and advances, hides, pauses play behind
 * dialogs, or saves. Scenes call the public methods with the level they expect, and most act only
 * when it equals helpLevel, so calls for another step are ignored. HELP_INDEX maps a counter value
 * to a row of the region, text, delay and play-dialog tables.
 */
package com.draveno.zombie.bit;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.CachedLabel;
import com.draveno.zombie.base.LabelCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.play.TierQTE;
import com.draveno.zombie.scenes.BaseScene;
import com.draveno.zombie.scenes.SceneEquip;
import com.draveno.zombie.scenes.SceneLevel;
import com.draveno.zombie.scenes.SceneMain;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.scenes.SceneShop;
import com.draveno.zombie.scenes.SceneStage;

/**
 * Help for the first time player
 * Each help levels, which used to decide the help motion occured at what times. 
 *
 */
public class Help extends Group {

	/*
	 * Types of help levels. BUTTON type means that the next helplevel will start after the player 
	 * do the correct motion, like press a button; DELAY type means the next helplevel will start automatically after a
	 * period of the delay time; SAVE type advances the helplevel and saves it; PLAY types do some setups during the game;
	 * PLACE type shows how to place an item; NONE type hides the help.
	 */
	private static final int TYPE_BUTTON = 1;
	private static final int TYPE_DELAY = 2;
	private static final int TYPE_NONE = 0;
	private static final int TYPE_SAVE = 3;
	private static final int TYPE_PLAY_FIRST = 4;
	private static final int TYPE_PLAY_AMMO = 5;
	private static final int TYPE_PLAY_AMMO_END = 6;
	private static final int TYPE_PLAY_CLEAR = 7;
	private static final int TYPE_PLAY_PLACE = 7;
	
	/**
	 * Screen rectangle (left, bottom, right, top) that setHelpPlayAmmo leaves undimmed.
	 */
	private static final float[] HELP_PLAY_AMMO_REGION = {532, 434, 672, 468};
	
	/*
	 * Each helplevels' type, one of the types above. 
	 */
	private static final int[] HELP_TYPE = {
		/*    0      1            2            3            4            5           6            7            8*/             
		TYPE_BUTTON, TYPE_DELAY, TYPE_PLAY_FIRST, TYPE_DELAY, TYPE_PLAY_AMMO, TYPE_PLAY_AMMO_END, TYPE_SAVE, TYPE_PLAY_CLEAR, TYPE_BUTTON,
		/*	  9             10         11           12           13           14           15           16*/
		TYPE_BUTTON, TYPE_BUTTON, TYPE_BUTTON, TYPE_BUTTON, TYPE_BUTTON, TYPE_DELAY, TYPE_BUTTON, TYPE_NONE,
		/*   17          18            19           20            21           22           23           24*/
		TYPE_NONE, TYPE_PLAY_PLACE, TYPE_BUTTON, TYPE_NONE, TYPE_SAVE, TYPE_SAVE, TYPE_SAVE, TYPE_SAVE
	};
	
	/*
	 * Index into the per-level tables (regions, texts, delays, play dialogs) for each helplevel, -1 when unused.
	 */
	private static final int[] HELP_INDEX = {
		/*  0           1             2            3            4           5             6          7*/
		0         , 0  ,  0  , 1          , 4     , -1,          -1  , -1,
		/*8          9          10        11           12           13          14         15      16      17*/
		1               , 2       , 3            , 4       , 5    , 6      ,   3    ,    7  ,  -1, -1,
		/*18  19  20  21*/
		8		,9,            -1, -1,
	};
	
	/*
	 * Highlighted region (left, bottom, right, top) of each button help.
	 */
	private static final float[][] HELP_REGIONS = {
		{277, 20, 525, 92}, {26, 23, 273, 77}, {518, 22, 765, 78}, {684, 374, 768, 409}, {336, 193, 470, 238},
		{33, 419, 128, 462}, {33, 419, 128, 462}, {65, 164, 138, 240}, {3, 9, 134, 100}, {686, 105, 801, 139}
	};
	
	/*
	 * Text of each button help.
	 */
	public static String[] HELP_TEXT = {
		"Click to play game",
		"Click to enter the shop",
		"Click to buy your first weapon",
		"Click to equip your weapon",
		"Tap to equip this weapon",
		"Go back to shop",
		"Go back to choose Stage",
		"Click to start your first mission",
		"Press and Move the item to the scene",
		"Tap Start to begin"
	};
	
	/*
	 * Dialog texts shown during the game, a null ends a group of dialogs.
	 */
	public static String[] HELP_PLAY_TEXT = {
		"Fire",
		"Move to adjust aim",
		"Grenade",
		null,
		"Tap to add ammo",
		null,
	};
	
	/*
	 * This array is used to determine the left_bottom point of HELP_TEXT[i]. 
	 */
	private static final int[][] HELP_TEXT_XY = {
		{485, 131}, {240, 116}, {323, 115}, {427, 337}, {463, 283}, {189, 377}, {189, 377},  {160, 272}, {280, 80}, {520, 170}
	};
	
	/*
	 * after a delay time equal to HELP_DELAY[HELP_INDEX[level]], start the next helplevel
	 */
	private static final float[] HELP_DELAY = {0.1f, 0.1f, 1f, 1f};
	
	/*
	 * how to get the text's position on the screen during the PLAY process, [][i] = x, [][i + 1] = y, when i % 2 == 0
	 */
	private static final float[][] HELP_PLAY_XY = {
		{759, 213, 759 , 73},
		{ 85, 213,  85 , 73},
		{525, 230, 525 ,145,      645,145},
		null,
		{619, 350, 619, 438},
		null
	};
	
	/*
	 * if the dialog is on the left of the point, than true, else it is false, as well as whether it is on top.
	 */
	private static final boolean[][] HELP_PLAY_TYPE = {
		{true , true},
		{false, true},
		{true , true},
		null,
		{true, true},
		null
	};
	
	private Label.LabelStyle style24_w;
	private BitmapFont font24;
	
	private TextureAtlas atlas1;
	private TextureAtlas atlas2;
	
	/**
	 * Dark panels at 60% alpha laid out around a highlighted rectangle, three below it, two beside
	 * it and three above it, so only the rectangle stays bright.
	 */
	private SpriteActor[] fillRegions = new SpriteActor[8];
	/**
	 * Covers the whole 800x480 screen; it is black and translucent in play help, spriteless in UI
	 * help, and is the tap target that ends the first play help.
	 */
	private SpriteActor fullRegion;
	/**
	 * The finger and ring are centered on the highlighted rectangle by setHelpButton and hidden by
	 * delay and place steps.
	 */
	private SpriteActor finger;
	private SpriteActor circle;
	/**
	 * Animated hand for the place-item and QTE steps; setHelpButton removes it from the group.
	 */
	private SpriteActor fingerMove;
	private Label label;
	private Image dialog;
	/**
	 * Collects the CachedLabels made by putDialog; each play help creates a new one.
	 */
	private LabelCache labelCache;
	
	private BaseScene scene;
	/**
	 * Set only by setHelpQTE, and used by its delayed stopTiming and by endHelpQTE, so endHelpQTE
	 * relies on setHelpQTE having run for the same level.
	 */
	private TierQTE tier;
	
	/**
	 * Tutorial step counter that indexes HELP_TYPE and HELP_INDEX; each increment is also written
	 * to the profile.
	 */
	private int helpLevel;

	/**
	 * Get the User's helpLevel from the DataProfile and move to the corresponding helpLevel
	 * 
	 * @param baseScene the scene that help occurs in. 
	 */
	public Help(BaseScene baseScene) {
		scene = baseScene;
		helpLevel = DataProfile.getProfile().getHelpLevel();
		// helpLevel must be read before initHelp, which chooses what to build from the scene type
		// and this counter.
		initHelp();
	}
	
	/**
	 * Undoes setDemoLevel's grants: money goes back to INITIAL_MONEY, exactly one grenade remains,
	 * gun 1's bullets are cleared, and there is no major gun and no current level. Reward and
	 * bullet state are saved through the profile.
	 */
	private void cancelDemoLevel() {
		// money and grenade 
		DataProfile.getProfile().clearMoney();
		DataProfile.getProfile().increaseMoney(DataProfile.INITIAL_MONEY);
		DataProfile.getProfile().clearGrenade();
		DataProfile.getProfile().addGrenadeNum(1);
		DataProfile.getProfile().saveReward();
		
		// gun
		DataGun.getGun(1).clearBullet();
		DataProfile.getProfile().saveBullet();
		DataProfile.getProfile().setMajorGun(null);
		
		// level		
		DataUI.getInstance().setCurLevel(null);
	}
	
	/**
	 * Runs when the stage scene opens at level 8: resets money to INITIAL_MONEY, resets gun 0 and
	 * clears the major gun before the shop steps.
	 */
	private void clearGunData() {
		DataProfile.getProfile().clearMoney();
		DataProfile.getProfile().increaseMoney(DataProfile.INITIAL_MONEY);
		DataGun.getGun(0).resetGun();
		DataProfile.getProfile().setMajorGun(null);
	}
	
	private void initHelp() {
		System.out.println("helpLevel helpLevel " + helpLevel);
		// At 0 the first button step starts (index 0, "Click to play game"). At 7, which endDemo
		// leads to, the demo grants are revoked and 8 is saved; the return skips the other scene
		// checks.
		if (scene instanceof SceneMain) {
			switch (helpLevel) {
			case 0:
				initUIAtlas();
				initUIHelp();
				setLevel();
				break;
			case 7:	
				cancelDemoLevel();
				saveHelpLevel();
				return;
			}
		}
		
		// Level 1 starts the demo with a 0.1 s delay (HELP_INDEX[1] = 0, HELP_DELAY[0]) before the
		// level 2 dialogs. Level 18 reuses the button overlay on the play atlas for item
		// placement. Levels 21 and 23 only load the atlas that setHelpQTE needs for its hand
		// sprite.
		if (scene instanceof ScenePlay) {
			switch (helpLevel) {
			
			case 1:
				initPlayAtlas();
				initPlayHelp();
				setLevel();
				break;
			case 18:
				initPlayAtlas();
				initUIHelp();
				initPlayPlace();
				setLevel();
				break;
			case 21:
			case 23:
				initPlayAtlas();
				break;
			}
		} else if (scene instanceof SceneStage) {
			switch (helpLevel) {
			case 8:
				// Level 8 then shows button index 1, "Click to enter the shop", over region {26,
				// 23, 273, 77}.
				clearGunData();
				initUIAtlas();
				initUIHelp();
				setLevel();
				break;	
			}
		} else if (scene instanceof SceneShop) {
			switch (helpLevel) {
			// At 9 the buy button is highlighted (index 2). At 13 the back button is highlighted
			// (index 6, "Go back to choose Stage").
			case 9:
			case 13:
				initUIAtlas();
				initUIHelp();
				setLevel();
				break;
			}
		} else if (scene instanceof SceneEquip) {
			switch (helpLevel) {
			// Level 11 maps to index 4, "Tap to equip this weapon", over region {336, 193, 470,
			// 238}.
			case 11:
				initUIAtlas();
				initUIHelp();
				setLevel();
				break;
			}
		} else if (scene instanceof SceneLevel) {
			switch (helpLevel) {
			// Level 14 is a delay step (HELP_INDEX[14] = 3, so 1 s). Level 15 then highlights
			// "Click to start your first mission", and level 16 hides the overlay.
			case 14:
				initUIAtlas();
				initUIHelp();
				setLevel();
				break;
			}
		}
	}
	

	
	private void initPlayPlace() {
		
		// The hand is built hidden and setPlaceItem shows it. Rotated 45 degrees, it loops
		// forever, jumping to (71,52) and sliding to (400,206) over one second.
		fingerMove = new SpriteActor(atlas1.createSprite("helpHand"));
		fingerMove.setAnchorPoint(0.2f, 0.8950617f);
		fingerMove.setTouchable(Touchable.disabled);
		fingerMove.setVisible(false);
		
		fingerMove.setRotation(45);
		fingerMove.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(71, 52, 0), Actions.moveTo(400, 206, 1))));
		addActor(fingerMove);
	}

	/**
	 * Play steps draw the panels, hand and dialog frame from atlas1, and putDialog's pointer lines
	 * from atlas2.
	 */
	private void initPlayAtlas() {
		AssetManager assetManager = Director.getAssetManager();
		atlas1 = assetManager.get(ResourcePath.ATLAS_OVER, TextureAtlas.class); 
		atlas2 = assetManager.get("other.pack", TextureAtlas.class); 
		font24 = AnimationCache.getCache().font_1_24;
		style24_w = new Label.LabelStyle(font24, Color.WHITE);		
	}

	private void initPlayHelp(){
		// The panels are created here but not added; setHelpPlayAmmo adds them after clearing the
		// group's children.
		for (int i = 0; i < fillRegions.length; i++) {
			fillRegions[i] = new SpriteActor(atlas1.createSprite("black"));
			fillRegions[i].getColor().a = 0.6f;
		}
		
		// The first play help dims the whole screen with this panel at 60% alpha, and back
		// navigation stays off until the panel is tapped.
		fullRegion = new SpriteActor(atlas1.createSprite("black"));
		fullRegion.setSize(800, 480);
		fullRegion.getColor().a = 0.6f;
		addActor(fullRegion);
		
		scene.setBackable(false);
	}
	
	private void initUIAtlas() {
		// initUIHelp takes its sprites from whatever atlas1 holds, so an atlas init must run
		// before it; at level 18 that is the play atlas.
		atlas1 = Director.getAssetManager().get(ResourcePath.ATLAS_UI, TextureAtlas.class); 
		font24 = AnimationCache.getCache().font_1_24;
		style24_w = new Label.LabelStyle(font24, Color.WHITE);
	}
	
	private void initUIHelp(){
		for (int i = 0; i < fillRegions.length; i++) {
			fillRegions[i] = new SpriteActor(atlas1.createSprite("black"));
			fillRegions[i].getColor().a = 0.6f;
			addActor(fillRegions[i]);
		}
		
		// Full-screen actor with no sprite; button steps hide it and delay steps show it at alpha
		// 0.
		fullRegion = new SpriteActor();
		fullRegion.setSize(800, 480);
		addActor(fullRegion);
		
		circle = new SpriteActor(atlas1.createSprite("helpCircle"));
		circle.setAnchorPoint(0.5f, 0.5f);
		circle.setTouchable(Touchable.disabled);
		// Each 0.6 s cycle grows the ring to 1.4x while fading it out, then snaps it back to full
		// size and opacity; repeat(-1) loops forever.
		circle.addAction(Actions.repeat(-1, 
				Actions.sequence(Actions.parallel(Actions.scaleTo(1.4f, 1.4f, 0.6f), Actions.alpha(0, 0.6f)), 
						Actions.parallel(Actions.scaleTo(1f, 1f, 0), Actions.alpha(1, 0)))));
		addActor(circle);
		
		finger = new SpriteActor(atlas1.createSprite("helpHand"));
		finger.setAnchorPoint(0.2f, 0.8950617f);
		finger.setTouchable(Touchable.disabled);
		// The finger pulses between 0.9x and 1x, taking 0.3 s each way.
		finger.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f))));
		addActor(finger);
	}

	/**
	 * Advances one step through setHelpLevel but does not call setLevel, so the caller decides
	 * whether the new step is displayed.
	 */
	private void nextLevel() {
		helpLevel++;
		DataProfile.getProfile().setHelpLevel(helpLevel);
	}

	/**
	 * Draws dialog i of HELP_PLAY_TEXT as a label in a nine-patch frame beside point 1, with a
	 * line from point 2 to point 1 and, for three points, a second line from point 3 to point 2.
	 * The point count is the row length over two, so {759,213,759,73} gives 2 points and the
	 * grenade row gives 3.
	 */
	private void putDialog(int i) {
		int pointNum = HELP_PLAY_XY[i].length / 2;
		float x1 = HELP_PLAY_XY[i][0];
		float y1 = HELP_PLAY_XY[i][1];
		
		float x2 = HELP_PLAY_XY[i][2];
		float y2 = HELP_PLAY_XY[i][3];
		
		float x3 = 0;
		float y3 = 0;
		if (pointNum == 3) {
			x3 = HELP_PLAY_XY[i][4];
			y3 = HELP_PLAY_XY[i][5];
		} 
		
		boolean left = HELP_PLAY_TYPE[i][0];
		boolean top = HELP_PLAY_TYPE[i][1];
		
		CachedLabel label = new CachedLabel(HELP_PLAY_TEXT[i], BaseScene.my20, labelCache);
		label.setTouchable(Touchable.disabled);
		addActor(label);
		
		float middleW = label.getPrefWidth() + 20;
		float middleH = label.getPrefHeight() + 12;
		// With left, the label's right edge sits 10 units left of x1; otherwise its left edge is
		// 11 units right of x1. With top, the label starts 8 above y1; otherwise it sits below y1
		// by its padded height.
		if (left) {
			label.setX(x1 - label.getPrefWidth() - 10f);
		} else {
			label.setX(x1 + 10f + 1f);
		}
		
		if (top) {
			label.setY(y1 + 8f);
		} else {
			label.setY(y1 - middleH + 8f - 3f);
		}
		
		NinePatch patch = new NinePatch(atlas1.createSprite("helpDialog"), 20, 20, 20, 20);
		patch.setMiddleWidth(middleW);
		patch.setMiddleHeight(middleH);
		
		Image image = new Image(patch);
		// The frame's middle is the label size plus 20 by 12, inside 20-unit borders. With left
		// the frame starts at x1 - 20 - middleW, its middle at x1 - middleW, and the label at x1 -
		// middleW + 10, so the label sits 10 units into the middle either way.
		if (left) {
			image.setX(x1 + 20 - 40 - middleW);
		} else {
			image.setX(x1 - 20 + 1f);
		}
		
		if (top) {
			image.setY(y1 - 20);
		} else {
			image.setY(y1 - middleH - 20 - 3f);
		}
		
		image.setTouchable(Touchable.disabled);
		addActor(image);
		
		if (pointNum == 2) {
			// The group's rotation is acos of the vertical share of the point 2 to point 1 vector,
			// which gives 0 to 180 degrees. For the fire row, (759,73) to (759,213) is 140 long at
			// 0 degrees, so the stretchable middle is 140 - 9 - 7 = 124.
			double lenth = Math.sqrt((x1 - x2) * (x1 - x2) +  (y1 - y2) * ((y1 - y2)));
			double degree = 180 * Math.acos((y1 - y2)/lenth) / Math.PI;
			
			NinePatch patch2 = new NinePatch(atlas2.createSprite("helpLine", 0), 0, 0, 18, 14);		
			patch2.setMiddleHeight((float) lenth - 9 - 7);
			Image line = new Image(patch2);
			line.setPosition(-9, -7);
			
			Group helpLine = new Group();
			helpLine.setPosition(x2, y2);
			helpLine.setRotation((float) degree);
			helpLine.addActor(line);
			helpLine.setTouchable(Touchable.disabled);
			addActor(helpLine);
		} else if (pointNum == 3){
			double lenth = Math.sqrt((x1 - x2) * (x1 - x2) +  (y1 - y2) * ((y1 - y2)));
			double degree = 180 * Math.acos((y1 - y2)/lenth) / Math.PI;
			
			NinePatch patch2 = new NinePatch(atlas2.createSprite("helpLine", 1), 0, 0, 18, 16);		
			patch2.setMiddleHeight((float) lenth - 9 - 8);
			Image line = new Image(patch2);
			line.setPosition(-9, -8);
			
			Group helpLine = new Group();
			helpLine.setPosition(x2, y2);
			helpLine.setRotation((float) degree);
			helpLine.addActor(line);
			helpLine.setTouchable(Touchable.disabled);
			addActor(helpLine);
			
			// For the grenade row this segment runs from (645,145) to (525,145): its length is 120
			// and acos(0) gives 90 degrees.
			lenth = Math.sqrt((x2 - x3) * (x2 - x3) +  (y2 - y3) * ((y2 - y3)));
			degree = 180 * Math.acos((y2 - y3)/lenth) / Math.PI;
			
			patch2 = new NinePatch(atlas2.createSprite("helpLine", 2), 0, 0, 16, 14);		
			patch2.setMiddleHeight((float) lenth - 8 - 7);
			line = new Image(patch2);
			line.setPosition(-8, -7);
			
			Group helpLine1 = new Group();
			helpLine1.setPosition(x3, y3);
			helpLine1.setRotation((float) degree);
			helpLine1.addActor(line);
			helpLine1.setTouchable(Touchable.disabled);
			addActor(helpLine1);
		}
	}

	/**
	 * Advances like nextLevel but through setHelpLevelAndSave. It does not call setLevel, so a
	 * save step ends a chain of displayed steps until a scene builds a new Help.
	 */
	private void saveHelpLevel() {
		helpLevel++;
		DataProfile.getProfile().setHelpLevelAndSave(helpLevel);
	}

	/**
	 * Clears the previous step's label, dialog and moving hand, dims around HELP_REGIONS[i], and
	 * centers the finger and ring there. At level 0, region {277,20,525,92} gives a bottom-left
	 * panel (0,0,277,20), a right panel (525,20,275,72) and a finger at (401,56).
	 */
	private void setHelpButton() {
		int i = HELP_INDEX[helpLevel];
		scene.setBackable(false);
		if (label != null) {
			label.remove();
		}
		if (dialog != null) {
			dialog.remove();
		}
		if (fingerMove != null) {
			fingerMove.remove();
		}
		float x1 = HELP_REGIONS[i][0];
		float y1 = HELP_REGIONS[i][1];
		float x2 = HELP_REGIONS[i][2];
		float y2 = HELP_REGIONS[i][3];
		
		fillRegions[0].setBounds(0, 0, x1, y1);
		fillRegions[1].setBounds(x1, 0, x2 - x1, y1);
		fillRegions[2].setBounds(x2, 0, 800 - x2, y1);
		
		fillRegions[3].setBounds(0, y1, x1, y2 - y1);
		fillRegions[4].setBounds(x2, y1, 800 - x2, y2 - y1);
		
		fillRegions[5].setBounds(0, y2, x1, 480 - y2);
		fillRegions[6].setBounds(x1, y2, x2 - x1, 480 - y2);
		fillRegions[7].setBounds(x2, y2, 800 - x2, 480 - y2);
		
		fullRegion.setVisible(false);
		
		float x = x1 + (x2 - x1) / 2f;
		float y = y1 + (y2 - y1) / 2f;
		
		finger.setPosition(x, y);
		finger.setVisible(true);
		
		circle.setPosition(x, y);
		circle.setVisible(true);
		
		label = new Label(HELP_TEXT[i], BaseScene.my20);
		label.setPosition(HELP_TEXT_XY[i][0], HELP_TEXT_XY[i][1]);
		
		NinePatch patch = new NinePatch(atlas1.createSprite("helpDialog"), 20, 20, 20, 20);
		patch.setMiddleWidth(label.getPrefWidth());
		patch.setMiddleHeight(label.getPrefHeight());
		
		dialog = new Image(patch);
		// The frame sits 20 down and 20 left of the text, so its 20-unit borders wrap a middle
		// exactly the label's size.
		dialog.setPosition(HELP_TEXT_XY[i][0] - 20, HELP_TEXT_XY[i][1]-20);
		addActor(dialog);
		addActor(label);
	}

	/**
	 * Queues setNextLevel after HELP_DELAY[HELP_INDEX[helpLevel]] seconds: 0.1 s at levels 1 and
	 * 3, 1 s at level 14. Meanwhile it hides the pointer, shrinks the panels to zero and shows
	 * fullRegion at alpha 0 with its listeners removed.
	 */
	private void setHelpDelay() {
		int i = HELP_INDEX[helpLevel];
		addAction(Actions.sequence(Actions.delay(HELP_DELAY[i]), Actions.run(new Runnable() {

			@Override
			public void run() {
				setNextLevel();
			}
			
		})));
		if (finger != null) {
			finger.setVisible(false);
		}
		if (circle != null) {
			circle.setVisible(false);
		}
		if (fillRegions != null) {
			for (int i1 = 0; i1 < 8; i1++) {
				fillRegions[i1].setBounds(0, 0, 0, 0);
			}
		}
		if (fullRegion != null) {
			fullRegion.setVisible(true);
			fullRegion.clearListeners();
			fullRegion.getColor().a = 0f;
		}
		scene.setBackable(false);
	}

	/**
	 * Hides the whole overlay and turns back navigation on again; reached at level 16, after the
	 * mission button.
	 */
	private void setHelpNone() {
		setVisible(false);
		scene.setBackable(true);
	}
	
	/**
	 * Pauses the play root and shows the dim full-screen panel. The first tap resumes play, turns
	 * back on and hides the overlay without changing helpLevel; buyAmmo or endDemo advance it
	 * later.
	 */
	private void setHelpPlay() {
		((ScenePlay)scene).root.setPause(true);
		fullRegion.setVisible(true);
		
		fullRegion.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				((ScenePlay)scene).root.setPause(false);
				scene.setBackable(true);
				setVisible(false);
				
				return true;
			}
		});
		
		labelCache = new LabelCache();
		
		// Draws dialogs from HELP_INDEX[helpLevel] up to the next null in HELP_PLAY_TEXT, so level
		// 2 draws "Fire", "Move to adjust aim" and "Grenade".
		for (int i = HELP_INDEX[helpLevel]; HELP_PLAY_TEXT[i] != null; i++) {
			putDialog(i);
		}
		
		addActor(labelCache);
	}

	private void setHelpPlayAmmo() {
		((ScenePlay)scene).root.setPause(true);
		scene.setBackable(false);
		// Removes everything shown by the first play help, then frames HELP_PLAY_AMMO_REGION with
		// the panels and points dialog 4 at it; play stays paused until buyAmmo.
		clearChildren();
		float x1 = HELP_PLAY_AMMO_REGION[0];
		float y1 = HELP_PLAY_AMMO_REGION[1];
		float x2 = HELP_PLAY_AMMO_REGION[2];
		float y2 = HELP_PLAY_AMMO_REGION[3];
		
		fillRegions[0].setBounds(0, 0, x1, y1);
		fillRegions[1].setBounds(x1, 0, x2 - x1, y1);
		fillRegions[2].setBounds(x2, 0, 800 - x2, y1);
		
		fillRegions[3].setBounds(0, y1, x1, y2 - y1);
		fillRegions[4].setBounds(x2, y1, 800 - x2, y2 - y1);
		
		fillRegions[5].setBounds(0, y2, x1, 480 - y2);
		fillRegions[6].setBounds(x1, y2, x2 - x1, 480 - y2);
		fillRegions[7].setBounds(x2, y2, 800 - x2, 480 - y2);
		
		for (int i = 0; i < fillRegions.length; i++) {
			addActor(fillRegions[i]);
		}
		
		labelCache = new LabelCache();
		labelCache.setTouchable(Touchable.disabled);
		
		for (int i = HELP_INDEX[helpLevel]; HELP_PLAY_TEXT[i] != null; i++) {
			putDialog(i);
		}
		addActor(labelCache);
		setVisible(true);
	}

	/**
	 * Runs the step for HELP_TYPE[helpLevel]. A type with no branch here, such as
	 * TYPE_PLAY_AMMO_END at level 5, shows nothing and leaves the counter as it is.
	 */
	private void setLevel() {
		if (HELP_TYPE[helpLevel] == TYPE_BUTTON) {
			setHelpButton();
		} else if (HELP_TYPE[helpLevel] == TYPE_DELAY) {
			setHelpDelay();
		} else if (HELP_TYPE[helpLevel] == TYPE_NONE) {
			setHelpNone();
		} else if (HELP_TYPE[helpLevel] == TYPE_PLAY_FIRST){
			setHelpPlay();
		} else if (HELP_TYPE[helpLevel] == TYPE_PLAY_AMMO){
			setHelpPlayAmmo();
		} else if (HELP_TYPE[helpLevel] == TYPE_SAVE) {
			saveHelpLevel();
		} else if (HELP_TYPE[helpLevel] == TYPE_PLAY_PLACE) {
			setPlaceItem();
		}
	}
	
	/**
	 * Advances without saving, then shows the new step; delay steps chain through here.
	 */
	private void setNextLevel() {
		nextLevel();
		setLevel();
	}
	
	/**
	 * Works like setHelpButton but swaps the pulsing finger and ring for the sliding hand. At
	 * level 18 the bright region is {3,9,134,100} and the text is "Press and Move the item to the
	 * scene".
	 */
	private void setPlaceItem() {
		int i = HELP_INDEX[helpLevel];
		scene.setBackable(false);
		float x1 = HELP_REGIONS[i][0];
		float y1 = HELP_REGIONS[i][1];
		float x2 = HELP_REGIONS[i][2];
		float y2 = HELP_REGIONS[i][3];
		
		fillRegions[0].setBounds(0, 0, x1, y1);
		fillRegions[1].setBounds(x1, 0, x2 - x1, y1);
		fillRegions[2].setBounds(x2, 0, 800 - x2, y1);
		
		fillRegions[3].setBounds(0, y1, x1, y2 - y1);
		fillRegions[4].setBounds(x2, y1, 800 - x2, y2 - y1);
		
		fillRegions[5].setBounds(0, y2, x1, 480 - y2);
		fillRegions[6].setBounds(x1, y2, x2 - x1, 480 - y2);
		fillRegions[7].setBounds(x2, y2, 800 - x2, 480 - y2);
		
		fullRegion.setVisible(false);
		finger.setVisible(false);
		circle.setVisible(false);
		fingerMove.setVisible(true);
		
		label = new Label(HELP_TEXT[i], BaseScene.my20);
		label.setPosition(HELP_TEXT_XY[i][0], HELP_TEXT_XY[i][1]);
		
		NinePatch patch = new NinePatch(atlas1.createSprite("helpDialog"), 20, 20, 20, 20);
		patch.setMiddleWidth(label.getPrefWidth());
		patch.setMiddleHeight(label.getPrefHeight());
		
		dialog = new Image(patch);
		dialog.setPosition(HELP_TEXT_XY[i][0] - 20, HELP_TEXT_XY[i][1] - 20);
		addActor(dialog);
		addActor(label);
	}
	
	/**
	 * Daily items are allowed when the helpLevel is greater than or equal to 14
	 * @return true if helpLevel is greater equal than 14, else false
	 */
	public boolean allowDaily() {
		// Level 14 is the delay step after the equip steps, so daily items open from there on.
		return helpLevel >= 14;
	}
	
	/**
	 * Selling is allowed when the helpLevel is greater than or equal to 16
	 * @return true if helpLevel is greater equal than 16, else false
	 */

	public boolean allowSell() {
		return helpLevel >= 16;
	}

	public void buyAmmo() {
		// Acts only during the demo, at levels up to 5. At the ammo prompt (level 4) it resumes
		// play, hides the overlay and advances to 5. If the first play help (level 2) is still
		// current, it jumps straight to 5 and skips the ammo prompt.
		if(helpLevel <= 5) {
			if (HELP_TYPE[helpLevel] == TYPE_PLAY_AMMO) { 
				((ScenePlay)scene).root.setPause(false);
				scene.setBackable(true);
				setVisible(false);
				this.nextLevel();
			} else if (HELP_TYPE[helpLevel] == TYPE_PLAY_FIRST) {
				helpLevel = 4;
				this.nextLevel();
			}
		}
	} 
	
	/**
	 * End the demolevel and move on to the next helplevel.
	 */
	public void endDemo() {
		// Forces level 5, then setNextLevel moves to 6, which is TYPE_SAVE, so 7 is stored;
		// SceneMain later handles 7 by revoking the demo grants.
		if (helpLevel <= 5) {
			helpLevel = 5;
			this.setNextLevel();
		}
	}
	
	/**
	 * End the qte help: resume the tier's timing and move on to the next helplevel. 
	 * @param  qte the helplevel of the qte help
	 */
	public void endHelpQTE(int qte) {
		// Acts only for the expected step; it resumes the timing that setHelpQTE stopped.
		if (helpLevel == qte) {
			tier.resumeTiming();
			setVisible(false);
			setNextLevel();
		}
	}
	
	/**
	 * Not implemented. 
	 * 
	 */
	public void finishLevel() {
		if(DataUI.getInstance().getCurLevelSet().getIndex() != 0) { 
			
		}
		if(DataUI.getInstance().getCurLevel().index == 1) {
			
		}
	}
	
	/**
	 * Is still in the demolevel depends on the helplevel
	 * @return true if helplevel is equals 0, else false
	 */
	public boolean needDemoLevel() {
		return helpLevel == 0;
	}

	/**
	 * enter the next level depends on the level
	 * @param level
	 */
	public void nextLevel(int level) {
		// Advances without displaying, and only when the expected level matches, so repeated calls
		// for one step advance once.
		if (helpLevel == level) {
			this.nextLevel();
		}
	}
	
	/**
	 * Save the help level according to give level
	 * @param level int
	 */
	public void saveHelpLevel(int level) {
		// Same guard as nextLevel(int), but the new level is saved with setHelpLevelAndSave.
		if (helpLevel == level) {
			helpLevel++;
			DataProfile.getProfile().setHelpLevelAndSave(helpLevel);
		}
	}
	
	/**
	 * Give the demolevel some rewards, like grenade, money. etc,. 
	 */
	public void setDemoLevel() {
		// money and grenade
		DataProfile.getProfile().clearMoney();
		// Demo grants: 2000 money, one grenade, and gun 1 as major gun with its bullets cleared
		// and then increased by 0.5, plus the demo level as current; cancelDemoLevel undoes these.
		DataProfile.getProfile().increaseMoney(2000);
		DataProfile.getProfile().clearGrenade();
		DataProfile.getProfile().addGrenadeNum(1);

		DataGun gun = DataGun.getGun(1);
		gun.clearBullet();
		gun.addBulletNumber(.5f);
		DataProfile.getProfile().setMajorGun(gun);
		
		DataLevel.Level level = DataLevel.getData().getDemoLevel();
		DataUI.getInstance().setCurLevel(level);
	}
	
	/**
	 * Set the demolevel's help, 
	 * @param qte tierQte
	 * @param help the helplevel
	 */
	public void setHelpQTE(TierQTE qte, int help) {
		// For level 21 the hand slides between (344,163) and (519,299), 0.6 s each way; for other
		// levels it pulses at (400,240). atlas1 must already be loaded, which initHelp does in the
		// play scene at 21 and 23.
		if (helpLevel == help) {
			tier = qte;
			fingerMove = new SpriteActor(atlas1.createSprite("helpHand"));
			fingerMove.setAnchorPoint(0.2f, 0.8950617f);
			fingerMove.setTouchable(Touchable.disabled);
			fingerMove.setVisible(true);
			
			fingerMove.setRotation(45);
			if (helpLevel == 21) {
				fingerMove.setPosition(344, 163);
				fingerMove.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(519, 299, 0.6f), Actions.moveTo(344, 163, 0.6f))));
			} else {
				fingerMove.setPosition(400, 240);
				fingerMove.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f))));
			}
			addActor(fingerMove);
			
			// Timing stops after a 0.1 s delay rather than immediately; endHelpQTE resumes it.
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					tier.stopTiming();
				}
			}))); 
		}
	}
	
	/**
	 * move to the next helplevel if helpLevel is equal to the given one
	 * @param level 
	 */
	public void setNextLevel(int level) {
		// Advances and shows the new step only when the caller's level matches.
		if (helpLevel == level) {
			nextLevel();
			setLevel();
		}
	}
	
	/**
	 * Starting the level: on level 1 at helplevel 17, adds two of item 0 and moves on to the next helplevel.
	 */
	public void startLevel() {
		if(DataUI.getInstance().getCurLevelSet().getIndex() != 0) {
			
		}
		
		// On level index 1 at step 17, item 0 gains two units and is stored in the profile;
		// nextLevel(17) then moves to 18 without displaying it.
		if(DataUI.getInstance().getCurLevel().index == 1) {
			if (helpLevel == 17) {
				DataItem data = DataItem.getItem(0);
				data.increaseAmount();
				data.increaseAmount();
				DataProfile.getProfile().setDataItem(0, data); 
				nextLevel(17);
			}
		}
	}
}
