/*
 * Holds the fixed stats and saved progress of the twelve guns. loadData must run first: it builds
 * one instance per id and reads each gun's saved unlocked, owned, level, bullet and skill-count
 * values through load1. It then sets the fixed level-1 stats, derives the higher levels from them,
 * and calls update and load2 so the cached current-level values and skill flags match the loaded
 * state. Game code fetches guns by id through getGun, changes them through the buying, levelling,
 * skill, bullet and reload methods, and save writes the changed progress back through the Data
 * helpers.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.draveno.zombie.UI_Str;

public class DataGun extends Data {

	public static final int MAX_LEVEL = 6;
	public static final int MAX_SKILL = 3;

	/**
	 * Sentinel returned by getSkill and getNewSkill when no skill applies; the skill ids below
	 * index both skills and skillDetails, so they must stay within 0 to SKILL_NUM - 1.
	 */
	public static final int SKILL_NONE = -1;

	public static final int SKILL_SLOW = 0;

	public static final int SKILL_PARALYSIS = 1;

	public static final int SKILL_BURN = 2;

	public static final int SKILL_EAR = 3;

	public static final int SKILL_EYE = 4;

	public static final int SKILL_THROUGH = 5;
	/**
	 * 自动瞄准
	 */
	public static final int SKILL_AUTO = 6;
	/**
	 * 额外金钱
	 */
	public static final int SKILL_MONEY = 7;
	/**
	 * 自动换弹
	 */
	public static final int SKILL_UPLOAD = 8;

	/**
	 * Must equal the number of skill ids above, since it sizes both the per-gun skills flags and
	 * skillDetails.
	 */
	public static final int SKILL_NUM = 9;

	public static final int TYPE_HANDGUN = 0;

	public static final int TYPE_ASSAULT = 1;

	public static final int TYPE_BOMB = 2;
	
	/**
	 * Every index from 0 to GUN_NUM - 1 is configured in loadData; raising this without adding a
	 * block leaves a gun with a null name and zero stats.
	 */
	public static final int GUN_NUM = 12;
	
	private static DataGun[] gunInstances;
	public static Preferences gunPre;
	private static String[][] skillDetails;

	public static final float CRIT = 1.5f;
	/**
	 * Capacity, power and reload time are cached copies of the per-level arrays for the current
	 * level; update must run after any change to level.
	 */
	private int capacity;
	private int power;
	/**
	 * Per-gun positions set in loadData and read directly as public fields; they are not
	 * persisted.
	 */
	public float lightPosX;
	public float lightPosY;
	public float sightX;
	public float sightY;
	private String name;
	private int type;
	private int id;
	private boolean owned;
	private int level;
	private int bulletValue;

	private float uploadSpeed;// 换弹时间（秒）

	private float critRate;
	private float emitSpeed;
	private int sightRange;
	private int sightSpeed;
	private int unlockLevel;
	private int unlockMoney;
	private int unlockGem;
	private int levelupMoney;
	/**
	 * bulletNumber counts every round the player holds, including those already in the magazine;
	 * bulletInMagazine is only the loaded part and is not saved.
	 */
	private int bulletNumber;
	private int bulletInMagazine;

	/**
	 * The three skills this gun can gain, in the order getNewSkill hands them out; skillNum counts
	 * how many have been gained (0 to MAX_SKILL) and is the only skill state that gets saved.
	 */
	private int[] allowSkills = new int[MAX_SKILL];
	private int skillNum;

	// 1~6级弹容量
	private int[] capacitys = new int[MAX_LEVEL];
	// 1~6级火力
	private int[] powers = new int[MAX_LEVEL];
	// 是否已解锁
	private boolean unlocked;
	// 枪拥有的技能
	private boolean[] skills = new boolean[SKILL_NUM];

	/**
	 * Reload time per level; index 0 is set in loadData and the others shrink by 10% of it per
	 * level.
	 */
	private float[] uploadSpeeds = new float[MAX_LEVEL];

	/**
	 * Valid only after loadData; id must be between 0 and GUN_NUM - 1.
	 */
	public static DataGun getGun(int id)
	{
		return gunInstances[id];
	}

	/**
	 * Returns the text fragments describing a skill id, one or two entries depending on the skill.
	 */
	public static String[] getSkillDetail(int id)
	{
		return skillDetails[id];
	}

	/**
	 * Resets every gun to unowned, empty and level 0 and refreshes its cached stats; unlocked and
	 * skillNum keep their values, and nothing is saved here.
	 */
	public static void initGun()
	{
		for (int i = 0; i < gunInstances.length; i++)
		{
			DataGun gun = gunInstances[i];
			gun.owned = false;
			gun.bulletNumber = 0;
			gun.level = 0;
			gun.update();
		}
	}

	public static void loadData()
	{
		gunInstances = new DataGun[GUN_NUM];
		
		for(int i = 0; i < GUN_NUM; i++)
		{
			gunInstances[i] = new DataGun();
			gunInstances[i].id = i;
			// load1 runs before the stats are set because it restores level and skillNum, which
			// the later update and load2 depend on.
			gunInstances[i].load1();
		}
		//0
		DataGun gun = gunInstances[0];
		gun.name = UI_Str.M1911;
		gun.type = TYPE_HANDGUN;
		gun.unlockLevel = 1;
		gun.unlockMoney = 500;
		gun.unlockGem = 0;
		gun.levelupMoney = 500;
		gun.bulletValue = 50;
		gun.powers[0] = 10; // 攻击力
		gun.capacitys[0] = 20;
		gun.uploadSpeeds[0] = 0.8f;
		gun.critRate = 0.20f;// 20%暴击率
		gun.emitSpeed = 0.5f;// 一秒两发
		gun.sightRange = 1;
		gun.sightSpeed = 2;
		gun.allowSkills[0] = SKILL_SLOW;
		gun.allowSkills[1] = SKILL_BURN;
		gun.allowSkills[2] = SKILL_MONEY;
		gun.lightPosX = 312;
		gun.lightPosY = 213;
		gun.sightX = -40;
		gun.sightY = 0;
		
		//1
		gun = gunInstances[1];
		gun.name = UI_Str.MP5;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 2;
		gun.unlockMoney = 4000;
		gun.unlockGem = 10;
		gun.levelupMoney = 1000;
		gun.bulletValue = 80;
		gun.powers[0] = 15; // 攻击力
		gun.capacitys[0] = 30;
		gun.uploadSpeeds[0] = 0.9f;
		gun.critRate = 0.25f;
		gun.emitSpeed = 0.3f;
		gun.sightRange = 2;
		gun.sightSpeed = 1;
		gun.allowSkills[0] = SKILL_BURN;
		gun.allowSkills[1] = SKILL_MONEY;
		gun.allowSkills[2] = SKILL_PARALYSIS;
		gun.lightPosX = 331;
		gun.lightPosY = 199;
		gun.sightX = -17;
		gun.sightY = 0;
		
		//2
		gun = gunInstances[2];
		gun.name = UI_Str.MK18;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 3;
		gun.unlockMoney = 8000;
		gun.unlockGem = 15;
		gun.levelupMoney = 1500;
		gun.bulletValue = 90;
		gun.powers[0] = 20; // 攻击力
		gun.capacitys[0] = 20;
		gun.uploadSpeeds[0] = 0.95f;
		gun.critRate = 0.5f;
		gun.emitSpeed = 0.35f;
		gun.sightRange = 3;
		gun.sightSpeed = 2;
		gun.allowSkills[0] = SKILL_MONEY;
		gun.allowSkills[1] = SKILL_SLOW;
		gun.allowSkills[2] = SKILL_AUTO;
		gun.lightPosX = 348;
		gun.lightPosY = 211;
		gun.sightX = -17;
		gun.sightY = 0;
		
		//3
		gun = gunInstances[3];
		gun.name = UI_Str.FAMAS_G2;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 4;
		gun.unlockMoney = 15000;
		gun.unlockGem = 20;
		gun.levelupMoney = 2000;
		gun.bulletValue = 120;
		gun.powers[0] = 30; // 攻击力
		gun.capacitys[0] = 25;
		gun.uploadSpeeds[0] = 1.35f;
		gun.critRate = 0.55f;
		gun.emitSpeed = 0.3f;
		gun.sightRange = 2;
		gun.sightSpeed = 2;
		gun.allowSkills[0] = SKILL_PARALYSIS;
		gun.allowSkills[1] = SKILL_BURN;
		gun.allowSkills[2] = SKILL_THROUGH;
		gun.lightPosX = 313;
		gun.lightPosY = 180;
		gun.sightX = -25;
		gun.sightY = 0;
		
		//4
		gun = gunInstances[4];
		gun.name = UI_Str.M4;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 5;
		gun.unlockMoney = 25000;
		gun.unlockGem = 25;
		gun.levelupMoney = 3000;
		gun.bulletValue = 180;
		gun.powers[0] = 50; // 攻击力
		gun.capacitys[0] = 30;
		gun.uploadSpeeds[0] = 1.65f;
		gun.critRate = 0.60f;
		gun.emitSpeed = 0.25f;
		gun.sightRange = 3;
		gun.sightSpeed = 3;
		gun.allowSkills[0] = SKILL_EYE;
		gun.allowSkills[1] = SKILL_MONEY;
		gun.allowSkills[2] = SKILL_UPLOAD;
		gun.lightPosX = 338;
		gun.lightPosY = 214;
		gun.sightX = -37;
		gun.sightY = 0;
		
		//5
		gun = gunInstances[5];
		gun.name = UI_Str.AK47;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 6;
		gun.unlockMoney = 40000;
		gun.unlockGem = 30;
		gun.levelupMoney = 5000;
		gun.bulletValue = 240;
		gun.powers[0] = 60; // 攻击力
		gun.capacitys[0] = 30;
		gun.uploadSpeeds[0] = 1.05f;
		gun.critRate = 0.65f;
		gun.emitSpeed = 0.25f;
		gun.sightRange = 4;
		gun.sightSpeed = 2;
		gun.allowSkills[0] = SKILL_SLOW;
		gun.allowSkills[1] = SKILL_EAR;
		gun.allowSkills[2] = SKILL_AUTO;
		gun.lightPosX = 330;
		gun.lightPosY = 190;
		gun.sightX = -20;
		gun.sightY = -8;
		
		//6
		gun = gunInstances[6];
		gun.name = UI_Str.M4A1;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 7;
		gun.unlockMoney = 60000;
		gun.unlockGem = 35;
		gun.levelupMoney = 7500;
		gun.bulletValue = 250;
		gun.powers[0] = 80; // 攻击力
		gun.capacitys[0] = 20;
		gun.uploadSpeeds[0] = 1.35f;
		gun.critRate = 0.6f;
		gun.emitSpeed = 0.3f;
		gun.sightRange = 3;
		gun.sightSpeed = 3;
		gun.allowSkills[0] = SKILL_PARALYSIS;
		gun.allowSkills[1] = SKILL_THROUGH;
		gun.allowSkills[2] = SKILL_UPLOAD;
		gun.lightPosX = 343;
		gun.lightPosY = 203;
		gun.sightX = -8;
		gun.sightY = 0;
		
		//7
		gun = gunInstances[7];
		gun.name = UI_Str.Guardian;
		gun.type = TYPE_BOMB;
		gun.unlockLevel = 8;
		gun.unlockMoney = 90000;
		gun.unlockGem = 40;
		gun.levelupMoney = 10000;
		gun.bulletValue = 600;
		gun.powers[0] = 100; // 攻击力
		gun.capacitys[0] = 40;
		gun.uploadSpeeds[0] = 1.35f;
		gun.critRate = 0.65f;
		gun.emitSpeed = 0.2f;
		gun.sightRange = 5;
		gun.sightSpeed = 4;
		gun.allowSkills[0] = SKILL_SLOW;
		gun.allowSkills[1] = SKILL_EAR;
		gun.allowSkills[2] = SKILL_MONEY;
		gun.lightPosX = 315;
		gun.lightPosY = 184;
		gun.sightX = -32;
		gun.sightY = 0;
		
		//8
		gun = gunInstances[8];
		gun.name = UI_Str.Blue_Rose;
		gun.type = TYPE_BOMB;
		gun.unlockLevel = 10;
		gun.unlockMoney = 150000;
		gun.unlockGem = 45;
		gun.levelupMoney = 15000;
		gun.bulletValue = 800;
		gun.powers[0] = 120; // 攻击力
		gun.capacitys[0] = 50;
		gun.uploadSpeeds[0] = 1.2f;
		gun.critRate = 0.7f;
		gun.emitSpeed = 0.15f;
		gun.sightRange = 4;
		gun.sightSpeed = 5;
		gun.allowSkills[0] = SKILL_EYE;
		gun.allowSkills[1] = SKILL_BURN;
		gun.allowSkills[2] = SKILL_UPLOAD;
		gun.lightPosX = 340;
		gun.lightPosY = 199;
		gun.sightX = -19;
		gun.sightY = 0;
		
		//9
		gun = gunInstances[9];
		gun.name = UI_Str.Ultimate_Predator;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 12;
		gun.unlockMoney = 200000;
		gun.unlockGem = 50;
		gun.levelupMoney = 20000;
		gun.bulletValue = 1000;
		gun.powers[0] = 160; // 攻击力
		gun.capacitys[0] = 60;
		gun.uploadSpeeds[0] = 1.50f;
		gun.critRate = 0.65f;
		gun.emitSpeed = 0.1f;
		gun.sightRange = 3;
		gun.sightSpeed = 4;
		gun.allowSkills[0] = SKILL_EAR;
		gun.allowSkills[1] = SKILL_UPLOAD;
		gun.allowSkills[2] = SKILL_THROUGH;
		gun.lightPosX = 308;
		gun.lightPosY = 193;
		gun.sightX = -38;
		gun.sightY = 0;
		
		//10
		gun = gunInstances[10];
		gun.name = UI_Str.Armor_Breaker;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 15;
		gun.unlockMoney = 250000;
		gun.unlockGem = 55;
		gun.levelupMoney = 30000;
		gun.bulletValue = 1200;
		gun.powers[0] = 280; // 攻击力
		gun.capacitys[0] = 80;
		gun.uploadSpeeds[0] = 0.80f;
		gun.critRate = 0.8f;
		gun.emitSpeed = 0.3f;
		gun.sightRange = 3;
		gun.sightSpeed = 4;
		gun.allowSkills[0] = SKILL_PARALYSIS;
		gun.allowSkills[1] = SKILL_AUTO;
		gun.allowSkills[2] = SKILL_UPLOAD;
		gun.lightPosX = 309;
		gun.lightPosY = 189;
		gun.sightX = -51;
		gun.sightY = 0;
		
		//11
		gun = gunInstances[11];
		gun.name = UI_Str.The_Destroyer;
		gun.type = TYPE_ASSAULT;
		gun.unlockLevel = 18;
		gun.unlockMoney = 350000;
		gun.unlockGem = 60;
		gun.levelupMoney = 50000;
		gun.bulletValue = 1500;
		gun.powers[0] = 350; // 攻击力
		gun.capacitys[0] = 100;
		gun.uploadSpeeds[0] = 0.50f;
		gun.critRate = 0.7f;
		gun.emitSpeed = 0.15f;
		gun.sightRange = 4;
		gun.sightSpeed = 5;
		gun.allowSkills[0] = SKILL_EYE;
		gun.allowSkills[1] = SKILL_THROUGH;
		gun.allowSkills[2] = SKILL_AUTO;
		gun.lightPosX = 340;
		gun.lightPosY = 201;
		gun.sightX = -24;
		gun.sightY = 0;
		//计算各级枪数值
		for(int i = 0; i < GUN_NUM;i++)
		{
			gun = gunInstances[i];
			for (int lv = 1; lv < MAX_LEVEL; lv++)
			{
				// Power and capacity grow by 20% of the base per level, truncated to int; e.g.
				// M1911 base power 10 gives 12 at index 1 and 20 at index 5, and capacity 20 gives
				// 24 and 40.
				gun.powers[lv] = (int) (gun.powers[0] * (1 + 0.2f * lv));
				gun.capacitys[lv] = (int) (gun.capacitys[0] * (1 + 0.2f * lv));
				// Reload time falls by 10% of the base per level, so 0.8 s at index 0 becomes
				// about 0.4 s at index 5.
				gun.uploadSpeeds[lv] = gun.uploadSpeeds[0] * (1 - 0.1f * lv);
			}
			// update needs the arrays just filled and the level from load1; load2 needs the
			// allowSkills set in the block above.
			gun.update();
			gun.load2();
		}

		// Indexed by skill id, so the order must match the SKILL_ constants.
		skillDetails = new String[SKILL_NUM][];
		skillDetails[0] = new String[2];
		skillDetails[0][0] = UI_Str.Slow_down;
		skillDetails[0][1] = UI_Str.speed;
		skillDetails[1] = new String[1];
		skillDetails[1][0] = UI_Str.Freeze_zombie;
		skillDetails[2] = new String[2];
		skillDetails[2][0] = UI_Str.Burn_zombie;
		skillDetails[2][1] = UI_Str.second_for;
		skillDetails[3] = new String[2];
		skillDetails[3][0] = UI_Str.Invalid_zombie;
		skillDetails[3][1] = UI_Str.skill;
		skillDetails[4] = new String[2];
		skillDetails[4][0] = UI_Str.Invalid_zombie_flashing;
		skillDetails[4][1] = UI_Str.skill;
		skillDetails[5] = new String[1];
		skillDetails[5][0] = UI_Str.Shoot_3;
		skillDetails[6] = new String[2];
		skillDetails[6][0] = UI_Str.Aim_at;
		skillDetails[6][1] = UI_Str.automatically;
		skillDetails[7] = new String[2];
		skillDetails[7][0] = UI_Str.An_additional;
		skillDetails[7][1] = UI_Str.of_each;
		skillDetails[8] = new String[2];
		skillDetails[8][0] = UI_Str.Auto_reload;
		skillDetails[8][1] = UI_Str.time;
	}

	/**
	 * 按等级解锁枪
	 * 
	 * @param lv
	 */
	public static DataGun unlockGun(int lv)
	{
		// Returns the first gun whose unlockLevel equals lv exactly, or null; with the levels
		// configured above, player levels such as 9 or 11 yield null. It does not change unlocked.
		DataGun gun;
		for (int i = 0; i < gunInstances.length; i++)
		{
			gun = gunInstances[i];
			if (gun.getUnlockLevel() == lv)
			{
				return gun;
			}
		}
		return null;
	}

	private void update()
	{
		// level must be between 0 and MAX_LEVEL - 1, or these array reads throw.
		power = powers[level];
		capacity = capacitys[level];
		uploadSpeed = uploadSpeeds[level];
	}

	/**
	 * 捡到子弹
	 * 
	 * @param percent
	 *            弹容量的percent
	 */
	public void addBulletNumber(float percent)
	{
		// Adds a fraction of the current level's magazine, truncated; e.g. capacity 20 with
		// percent 0.25 adds 5.
		bulletNumber += (int) (capacitys[level] * percent);
	}

	public void addBulletNumber(int n)
	{
		// Adds n whole magazines at the current level's capacity.
		bulletNumber += (capacitys[level] * n);
	}

	public boolean allowLevelup()
	{
		// True while level is below the last index, 5; this guards upLevel and the getNext
		// methods.
		return level < MAX_LEVEL - 1;
	}

	public boolean allowNewSkill()
	{
		// The skillNum check runs first, so allowSkills is never read past its end.
		return skillNum < MAX_SKILL && allowSkills[skillNum] != SKILL_NONE;
	}

	public void buyGun()
	{
		owned = true;
		// The int overload is chosen, so buying grants two full magazines, e.g. 40 rounds for a
		// 20-round gun.
		addBulletNumber(2);
	}

	public void clearBullet()
	{
		bulletNumber = 0;
	}

	public int getBulletCost()
	{
		return bulletValue;
	}

	public int getBulletInMagazine()
	{
		return bulletInMagazine;
	}

	public int getBulletNumber()
	{
		return bulletNumber;
	}

	public int getCapacity()
	{
		return capacity;
	}

	public float getCritRate()
	{
		return critRate;
	}

	public float getEmitSpeed()
	{
		return emitSpeed;
	}

	public int getId()
	{
		return id;
	}

	public int getLevel()
	{
		return level;
	}

	public int getLevelUpMoney()
	{
		return levelupMoney;
	}

	public String getName()
	{
		return name;
	}

	public int getNewSkill()
	{
		// Checks only the slot count, not SKILL_NONE entries, so callers check allowNewSkill
		// first; otherwise it marks the next allowed skill as owned and returns its id.
		if (skillNum == MAX_SKILL)
		{
			return SKILL_NONE;
		} else
		{
			skills[allowSkills[skillNum]] = true;
			skillNum++;
			return allowSkills[skillNum - 1];
		}
	}

	public int getNextCapacity()
	{
		// Index level + 1 must exist, so the getNext methods are only for when allowLevelup is
		// true.
		return capacitys[level + 1];
	}

	public int getNextPower()
	{
		return powers[level + 1];
	}

	public float getNextUploadSpeed()
	{
		return uploadSpeeds[level + 1];
	}

	public boolean getOwned()
	{
		return owned;
	}

	public int getPower()
	{
		return power;
	}

	public int getSightRange()
	{
		return sightRange;
	}

	public int getSightSpeed()
	{
		return sightSpeed;
	}

	public int getSkill(int lv)
	{
		// lv is a skill slot, not a gun level: a gained slot returns its skill id, and a slot not
		// yet gained returns SKILL_NONE.
		if (lv >= skillNum)
		{
			return SKILL_NONE;
		} else
		{
			return allowSkills[lv];
		}
	}

	public int getType()
	{
		return type;
	}

	public int getUnlockGem()
	{
		// The gem price scales with how many levels the player is short of unlockLevel; e.g. MP5
		// with 10 gems, unlock level 2 and player level 1 costs 10. It is zero at unlockLevel and
		// negative above it.
		return unlockGem * (unlockLevel - DataProfile.getProfile().getLevel());
	}

	public int getUnlockLevel()
	{
		return unlockLevel;
	}

	public int getUnlockMoney()
	{
		return unlockMoney;
	}

	public boolean getUnlocked()
	{
		// Latches unlocked once the profile reaches unlockLevel; the change stays in memory until
		// save.
		if (!unlocked && DataProfile.getProfile().getLevel() >= unlockLevel)
		{
			unlocked = true;
		}
		return unlocked;
	}

	public float getUploadSpeed()
	{
		return uploadSpeed;
	}

	public boolean hasSkill(int id)
	{
		return skills[id];
	}

	public void load1()
	{
		// Each gun opens its own preferences store named by its id, and the keys also carry the
		// id; the defaults describe a fresh gun.
		preferences =  Gdx.app.getPreferences("gun" + id);
		this.unlocked = preferences.getBoolean("unlocked" + id,false);
		this.owned = preferences.getBoolean("owned" + id,false);
		this.level = preferences.getInteger("level" + id,0);
		this.bulletNumber = preferences.getInteger("bullet" + id,0);
		this.skillNum = preferences.getInteger("skillNum" + id,0);
		System.out.println("lllllllllllllllllll  " + id+ "       " + preferences.getBoolean("unlocked" + id,false) + "      " + preferences.getBoolean("owned" + id,false)
				+ "  " + preferences.getInteger("skillNum" + id,0) + "  ");
	}
	
	public void load2()
	{
		// Clears all flags before setting them so flags from an earlier state do not linger; only
		// the first skillNum allowed skills are marked.
		for (int j = 0; j < SKILL_NUM; j++)
		{
			skills[j] = false;
		}
		for (int j = 0; j < skillNum; j++)
		{
			skills[allowSkills[j]] = true;
		}
	}

	public void reduceBullet()
	{
		// Both counters drop because bulletNumber includes the loaded rounds; neither is checked
		// against zero here.
		bulletNumber--;
		bulletInMagazine--;
	}
	
	public void resetGun()
	{
		// Drops ownership and ammo but keeps level, skills and unlocked.
		owned = false;
		bulletNumber = 0;
	}

	public void save()
	{
		// bulletInMagazine is not stored; the skill flags are rebuilt from skillNum by load2 on
		// the next load.
		putBoolean("unlocked" + id,unlocked);
		putBoolean("owned" + id,owned);
		putInteger("level" + id,level);
		putInteger("bullet" + id,bulletNumber);
		putInteger("skillNum" + id,skillNum);
		flush();
	}

	public void saveBullet()
	{
		// Same as save, so all five values are written.
		save();
	}

	public void unLock()
	{
		// Sets the flag in memory only; save persists it.
		unlocked = true;
	}

	public void upLevel()
	{
		// Has no bound check; call only when allowLevelup is true, or update will read past the
		// arrays.
		level++;
		update();
	}

	public void upload()
	{
		// Reloading sets rather than adds to the magazine, since bulletNumber already counts the
		// loaded rounds: the magazine gets the smaller of bulletNumber and capacity, e.g. 15
		// rounds left with capacity 20 loads 15.
		if(bulletNumber <= capacity)
		{
			bulletInMagazine = bulletNumber;
		}else
		{
			bulletInMagazine = capacity;
		}
	}

}
