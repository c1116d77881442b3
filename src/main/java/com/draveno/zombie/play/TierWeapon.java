/*
 * Drives the player's weapon layer in the play scene: a held and a spare gun, a front sight for
 * each, the gun and muzzle-flash animations, and a two-sided danger warning. Input calls such as
 * beginFire, cancelFire, loadGun and changeGun only set flags or queue timed Scene2D action
 * sequences. act runs a small state machine in which firing fills the shared Bullet from the held
 * gun and hands it to the current target. Reload and swap sequences put the state back to waiting
 * when they finish, so requests made meanwhile are ignored. Slot 0 of holdGun, gunFireSprites and
 * frontSights always describes the gun in hand, and exchangeGun swaps all three together.
 */
package com.draveno.zombie.play;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.interfaces.InterfaceShooted;
import com.draveno.zombie.scenes.ScenePlay;

public class TierWeapon extends Group {
	private static final int TYPE_MAJOR = 0;
	private static final int TYPE_MINOR = 1;
	private static final int TYPE_FIRE = 1;
	private static final int TYPE_UPLOAD = 2;
	private static final int TYPE_WAIT = 0;
	/**
	 * Swap and hide timings are fractions of this: each swap step waits a tenth (0.1 s) and each
	 * hide step a twenty-fourth.
	 */
	private static final float TOTAL_TIME = 1f;
	private static final float WAIT_TIME = 5f/6f;

	/**
	 * WAITING is the only state from which a shot, reload or swap can start; UPLOADING and
	 * CHANGING last until their queued sequence sets WAITING again.
	 */
	private static final int STATE_WAITING = 0;
	private static final int STATE_FIRING = 1;
	private static final int STATE_UPLOADING = 2;
	private static final int STATE_CHANGING = 3;

	private static final float HIDE_TIME = 1f/12;

	private Sprite[] aimRegions;
	private Sprite[] fireSprites;
	/**
	 * Seconds until the next shot may fire; act counts it down and adds the gun's emit speed after
	 * each shot, e.g. emit 0.2 and delta 0.05 gives a shot every fourth frame.
	 */
	private float fireRemain;
	private FrontSight frontSight;
	private FrontSight[] frontSights = new FrontSight[2];
	/**
	 * One Bullet is reused for every shot; buildBullet overwrites every field it uses before each
	 * shootAt.
	 */
	private Bullet bullet;
	private boolean onFiring;
	private InterfaceShooted target;
	private ScenePlay parent;

	private Group gunParent;
	private GunAni gunAni;
	private Sprite[][] gunFireSprites = new Sprite[2][3];
	private TextureAtlas pack1;
	private FireAni fireAni;
	private Warning warning;
	private int state;
	/**
	 * True from hide() until its sequence ends; while set, shots are held back and reloads and
	 * swaps are refused.
	 */
	private boolean hiding = false;

	private DataGun[] holdGun = new DataGun[2];

	public TierWeapon(ScenePlay _parent) {
		parent = _parent;
		// Resources must load first: init's GunAni constructor reads gunFireSprites, and reset's
		// sights take sprites from aimRegions and pack1.
		initResource();
		init();
		reset();
	}

	/**
	 * One random roll per shot decides the crit: with power 20 and crit rate 0.1, a roll of 0.1 or
	 * less gives 30 damage and crit true, otherwise 20 and crit false.
	 */
	private void buildBullet() {
		bullet.damage = holdGun[0].getPower();

		if(Director.getRandom().nextFloat() <= holdGun[0].getCritRate()) {
			bullet.crit = true;
			bullet.damage *= 1.5f;
		}
		else {
			bullet.crit = false;
		}

		if(holdGun[0].hasSkill(DataGun.SKILL_THROUGH)) {
			bullet.throughNum = 3;
		}
		else {
			bullet.throughNum = 1;
		}
		bullet.effectSlow = holdGun[0].hasSkill(DataGun.SKILL_SLOW);		//减速
		bullet.effectParalysis = holdGun[0].hasSkill(DataGun.SKILL_PARALYSIS);		//麻痹
		bullet.effectBurn = holdGun[0].hasSkill(DataGun.SKILL_BURN);		//灼烧
		bullet.effectMoney = holdGun[0].hasSkill(DataGun.SKILL_MONEY);		//代币

	}

	private void doChange() {
		parent.tierControl.changeWeapon();
		// Timeline: show the load frame, after 0.1 s swap the guns and show the new gun's load
		// frame, after another 0.1 s show its wait frame and return to WAITING.
		addAction(sequence(
				run(new Runnable() {
					public void run() {
						gunAni.change();
					}
				}), 
				delay(TOTAL_TIME/10),
				run(new Runnable() {
					public void run() {
						exchangeGun();
						// Called again after exchangeGun so the load frame now comes from the new
						// gun, whose sprites sit in slot 0.
						gunAni.change();
					}
				}),
				delay(TOTAL_TIME/10),
				run(new Runnable() {
					@Override
					public void run() {
						gunAni.aniReset();
						state = STATE_WAITING;
					}
				})
				));
		// Queued actions only run on a later act, so the state is already CHANGING when the first
		// step executes.
		state = STATE_CHANGING;
		DataSoundManager.getData().playSound(DataSoundManager.SOUND_GUN_SWIDTH);
	}

	private void doFire() {
		// With an empty magazine no bullet leaves: with no reserve the no-ammo notice repeats each
		// time the cooldown elapses while the trigger is held, otherwise a reload starts.
		if(holdGun[0].getBulletInMagazine() == 0) {
			if(holdGun[0].getBulletNumber() == 0) {
				parent.tierControl.showNoAmmo();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_NOAMMO);
				parent.help.setNextLevel(2);
			}
			else {
				// Must become WAITING before loadGun, whose guard refuses a reload from any other
				// state.
				state = STATE_WAITING;
				loadGun();
			}
			return;
		}
		buildBullet();
		target.shootAt(bullet);

		holdGun[0].reduceBullet();

		frontSight.fire();
		fireAni.fire();
		gunAni.fire();
		playSound();

	}

	/**
	 * Nothing to do when every remaining bullet is already in the magazine or the magazine is at
	 * capacity.
	 */
	private void doUpload() {
		if(holdGun[0].getBulletNumber() == holdGun[0].getBulletInMagazine() || 
				holdGun[0].getBulletInMagazine() == holdGun[0].getCapacity())
			return;

		float time;
		if(holdGun[0].hasSkill(DataGun.SKILL_UPLOAD)) {
			time = 0f;
		}
		else {
			time = holdGun[0].getUploadSpeed();
		}
		// e.g. an upload speed of 2 gives a 3 s reload; the upload skill makes it 0, so the reload
		// completes on the next frame.
		time *= 1.5f;

		parent.tierControl.showUpload(time);
		addAction(sequence(
				run(new Runnable() {
					public void run() {
						gunAni.change();
					}
				}), 
				delay(time),
				run(new Runnable() {
					@Override
					public void run() {
						// The magazine is only refilled when the delay ends, not when the reload
						// starts.
						holdGun[0].upload();
						gunAni.aniReset();
						state = STATE_WAITING;
					}
				})
				));
		DataSoundManager.getData().playSound(DataSoundManager.SOUND_RELOAD);

		state = STATE_UPLOADING;
	}

	/**
	 * The three slot-indexed arrays are swapped together so the gun, its frame sprites and its
	 * sight stay matched.
	 */
	private void exchangeGun() {
		DataGun tempGun = holdGun[0];
		holdGun[0] = holdGun[1];
		holdGun[1] = tempGun;

		Sprite[] tempFire = gunFireSprites[0];
		gunFireSprites[0] = gunFireSprites[1];
		gunFireSprites[1] = tempFire;

		FrontSight tempSight = frontSights[0];
		frontSights[0] = frontSights[1];
		frontSights[1] = tempSight;

		setHoldGun();
	}

	/**
	 * Children draw in the order added: the warning lies under the gun group, and the flash under
	 * the gun sprite; both live in gunParent so GunAni can move and tilt them as one.
	 */
	private void init() {
		warning = new Warning();
		addActor(warning);
		gunParent = new Group();
		addActor(gunParent);
		fireAni = new FireAni();
		gunParent.addActor(fireAni);
		gunAni = new GunAni();
		gunParent.addActor(gunAni);
		bullet = new Bullet();
	}

	private void initResource() {
		AssetManager manager = Director.getAssetManager();
		pack1 = manager.get("fire.pack", TextureAtlas.class);
		aimRegions = new Sprite[3];
		for(int i = 0; i < 3; i++) {
			// Index 0 is the centre dot of NormalFrontSight; indexes 1 and 2 are its arm sprites.
			aimRegions[i] = pack1.createSprite("aim", i);
		}

		fireSprites = new Sprite[3];
		for(int i = 0; i < 3; i++) {
			fireSprites[i] = pack1.createSprite("fire", i);
		}

		if(DataProfile.getProfile().getRealMajorGun() != null) {
			// The gun's id picks its atlas; frames wait, fire and load go to columns 0, 1 and 2,
			// the order GunAni's aniReset, fire and change read them. A missing gun leaves its row
			// null.
			TextureAtlas atlas = manager.get(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getRealMajorGun().getId()], TextureAtlas.class);
			gunFireSprites[0][0] = atlas.createSprite("wait");
			gunFireSprites[0][1] = atlas.createSprite("fire");
			gunFireSprites[0][2] = atlas.createSprite("load");
		}

		if(DataProfile.getProfile().getRealMinorGun() != null) {
			TextureAtlas atlas = manager.get(ResourcePath.ATLAS_GUNFIRE[DataProfile.getProfile().getRealMinorGun().getId()], TextureAtlas.class);
			gunFireSprites[1][0] = atlas.createSprite("wait");
			gunFireSprites[1][1] = atlas.createSprite("fire");
			gunFireSprites[1][2] = atlas.createSprite("load");
		}
	}

	private void playSound() {
		// Gun types 0 to 2 map to three shot sounds; any other type fires silently.
		switch (holdGun[0].getType()) {
		case 0:
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_FIRE1);
			break;
		case 1:
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_FIRE2);
			break;
		case 2:
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_FIRE3);
			break;
		default:
			break;
		}
	}

	@Override
	public void act(float delta) {

		// A held trigger turns WAITING into FIRING; during a reload or swap the press is kept
		// until the state returns to WAITING.
		if(state == STATE_WAITING) {
			if(onFiring) {
				state = STATE_FIRING;
			}
		}

		// The cooldown runs down in every state, so time spent reloading counts toward the next
		// shot.
		if(fireRemain > 0) {
			fireRemain -= delta;
		}

		if(state != STATE_FIRING) {
			super.act(delta);
			return;
		}
		if(onFiring) {
			// Hiding holds the shot but keeps the FIRING state, so firing resumes as soon as the
			// gun reappears.
			if(fireRemain <= 0 && !hiding) {
				doFire();
				// Adding instead of assigning keeps the overshoot: at -0.01 with emit 0.2 the next
				// wait is 0.19 s.
				fireRemain += holdGun[0].getEmitSpeed();
			}
		}
		else {
			// Releasing the trigger ends the burst; the next press can fire at once if the
			// cooldown has run out.
			state = STATE_WAITING;
			return;
		}

		super.act(delta);
	}

	public void beginFire() {
		onFiring = true; 
	}

	public void cancelFire() {
		onFiring = false;
	}

	public void changeGun() {
		if(state == STATE_WAITING && !hiding) {
			doChange();
		}
	}

	public void endWarning() {
		warning.end();
	}

	public FrontSight getFrontSight() {
		return frontSight;
	}

	public DataGun getHoldGun() {
		return holdGun[0];
	}

	public void hide() {
		// Timeline on gunAni: 1/24 s, load frame, 1/24 s, invisible for WAIT_TIME, visible, 1/24
		// s, wait frame and hiding cleared, about 0.96 s in all.
		gunAni.addAction(
				sequence(
						delay(TOTAL_TIME/24),
						run(new Runnable() {
							@Override
							public void run() {
								gunAni.change();
							}
						}),
						delay(TOTAL_TIME/24),
						visible(false),
						delay(WAIT_TIME),
						visible(true),
						delay(TOTAL_TIME/24),
						run(new Runnable() {
							@Override
							public void run() {
								gunAni.aniReset();
								hiding = false;
							}
						})
						));

		hiding = true;
	}

	public void loadGun() {
		if(state == STATE_WAITING && !hiding) {
			doUpload();
		}
	}

	/**
	 * Both guns are topped up, and fresh sights are built on each call: an auto sight for a gun
	 * with the auto skill, otherwise a normal one, even for an empty slot. setHoldGun then needs
	 * holdGun[0] to be non-null.
	 */
	public void reset() {
		state = STATE_WAITING;
		onFiring = false;
		fireRemain = 0;
		holdGun[0] = DataProfile.getProfile().getRealMajorGun();
		if(holdGun[0] != null) {
			holdGun[0].upload();
		}
		holdGun[1] = DataProfile.getProfile().getRealMinorGun();
		if(holdGun[1] != null) {
			holdGun[1].upload();
		}
		for(int i = 0; i < 2; i++) {
			if(holdGun[i] != null && holdGun[i].hasSkill(DataGun.SKILL_AUTO)) {
				frontSights[i] = new AutoFrontSight();
			}
			else {
				frontSights[i] = new NormalFrontSight();
			}
		}

		setHoldGun();
	}

	/**
	 * The new sight is added before the old one leaves; on the first call frontSight is null, so
	 * tierWorld only hears of replacement sights.
	 */
	public void setHoldGun() {
		FrontSight oldSight = frontSight;
		frontSight = frontSights[0];
		frontSight.setGun(holdGun[0]);
		addActor(frontSight);

		if(oldSight != null && oldSight.getStage() != null) {
			oldSight.remove();
			parent.tierWorld.setFrontSight(frontSight);
		}

		// The muzzle flash is placed at the held gun's light position.
		fireAni.setPosition(holdGun[0].lightPosX, holdGun[0].lightPosY);
	}

	public void setShootedTarget(InterfaceShooted zombie) {
		// Receives every later shot; doFire calls it directly, so it must be set before the first
		// shot.
		target = zombie;
	}

	public boolean startWarning() {
		return warning.start();
	}

	public void updateWarning(Zombie zombie) {
		warning.update(zombie);
	}

	/**
	 * preX/preY is the aim point given from outside and fixX/fixY a per-gun offset; the sight is
	 * drawn at their sum.
	 */
	public abstract class FrontSight extends Group {
		protected float fixX;
		protected float fixY;
		protected float preX;
		protected float preY;

		public abstract void fire();

		public float getFixX() {
			return fixX;
		}

		public float getFixY() {
			return fixY;
		}

		public void setFixX(float fixX) {
			this.fixX = fixX;
		}

		public void setFixY(float fixY) {
			this.fixY = fixY;
		}

		public void setPosition() {
			// Truncates the sum to whole pixels, so 12.7 becomes 12.
			setPosition((int)(preX + fixX), (int)(preY + fixY));
		}

		public void setSightPosition(float x, float y) {
			preX = x;
			preY = y;
			setPosition(preX + fixX, preY + fixY);
			// Passes the aim x shifted by 400: an aim x of 0 gives 400, where GunAni leaves the
			// gun untilted at (0, 0).
			gunAni.changeFrontSight(400f + x);
		}

		public abstract void setGun(DataGun gun);

	}

	/**
	 * Four arms sit around the centre, each pushed out along its direction; a shot kicks them out
	 * to maxSize in 0.03 s and lets them ease back to minSize over duration2.
	 */
	public class NormalFrontSight extends FrontSight {
		private final float[] BACK_SPEED = {1, 0.8f, 0.6f, 0.4f, 0.2f};					//这些属性会受用户的枪属性影响
		private final int[] MAX_SIZES = {60, 50, 40, 30, 20};
		private final int[] MIN_SIZES = {25, 20, 15, 10, 5};

		private int maxSize;
		private int minSize;
		private float duration2;

		private SpriteActor[] aims = new SpriteActor[5];

		/**
		 * Up, left, down, right, matching arm i's rotation of i * 90 degrees.
		 */
		private final int[][] direction = {{0, 1},{-1, 0},{0, -1},{1, 0}};

		private float duration1 = 0.03f;
		/**
		 * Rest and kick start points are equal, so each kick moves its arm straight along that
		 * arm's direction.
		 */
		private final float[] orgX = {399, 400, 401, 400};
		private final float[] orgY = {240, 239, 240, 241};
		private final float[] tarX = {399, 400, 401, 400};
		private final float[] tarY = {240, 239, 240, 241};

		public NormalFrontSight() {
			super();
			setTransform(false);

			for(int i = 0; i < 4; i++) {
				if(Doodle.getBad()) {
					aims[i] = new SpriteActor(aimRegions[2]);
				}
				else {
					aims[i] = new SpriteActor(aimRegions[1]);
				}
				aims[i].setOrigin(0, 0);
				aims[i].setRotation(i * 90);
				aims[i].setColor(new Color(0f, 1f, 168f/255, 1f));
				addActor(aims[i]);
			}

			// Centre dot, shown only for the gun with id 0.
			aims[4] = new SpriteActor(aimRegions[0]);
			aims[4].setAnchorPoint(0.5f, 0.5f);
			aims[4].setColor(new Color(0f, 1f, 168f/255, 1f));
			aims[4].setVisible(false);
			aims[4].setPosition(400, 239);
			addActor(aims[4]);
		}

		@Override
		public void fire() {
			for(int i = 0; i < 4; i++) {
				aims[i].clearActions();
				aims[i].addAction(
						sequence(
								moveTo(tarX[i] + direction[i][0] * maxSize , tarY[i] + direction[i][1] * maxSize, duration1),
								moveTo(orgX[i] + direction[i][0] * minSize, orgY[i] + direction[i][1] * minSize, duration2)));
			}
		}

		@Override
		public void setGun(DataGun nowGun) {
			setLevel(holdGun[0].getSightRange(), holdGun[0].getSightSpeed());
			setFixX(holdGun[0].sightX);
			setFixY(holdGun[0].sightY);
			// Reapplies the new gun's offset at the current aim point.
			setSightPosition(preX, preY);

			if(nowGun.getId() == 0) {
				aims[4].setVisible(true);
			}
			else {
				aims[4].setVisible(false);
			}

		}

		/**
		 * Size and speed levels run 1 to 5. e.g. size 2 and speed 3 give min 20, max 50 and a 0.6
		 * s return, so the up arm rests at (399, 260) and kicks to (399, 290). Running kicks are
		 * cancelled and the arms snap back to rest.
		 */
		protected void setLevel(int size, int speed) {
			minSize = MIN_SIZES[size - 1];
			maxSize = MAX_SIZES[size - 1];
			duration2 = BACK_SPEED[speed - 1];
			for(int i = 0; i < 4; i++) {
				aims[i].clearActions();
				aims[i].setPosition(orgX[i] + direction[i][0] * minSize, orgY[i] + direction[i][1] * minSize);
			}
		}
	}

	/**
	 * Each frame the offset glides toward the nearest zombie head, or back to the gun's default,
	 * at a speed rising with distance from 100 to 800 units per second.
	 */
	public class AutoFrontSight extends FrontSight {
		private static final float MAX_DIS = 466.476f;
		private static final float MIN_MOVE_SPEED = 100;
		private static final float MAX_MOVE_SPEED = 800;


		private float orgFixX;
		private float orgFixY;

		private SpriteActor[][] arms;
		private Group[] group;

		private boolean isTargetCenter;

		private Vector2 headVec;
		private Vector2 curVec = new Vector2();
		private Vector2 dirVec = new Vector2();

		private int[][] direction = {{0, 1},{0, -1},{-1, 0},{1, 0}};
		private int[][] direction2 = {{-1, 1},{1, -1},{-1, -1},{1, 1}};

		private Color[] colorMove = {new Color(0f, 216f/255, 1f, 1f), 
				new Color(0f, 132f/255, 1f, 1f)
		};
		private Color[] colorArm = {new Color(1f, 72f/255, 0f, 1f), 
				new Color(1f, 18f/255, 0f, 1f)
		};

		private int[] rotation = {0, 180, 90, -90};

		public AutoFrontSight() {
			super();
			setTransform(false);

			headVec = new Vector2();
			group = new Group[2];

			// Ring 0 is one centre piece and rings 1 to 4 hold four pieces each; ring i uses the
			// "auto" sprite with index i.
			arms = new SpriteActor[5][];
			arms[0] = new SpriteActor[1];
			arms[1] = new SpriteActor[4];
			arms[2] = new SpriteActor[4];
			arms[3] = new SpriteActor[4];
			arms[4] = new SpriteActor[4];

			for(int i = 0; i < arms.length; i++) {
				for(int j = 0; j < arms[i].length; j++) {
					arms[i][j] = new SpriteActor(pack1.createSprite("auto", i));
					arms[i][j].setAnchorPoint(0.5f, 0.5f);
				}
			}

			//中心
			arms[0][0].setPosition(400, 240);
			addActor(arms[0][0]);
			//靠近
			group[0] = new Group();
			group[0].setPosition(400, 240);
			// Spins rings 1 and 2 (radius 6 and 12) a full turn every 1.5 s; group[1] below stays
			// still with ring 3 on the axes and ring 4 on the diagonals.
			group[0].addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 1.5f)));
			addActor(group[0]);

			for(int i = 0; i < 4; i++) {
				arms[1][i].setPosition(direction[i][0] * 6, direction[i][1] * 6);
				arms[1][i].setRotation(rotation[i]);
				arms[1][i].setColor(Color.BLACK);
				group[0].addActor(arms[1][i]);
			}
			for(int i = 0; i < 4; i++) {
				arms[2][i].setPosition(direction[i][0] * 12, direction[i][1] * 12);
				arms[2][i].setRotation(rotation[i]);
				group[0].addActor(arms[2][i]);
			}

			//远离
			group[1] = new Group();
			group[1].setPosition(400, 240);
			group[1].setTransform(false);
			addActor(group[1]);

			for(int i = 0; i < 4; i++) {
				arms[3][i].setPosition(direction[i][0] * 21, direction[i][1] * 21);
				arms[3][i].setRotation(rotation[i]);
				group[1].addActor(arms[3][i]);
			}
			for(int i = 0; i < 4; i++) {
				arms[4][i].setPosition(direction2[i][0] * 12, direction2[i][1] * 12);
				arms[4][i].setRotation(rotation[i]);
				group[1].addActor(arms[4][i]);
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			getHead();
			doMove(delta);
		}

		private void doMove(float delta) {
			curVec.x = fixX;
			curVec.y = fixY;
			// e.g. at a distance of about 233.2, half of MAX_DIS, the speed is 100 + 700 * 0.5 =
			// 450.
			float dis = curVec.dst(headVec);
			float speed0 = dis / delta;

			float speed = MIN_MOVE_SPEED + (MAX_MOVE_SPEED - MIN_MOVE_SPEED) * (dis / MAX_DIS);
			if(speed > MAX_MOVE_SPEED) {
				speed = MAX_MOVE_SPEED;
			}
			// Caps the speed so one frame never overshoots: at distance 1 and delta 1/60, speed0
			// is 60, below 100, so the step lands exactly on the target.
			if(speed > speed0) {
				speed = speed0;
			}


			// At distance 0 the speed is 0 and libGDX's nor leaves a zero vector unchanged, so no
			// NaN reaches fixX.
			dirVec.set(headVec).sub(curVec).nor().scl(speed);
			fixX = curVec.x + dirVec.x * delta;
			fixY = curVec.y + dirVec.y * delta;
			setPosition();

			if(dis < 2 && !isTargetCenter) {
				setArm(true);
			}
			else {
				setArm(false);
			}
		}

		@Override
		public void fire() {

		}

		private void getHead() {
			if(!parent.tierZombies.getNearestHead(headVec)) {
				headVec.x = orgFixX;
				headVec.y = orgFixY;
			}

			isTargetCenter = true;
			// Subtracting the aim point puts a found head into the same offset space as fixX and
			// fixY.
			headVec.x -= preX;
			headVec.y -= preY;

		}

		/**
		 * Colours the centre, rings 2 and 3, and the diagonal ring 4; ring 1 stays black.
		 */
		public void setArm(boolean minimum) {
			Color[] colors;
			if(minimum) {
				colors = colorArm; 
			}
			else {
				colors = colorMove;
			}

			arms[0][0].setColor(colors[0]);
			for(int i = 0; i < 4; i++) {
				arms[2][i].setColor(colors[1]);
				arms[3][i].setColor(colors[1]);
			}
			for(int i = 0; i < 4; i++) {
				arms[4][i].setColor(colors[0]);
			}
		}

		@Override
		public void setGun(DataGun gun) {
			setFixX(holdGun[0].sightX);
			setFixY(holdGun[0].sightY);
			orgFixX = fixX;
			orgFixY = fixY;
			// Actor.setPosition places the group at the bare aim point; the next doMove adds the
			// offset.
			setPosition(preX, preY);
		}

	}

	public class FireAni extends SpriteActor {
		private int curFrame = 0;
		public FireAni() {
			setAnchorPoint(0.5f, 0.5f);
		}

		private void aniReset() {
			setSprite(null);
		}

		public void fire() {
			clearActions();
			// The frame index advances before use, so the first shot shows frame 1, then 2, 0, 1
			// and so on.
			curFrame = (curFrame + 1) % fireSprites.length;
			// Clearing pending actions first means a quick second shot is not cut short by the
			// first shot's 0.1 s reset.
			setSprite(fireSprites[curFrame]);
			addAction(
					sequence(
							delay(0.1f),
							run(new Runnable() {
								public void run() {
									aniReset();
								}
							})
							));
		}




	}

	public class GunAni extends SpriteActor {
		private static final float MIN_DIS = 466.4761f;
		private static final float MAX_DIS = 586.4761f;
		private static final float MAX_ANGLE = 60f;

		public GunAni() {
			aniReset();
		}

		private void aniReset() {
			setSprite(gunFireSprites[0][0]);
		}

		public void change() {
			setSprite(gunFireSprites[0][2]);
		}

		/**
		 * Moves and tilts gunParent, which carries both the gun and its flash, according to the
		 * horizontal aim.
		 */
		public void changeFrontSight(float x) {
			double degree;
			double dis;
			double radians;
			double rotX;
			double rotY;
			double cos;
			double coord;
			double test;

			if(x <= 400f) {//变远
				// Linear in how far x is left of 400: x = 400 gives 0 degrees and MIN_DIS, x = 0
				// gives 60 degrees and MAX_DIS.
				degree = MAX_ANGLE * ((400f - x) / 400f);	//角度的变化量
				dis = MIN_DIS + (MAX_DIS - MIN_DIS) * ((400f - x) / 400f);		//距离的变化量
				radians = degree * 2 * Math.PI / 360;		//转换为弧度

				// Rotates the point (400, 240) by the angle; the offset below moves the group by
				// the gap to that point scaled by dis / MIN_DIS.
				rotX = 400 * Math.cos(radians) - 240 * Math.sin(radians);
				rotY = 400 * Math.sin(radians) + 240 * Math.cos(radians);
				coord = ((x - rotX * dis / MIN_DIS));
				test = 240 - rotY * dis / MIN_DIS;
			
				gunParent.setPosition((int)coord, (int)test);
				gunParent.setRotation((float)degree);
			}
			else {//变进
				dis = Math.sqrt(x * x - 42352.93906196747415) - 342.9971;			//距离的变化量
				// Law of cosines with sides x and 400 and opposite side dis: 160000 is 400 squared
				// and 800x is 2 * 400 * x.
				cos = (x * x + 160000 - dis * dis) / (800 * x);						//变化量和旋转中心，靶心所成夹角的cos值
				radians = Math.acos(cos);											//变化量和旋转中心，靶心所成夹角
				degree = 180 * radians / Math.PI;									//角度的变化量
				coord = (- 240 * Math.sin(radians));
				test = 240 - 240 * cos;
			
				gunParent.setPosition((int)coord, (int)test);
				// Negative rotation tilts the gun the other way from the x <= 400 branch.
				gunParent.setRotation((float)-degree);
			}


		}

		public void fire() {
			// This also drops a running hide() sequence, which lives on this actor; act does not
			// call doFire while hiding is true.
			clearActions();

			setSprite(gunFireSprites[0][1]);
			addAction(
					sequence(
							delay(0.05f),
							run(new Runnable() {
								public void run() {
									aniReset();
								}
							})
							));
		}

	}

	/**
	 * Left (index 0) and right (index 1) indicators around (400, 240), each an arrow at radius 80
	 * with two side pieces, fully transparent at first. start resets the per-side maxima, update
	 * folds in each zombie, and end turns the maxima into rotation and alpha.
	 */
	public class Warning extends Group {
		private static final float radius = 80f;
		private static final float MAX_ANGLE = 120f;			//角度值为中正位置附近(可移动)的角度值
		private static final float MIN_ANGLE = 0f;

		private Group[] warnings;

		private float cameraX;
		private float length;
		private int lr;
		private float value;
		private float[] maxValue = new float[2];				//0为左，1为右
		private float disW;
		private float disH;

		public Warning() {
			super();
			setTransform(false);
			setPosition(400, 240);

			warnings = new Group[2];
			for(int i = 0; i < warnings.length; i++) {
				warnings[i] =new Group();
				warnings[i].getColor().a = 0;

				SpriteActor main = new SpriteActor(pack1.createSprite("warning", 0));
				if(i == 0) {
					// Only the left arrow is mirrored, making the two sides symmetric.
					main.setFlip(false, true);
				}
				main.setAnchorPoint(0.5f, 0.5f);
				main.setPosition(0, radius);
				main.setRotation(90);
				warnings[i].addActor(main);

				SpriteActor left = new SpriteActor(pack1.createSprite("warning", 1));
				left.setAnchorPoint(0.5f, 0.5f);
				left.setPosition(-17, radius + 37f);
				left.setRotation(15);
				warnings[i].addActor(left);
				SpriteActor right = new SpriteActor(pack1.createSprite("warning", 1));
				right.setAnchorPoint(0.5f, 0.5f);
				right.setPosition(17, radius + 37f);
				right.setRotation(-15);
				warnings[i].addActor(right);

				addActor(warnings[i]);
			}
		}

		public void end() {
			// Rotation is 120 degrees times the side's maximum; the right side uses the negative
			// to mirror the left.
			warnings[0].setRotation(MIN_ANGLE + MAX_ANGLE * maxValue[0]);
			warnings[1].setRotation(-(MIN_ANGLE + MAX_ANGLE * maxValue[1]));
			warnings[0].getColor().a = getAlpha(maxValue[0]);
			warnings[1].getColor().a = getAlpha(maxValue[1]);
		}

		private float getAlpha(float f) {
			// Two parabolic pieces that meet near 0.663 at f = 0.3: f = 0.08 gives about 0.2 and f
			// = 1 gives 1.0.
			if(f < 0.3f) {
				return -1.3f * f * f + 2.6f * f;
			}

			return 0.312f + (-0.688f * f * f + 1.376f * f);
		}

		public boolean start() {
			length = parent.tierWorld.getLength();
			// A near-zero world length is refused because update divides by it.
			if(length < 0.0001f) {
				return false;
			}
			cameraX = parent.tierWorld.getCameraX();
			maxValue[0] = 0;
			maxValue[1] = 0;
			return true;
		}

		public void update(Zombie zombie) {
			disH = zombie.getFar();
			float zombieX = zombie.getNodeX();
			if(zombieX < cameraX) {
				disW = (cameraX - zombieX) / length;
				lr = 0;
			}
			else {
				disW = (zombieX - cameraX) / length;
				lr = 1;
			}

			// Zombies within 0.2 of the world length from the camera add nothing.
			disW -= 0.2f;

			if(disW < 0) {
				return;
			}

			disW = disW > 1 ? 1 : disW;
			// e.g. length 1000, camera 500, zombie at 1100 with far 0.5: disW 0.6 drops to 0.4,
			// and the right side gets 0.5 * 0.16 = 0.08. The clamp means disW reaches 1 at 1.2
			// lengths.
			value = disH * disW * disW;

			if(value > maxValue[lr]) {
				maxValue[lr] = value;
			}
		}
	}

}
