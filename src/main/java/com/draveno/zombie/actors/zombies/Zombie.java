/*
 * Abstract base for an enemy actor that walks toward the player, attacks what blocks it, can fall
 * into pits, and takes bullet hits by body region. Subclasses supply the zombie id, which keys
 * every data, atlas, sound and duration lookup, and the walking movement. act() runs the walk,
 * attack and drop states, while dying is driven by the death animation's chained actions ending in
 * setDeaded(). Bullets enter through shootCheck(), which picks a hit region and multiplier, then
 * damage() applies status effects and reduceHp() starts the death sequence when HP reaches zero.
 * start() restores the stats from initValue() so a pooled instance can be reused through reset().
 */
package com.draveno.zombie.actors.zombies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.BaseLevelActor;
import com.draveno.zombie.actors.effects.ActorBloodFront;
import com.draveno.zombie.actors.effects.ActorBloodSide;
import com.draveno.zombie.actors.effects.ActorBurn;
import com.draveno.zombie.actors.effects.ActorFatal;
import com.draveno.zombie.actors.effects.ActorHeadShot;
import com.draveno.zombie.actors.effects.ActorLifeShow;
import com.draveno.zombie.actors.effects.ActorMoney;
import com.draveno.zombie.actors.effects.ActorRoar;
import com.draveno.zombie.actors.effects.ActorSkillIcon;
import com.draveno.zombie.actors.property.ActorBarrier;
import com.draveno.zombie.actors.property.ActorBonfire;
import com.draveno.zombie.actors.property.ActorLandmine;
import com.draveno.zombie.actors.property.ActorPitfall;
import com.draveno.zombie.base.AnimationActionZ;
import com.draveno.zombie.base.AnimationZ;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataZombie;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.interfaces.InterfaceAttacked;
import com.draveno.zombie.play.TierControl;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * 僵尸基类
 * 包括：行走逻辑，攻击逻辑，死亡逻辑，坠落逻辑，碰撞逻辑，中枪逻辑
 * 属性，特效状态
 * 贴图，动画，声音，
 */
public abstract class Zombie extends BaseLevelActor{

	public static final int INDEX_NUM = 6;
	
	//状态
	public static final int STATE_WALKING = 0;
	public static final int STATE_ATTACKING = 1;
	public static final int STATE_DEADING = 2;
	public static final int STATE_DROPPING = 3;
	
	
	/**
	 * Drop duration: while dropping, worldY falls by worldHeight every 0.7 seconds, so the whole
	 * body sinks below the ground line in that time.
	 */
	private static final float DROT = 0.7f;
	
	//技能序号
	protected static final int SKILL_NUM = 10;
	public static final int SKILL_NONE = -1;
	public static final int SKILL_HP = 0;
	public static final int SKILL_ARM = 1;
	public static final int SKILL_FLASH = 2;
	public static final int SKILL_SPEED = 3;
	public static final int SKILL_POISON = 4;
	public static final int SKILL_ROAR = 5;
	public static final int SKILL_FREEZE = 6;
	public static final int SKILL_ATTACK = 7;
	public static final int SKILL_GOD = 8;
	public static final int SKILL_ANGER = 9;
	
	
	/**
	 * Threshold on worldZ / world.maxDis; once the remaining distance ratio drops below 0.4, the
	 * flash and roar skills fire.
	 */
	private static final float OFFSET_FLASH = 0.4f;
	/**
	 * Half-period of the flash blink; six alpha-down/alpha-up pairs take 6 × 2 × 0.05 = 0.6
	 * seconds.
	 */
	private static final float TIME_FLASH_CHANGE = 0.05f;
	
	
	//音效
	public int soundCry;
	public int soundWalk;
	protected int soundRoar;
	protected int soundAtt;
	protected int soundDead;
	
	//id
	protected int zombieId;
	
	//当前状态
	protected int state;
	
	//初始属性
	public float valueHpFix;
	/**
	 * The Fix values are the level-scaled starting stats computed once by initValue(); start()
	 * copies them back into Base and Now so skill boosts from a previous life are discarded.
	 */
	public float valueAttFix;
	public float valueSpeedFix;
	
	//现有属性
	public float valueHpBase;
	/**
	 * Base is the maximum after skill modifiers, and Now is the live value that increaseHp() caps
	 * at Base.
	 */
	public float valueHpNow;
	
	public float valueAttBase;
	public float valueAttNow;
	
	public float valueSpeedBase;
	public float valueSpeedNow;
	
	//奖励
	public float valueMoneyBase;
	public float valueMoneyNow;
	public float valueExpBase;
	public float valueExpNow;
	
	//走动动画
	protected AnimationZ walkAni;
	//攻击动画
	protected AnimationZ attackAni;
	//死亡动画
	protected AnimationZ deadAni;
	//当前技能
	private boolean[] skills;
	
	//特效等级
	private int flashState;
	/**
	 * flashState is 0 with no flash skill, 2 when armed by SKILL_FLASH, and 1 once the blink has
	 * started; roar is 1 when armed and 0 after it has fired.
	 */
	private int roar;
	
	/**
	 * Resting tint that setFlash() returns to after every hit tint.
	 */
	private Color colorCur;
	
	//攻击对象
	protected InterfaceAttacked target;
	//地面高度
	private float groundY; 
	
	//目前动画
	protected AnimationActionZ curAniAction;
	//当前动作
	protected Action curAction;
	//闪烁动作
	private Action flashAction; 
	
	//血条
	private ActorLifeShow lifeShow;
	//头部技能
	private ActorSkillIcon skillIcon;
	//血液特效
	private ActorBloodFront bloodFront;
	private ActorBloodSide bloodSide;
	//燃烧效果
	private ActorBurn burnEffect;
	//吼叫
	private ActorRoar roarShow;

	/**
	 * 特殊装甲，身体中枪不减血
	 */
	private static final Color COLORARM = new Color(150f/255f,150f/255f,1f,1);
	/**
	 * 特殊攻击，黄色攻击效果
	 */
	private static final Color COLORATT = Color.YELLOW;
	/**
	 * 初始颜色
	 */
	private static final Color COLORORG = new Color(1f,1f,1f,1);
	/**
	 * 毒性皮肤，特殊颜色
	 */
	private static final Color COLORPOISON = new Color(150f/255f,1f,150f/255f,1);
	/**
	 * 暴怒，特殊颜色
	 */
	private static final Color COLORANGER = new Color(1f,150f/255f,150f/255f,1);
	/**
	 * 遭到攻击，变色颜色变化效果
	 */
	private static final Color COLORSHOOTED = new Color(1f,72f/255f,0,1);
	

	//锁定状态，不再接受新状态
	protected boolean lockState = false;
	//buff
	private ZombieState[] zombieStates;
	/**
	 * Slots in zombieStates; damage() also uses these slot numbers literally, and SKILL_FREEZE
	 * uses slot 4.
	 */
	public static final int INDEX_SLOW = 0;
	public static final int INDEX_PARALYSIS = 1;
	public static final int INDEX_BURN = 2;
	
	//当前显示图像
	protected DataZombie.Frame singleFrame;
	protected DataZombie.Frame[] walkFrames;
	protected DataZombie.Frame[] attackFrames;
	
	/**
	 * The frame number of the running animation selects the hit regions; any animation other than
	 * walkAni, attack included, reads attackFrames, and a non-null singleFrame overrides both.
	 */
	private DataZombie.Frame getCurFrame() {
		int index = curAniAction.getFrameNum();
		if (singleFrame != null) {
			return singleFrame;
		} else {
			if(curAniAction.getAnimation() == walkAni) {
				return walkFrames[index];
			} else {
				return attackFrames[index];
			}
		}
	}
	
	public void grenadeDamage() {
		// A boss loses 10% of its maximum HP; any other zombie loses its full maximum, which kills
		// it as long as current HP has not risen above the maximum.
		if(this instanceof ZombieBoss) {
			reduceHp(valueHpBase * 0.1f);
		}else {
			reduceHp(valueHpBase);
		}
	}
	
	public boolean isStateDeading() {
		return state == STATE_DEADING;
	}
	
	public boolean isStateDropping() {
		return state == STATE_DROPPING;
	}
	
	public void setSlow(float speedRate) {
		// Skipped while paralysis runs, so a slow cannot overwrite the near-zero paralysis speed.
		if(!zombieStates[INDEX_PARALYSIS].isRunning()) {
			changeSpeed(speedRate);
		}
	}
	
	public void setBurn(boolean isBurning) {
		if(isBurning) {
			burnEffect.update();
		}else {
			burnEffect.setOver();
		}
	}
	
	public void setParalysis(boolean isOver) {
		if(isOver) {
			// 0.001 instead of 0 keeps the divisions in changeSpeed finite while the zombie is
			// practically stopped.
			changeSpeed(0.001f);
		}else {
			if(zombieStates[INDEX_SLOW].isRunning()) {
				// A running slow is restored when paralysis ends: a slow value of -0.5 gives a
				// speed factor of 0.5.
				changeSpeed(1 + zombieStates[INDEX_SLOW].getValue());
			}else {
				changeSpeed(1);
			}
		}
	}
	
	/**
	 * 构造
	 */
	public Zombie() {
		
		skills = new boolean[SKILL_NUM];
		zombieStates = new ZombieState[5];

		// initZombieId must come first because every following init indexes data by zombieId;
		// initValue, the child effects and initState must all finish before start(), which reads
		// the Fix values, lifeShow and zombieStates.
		initZombieId();
		initAnimation();
		initFrame();
		initValue();
		initSound();
		initLifeShow();
		initSkillIcon();
		initBlood();
		initBurn();
		initRoar();
		initState();
		start();
	}
	
	private void initState() {
		for(int i=0;i<zombieStates.length;i++) {
			zombieStates[i] = new ZombieState(i);
			// Each buff is registered as an action on this actor so it advances with the actor's
			// own act() calls.
			addAction(zombieStates[i]);
		};
	}
	
	protected abstract void initZombieId();
	
	/**
	 * 初始化各帧的判定区域
	 */
	protected void initFrame() {
		walkFrames = DataZombie.getZombie(zombieId).frameWalk;
		attackFrames = DataZombie.getZombie(zombieId).frameAttack;
		singleFrame = null;
	}
	
	/**
	 * 初始化动画
	 */
	protected void initAnimation () {
		
		TextureAtlas at = Director.getAssetManager().get(
				ResourcePath.ATLAS_ZOMBIES[zombieId],TextureAtlas.class);
		
		// Frame counts and frame durations come from per-id tables, and the atlas regions are
		// named walk, attack and die with an index.
		Sprite[] frames = new Sprite[ResourcePath.NUM_ZOMBIE_WALK[zombieId]];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = GdxHelper.create(at,"walk",i);
		}
		Sprite[] frames1 = new Sprite[ResourcePath.NUM_ZOMBIE_ATTACK[zombieId]];
		for (int i = 0; i < frames1.length; i++) {
			frames1[i] = GdxHelper.create(at,"attack",i);
		}
		Sprite[] frames2 = new Sprite[ResourcePath.NUM_ZOMBIE_DEAD[zombieId]];
		for (int i = 0; i < frames2.length; i++) {
			frames2[i] = GdxHelper.create(at,"die",i);
		}
		walkAni = new AnimationZ(ResourcePath.DURATION_ZOMBIE_WALK[zombieId],frames);
		attackAni = new AnimationZ(ResourcePath.DURATION_ZOMBIE_ATTACK[zombieId],frames1);
		deadAni = new AnimationZ(ResourcePath.DURATION_ZOMBIE_DEAD[zombieId],frames2);
	}
	
	private void initBlood() {
		bloodFront = new ActorBloodFront(this);
		children.add(bloodFront);
		bloodSide = new ActorBloodSide(this);
		children.add(bloodSide);
	}
	
	private void initBurn() {
		burnEffect = new ActorBurn(this);
		children.add(burnEffect);
	}
	
	/**
	 * 初始化生命条
	 */
	private void initLifeShow () {
		lifeShow = new ActorLifeShow(this);
		children.add(lifeShow);
	}
	
	/**
	 * 特效
	 */
	private void initRoar() {
		roarShow = new ActorRoar(this);
		children.add(roarShow);
	}
	
	/**
	 * 初始化技能栏
	 */
	private void initSkillIcon() {
		skillIcon = new ActorSkillIcon(this);
		children.add(skillIcon);
	}
	
	@Override
	protected void initCollision() {
		// Collision checks start enabled; collisionBarrier and collisionPitfall turn them off, and
		// act() turns them back on when an attack target disappears.
		allowCollisionCheck = true;
		collisionX = 0;
		collisionY = 0;
		collisionWidth = 0;
		collisionHeight = 0;
	}
	
	@Override
	protected void initShoot() {
		allowShooted = true;
	}
	
	/**
	 * 初始化音效
	 */
    protected void initSound() {
    	soundCry = DataSoundManager.SOUND_ZOMBIE;
    	soundWalk = DataSoundManager.SOUND_WALK;
    	soundAtt = DataSoundManager.SOUND_ATT;
		soundRoar = DataSoundManager.SOUND_ROAR_MAN;
		soundDead = DataSoundManager.SOUND_DEAD_MAN;
	}
    
	protected abstract void actWalk(float v);

	
	/**
	 * 行动
	 */
    @Override
    public void act(float v) {
    	
    	float value;
    	float h;
    	float pos;
    	
    	switch (state) {
		case STATE_WALKING:
			// The subclass moves the zombie first, then the remaining distance ratio is checked
			// against the flash and roar trigger.
			actWalk(v);
			value = worldZ / world.maxDis;
			actHalfWalk(value);
			break;
		// Only the state changes here; the attack loop's runnable sees STATE_WALKING at the end of
		// its current cycle and switches the animation through setWalking().
		case STATE_ATTACKING:
			//如果目标不存在
			if(!target.exist()) {
				//恢复行走
				state = STATE_WALKING;
				//可以碰撞
				allowCollisionCheck = true;
			}
			break;
		case STATE_DROPPING:
			worldY -= v * worldHeight / DROT;
			// Finished falling: the sprite is scrolled fully out, the death is credited, and the
			// method returns without calling super.act.
			if(worldY + worldHeight <= groundY) {
				//播放死亡音效
				sprite.setScoll(1);
				DataSoundManager.getData().playSound(soundDead);
				setDeaded();
				return;
			}
			// Fraction of the body still above the ground line: with worldHeight 100, groundY 0
			// and worldY -30, h = 0.7. pos then maps it into the scroll range widened by offsetUp
			// and offsetDown.
			h = (worldHeight - groundY + worldY) / worldHeight;

			pos = (offsetUp + h) / (offsetUp  + 1f + offsetDown);

			sprite.setScoll(pos);

			break;

		default:
			break;
		}
    	super.act(v);
    }
    
    protected void actHalfWalk(float disRate) {
    	//若闪现状态为2，且距离比例小于OFFSET
    	if(flashState == 2) {
			if(disRate < OFFSET_FLASH) {
				// Decrementing to 1 makes this fire only once and tells setDeading that
				// flashAction may still be on the sprite.
				flashState--;
				flashAction = Actions.sequence(
						Actions.repeat(6, 
								Actions.sequence(
							Actions.alpha(0.3f, TIME_FLASH_CHANGE),
							Actions.alpha(1, TIME_FLASH_CHANGE))),
						Actions.run(new Runnable() {
							// Runs after the 0.6-second blink ends.
							public void run() {
								scene.tierControl.startFlash();
							}	
						})
						);
				sprite.addAction(flashAction);
			}
		}
		//若为怒吼单位，且距离比例小于OFFSET
		if(roar == 1) {
			if(disRate < OFFSET_FLASH) {
				roarShow.roar();
				scene.tierWorld.startShake(5);
				// Dropping roar to 0 means it plays once per life; start() resets it.
				roar--;
				DataSoundManager.getData().playSound(soundRoar);
			}
		}
    }

	/**
	 * 触碰到墙壁
	 * 攻击墙壁，设置IsAttacking
	 */
	private void collisionBarrier(ActorBarrier act) {
		target = act;
		setAttacking();
		// Disabled so the barrier is not hit again while the attack loop runs.
		allowCollisionCheck = false;
	}
	
	private void collisionPitfall(ActorPitfall act) {
		// Bosses pass over pits. Other zombies begin dropping, wear the pit at their position, and
		// stop colliding.
		if(!(this instanceof ZombieBoss)) {
			setDropping();
			act.reduceDurable(worldX, worldZ);
			allowCollisionCheck = false;
		}
	}

	/**
	 * 当碰撞到Actor后执行该方法，并传递被碰对象
	 */
	@Override
	public void collision(Actor3DTier act) {
		if(act instanceof ActorBarrier) {
			collisionBarrier((ActorBarrier)act);
		}else if(act instanceof ActorLandmine) {
			((ActorLandmine)act).explode();
		}else if (act instanceof ActorPitfall) {
			collisionPitfall((ActorPitfall)act);
		}else if (act instanceof ActorBonfire) {
			((ActorBonfire)act).stepOn(this);
		}
	}

	/**
	 * 攻击
	 */
	private void doAttack() {
		// Attack is truncated to an int, so an attack of 12.9 deals 12.
		target.attacked((int)valueAttNow);
		//播放攻击音效
		if(target instanceof ActorBarrier) {
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BARRIER);
			//墙壁反伤
			float recoil = valueHpBase * ((ActorBarrier)target).getAtt();
			if(recoil > 0.001f) {
				reduceHp(recoil);
			}
		}else {
			// Any target that is not a barrier is cast to TierControl when the poison skill is
			// active.
			if(skills[SKILL_POISON]) {
				((TierControl)target).setPoison();
			}
			DataSoundManager.getData().playSound(soundAtt);
		}
	}
	
    /**
     * 置为walking模式
     */
    public void setWalking () {
    	// The previous looping animation must be removed or both would keep driving the sprite.
    	sprite.removeAction(curAction);
		curAniAction = AnimationActionZ.getAction(walkAni);
		curAction = Actions.repeat(-1, curAniAction);
		sprite.addAction(curAction);
		state = STATE_WALKING;
    }
    
    /**
     * 置为攻击模式
     */
    public void setAttacking () {
    	sprite.removeAction(curAction);
		curAniAction = AnimationActionZ.getAction(attackAni);
		curAction = Actions.repeat(-1, 
				Actions.sequence(curAniAction, 
				Actions.run(new Runnable() {
			// Damage lands at the end of each attack animation cycle, not at its start.
			public void run() {
				if(state == STATE_WALKING) {
					setWalking();
				}else {
					doAttack();
				}
			}
		}) ));
		sprite.addAction(curAction);
		state = STATE_ATTACKING;
    }
    
    @Override
    public void setDeaded() {
    	// Rewards are read here, after the death animation and fade, so a later change to
    	// valueMoneyNow, such as the money-bullet bonus, is still counted.
    	DataResult result = DataResult.getResult();
    	//设置杀死数目
    	scene.tierControl.killZombie();
    	result.addKilled();
    	//奖金
    	result.addMoney(valueMoneyNow);
    	//经验
    	result.addExp(valueExpNow);
    	super.setDeaded();
    }
    
    /**
     * 僵尸受到打击后死亡
     */
    public void setDeading() {
    	sprite.removeAction(curAction);
    	// Only when flashState is 1 can a blink action be on the sprite.
    	if(flashState == 1) {
    		sprite.removeAction(flashAction);
    	}
    	curAniAction = AnimationActionZ.getAction(deadAni);
    	curAction = Actions.sequence(curAniAction,
    			Actions.run(new Runnable(){
    				public void run() {
    					// After one pass of the death animation, the whole actor fades out over
    					// 0.5 seconds before the kill is credited.
    					addAction(Actions.sequence(Actions.alpha(0, 0.5f),Actions.run(new Runnable(){
    						public void run() {
    							setDeaded();
    						}
    					})));
    				}
    			}));
    	sprite.addAction(curAction);
    	state = STATE_DEADING;
    	// Clears all timed buffs so that none of them runs during the death animation.
    	clearState();
    	DataSoundManager.getData().playSound(soundDead);
    }
    
    /**
     * 僵尸坠落死亡
     */
    public void setDropping() {
    	groundY = worldY;
    	state = STATE_DROPPING;
    	// Burning stops at once; the drop itself is advanced by act().
    	burnEffect.setOver();
    }
    
    /**
     * 改变僵尸速度
     * @param r
     */
    public void changeSpeed(float r) {
    	// One factor scales both movement speed and animation pace: r = 0.5 halves the speed and
    	// doubles each frame's duration.
    	valueSpeedNow = valueSpeedBase * r;
    	walkAni.setFrameDuration(ResourcePath.DURATION_ZOMBIE_WALK[zombieId] / r);
    	attackAni.setFrameDuration(ResourcePath.DURATION_ZOMBIE_ATTACK[zombieId] / r);
    }
    
    /**
     * 清空所有需要清除的状态数值
     */
    public void clearState() {
    	for(int i=0;i<zombieStates.length;i++) {
			zombieStates[i].clear();
		};
    }
    
    public void addSkill(int skillType) {
    	// SKILL_NONE returns before indexing, because -1 would be out of range for skills.
    	if(skillType == SKILL_NONE) {
    		return;
    	}
    	skills[skillType] = true;
    	skillIcon.addSkillIcon(skillType);
    	switch (skillType) {
		case SKILL_HP:
			// Max HP grows by 25% and the zombie is refilled: 200 becomes 250.
			valueHpBase = 1.25f * valueHpBase;
			valueHpNow = valueHpBase;
			lifeShow.setPercent(valueHpBase / 100);
			break;
		case SKILL_SPEED:
			valueSpeedBase = 1.3f * valueSpeedBase;
			valueSpeedNow = valueSpeedBase;
			break;
		case SKILL_ARM:
			// colorCur is applied by setFlash() at the end of each hit tint; only the anger case
			// and the default case also set the sprite color here.
			colorCur = COLORARM;
			break;
		case SKILL_ATTACK:
			valueAttBase = 1.25f * valueAttBase;
			valueAttNow = valueAttBase;
			colorCur = COLORATT;
			break;
		case SKILL_ANGER:
			valueAttBase = 1.3f * valueAttBase;
			valueAttNow = valueAttBase;
			valueSpeedBase = 1.3f * valueSpeedBase;
			valueSpeedNow = valueSpeedBase;
			// Anger trades 30% of maximum HP for 30% more attack and speed, and the zombie is
			// refilled to the reduced maximum.
			valueHpBase = 0.7f * valueHpBase;
			valueHpNow = valueHpBase;
			lifeShow.setPercent(valueHpBase / 100);
			colorCur = COLORANGER;
			sprite.setColor(colorCur);
			break;
		case SKILL_POISON:
			colorCur = COLORPOISON;
			break;
		case SKILL_FLASH:
			flashState = 2;
			break;
		case SKILL_FREEZE:
			// Starts buff slot 4 with value 0.1 and time -1.
			addState(4,0.1f,-1);
			break;
		case SKILL_ROAR:
			roar = 1;
			break;
		default:
			sprite.setColor(colorCur);
			break;
		}
    }
    
    public void getHeadVec(Vector2 v) {
    	// Head coordinates from the data table are in picture space; transformFromPicToStage
    	// converts v in place.
    	v.x = DataZombie.getZombie(zombieId).headX;
    	v.y = DataZombie.getZombie(zombieId).headY;
    	transformFromPicToStage(v);
    }
    
    public void damage(Bullet builet,float value) {
		// A zero-damage bullet is only logged; processing continues.
		if(builet.damage < 0.001f) {
			Gdx.app.error("ZombieKiller", "Error bullet damage 0");
		}
		
		if(builet.crit) {
			addFatal();
		}
		// When the hit kills and the bullet carries the money effect, a coin is spawned with its
		// scale taken from minDis / worldZ, and the kill reward rises by 30% before setDeaded
		// reads it.
		if(reduceHp(builet.damage * value)) {
			if(builet.effectMoney) {
				addMoney(builet.stageX, builet.stageY, world.minDis / worldZ);
				valueMoneyNow = valueMoneyNow * 1.3f;
			}
		}else {
			// Status effects apply only when the zombie survives the hit: slow is -0.5 for 5
			// seconds, paralysis 3 seconds, burn -0.05 for 8 seconds.
			if(builet.effectSlow) {
				addState(0,-0.5f,5f);
			}
			if(builet.effectParalysis) {
				addState(1,0,3);
			}
			if(builet.effectBurn) {
				if(state != STATE_DEADING && state != STATE_DROPPING) {
					addState(2,-0.05f,8f);
				}
			}
		}
	}
    
    
    public void addState(int index,float value,float time) {
			//无敌技能免疫前四种状态
			if(!skills[SKILL_GOD] || (index != 2 && index != 1 && index != 3 && index != 0)) {
				if(!lockState) {
					zombieStates[index].start(value,time);
				}
			}
	}
    
    /**
     * 返回是否死亡
     * @param value
     */
	public boolean reduceHp(float value) {
		// Returns true only on the hit that leaves HP at or below zero, which also starts
		// setDeading.
		if(valueHpNow > 0) {
			setFlash();
			lifeShow.update();
			valueHpNow -= value;
			Gdx.app.debug("Zombie", "HP: " + valueHpNow);
			if(valueHpNow <= 0) {
				setDeading();
				return true;
			}
		}else {
			//异常情况下执行
			Gdx.app.error("ZombieKiller", "Error reduceHp");
			// HP is already at or below zero but the zombie is not dying, for example while
			// dropping; any applied hit in this branch leaves HP non-positive, so it always calls
			// setDeading and returns true.
			if(state != STATE_DEADING) {
				setFlash();
				lifeShow.update();
				valueHpNow -= value;
				Gdx.app.debug("Zombie", "HP: " + valueHpNow);
				if(valueHpNow <= 0) {
					setDeading();
					return true;
				}
			}
		}
		return false;
	}
	
	public float getMaxHp() {
		return valueHpBase;
	}
	
	public void increaseHp(float value) {
		// Healing applies only below the maximum and is capped there: with max 100 and HP 90,
		// healing by 20 gives 100.
		if(valueHpNow < valueHpBase) {
			if(value < 0) {
				Gdx.app.error("ZombieKiller", "Error increaseHp < 0");
			}else {
				lifeShow.update();
				valueHpNow += value;
				if(valueHpNow > valueHpBase) {
					valueHpNow = valueHpBase;
				}
			}
		}
	}
	
	private void setFlash() {
		// A 0.1-second tint toward the hit color, then an instant return to colorCur.
		Action a = Actions.sequence(
				Actions.color(COLORSHOOTED,0.1f),
				Actions.color(colorCur,0f)
				);
		sprite.addAction(a);
	}

	
	/**
	 * 初始化属性
	 */
	protected void initValue () {
		float value;
		int level;
		float percent;
		
		// Scaling starts at profile level 1; level 11 gives percent 0.5, which adds 200 HP, 100
		// exp and 50 money. Attack is not scaled.
		level = DataProfile.getProfile().getLevel() - 1;
		percent = level / 20f;
		
		value = DataZombie.getZombie(zombieId).hp + 400 * percent;
		valueHpFix = value;
		valueHpBase = value;
		valueHpNow = value;
		
		value = DataZombie.getZombie(zombieId).att;
		valueAttFix = value;
		valueAttBase = value;
		valueAttNow = value;
		
		// Speed is inverse to the table's speed value: a table speed of 100 gives 3000 / 100 = 30.
		value = 3000; 
		value /= DataZombie.getZombie(zombieId).speed;
		valueSpeedFix = value;
		valueSpeedBase = value;
		valueSpeedNow = value;
		
		if(DataProfile.getProfile().getLevel() <= 12) {
			
		}
		
		value = DataZombie.getZombie(zombieId).exp + 200 * percent;
		valueExpBase = value;
		valueExpNow = value;
		
		value = DataZombie.getZombie(zombieId).money + 100 * percent;
		valueMoneyBase = value;
		valueMoneyNow = value;
	}
	
	private void addHeadShot() {
		// Headshot and crit effects are pooled objects attached as children of this zombie.
		ActorHeadShot headShot = Pools.obtain(ActorHeadShot.class);
		headShot.setParent(this);
		headShot.shotHead();
		children.add(headShot);
	}
	
	private void addFatal() {
		ActorFatal fatal = Pools.obtain(ActorFatal.class);
		fatal.setParent(this);
		fatal.fatal();
		children.add(fatal);
	}
	
	private void addMoney(float stageX,float stageY,float disRate) {
		int worldId = getWorldId();
		ActorMoney money = ActorMoney.getInstance(stageX, stageY, disRate);
		// The coin is placed in the zombie tier under this zombie's world id, not as a child of
		// this zombie, so it is not removed with the dead zombie's children.
		scene.tierZombies.add3DActor(money,worldId);
	}

	/**
	 * 中枪判定：按命中部位播放血液特效并计算伤害
	 */
	@Override
	public boolean shootCheck(Bullet bullet) {
		if(state != STATE_DEADING && state != STATE_DROPPING && super.shootCheck(bullet)) {
			DataZombie.Frame frame = getCurFrame();
			// Bullet entry point is normalized to the picture and re-centered: inX 0.75 with
			// picWidth 200 gives x = 50.
			float x = (bullet.inX - 0.5f) * picWidth;
			float y = (bullet.inY - 0.5f) * picHeight;
			// Head is tested first, so a point inside both the head and the body regions counts as
			// a headshot with double damage.
			if(frame.head.contains(x, y)) {
				bloodFront.restart(bullet.stageX, bullet.stageY);
				addHeadShot();
				damage(bullet, 2f);
				DataResult.getResult().addHead();
				return true;
			}
			if(frame.body.contains(x, y)) {
				// Armor absorbs body hits with no damage, and returning true still consumes the
				// bullet.
				if(skills[SKILL_ARM]) {
					//装甲挡住子弹
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_ARMOR);
					return true;
				}
				bloodFront.restart(bullet.stageX, bullet.stageY);
				damage(bullet, 1f);
				return true;
			}
			// Limb hits deal half damage; the first argument of bloodSide.restart selects the
			// side, 0 for left and 1 for right.
			if(frame.leftArm.contains(x, y) || frame.leftLeg.contains(x, y)) {
				bloodSide.restart(0, bullet.stageX, bullet.stageY);
				damage(bullet, 0.5f);
				return true;
			}
			if(frame.rightArm.contains(x, y) || frame.rightLeg.contains(x, y)) {
				bloodSide.restart(1, bullet.stageX, bullet.stageY);
				damage(bullet, 0.5f);
				return true;
			}
		}
		// Dying or dropping zombies, and hits outside every region, let the bullet pass.
		return false;
	}
	
	/**
	 * 开始重生，重置人物
	 */
	@Override
	public void reset() {
		// The superclass resets the shared actor state first, then the zombie state is rebuilt for
		// reuse.
		super.reset();
		start();
	}
	
	/**
	 * 僵尸初始化
	 */
	public void start() {
		//允许碰撞
		allowCollisionCheck = true;
		valueHpNow = valueHpFix;
		valueHpBase = valueHpFix;
		valueAttNow = valueAttFix;
		valueAttBase = valueAttFix;
		valueSpeedNow = valueSpeedFix;
		valueSpeedBase = valueSpeedFix;
		// Money is reset to the level-scaled base, which removes the 30% money-bullet bonus from a
		// previous life.
		valueMoneyNow = valueMoneyBase;
		//可以复位的状态需要设置，如血条
		lifeShow.setPercent(valueHpBase / 100);
		//清除所有技能
		for(int i=0;i<skills.length;i++) {
			skills[i] = false;
		};
		//清除所有状态
		clearState();
		// Unlocked only after clearState, so buffs from the previous life are cleared first and
		// later buffs can start again.
		lockState = false;
		flashState = 0;
		roar = 0;
		//动画初始化
		setWalking();
		colorCur = COLORORG;
		sprite.setColor(colorCur);
		// Each spawn fades in from fully transparent over 0.8 seconds.
		addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.8f)));
	}


}
