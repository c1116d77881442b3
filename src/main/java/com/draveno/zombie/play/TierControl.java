/*
 * Runs the in-game HUD layer of the play scene: touch controls, status readouts and overlay
 * effects. The widgets are non-static inner classes that read sprites loaded by initResource, so
 * the constructor must run initResource before it builds any widget. Most readouts poll
 * DataProfile or the scene's weapon tier in act, while buttons send actions to the parent scene's
 * tiers (tierWeapon, tierZombies, tierPause, tierWorld). Damage from attacked or the poison timer
 * goes through reduceHp into HpShow, which writes HP back to the profile and calls doFail at zero.
 * A full-screen actor turns one pointer's drags into movement on the InterfaceHandled target set
 * by setControlTarget.
 */
package com.draveno.zombie.play;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Array;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.ButtonB;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.interfaces.InterfaceAttacked;
import com.draveno.zombie.interfaces.InterfaceHandled;
import com.draveno.zombie.scenes.BaseScene;
import com.draveno.zombie.scenes.ScenePlay;

import java.util.Random;

/**
 * Implements InterfaceAttacked so that hits on the player reach attacked; exist returns true, so
 * this layer is reported as present.
 */
public class TierControl extends Group implements InterfaceAttacked{
	/**
	 * Swap button showing both equipped guns as small icons, one large in front and one small
	 * behind.
	 */
	public class ChangeButton extends Group{
		private SpriteActor majorGun;
		private SpriteActor minorGun;
		public ChangeButton() {
			setSize(changeSprite.getWidth(),changeSprite.getHeight());
			setTransform(false);
			// Without both a major and a minor gun there is nothing to swap to, so the button
			// takes no touches and changeListener never fires.
			if(DataProfile.getProfile().getRealMajorGun()==null||
					DataProfile.getProfile().getRealMinorGun()==null){
				setTouchable(Touchable.disabled);
			}
			addActor(new SpriteActor(changeSprite));
			majorGun = new SpriteActor(littleGunSprite[0]);
			majorGun.setAnchorPoint(0.5f, 0.5f);
			addActor(majorGun);
			minorGun = new SpriteActor(littleGunSprite[1]);
			minorGun.setAnchorPoint(0.5f, 0.5f);
			addActor(minorGun);
			setGun();
		}
		/**
		 * Puts whichever actor is currently majorGun in the large upper slot (38,75, full size)
		 * and the other in the small lower slot (67,19, 0.6 scale).
		 */
		private void setGun(){
			majorGun.setPosition(38,75);
			majorGun.setScale(1f);
			minorGun.setPosition(67,19);
			minorGun.setScale(0.6f);
		}
		/**
		 * Swaps the references rather than the sprites, so two calls restore the first layout;
		 * this runs through changeWeapon, while the button's own listener only asks tierWeapon to
		 * change gun.
		 */
		public void changeGun(){
			SpriteActor temp = majorGun;
			majorGun = minorGun;
			minorGun = temp;
			setGun();
		}
	}
	/**
	 * Arrow shown only while the control target allows a fast move left; visibility is polled each
	 * frame, so setControlTarget must be called before the first act.
	 */
	public class MoveCameraLeft extends SpriteActor{
		public MoveCameraLeft() {
			super(moveCameraSprite[1]);
			moveCameraSprite[1].flip(false, false);
			setVisible(false);
		}
		@Override
		public void act(float delta) {
			if(target.allowFastLeft()){
				setVisible(true);
			}else{
				setVisible(false);
			}
		}
	}
	public class MoveCameraRight extends SpriteActor{
		public MoveCameraRight() {
			super(moveCameraSprite[0]);
			// Each arrow has its own Sprite created in initResource, so flipping this one does not
			// mirror the left arrow.
			moveCameraSprite[0].flip(true, false);
			setVisible(false);
		}
		@Override
		public void act(float delta) {
			if(target.allowFastRight()){
				setVisible(true);
			}else{
				setVisible(false);
			}
		}
	}
	/**
	 * Shows the grenade count, or an add icon when none remain.
	 */
	public class GrenadeNumShow extends Group{
		private int grenNum;
		private SpriteActor add;
		private NumberLabel number;
		public GrenadeNumShow() {
			// Starting at -1 makes the first act see a change against any non-negative count and
			// build the display.
			grenNum = -1;
			setTransform(false);
			SpriteActor under = new SpriteActor(atlas.createSprite("grenNumUnder"));
			under.setAnchorPoint(0.5f, 0.5f);
			addActor(under);
			// Frame 10 follows the ten digit frames 0–9 and serves as the icon shown at zero
			// grenades.
			add = new SpriteActor(atlas.createSprite("grenNum",10));
			add.setAnchorPoint(0.5f, 0.5f);
			Sprite[] nums = new Sprite[10];
			for(int i=0;i<10;i++){
				nums[i] = atlas.createSprite("grenNum",i);
			}
			number = new NumberLabel(nums, 1, 2, 8f);
			number.setPosition(-12, -16);
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			int temp = DataProfile.getProfile().getGrenadeNum();
			// Rebuilds only when the profile count changes, and detaches one child before
			// attaching the other so exactly one of number or add icon is shown.
			if(grenNum!=temp){
				grenNum = temp;
				if(grenNum<=0){
					number.remove();
					addActor(add);
				}else{
					add.remove();
					number.setNumber(temp);
					addActor(number);
				}
			}
		}
	}
	/**
	 * Full-screen white flash that fades out on its own.
	 */
	public class FlashLight extends Group{
		private SpriteActor sprite;
		public FlashLight() {
			setTransform(false);
			setVisible(false);
			sprite = new SpriteActor(atlas.createSprite("white"));
			// Stretches the white region by 800 by 480, the same extent used for the full-screen
			// drag area.
			sprite.setScale(800, 480);
			addActor(sprite);
		}
		public void start(){
			// Calls while the flash is visible are ignored; the closing visible(false) re-arms it.
			// With SKILL_EYE on the held gun the flash starts at half alpha and lasts 0.8+1.5+0.2
			// = 2.5 s. Otherwise it starts opaque and lasts 0.8+3.0+0.5 = 4.3 s.
			if(!isVisible()){
				setVisible(true);
				if(parent.tierWeapon.getHoldGun().hasSkill(DataGun.SKILL_EYE)){
					getColor().a = 0.5f;
					addAction(sequence(delay(0.8f),alpha(0.2f, 1.5f),alpha(0, 0.2f),visible(false)));
				}else{
					getColor().a = 1.0f;
					addAction(sequence(delay(0.8f),alpha(0.4f, 3.0f),alpha(0, 0.5f),visible(false)));
				}
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_LIGHT);
			}
		}
	}
	/**
	 * Hit overlay: four corner vignettes plus a short-lived cluster of blood splats at a random
	 * spot.
	 */
	public class AttackedBlood extends Group{
		private SpriteActor[] eyes;
		
		private Group bloods;
		private SpriteActor[] bloodActors;
		
		public AttackedBlood() {
			setTouchable(Touchable.disabled);
			setTransform(false);
			setVisible(false);
			// The four eye sprites are flipped copies (see initResource), and at double scale they
			// fill the four quadrants placed below.
			eyes = new SpriteActor[4];
			for(int i=0;i<4;i++){
				eyes[i] = new SpriteActor(bloodEyeSprite[i]);
				eyes[i].setScale(2f);
				addActor(eyes[i]);
			}
			eyes[0].setPosition(0, 0);
			eyes[1].setPosition(400, 0);
			eyes[2].setPosition(0, 240);
			eyes[3].setPosition(400, 240);
			
			bloods = new Group();
			bloods.setTransform(false);
			bloodActors = new SpriteActor[5];
			for(int i=0;i<5;i++){
				bloodActors[i] = new SpriteActor();
				bloodActors[i].setAnchorPoint(0.5f, 0.5f);
				bloods.addActor(bloodActors[i]);
			}
			bloodActors[0].setSprite(bloodAttackSprite[1]);
			bloodActors[0].setScale(1.5f);
			bloodActors[1].setSprite(bloodAttackSprite[0]);
			bloodActors[1].setScale(0.8f);
			bloodActors[2].setSprite(bloodAttackSprite[0]);
			bloodActors[2].setScale(0.5f);
			bloodActors[3].setSprite(bloodAttackSprite[0]);
			bloodActors[3].setScale(0.2f);
			bloodActors[4].setSprite(bloodAttackSprite[0]);
			bloodActors[4].setScale(0.2f);
		}
		/**
		 * Alpha jumps to 1 with a zero-length action, then fades to 0 over 1.5 s; clearing first
		 * restarts the fade when hits come in quickly.
		 */
		private void addAlphaAction(SpriteActor actor){
			actor.clearActions();
			actor.addAction(sequence(alpha(1f, 0f),alpha(0f, 1.5f)));
		}
		public void showBlood(){
			setVisible(true);
			for(int i=0;i<4;i++){
				addAlphaAction(eyes[i]);
			}
			// The hide timer restarts on every hit, so the overlay stays up until 1.5 s after the
			// last hit.
			clearActions();
			addAction(sequence(delay(1.5f),run(new Runnable(){
				@Override
				public void run() {
					setVisible(false);
				}
			})));

			// The splat group is placed again only once its removeActor action has detached it
			// (0.5 s delay plus 1 s fade), so a splat on screen is never moved by a new hit.
			if(bloods.getStage()==null){
				Random r = Director.getRandom();
				// Centre lands in x 150–649 and y 50–429; the four smaller drops get offsets of
				// -100..99 on each axis, while the large splat at index 0 stays on the group
				// origin.
				bloods.setX(r.nextInt(500)+150);
				bloods.setY(r.nextInt(380)+50);
				
				// The previous run faded the group to alpha 0, so it must be reset before it is
				// shown again.
				bloods.getColor().a = 1f;
				bloods.addAction(sequence(delay(0.5f),alpha(0f, 1f),Actions.removeActor()));
				for(int i=1;i<5;i++){
					bloodActors[i].setPosition(r.nextInt(200)-100, r.nextInt(200)-100);
				}
				addActor(bloods);
			}
		}
	}
	/**
	 * HP bar with a numeric now/max readout, a fading ghost segment for recent damage, a timed
	 * refill and an add button that opens the life purchase.
	 */
	public class HpShow extends Group{
		/**
		 * x1 is where the left cap starts, x2 where the fill starts just after it, and x3 the
		 * centre of the slash between the two numbers.
		 */
		private static final int x1 = 34;
		private static final int x2 = x1+2;
		private static final int x3 = 217;
		
		/**
		 * The refill rate is max HP divided by this, so a full refill takes 4 s whatever the max.
		 */
		private static final float increaseTime = 4f;
		private boolean increasing;
		
		private SpriteActor hpCenter;
		private SpriteActor hpHalfCenter;
		private NumberLabel nowHp;
		private NumberLabel maxHp;
		private float leftValue;
		
		public HpShow() {
			increasing = false;
			setTransform(false);
			SpriteActor hpb = new SpriteActor(atlas.createSprite("hpb"));
			hpb.setAnchorPoint(0,0.5f);
			hpb.setTouchable(Touchable.disabled);
			addActor(hpb);
			SpriteActor hpleft = new SpriteActor(atlas.createSprite("barLife",0));
			hpleft.setPosition(x1, 0);
			hpleft.setAnchorPoint(0,0.5f);
			addActor(hpleft);
			hpCenter = new SpriteActor(atlas.createSprite("barLife",2));
			hpCenter.setPosition(x2, 0);
			hpCenter.setAnchorPoint(0,0.5f);
			addActor(hpCenter);
			// Half-transparent ghost that starts at zero width; reduceValue stretches it over the
			// lost part, then it shrinks back.
			hpHalfCenter = new SpriteActor(new Sprite(atlas.createSprite("barLife",2)));
			hpHalfCenter.getColor().a = 0.5f;
			hpHalfCenter.setScaleX(0);
			hpHalfCenter.setAnchorPoint(0,0.5f);
			addActor(hpHalfCenter);
			nowHp = new NumberLabel(numberSprite, 16, 3);
			nowHp.setScale(0.7f);
			nowHp.setPosition(x3-4, -nowHp.getHeight()/2+1);
			addActor(nowHp);
			SpriteActor slash = new SpriteActor(atlas.createSprite("slash"));
			slash.setAnchorPoint(0.5f, 0.5f);
			slash.setScale(0.7f);
			slash.setPosition(x3, 1);
			addActor(slash);
			maxHp = new NumberLabel(numberSprite, 16, 3);
			maxHp.setScale(0.7f);
			maxHp.setPosition(x3+29, -maxHp.getHeight()/2+1);
			addActor(maxHp);
			
			SpriteActor add = new SpriteActor(atlas.createSprite("buttonAdd"));
			add.setAnchorPoint(0.5f, 0.5f);
			add.setPosition(x3+47,0);
			add.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					// Only the first pointer (index 0) can trigger the life purchase.
					if(pointer>0){
						return false;
					}
					parent.tierPause.doAddLife();
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					return true;
				}
			});
			add.addSize(30, 30);
			addActor(add);
			
			// Building the bar resets the profile's current HP to full life, and that value stays
			// the max that getLength divides by.
			DataProfile.getProfile().now_hp = DataProfile.getProfile().getLife();
			maxHp.setNumber(DataProfile.getProfile().now_hp);
			setValue(maxHp.getNumber());
		}
		/**
		 * Fill length in scale units, out of 147 for full HP, truncated. For example, with max 200
		 * and value 150 it is 147*0.75 = 110.25, so 110.
		 */
		private int getLength(int value){
			return (int)(147*((float)value/maxHp.getNumber()));
		}
		private void setValue(int value){
			hpCenter.setScaleX(getLength(value));
			nowHp.setNumber(value);
			// The refill goes through here too, so the HP kept in the profile follows the bar.
			DataProfile.getProfile().now_hp = value;
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			if(increasing){
				// Converts the HP per second into this frame's share and carries the fraction in
				// leftValue. For example, with max 200 and delta 0.016 the first frame gives 0.8
				// (adds 0, carries 0.8). The next gives 1.6, which adds 1 and carries 0.6.
				float duration = maxHp.getNumber()/increaseTime*delta;
				duration += leftValue;
				leftValue = (int)duration;
				leftValue = duration - leftValue;
				int value = nowHp.getNumber()+(int)duration;
				// Overshooting clamps to max, drops the carry and ends the refill.
				if(value>maxHp.getNumber()){
					value = maxHp.getNumber();
					leftValue = 0;
					increasing = false;
				}
				setValue(value);
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_LIFE);
			}
		}
		public void increaseValue(){
			increasing = true;
		}
		/**
		 * Damage is ignored while a refill runs. The ghost starts where the new fill ends, and its
		 * width is the damage length plus any ghost width still shrinking, so quick hits add up.
		 * For example, 50 damage at 200/200 gives a fill of 110 and a ghost of 36 at x2+110.
		 */
		public void reduceValue(int value){
			if(increasing){
				return ;
			}
			int nowNp = nowHp.getNumber();
			nowNp -= value;
			setValue(nowNp);
			int sx = getLength(nowNp)+x2;
			value = getLength(value);
			value += hpHalfCenter.getScaleX();
			hpHalfCenter.setX(sx);
			hpHalfCenter.setScaleX(value);
			hpHalfCenter.clearActions();
			// Collapses the ghost's X scale to 0 over 1 s, keeping Y at 1.
			hpHalfCenter.addAction(scaleTo(0, 1, 1f));
			
			DataProfile.getProfile().now_hp = nowNp;
			// At zero or below the pause tier runs the fail flow; reduceHp clamps damage so that
			// path stops at exactly 0.
			if(nowNp<=0){
				parent.tierPause.doFail();
			}
		}
	}
	/**
	 * Level goal readout chosen by the level mode: 1 counts kills toward a target, 2 counts down a
	 * survival time, and any other value shows only the boss icon.
	 */
	public class TargetShow extends Group{
		private NumberLabel minute;
		private NumberLabel second;
		private NumberLabel killedNum;
		private int mode;
		/**
		 * Goal kill count in mode 1, or seconds left in mode 2, where act reduces it.
		 */
		private float target;
		public TargetShow() {
			setTransform(false);
			DataLevel.Level level = DataUI.getInstance().getCurLevel();
			mode = level.mode;
			target = level.target;
			switch(mode){
				case 1:
					initKill();
					break;
				case 2:
					initTime();
					break;
				default:
					initBoss();
					break;
			}
		}
		private void initBoss(){
			SpriteActor mode = new SpriteActor(atlas.createSprite("modeBoss"));
			mode.setAnchorPoint(0.5f, 0.5f);
			addActor(mode);
		}
		private void initKill(){
			SpriteActor mode = new SpriteActor(atlas.createSprite("modeKill"));
			mode.setAnchorPoint(0.5f, 0.5f);
			mode.setPosition(-54, 0);
			addActor(mode);
			killedNum = new NumberLabel(numberSprite, 16, 3);
			killedNum.setPosition(-5, -killedNum.getHeight()/2);
			killedNum.setNumber(0);
			killedNum.setColor(Color.RED);
			addActor(killedNum);
			
			SpriteActor slash = new SpriteActor(atlas.createSprite("slash"));
			slash.setAnchorPoint(0.5f, 0.5f);
			slash.setPosition(0, 0);
			addActor(slash);
			
			NumberLabel targetNum = new NumberLabel(numberSprite, 8, 3);
			targetNum.setPosition(5,-targetNum.getHeight()/2);
			targetNum.setNumber((int)target);
			addActor(targetNum);
		}
		private void initTime(){
			SpriteActor mode = new SpriteActor(atlas.createSprite("modeTime"));
			mode.setAnchorPoint(0.5f, 0.5f);
			mode.setPosition(-54, 0);
			addActor(mode);
			SpriteActor timeb = new SpriteActor(atlas.createSprite("borderTime"));
			timeb.setAnchorPoint(0.5f, 0.5f);
			timeb.setPosition(12, -1);
			addActor(timeb);
			SpriteActor colon = new SpriteActor(atlas.createSprite("colon"));
			colon.setAnchorPoint(0.5f, 0.5f);
			colon.setPosition(12, -1);
			addActor(colon);
			minute = new NumberLabel(numberSprite, 16,2,true);
			minute.setPosition(7, -minute.getHeight()/2-1);
			addActor(minute);
			second = new NumberLabel(numberSprite, 8,2,true);
			second.setPosition(17, -second.getHeight()/2-1);
			addActor(second);
			setTime((int)target);
		}
		@Override
		public void act(float delta) {
			// Only the countdown mode changes over time; at zero the time is clamped and success
			// is reported to the pause tier.
			if(mode==2){
				target-=delta;
				if(target<=0){
					target = 0;
					parent.tierPause.doSuccess();
				}
				setTime((int)target);
			}
			super.act(delta);
		}
		public void addKill(){
			// Kills count only in kill mode; with >= a goal of 30 completes on the 30th kill.
			if(mode!=1)return ;
			int value = killedNum.getNumber()+1;
			killedNum.setNumber(value);
			if(value>=target){
				parent.tierPause.doSuccess();
			}
		}
		/**
		 * Splits whole seconds into minutes and seconds, for example 125 shows as 2 and 5.
		 */
		public void setTime(int time){
			minute.setNumber(time/60);
			second.setNumber(time%60);
		}
	}
	/**
	 * Ammo readout: rounds in the magazine in red, then the reserve, taken from the held gun every
	 * frame.
	 */
	public class BulletShow extends Group{
		private NumberLabel bulletMagazine;
		private NumberLabel bulletTotal;
		public BulletShow() {
			setTransform(false);
			setTouchable(Touchable.disabled);
			SpriteActor left = new SpriteActor(atlas.createSprite("aimoLeft"));
			left.setAnchorPoint(0, 0.5f);
			addActor(left);
			SpriteActor right = new SpriteActor(atlas.createSprite("aimoRight"));
			right.setAnchorPoint(0, 0.5f);
			right.setPosition(36, 0);
			addActor(right);
			bulletMagazine = new NumberLabel(numberSprite, 16, 3);
			bulletMagazine.setPosition(79, -bulletMagazine.getHeight()/2);
			bulletMagazine.setColor(Color.RED);
			addActor(bulletMagazine);
			SpriteActor slash = new SpriteActor(atlas.createSprite("slash"));
			slash.setAnchorPoint(0.5f, 0.5f);
			slash.setPosition(85, 0);
			addActor(slash);
			bulletTotal = new NumberLabel(numberSprite, 8, 3);
			bulletTotal.setPosition(91, -bulletMagazine.getHeight()/2);
			addActor(bulletTotal);
		}
		@Override
		public void act(float delta) {
			DataGun holdGun = parent.tierWeapon.getHoldGun();
			// The reserve is the total minus the rounds loaded; for example, 90 total with 30
			// loaded shows 30 / 60.
			bulletTotal.setNumber(holdGun.getBulletNumber()-holdGun.getBulletInMagazine());
			bulletMagazine.setNumber(holdGun.getBulletInMagazine());
		}
	}
	/**
	 * Press shows the pressed frame and switches the scene into item placement via gameToPlace;
	 * release restores the normal frame.
	 */
	public class ItemPutButton extends SpriteActor{
		private Sprite[] sprites = new Sprite[2];
		public ItemPutButton() {
			for(int i=0;i<2;i++){
				sprites[i] = atlas.createSprite("itemputbutton",i);
			}
			setSprite(sprites[0]);
			setAnchorPoint(0.5f, 0.5f);
			addListener(timePutListener);
		}
		/**
		 * Field initializers run before the constructor body, so this listener already exists when
		 * the constructor registers it.
		 */
		private InputListener timePutListener = new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button	) {
				putItem();
				setSprite(sprites[1]);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setSprite(sprites[0]);
			}
		};
		private void putItem(){
			parent.gameToPlace();
		}
	}
	/**
	 * Throws a grenade if any remain, otherwise opens the grenade purchase; shows the pressed
	 * frame while held.
	 */
	public class GrenadeButton extends SpriteActor{
		private Sprite[] sprites = new Sprite[2];
		public GrenadeButton() {
			for(int i=0;i<2;i++){
				sprites[i] = atlas.createSprite("grenadebutton",i);
			}
			setSprite(sprites[0]);
			setAnchorPoint(0.5f, 0.5f);
			addListener(uploadListener);
		}
		private InputListener uploadListener = new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button	) {
				throwGrenade();
				setSprite(sprites[1]);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setSprite(sprites[0]);
			}
		};
		private void throwGrenade(){
			// The throw, the profile decrement and the sound happen only together, so the count
			// cannot go below zero through this button.
			if(DataProfile.getProfile().getGrenadeNum()>0){
				parent.tierZombies.throwGrenade();
				DataProfile.getProfile().reduceGrenadeNum();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_GRENADE);
			} else {
				parent.tierPause.doAddGrenade();
			}
		}
	}
	/**
	 * Asks the weapon tier to reload the held gun on press; shows the pressed frame until release.
	 */
	public class UploadButton extends SpriteActor{
		private Sprite[] sprites = new Sprite[2];
		public UploadButton() {
			for(int i=0;i<2;i++){
				sprites[i] = atlas.createSprite("uploadbutton",i);
			}
			setSprite(sprites[0]);
			setAnchorPoint(0.5f, 0.5f);
			addListener(uploadListener);
		}
		private InputListener uploadListener = new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button	) {
				parent.tierWeapon.loadGun();
				setSprite(sprites[1]);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setSprite(sprites[0]);
			}
		};
	}
	/**
	 * Hold-to-fire button: firing starts on press and stops on release.
	 */
	public class FireButton extends SpriteActor{
		private Sprite[] sprites = new Sprite[2];
		public FireButton() {
			for(int i=0;i<2;i++){
				sprites[i] = atlas.createSprite("firebutton",i);
			}
			setSprite(sprites[0]);
			setAnchorPoint(0.5f, 0.5f);
			addListener(fireListener);
		}
		private InputListener fireListener = new InputListener(){
			// Shared across pointers, so a second finger is refused while one holds the button.
			// Scene2d sends touchUp only to a listener that accepted touchDown, so each beginFire
			// gets its cancelFire.
			private boolean holding = false;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button	) {
				if(holding){
					return false;
				}else{
					holding = true;
					parent.tierWeapon.beginFire();
					setSprite(sprites[1]);
					return true;
				}
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				holding = false;
				parent.tierWeapon.cancelFire();
				setSprite(sprites[0]);
			}
		};
	}
	
	/**
	 * Debug label showing the wave and zombie totals; setTest on the outer class forwards only
	 * when this has been created.
	 */
	public class Test extends Group{
		private Label label = new Label("",new LabelStyle(AnimationCache.getCache().font_1_32,Color.GREEN));
		public Test() {
			label.setPosition(0, 20);
			addActor(label);
		}
		public void setTest(int w,int z){
			label.setText("CurWave:"+w+", TotalZombies:"+z);
		}
	}
	
	/**
	 * Reload indicator that reveals five bullet icons evenly over the reload time, then fades out.
	 */
	public class ReloadNotice extends Group{
		private SpriteActor[] bullets;
		private int nowBullet;
		public ReloadNotice() {
			bullets = new SpriteActor[5];
			setTransform(false);
			setVisible(false);
			setTouchable(Touchable.disabled);
			
			SpriteActor center = new SpriteActor(reloadingSprite);
			center.setAnchorPoint(0.5f, 0.5f);
			center.setPosition(0,-10);
			addActor(center);
			
			// Bullets sit at y 18 and x -39, -21, -3, 15 and 33, 18 apart.
			float bulletX = 18*1-57;
			float bulletY = 18*1;
			for(int i=0;i<5;i++){
				bullets[i] = new SpriteActor(reloadingBulletSprite);
				bullets[i].setPosition(bulletX, bulletY);
				bullets[i].setAnchorPoint(0.5f, 0.5f);
				addActor(bullets[i]);
				bulletX+=18;
			}
		}
		public void showNotice(float time){
			setVisible(true);
			for(int i=0;i<5;i++){
				bullets[i].setVisible(false);
			}
			// Reset because the runnable advances it, so the five repeats reveal indices 0 to 4.
			// For example, a time of 2.0 shows one bullet every 0.4 s, then a 0.5 s fade, hide,
			// and an instant return to full alpha for the next use.
			nowBullet  = 0;
			addAction(sequence(repeat(5,sequence(delay(time/5),run(new Runnable(){
				@Override
				public void run() {
					bullets[nowBullet++].setVisible(true);
				}}))),
					alpha(0, 0.5f),visible(false),alpha(1, 0)));
		}
	}
	
	/**
	 * Warning icon that shrinks in from 4x and fades; calls while it is visible are ignored.
	 */
	public class Warning extends SpriteActor{
		public Warning() {
			setTouchable(Touchable.disabled);
			setVisible(false);
			setAnchorPoint(0.5f, 0.5f);
			setPosition(400, 300);
			setSprite(atlas.createSprite("warning"));
		}
		public void show(){
			if(!isVisible()){
				clearActions();
				setScale(4);
				setVisible(true);
				getColor().a = 1f;
				// Scales from 4 to 0.8 over 0.7 s, holds 0.2 s (repeat(1) runs this once), then
				// fades over 1 s and hides.
				addAction(sequence(repeat(1,sequence(scaleTo(4, 4, 0),scaleTo(0.8f, 0.8f, 0.7f),delay(0.2f))),
						alpha(0, 1f),visible(false)));
			}
		}
	}
	/**
	 * Damage over time: update sets 10 HP per second for 5 s and restarts the timer on each call
	 * rather than stacking, for 50 HP per application.
	 */
	public class Poison extends Actor{
		private int value;
		private float duration;
		private float reduceValue;
		@Override
		public void act(float delta) {
			if(duration>0){
				duration-=delta;
				// On the last frame only the part of delta inside the duration counts. For
				// example, with 0.05 s left and delta 0.1, delta becomes 0.05 and adds 0.5 HP.
				if(duration<0){
					delta = delta+duration;
				}
				reduceValue+=value*delta;
				// Applies whole HP points and keeps the fraction, so small per-frame amounts are
				// not lost.
				if(reduceValue>=1f){
					reduceHp((int)reduceValue);
					reduceValue-=(int)reduceValue;
				}
			}
		}
		public void update(){
			value = 10;
			duration = 5f;
		}
	}
	
	/**
	 * Owning scene, through which every widget reaches the weapon, zombie, pause and world tiers.
	 */
	private ScenePlay parent;
	private AttackedBlood attackedBlood;
	private FlashLight flashLight;
	private Test test;
	private Poison poison;
	private Warning warning;
	
	private TextureAtlas atlas;
	private Label.LabelStyle style32_white;
	private Label.LabelStyle style32_red;
	
	private Label noAmmoLabel;
	private Label noBuckLabel;
	
	//control sprites
	private Sprite[] bloodAttackSprite;
	private Sprite[] bloodEyeSprite;
	
	private Sprite changeSprite;
	private Sprite[] littleGunSprite;
	
	private Sprite[] numberSprite;
	
	private Sprite reloadingSprite;
	private Sprite reloadingBulletSprite;
	
	private Sprite[] moveCameraSprite;
	
	//widget
	private HpShow hpShow;
	private TargetShow targetShow;
	private ChangeButton changeButton;
	private FireButton fireButton;
	private UploadButton uploadButton;
	private GrenadeButton grenadeButton;
	private GrenadeNumShow grenadeNum;
	private ItemPutButton itemPutButton;
	private ReloadNotice reloadNotice;
	/**
	 * Pool of floating ammo labels; labelStackUsing holds those handed out and showAmmo returns
	 * them to labelStackUnuse once they leave the stage.
	 */
	private Array<Label> labelStackUnuse;
	private Array<Label> labelStackUsing;
	
	/**
	 * Multiplies drag distance before it is passed to the control target.
	 */
	private float sensitivity;
	private InterfaceHandled target;
	
	/**
	 * Children are added in draw order, and scene2d hit-tests the last added first. So the flash
	 * and blood overlays sit under everything, and the full-screen drag actor gets only touches
	 * that miss the buttons added after it.
	 */
	public TierControl(ScenePlay parent) {
		this.parent = parent;
		sensitivity = 2;
		
		numberSprite = new Sprite[10];
		bloodAttackSprite = new Sprite[2];
		bloodEyeSprite = new Sprite[4];
		littleGunSprite = new Sprite[2];
		moveCameraSprite = new Sprite[2];
		
		labelStackUnuse = new Array<Label>(8);
		labelStackUsing = new Array<Label>(8);
		
		initResource();
		
		flashLight = new FlashLight();
		addActor(flashLight);
		
		attackedBlood = new AttackedBlood();
		addActor(attackedBlood);
		poison = new Poison();
		addActor(poison);
		warning = new Warning();
		addActor(warning);
		
		// Invisible 800x480 actor that receives camera or aim drags through moveListener.
		Actor practice = new Actor();
		practice.setSize(800, 480);
		practice.addListener(moveListener);
		addActor(practice);
		
		ButtonB pauseButton = new ButtonB(atlas.createSprite("pause",0),
                atlas.createSprite("pause",1)){
			@Override
			public void clicked() {
				parent.tierPause.doPause();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
			}
		};
		pauseButton.setPosition(25,452);
		pauseButton.addSize(40, 40);
		addActor(pauseButton);
		
		hpShow = new HpShow();
		hpShow.setPosition(49,452);
		addActor(hpShow);
		targetShow = new TargetShow();
		targetShow.setPosition(410, 452);
		addActor(targetShow);
		
		BulletShow bs = new BulletShow();
		bs.setPosition(533,450);
		addActor(bs);
		
		// Invisible 170x80 touch area over the ammo readout that buys ammo and also tells the
		// scene's help object.
		Actor buyAmmo = new Actor();
		buyAmmo.setPosition(513, 405);
		buyAmmo.setSize(170, 80);
		buyAmmo.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				buyAmmo();
				parent.help.buyAmmo();
				return true;
			}
		});
		addActor(buyAmmo);
		
		changeButton = new ChangeButton();
		changeButton.setPosition(690,370);
		changeButton.addListener(changeListener);
		addActor(changeButton);
		fireButton = new FireButton();
		fireButton.setPosition(727, 74);
		addActor(fireButton);
		uploadButton = new UploadButton();
		uploadButton.setPosition(604, 56);
		addActor(uploadButton);
		grenadeButton = new GrenadeButton();
		grenadeButton.setPosition(642, 147);
		addActor(grenadeButton);
		grenadeNum = new GrenadeNumShow();
		grenadeNum.setPosition(680, 176);
		addActor(grenadeNum);
		
		itemPutButton = new ItemPutButton();
		itemPutButton.setPosition(76, 362);
		addActor(itemPutButton);
		
		MoveCameraLeft left = new MoveCameraLeft();
		left.setPosition(15, 200);
		left.addListener(cameraLeftListener);
		addActor(left);
		
		MoveCameraRight right = new MoveCameraRight();
		right.setPosition(710, 200);
		right.addListener(cameraRightListener);
		addActor(right);
		
		reloadNotice = new ReloadNotice();
		reloadNotice.setPosition(400, 240);
		addActor(reloadNotice);
		
		// Starts hidden at the screen centre (400,240); showNoAmmo and showNoBuck flash it.
		noAmmoLabel = new Label(UI_Str.NO_AMMO,BaseScene.my32);
		noAmmoLabel.setPosition(400-noAmmoLabel.getWidth()/2, 240-style32_white.font.getCapHeight()/2);
		noAmmoLabel.setVisible(false);
		addActor(noAmmoLabel);
		
		noBuckLabel = new Label(UI_Str.Not_Enough_Buck,BaseScene.my32r);
		noBuckLabel.setPosition(400-noBuckLabel.getWidth()/2, 240-style32_red.font.getCapHeight()/2);
		noBuckLabel.setVisible(false);
		addActor(noBuckLabel);
		
		initAmmoShow();
	}
	/**
	 * If the held gun's bullet cost fits the money, deducts and saves it, adds one to the gun's
	 * bullet number, saves the gun and floats a label with the gun's capacity; otherwise flashes
	 * the not-enough-money label.
	 */
	private void buyAmmo(){
		DataGun gun = parent.tierWeapon.getHoldGun();
		int money = DataProfile.getProfile().getmoney();
		if(gun.getBulletCost()<=money){
			DataProfile.getProfile().reduceAndSaveMoney(gun.getBulletCost());
			gun.addBulletNumber(1);
			gun.save();
			showAmmo(gun.getCapacity());
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_AMMO);
		}else{
			showNoBuck();
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_NO_AMMO);
		}
	}
	/**
	 * Pre-builds eight labels so early purchases reuse them instead of allocating.
	 */
	private void initAmmoShow(){
		labelStackUnuse.clear();
		labelStackUsing.clear();
		Label temp;
		for(int i=0;i<8;i++){
			temp = new Label(UI_Str.AMMO_100,BaseScene.my32);
			labelStackUnuse.add(temp);
		}
	}
	/**
	 * The control atlas must already be loaded in the director's AssetManager, whose get throws
	 * for an asset not yet loaded.
	 */
	private void initResource(){
		atlas = Director.getAssetManager().get(
				ResourcePath.ATLAS_CONTROL, TextureAtlas.class);
		
		BitmapFont font = AnimationCache.getCache().font_1_24;
		style32_white = new LabelStyle(font,Color.WHITE);
		style32_red = new LabelStyle(font,Color.RED);
		
		for(int i=0;i<10;i++){
			numberSprite[i] = atlas.createSprite("number",i);
		}
		for(int i=0;i<bloodAttackSprite.length;i++){
			bloodAttackSprite[i] = atlas.createSprite("blood_attack", i);
		}
		// Four separate Sprites of the same region so each can be flipped independently for its
		// corner.
		for(int i=0;i<4;i++){
			bloodEyeSprite[i] = atlas.createSprite("bloodEye");
		}
		bloodEyeSprite[1].flip(true, false);
		bloodEyeSprite[2].flip(false, true);
		bloodEyeSprite[3].flip(true, true);
		
		changeSprite = atlas.createSprite("changebutton");
		reloadingSprite = atlas.createSprite("reloading");
		reloadingBulletSprite = atlas.createSprite("aimo");
		
		for(int i=0;i<2;i++){
			moveCameraSprite[i] = atlas.createSprite("move");
		}
		// The small gun icons are looked up by gun id as the region index, and only for guns that
		// are actually equipped.
		if(DataProfile.getProfile().getRealMajorGun()!=null){
			littleGunSprite[0] = atlas.createSprite("gun",DataProfile.getProfile().getRealMajorGun().getId());
		}
		if(DataProfile.getProfile().getRealMinorGun()!=null){
			littleGunSprite[1] = atlas.createSprite("gun",DataProfile.getProfile().getRealMinorGun().getId());
		}
	}
	/**
	 * Damage is clamped to the current HP. For example, 50 damage at 30 HP reduces by 30 and ends
	 * at exactly 0.
	 */
	private void reduceHp(int value){
		if(DataProfile.getProfile().now_hp>=value){
			hpShow.reduceValue(value);
		} else {
			hpShow.reduceValue(DataProfile.getProfile().now_hp);
		}
	}
	/**
	 * Moves labels whose removeActor has run from the top of the in-use stack back to the free
	 * stack. It only peeks at the top, so it stops at the first label still on stage. A new label
	 * is made when the pool is empty.
	 */
	private void showAmmo(int value){
		Label temp;
		while(labelStackUsing.size>0&&labelStackUsing.peek().getStage()==null){
			temp = labelStackUsing.pop();
			labelStackUnuse.add(temp);
		}
		if(labelStackUnuse.size>0){
			temp = labelStackUnuse.pop();
		}else{
			temp = new Label(UI_Str.AMMO_100,BaseScene.my32);
		}
		labelStackUsing.add(temp);
		temp.setTouchable(Touchable.disabled);
		temp.setText(UI_Str.AMMO_+value);
		temp.setPosition(560, 395);
		temp.getColor().a = 1;
		// Each label rises from y 395 to 475 while fading over 2 s, then removes itself, which
		// marks it for reuse.
		temp.addAction(sequence(parallel(moveTo(560, 475, 2),alpha(0, 2)),
				Actions.removeActor()));
		addActor(temp);
	}
	
	/**
	 * Starts the timed HP refill in HpShow.
	 */
	public void addLife(){
		hpShow.increaseValue();
	}
	@Override
	public void attacked(int hurt) {
		attackedBlood.showBlood();
		reduceHp(hurt);
	}
	/**
	 * Swaps the gun icons on the change button.
	 */
	public void changeWeapon(){
		changeButton.changeGun();
	}
	/**
	 * Makes the next drag rebase its start point and call startMove again after a fast camera
	 * move.
	 */
	public void doFastMove(){
		doFastMoved = true;
	}
	@Override
	public boolean exist() {
		return true;
	}
	public void killZombie(){
		targetShow.addKill();
	}
	public void setControlTarget(InterfaceHandled target){
		this.target = target;
	}
	/**
	 * Starts or restarts the 5 s poison damage.
	 */
	public void setPoison(){
		poison.update();
	}
	public void setTest(int wave,int zombies){
		if(test!=null)
		test.setTest(wave, zombies);
	}
	/**
	 * Hides the other notice so only one shows, then shows this one for 0.2 s and fades it over
	 * 0.2 s; clearing actions restarts the timing on repeated calls.
	 */
	public void showNoAmmo(){
		noBuckLabel.setVisible(false);
		noAmmoLabel.setVisible(true);
		noAmmoLabel.getColor().a = 1;
		noAmmoLabel.clearActions();
		noAmmoLabel.addAction(sequence(delay(0.2f),alpha(0, 0.2f),visible(false)));
	}
	public void showNoBuck(){
		noAmmoLabel.setVisible(false);
		noBuckLabel.setVisible(true);
		noBuckLabel.getColor().a = 1;
		noBuckLabel.clearActions();
		noBuckLabel.addAction(sequence(delay(0.2f),alpha(0, 0.2f),visible(false)));
	}
	public void showUpload(float time){
		reloadNotice.showNotice(time);
	}
	public void showWarning(){
		warning.show();
	}
	public void startFlash(){
		flashLight.start();
	}
	
	/**
	 * Set by doFastMove and cleared by the next handled drag in moveListener.
	 */
	private boolean doFastMoved = false;
	/**
	 * Arrow taps start a one-step fast move of the world camera and play the walk sound.
	 */
	private InputListener cameraLeftListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			parent.tierWorld.fastMoveLeft1();
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_HERO_WALK);
			return true;
		}
	};
	private InputListener cameraRightListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			parent.tierWorld.fastMoveRight1();
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_HERO_WALK);
			return true;
		}
	};
	/**
	 * Tracks a single drag pointer; -1 means no pointer is tracked, so extra fingers are refused.
	 */
	private InputListener moveListener = new InputListener(){
		private int movePointer = -1;
		private float startX;
		private float startY;
		private boolean firstDrag;
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(movePointer!=-1){
				return false;
			}else {
				movePointer = pointer;
				firstDrag = true;
				return true;
			}
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if(movePointer!=pointer)return ;
			// Drags are ignored while the world is fast-moving, and the start point is left
			// unchanged.
			if(parent.tierWorld.isFastMoving1()){
				return ;
			}
			if(doFastMoved){
				startX = x;
				startY = y;
				target.startMove();
				doFastMoved = false;
			}
			// The first drag event only records the start point and calls startMove; later events
			// pass the offset scaled by sensitivity. For example, moving x from 100 to 130 sends
			// 60.
			if(firstDrag){
				startX = x;
				startY = y;
				target.startMove();
				firstDrag = false;
			}else{
				// When doMove returns true, the start point is rebased to the current touch and
				// endMove is called, so later offsets are measured from here.
				if(target.doMove((x-startX)*sensitivity,(y-startY)*sensitivity)){
					startX = x;
					startY = y;
					target.endMove();
				}
			}
		}
		@Override
		public void touchUp(InputEvent event, float x, float y,
				int pointer, int button) {
			// Releasing the tracked pointer frees the slot; endMove is skipped if a fast move is
			// running.
			if(movePointer==pointer){
				movePointer = -1;
				if(!parent.tierWorld.isFastMoving1()){
					target.endMove();
				}
			}
		}
	};
	/**
	 * Tapping the swap button asks the weapon tier to change guns.
	 */
	private InputListener changeListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			parent.tierWeapon.changeGun();
			return true;
		}
	};
}
