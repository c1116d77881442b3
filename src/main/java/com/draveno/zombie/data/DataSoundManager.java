/*
 * Catalogues the game's sound effects and music tracks, keeps the sound switch and volumes in the
 * "sound" preferences, and decides each frame which queued effect to play. Callers only raise
 * request counters through the playSound variants; act, run once per frame, ages the instances
 * already playing, drops finished ones and starts at most one new effect. At most MAX_SOUND
 * tracked instances play at once, chosen by priority, free slots and an overlap gap. Setup must
 * run in order: loadData builds the singleton and tables, then initSoundData and initMusicData
 * bind the loaded assets.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.PooledLinkedList;
import com.draveno.zombie.director.Director;

public class DataSoundManager extends Data{
	/**
	 * Global cap on tracked simultaneous effect instances, and also the number of timing slots
	 * each DataSound keeps.
	 */
	public static final int MAX_SOUND=3;
/************ SOUND ***********************/
	public static final int SOUND_EMPTY=-1;
	/**
	 * Must match the number of entries loadData fills; initSoundData and act walk every index up
	 * to this bound and dereference each entry.
	 */
	public static final int SOUND_NUM=52;
	
	public static final int SOUND_BUTTON=0;
	public static final int SOUND_BUTTON_SMALL=1;
	public static final int SOUND_BUTTON_FORBID=2;
	public static final int SOUND_TURN_PAGE=3;
	
	public static final int SOUND_BUY=4;
	public static final int SOUND_UNLOCK=5;
	public static final int SOUND_BUY_AMMO=6;
	public static final int SOUND_LEVELUP=7;
	public static final int SOUND_EQUIP=8;
	public static final int SOUND_PUT_ITEM=9;
	public static final int SOUND_NUMBER=10;
	
	public static final int SOUND_FIRE1=11;
	public static final int SOUND_FIRE2=12;
	public static final int SOUND_FIRE3=13;
	public static final int SOUND_NOAMMO=14;
	public static final int SOUND_RELOAD=15;
	public static final int SOUND_GUN_SWIDTH=16;
	public static final int SOUND_BUY_NO_AMMO=17;
	public static final int SOUND_HERO_WALK=18;
	public static final int SOUND_EXPLODE=19;
	public static final int SOUND_PITFALL=20;
	public static final int SOUND_BARRIER=21;
	public static final int SOUND_BONFIRE=22;
	public static final int SOUND_GRENADE=23;
	
	public static final int SOUND_MONEY=24;
	public static final int SOUND_LIGHT=25;
	public static final int SOUND_LIFE=26;
	public static final int SOUND_ARMOR=27;
	
	public static final int SOUND_SUCCESS=28;
	public static final int SOUND_FAIL=29;
	
	/**
	 * SOUND_ZOMBIE through SOUND_ROAR_DOG (30 to 44) form the contiguous range whose queued
	 * requests stopBGSound clears, so reordering these constants changes what gets cleared.
	 */
	public static final int SOUND_ZOMBIE=30;
	public static final int SOUND_ZOMBIE_BOSS=31;
	public static final int SOUND_WALK=32;
	public static final int SOUND_WALK_DOG=33;
	public static final int SOUND_WALK_BOSS=34;
	
	public static final int SOUND_ATT=35;
	public static final int SOUND_ATT_DOG=36;
	public static final int SOUND_ATT_BOSS=37;
	public static final int SOUND_DEAD_MAN=38;
	public static final int SOUND_DEAD_WOMAN=39;
	public static final int SOUND_DEAD_DOG=40;
	public static final int SOUND_DEAD_BOSS=41;
	public static final int SOUND_ROAR_MAN=42;
	public static final int SOUND_ROAR_WOMAN=43;
	public static final int SOUND_ROAR_DOG=44;
	
	public static final int SOUND_RAIN=45;
	public static final int SOUND_SNOW=46;
	public static final int SOUND_WIND=47;
	public static final int SOUND_THUNDER=48;
	public static final int SOUND_THUNDER_LIGHT=49;
	
	public static final int SOUND_BUTTON_BACK=50;
	public static final int SOUND_BUTTON_LEVEL=51;
	
	
	public static final int MUSIC_UI=0;
	
	
	
	/**
	 * Size of dataMusics; MUSIC_UI is its only entry.
	 */
	public static final int MUSIC_NUM=1;
	/**
	 * Passed along at play time only, so a change affects sounds started afterwards, not those
	 * already playing.
	 */
	private float soundVolume;
	private float musicVolume;
	private DataMusic[] dataMusics;
	/**
	 * Looping sound started by playBGSound; it is played directly and never enters the slot
	 * accounting in act.
	 */
	public DataSound bg;
	public long bgSndId;
	
	/**
	 * Indexed by the SOUND_ constants and filled entirely by loadData.
	 */
	private DataSound[] dataSounds;
	/**
	 * When false, every play method and act return early, so requests made while off are dropped
	 * rather than queued.
	 */
	private boolean on;
	
	/**
	 * Track most recently started by playMusic; pausing keeps it so resumeCurMusic can start it
	 * again, while stopping clears it.
	 */
	private DataMusic  curMusic;
	
	/**
	 * Singleton set by loadData; getData and the static helpers return or dereference it, so they
	 * need loadData to have run first.
	 */
	private static DataSoundManager dataSound;
	
	/**
	 * Effects with at least one active slot; an entry is added when its first instance starts and
	 * removed by act once playNow drops back to 0.
	 */
	private PooledLinkedList<DataSound> list;
	
	public static class DataMusic{
		public String fileName;
		public Music music;
	}
	
	/**
	 * Static description of one effect plus its runtime playback state, which initSoundData resets
	 * and act updates.
	 */
	public static class DataSound{
		public String fileName;
		public Sound sound;
		public float duration;
		/**
		 * Base priority for the selection in act; higher wins, so UI sounds (800 to 1400) override
		 * gameplay sounds (40 to 300).
		 */
		public int priority;
		/**
		 * Fraction of duration the newest instance must pass before another copy may start; for
		 * SOUND_FIRE1, 0.778 × 0.1 gives about 0.078 s between shots.
		 */
		public float overLap;
		/**
		 * One entry per slot: -1 marks a free slot, a value of 0 or more is the elapsed seconds of
		 * a playing instance, which act frees once it reaches duration.
		 */
		public float[] nowTime;
		/**
		 * Count of slots in use; summed across list by getSoundNum to find the global load.
		 */
		public int playNow;
		/**
		 * Pending request count; each start in act consumes one, and the cap branch in act wipes
		 * all of them.
		 */
		public int playReady;
		/**
		 * Per-request priority override from playSoundSpecial; -1 means use priority, and once
		 * raised it stays until act's cap branch or initSoundData resets it.
		 */
		public int nowPriority;
		/**
		 * Minimum number of free global slots needed before this sound may start, set through
		 * playSoundSlot.
		 */
		public int remainSlot;
		/**
		 * Slots start at 0 here, not -1; initSoundData marks them free, and act does nothing until
		 * that has run because list is still null.
		 */
		public DataSound(){
			nowTime=new float[MAX_SOUND];
		}
		/**
		 * Returns the smallest positive elapsed time, which is the age of the newest instance;
		 * slots at 0 or -1 are ignored, and 100000 comes back when no slot qualifies, which always
		 * passes the overlap test in act.
		 */
		public float getMinTime(){
			float min=100000f;
			for(int i=0;i<MAX_SOUND;i++){
				if(nowTime[i]>0f && nowTime[i]<min){
					min=nowTime[i];
				}
			}
			return min;
		}
	}
	
	/**
	 * Creates the singleton, reads saved settings, then fills the static effect and music tables;
	 * assets are not touched here, since the Sound and Music objects are bound later.
	 */
	public static void loadData(){
		dataSound=new DataSoundManager();
		
		dataSound.load();
		
		
		dataSound.dataSounds=new DataSound[SOUND_NUM];
		DataSound[] dataSounds=dataSound.dataSounds;
		
		
		dataSounds[SOUND_BUTTON]=new DataSound();
		dataSounds[SOUND_BUTTON].fileName="sound/button.mp3";
		dataSounds[SOUND_BUTTON].duration=1.065f;
		dataSounds[SOUND_BUTTON].duration=0.679f;
		dataSounds[SOUND_BUTTON].priority=1000;
		dataSounds[SOUND_BUTTON].overLap=0.4f;
		
		dataSounds[SOUND_BUTTON_SMALL]=new DataSound();
		dataSounds[SOUND_BUTTON_SMALL].fileName="sound/buttonSmall.mp3";
		dataSounds[SOUND_BUTTON_SMALL].duration=0.219f;
		dataSounds[SOUND_BUTTON_SMALL].priority=900;
		dataSounds[SOUND_BUTTON_SMALL].overLap=0.2f;
		
		dataSounds[SOUND_BUTTON_FORBID]=new DataSound();
		dataSounds[SOUND_BUTTON_FORBID].fileName="sound/buttonForbid.mp3";
		dataSounds[SOUND_BUTTON_FORBID].duration=0.272f;
		dataSounds[SOUND_BUTTON_FORBID].duration=0.291f;
		dataSounds[SOUND_BUTTON_FORBID].priority=1400;
		dataSounds[SOUND_BUTTON_FORBID].overLap=0.2f;
		
		dataSounds[SOUND_TURN_PAGE]=new DataSound();
		dataSounds[SOUND_TURN_PAGE].fileName="sound/buttonPage.mp3";
		dataSounds[SOUND_TURN_PAGE].duration=0.264f;
		dataSounds[SOUND_TURN_PAGE].duration=0.684f;
		dataSounds[SOUND_TURN_PAGE].priority=800;
		dataSounds[SOUND_TURN_PAGE].overLap=0.3f;
		
		dataSounds[SOUND_BUY]=new DataSound();
		dataSounds[SOUND_BUY].fileName="sound/buy.mp3";
		dataSounds[SOUND_BUY].duration=0.955f;
		dataSounds[SOUND_BUY].priority=1200;
		dataSounds[SOUND_BUY].overLap=0.2f;
		
		dataSounds[SOUND_UNLOCK]=new DataSound();
		dataSounds[SOUND_UNLOCK].fileName="sound/unlock.mp3";
		dataSounds[SOUND_UNLOCK].duration=0.65f;
		dataSounds[SOUND_UNLOCK].priority=1300;
		dataSounds[SOUND_UNLOCK].overLap=0.2f;
		
		dataSounds[SOUND_BUY_AMMO]=new DataSound();
		dataSounds[SOUND_BUY_AMMO].fileName="sound/buyAmmo.mp3";
		dataSounds[SOUND_BUY_AMMO].duration=0.589f;
		dataSounds[SOUND_BUY_AMMO].priority=1100;
		dataSounds[SOUND_BUY_AMMO].overLap=0.2f;
		
		dataSounds[SOUND_LEVELUP]=new DataSound();
		dataSounds[SOUND_LEVELUP].fileName="sound/levelup.mp3";
		dataSounds[SOUND_LEVELUP].duration=2.114f;
		dataSounds[SOUND_LEVELUP].duration=2.573f;
		dataSounds[SOUND_LEVELUP].priority=1300;
		dataSounds[SOUND_LEVELUP].overLap=0.8f;
		
		dataSounds[SOUND_EQUIP]=new DataSound();
		dataSounds[SOUND_EQUIP].fileName="sound/equip.mp3";
		dataSounds[SOUND_EQUIP].duration=0.658f;
		dataSounds[SOUND_EQUIP].priority=1000;
		dataSounds[SOUND_EQUIP].overLap=0.2f;
		
		dataSounds[SOUND_PUT_ITEM]=new DataSound();
		dataSounds[SOUND_PUT_ITEM].fileName="sound/itemPut.mp3";
		dataSounds[SOUND_PUT_ITEM].duration=0.766f;
		dataSounds[SOUND_PUT_ITEM].priority=800;
		dataSounds[SOUND_PUT_ITEM].overLap=0.2f;
		
		dataSounds[SOUND_NUMBER]=new DataSound();
		dataSounds[SOUND_NUMBER].fileName="sound/number.mp3";
		dataSounds[SOUND_NUMBER].duration=1.229f;
		dataSounds[SOUND_NUMBER].duration=1.439f;
		dataSounds[SOUND_NUMBER].priority=200;
		dataSounds[SOUND_NUMBER].overLap=0.66f;
		
		dataSounds[SOUND_FIRE1]=new DataSound();
		dataSounds[SOUND_FIRE1].fileName="sound/gunFire1.mp3";
		dataSounds[SOUND_FIRE1].duration=0.778f;
		dataSounds[SOUND_FIRE1].priority=100;
		dataSounds[SOUND_FIRE1].overLap=0.1f;
		
		dataSounds[SOUND_FIRE2]=new DataSound();
		dataSounds[SOUND_FIRE2].fileName="sound/gunFire2.mp3";
		dataSounds[SOUND_FIRE2].duration=0.4565f;
		dataSounds[SOUND_FIRE2].priority=100;
		dataSounds[SOUND_FIRE2].overLap=0.1f;
		
		dataSounds[SOUND_FIRE3]=new DataSound();
		dataSounds[SOUND_FIRE3].fileName="sound/gunFire3.mp3";
		dataSounds[SOUND_FIRE3].duration=0.8125f;
		dataSounds[SOUND_FIRE3].priority=100;
		dataSounds[SOUND_FIRE3].overLap=0.1f;
		
		dataSounds[SOUND_NOAMMO]=new DataSound();
		dataSounds[SOUND_NOAMMO].fileName="sound/gunNoAmmo.mp3";
		dataSounds[SOUND_NOAMMO].duration=0.355f;
		dataSounds[SOUND_NOAMMO].priority=120;
		dataSounds[SOUND_NOAMMO].overLap=0.2f;
		
		dataSounds[SOUND_RELOAD]=new DataSound();
		dataSounds[SOUND_RELOAD].fileName="sound/gunReload.mp3";
		dataSounds[SOUND_RELOAD].duration=0.744f;
		dataSounds[SOUND_RELOAD].priority=90;
		dataSounds[SOUND_RELOAD].overLap=0.5f;
		
		dataSounds[SOUND_GUN_SWIDTH]=new DataSound();
		dataSounds[SOUND_GUN_SWIDTH].fileName="sound/gunSwitch.mp3";
		dataSounds[SOUND_GUN_SWIDTH].duration=0.766f;
		dataSounds[SOUND_GUN_SWIDTH].priority=90;
		dataSounds[SOUND_GUN_SWIDTH].overLap=0.5f;
		
		dataSounds[SOUND_BUY_NO_AMMO]=new DataSound();
		dataSounds[SOUND_BUY_NO_AMMO].fileName="sound/buyNoAmmo.mp3";
		dataSounds[SOUND_BUY_NO_AMMO].duration=0.173f;
		dataSounds[SOUND_BUY_NO_AMMO].priority=120;
		dataSounds[SOUND_BUY_NO_AMMO].overLap=0.2f;
		
		dataSounds[SOUND_HERO_WALK]=new DataSound();
		dataSounds[SOUND_HERO_WALK].fileName="sound/heroWalk.mp3";
		dataSounds[SOUND_HERO_WALK].duration=0.17f;
		dataSounds[SOUND_HERO_WALK].priority=80;
		dataSounds[SOUND_HERO_WALK].overLap=0.5f;
		
		dataSounds[SOUND_EXPLODE]=new DataSound();
		dataSounds[SOUND_EXPLODE].fileName="sound/itemExplode.mp3";
		dataSounds[SOUND_EXPLODE].duration=1.782f;
		dataSounds[SOUND_EXPLODE].duration=1.82f;
		dataSounds[SOUND_EXPLODE].priority=200;
		dataSounds[SOUND_EXPLODE].overLap=0.5f;
		
		dataSounds[SOUND_PITFALL]=new DataSound();
		dataSounds[SOUND_PITFALL].fileName="sound/itemPitfall.mp3";
		dataSounds[SOUND_PITFALL].duration=2.204f;
		dataSounds[SOUND_PITFALL].priority=70;
		dataSounds[SOUND_PITFALL].overLap=0.5f;
		
		dataSounds[SOUND_BARRIER]=new DataSound();
		dataSounds[SOUND_BARRIER].fileName="sound/itemBarrier.mp3";
		dataSounds[SOUND_BARRIER].duration=1.725f;
		dataSounds[SOUND_BARRIER].priority=60;
		dataSounds[SOUND_BARRIER].overLap=0.5f;
		
		dataSounds[SOUND_BONFIRE]=new DataSound();
		dataSounds[SOUND_BONFIRE].fileName="sound/itemBonfire.mp3";
		dataSounds[SOUND_BONFIRE].duration=3.768f;
		dataSounds[SOUND_BONFIRE].priority=60;
		dataSounds[SOUND_BONFIRE].overLap=0.5f;
		
		dataSounds[SOUND_GRENADE]=new DataSound();
		dataSounds[SOUND_GRENADE].fileName="sound/itemGrenade.mp3";
		dataSounds[SOUND_GRENADE].duration=0.627f;
		dataSounds[SOUND_GRENADE].duration=0.661f;
		dataSounds[SOUND_GRENADE].priority=200;
		dataSounds[SOUND_GRENADE].overLap=0.5f;
		
		dataSounds[SOUND_MONEY]=new DataSound();
		dataSounds[SOUND_MONEY].fileName="sound/skillMoney.mp3";
		dataSounds[SOUND_MONEY].duration=0.175f;
		dataSounds[SOUND_MONEY].priority=60;
		dataSounds[SOUND_MONEY].overLap=1f;
		
		dataSounds[SOUND_LIGHT]=new DataSound();
		dataSounds[SOUND_LIGHT].fileName="sound/skillLight.mp3";
		dataSounds[SOUND_LIGHT].duration=0.705f;
		dataSounds[SOUND_LIGHT].priority=200;
		dataSounds[SOUND_LIGHT].overLap=1f;
		
		dataSounds[SOUND_LIFE]=new DataSound();
		dataSounds[SOUND_LIFE].fileName="sound/skillLife.mp3";
		dataSounds[SOUND_LIFE].duration=0.955f;
		dataSounds[SOUND_LIFE].duration=0.874f;
		dataSounds[SOUND_LIFE].priority=200;
		dataSounds[SOUND_LIFE].overLap=0.3f;
		
		dataSounds[SOUND_ARMOR]=new DataSound();
		dataSounds[SOUND_ARMOR].fileName="sound/skillArmor.mp3";
		dataSounds[SOUND_ARMOR].duration=0.531f;
		dataSounds[SOUND_ARMOR].duration=0.562f;
		dataSounds[SOUND_ARMOR].priority=120;
		dataSounds[SOUND_ARMOR].overLap=1f;
		
		dataSounds[SOUND_SUCCESS]=new DataSound();
		dataSounds[SOUND_SUCCESS].fileName="sound/missionSuccess.mp3";
		dataSounds[SOUND_SUCCESS].duration=1.766f;
		dataSounds[SOUND_SUCCESS].duration=1.764f;
		dataSounds[SOUND_SUCCESS].priority=300;
		dataSounds[SOUND_SUCCESS].overLap=1f;
		
		dataSounds[SOUND_FAIL]=new DataSound();
		dataSounds[SOUND_FAIL].fileName="sound/missionFail.mp3";
		dataSounds[SOUND_FAIL].duration=1.536f;
		dataSounds[SOUND_FAIL].priority=300;
		dataSounds[SOUND_FAIL].overLap=1f;
		
		dataSounds[SOUND_ZOMBIE]=new DataSound();
		dataSounds[SOUND_ZOMBIE].fileName="sound/zombieSound.mp3";
		dataSounds[SOUND_ZOMBIE].duration=4.168f;
		dataSounds[SOUND_ZOMBIE].priority=40;
		dataSounds[SOUND_ZOMBIE].overLap=1f;
		
		dataSounds[SOUND_ZOMBIE_BOSS]=new DataSound();
		dataSounds[SOUND_ZOMBIE_BOSS].fileName="sound/zombieSoundBoss.mp3";
		dataSounds[SOUND_ZOMBIE_BOSS].duration=2.024f;
		dataSounds[SOUND_ZOMBIE_BOSS].priority=50;
		dataSounds[SOUND_ZOMBIE_BOSS].overLap=1f;
		
		dataSounds[SOUND_WALK]=new DataSound();
		dataSounds[SOUND_WALK].fileName="sound/zombieWalk.mp3";
		dataSounds[SOUND_WALK].duration=1.872f;
		dataSounds[SOUND_WALK].priority=40;
		dataSounds[SOUND_WALK].overLap=1f;
		
		dataSounds[SOUND_WALK_DOG]=new DataSound();
		dataSounds[SOUND_WALK_DOG].fileName="sound/zombieWalkDog.mp3";
		dataSounds[SOUND_WALK_DOG].duration=0.705f;
		dataSounds[SOUND_WALK_DOG].priority=40;
		dataSounds[SOUND_WALK_DOG].overLap=1f;
		
		dataSounds[SOUND_WALK_BOSS]=new DataSound();
		dataSounds[SOUND_WALK_BOSS].fileName="sound/zombieWalkBoss.mp3";
		dataSounds[SOUND_WALK_BOSS].duration=1.28f;
		dataSounds[SOUND_WALK_BOSS].priority=50;
		dataSounds[SOUND_WALK_BOSS].overLap=1f;
		
		dataSounds[SOUND_ATT]=new DataSound();
		dataSounds[SOUND_ATT].fileName="sound/zombieAtt.mp3";
		dataSounds[SOUND_ATT].duration=0.847f;
		dataSounds[SOUND_ATT].priority=70;
		dataSounds[SOUND_ATT].overLap=1f;
		
		dataSounds[SOUND_ATT_DOG]=new DataSound();
		dataSounds[SOUND_ATT_DOG].fileName="sound/zombieAttDog.mp3";
		dataSounds[SOUND_ATT_DOG].duration=1.805f;
		dataSounds[SOUND_ATT_DOG].priority=70;
		dataSounds[SOUND_ATT_DOG].overLap=1f;
		
		dataSounds[SOUND_ATT_BOSS]=new DataSound();
		dataSounds[SOUND_ATT_BOSS].fileName="sound/zombieAttBoss.mp3";
		dataSounds[SOUND_ATT_BOSS].duration=1.837f;
		dataSounds[SOUND_ATT_BOSS].priority=80;
		dataSounds[SOUND_ATT_BOSS].overLap=1f;
		
		dataSounds[SOUND_DEAD_MAN]=new DataSound();
		dataSounds[SOUND_DEAD_MAN].fileName="sound/zombieDeadMan.mp3";
		dataSounds[SOUND_DEAD_MAN].duration=1.757f;
		dataSounds[SOUND_DEAD_MAN].duration=1.045f;
		dataSounds[SOUND_DEAD_MAN].priority=100;
		dataSounds[SOUND_DEAD_MAN].overLap=0.8f;
		
		dataSounds[SOUND_DEAD_WOMAN]=new DataSound();
		dataSounds[SOUND_DEAD_WOMAN].fileName="sound/zombieDeadWoman.mp3";
		dataSounds[SOUND_DEAD_WOMAN].duration=1.123f;
		dataSounds[SOUND_DEAD_WOMAN].duration=0.909f;
		dataSounds[SOUND_DEAD_WOMAN].priority=100;
		dataSounds[SOUND_DEAD_WOMAN].overLap=0.8f;
		
		dataSounds[SOUND_DEAD_DOG]=new DataSound();
		dataSounds[SOUND_DEAD_DOG].fileName="sound/zombieDeadDog.mp3";
		dataSounds[SOUND_DEAD_DOG].duration=1.046f;
		dataSounds[SOUND_DEAD_DOG].priority=100;
		dataSounds[SOUND_DEAD_DOG].overLap=1f;
		
		dataSounds[SOUND_DEAD_BOSS]=new DataSound();
		dataSounds[SOUND_DEAD_BOSS].fileName="sound/zombieDeadBoss.mp3";
		dataSounds[SOUND_DEAD_BOSS].duration=2.546f;
		dataSounds[SOUND_DEAD_BOSS].priority=120;
		dataSounds[SOUND_DEAD_BOSS].overLap=1f;
		
		dataSounds[SOUND_ROAR_MAN]=new DataSound();
		dataSounds[SOUND_ROAR_MAN].fileName="sound/zombieRoarMan.mp3";
		dataSounds[SOUND_ROAR_MAN].duration=2.078f;
		dataSounds[SOUND_ROAR_MAN].priority=100;
		dataSounds[SOUND_ROAR_MAN].overLap=1f;
		
		dataSounds[SOUND_ROAR_WOMAN]=new DataSound();
		dataSounds[SOUND_ROAR_WOMAN].fileName="sound/zombieRoarWoman.mp3";
		dataSounds[SOUND_ROAR_WOMAN].duration=1.780f;
		dataSounds[SOUND_ROAR_WOMAN].priority=100;
		dataSounds[SOUND_ROAR_WOMAN].overLap=1f;
		
		dataSounds[SOUND_ROAR_DOG]=new DataSound();
		dataSounds[SOUND_ROAR_DOG].fileName="sound/zombieRoarDog.mp3";
		dataSounds[SOUND_ROAR_DOG].duration=1.285f;
		dataSounds[SOUND_ROAR_DOG].priority=100;
		dataSounds[SOUND_ROAR_DOG].overLap=1;
		
		dataSounds[SOUND_RAIN]=new DataSound();
		dataSounds[SOUND_RAIN].fileName="sound/surroundRain.mp3";
		dataSounds[SOUND_RAIN].duration=3.766f;
		dataSounds[SOUND_RAIN].priority=40;
		dataSounds[SOUND_RAIN].overLap=1f;
		
		dataSounds[SOUND_SNOW]=new DataSound();
		dataSounds[SOUND_SNOW].fileName="sound/surroundSnow.mp3";
		dataSounds[SOUND_SNOW].duration=7.549f;
		dataSounds[SOUND_SNOW].priority=40;
		dataSounds[SOUND_SNOW].overLap=1f;
		
		dataSounds[SOUND_WIND]=new DataSound();
		dataSounds[SOUND_WIND].fileName="sound/surroundWind.mp3";
		dataSounds[SOUND_WIND].duration=7.426f;
		dataSounds[SOUND_WIND].priority=40;
		dataSounds[SOUND_WIND].overLap=1f;
		
		dataSounds[SOUND_THUNDER]=new DataSound();
		dataSounds[SOUND_THUNDER].fileName="sound/surroundThunder.mp3";
		dataSounds[SOUND_THUNDER].duration=3.192f;
		dataSounds[SOUND_THUNDER].priority=40;
		dataSounds[SOUND_THUNDER].overLap=1f;
		
		dataSounds[SOUND_THUNDER_LIGHT]=new DataSound();
		dataSounds[SOUND_THUNDER_LIGHT].fileName="sound/surroundLight.mp3";
		dataSounds[SOUND_THUNDER_LIGHT].duration=5.852f;
		dataSounds[SOUND_THUNDER_LIGHT].priority=40;
		dataSounds[SOUND_THUNDER_LIGHT].overLap=1f;
		
		dataSounds[SOUND_BUTTON_BACK]=new DataSound();
		dataSounds[SOUND_BUTTON_BACK].fileName="sound/buttonBack.mp3";
		dataSounds[SOUND_BUTTON_BACK].duration=1.080f;
		dataSounds[SOUND_BUTTON_BACK].priority=1000;
		dataSounds[SOUND_BUTTON_BACK].overLap=0.3f;
		
		dataSounds[SOUND_BUTTON_LEVEL]=new DataSound();
		dataSounds[SOUND_BUTTON_LEVEL].fileName="sound/buttonLevel.mp3";
		dataSounds[SOUND_BUTTON_LEVEL].duration=1.757f;
		dataSounds[SOUND_BUTTON_LEVEL].priority=1200;
		dataSounds[SOUND_BUTTON_LEVEL].overLap=0.5f;
		
		// Music entries hold only a file name until initMusicData binds them to the loaded Music
		// objects.
		dataSound.dataMusics=new DataMusic[MUSIC_NUM];
		DataMusic[] dataMusics=dataSound.dataMusics;
		
		dataMusics[MUSIC_UI]=new DataMusic();
		dataMusics[MUSIC_UI].fileName="sound/uiMusic.mp3";
	}
	
	/**
	 * Defaults apply on first run or when a key is missing: sound switched on, both volumes at
	 * 0.8.
	 */
	public void load(){
		preferences=Gdx.app.getPreferences("sound");
		on=preferences.getBoolean("on", true);
		soundVolume=preferences.getFloat("soundVolume",0.8f);
		musicVolume=preferences.getFloat("musicVolume",0.8f);
	}
	
	/**
	 * Writes the three settings through the inherited preference helpers and then flushes; none of
	 * the setters call this, so changes last only for the session unless save runs.
	 */
	public void save(){
		putBoolean("on",  on);
		putFloat("soundVolume",soundVolume);
		putFloat("musicVolume",musicVolume);
		flush();
		
	}
	
	public static DataSoundManager getData(){
		return dataSound;
	}
	
	/*********** sound fuction *****/
	public boolean getSwitch(){
		return on;
	}
	/**
	 * Order matters: the flag is set before resuming because resumeCurMusic plays nothing while on
	 * is false; when switching off the music is paused and then the flag cleared.
	 */
	public void setSwitch(boolean on){
		if(on){
			this.on=on;
			resumeCurMusic();
		}else{
			pauseCurMusic();
			this.on=on;
		}
	}
	
	
	/************** music function*****/
	public static DataMusic[] getMusics(){
		// Static accessors dereference the singleton, so they throw a NullPointerException before
		// loadData.
		return dataSound.dataMusics;
	}
	public static DataSound[] getSounds(){
		return dataSound.dataSounds;
	}
	public float getSoundVolume(){
		return soundVolume;
	}
	public void setSoundVolume(float volume){
		this.soundVolume=volume;
	}
	public float getMusicVolume(){
		return musicVolume;
	}
	/**
	 * Re-issues playMusic for the current track so the sound task receives the new volume right
	 * away.
	 */
	public void setMusicVolume(float volume){
		this.musicVolume=volume;
		resumeCurMusic();
	}
	/**
	 * When sound is off this returns before curMusic is updated, so switching on later resumes the
	 * previously recorded track, not this one.
	 */
	public void playMusic(int musicId){
		if(on==false)return ;
		DataMusic music=dataMusics[musicId];
		// Stops only a different track; requesting the current one again passes straight to the
		// sound task with the current volume.
		if(curMusic!=null &&curMusic!=music){
			Director.getSoundTask().stopMusic(curMusic.music);
		}
		Director.getSoundTask().playMusic(music.music, musicVolume);
		curMusic=dataMusics[musicId];
	}
	/**
	 * Queues one request; the effect actually starts in a later act call, and only if priority,
	 * free slots and the overlap gap allow it.
	 */
	public void playSound(int sndId){

		if(on==false)return ;
		DataSound sound=dataSounds[sndId];
		sound.playReady++;
	}
	/**
	 * Queues num requests at once; act still starts at most one per frame, so five requests take
	 * at least five frames.
	 */
	public void playSound(int id, int num){
		if(on==false)return ;
		DataSound sound=dataSounds[id];
		sound.playReady+=num;
		
	}
	
	/**
	 * Sets playReady to 1 rather than adding to it, and only ever raises remainSlot: with slot 3
	 * and MAX_SOUND 3, the sound waits until no tracked instance is playing.
	 */
	public void playSoundSlot(int sndId, int num, int slot){
		if(on==false)return ;
		dataSounds[sndId].playReady=1;
		if(slot>dataSounds[sndId].remainSlot){
			dataSounds[sndId].remainSlot=slot;
		}
		
	}
	
	/**
	 * Plays immediately at soundVolume and loops by the returned instance id, bypassing act's
	 * queue and cap; bgSndId is kept so stopBGSound can stop that instance.
	 */
	public void playBGSound(int sndId){
		if(on==false)return ;
		bg=dataSounds[sndId];
		bgSndId=bg.sound.play(soundVolume);
		bg.sound.setLooping(bgSndId, true);
		
	}
	
	/**
	 * Static, so it works through getData and needs loadData first; it stops every instance of the
	 * background sound and the recorded id, then clears bg.
	 */
	public static void stopBGSound(){
		if(getData().bg!=null){
			getData().bg.sound.stop();
			getData().bg.sound.stop(getData().bgSndId);
			getData().bg=null;
			
		}
		// Runs even when no background sound is set, discarding queued zombie, walk, attack, death
		// and roar requests.
		for(int i=SOUND_ZOMBIE;i<=SOUND_ROAR_DOG;i++){
			getData().dataSounds[i].playReady=0;
		}
		
	}
	
	/**
	 * Fires a one-shot instance directly; it is neither tracked nor counted against MAX_SOUND.
	 */
	public void playBGSoundSp(int sndId){
		if(on==false)return ;
		dataSounds[sndId].sound.play(soundVolume);
	}
	
	/**
	 * Like playSound, but also raises nowPriority so the effect can win selection against sounds
	 * with higher base priority; a lower value never lowers an earlier override.
	 */
	public void playSoundSpecial(int sndId,int priority){
		System.out.println("playSoundSpecial playSoundSpecial playSoundSpecial playSoundSpecial "+"   "+sndId+"     "+priority);
		if(on==false)return ;
		DataSound sound=dataSounds[sndId];
		sound.playReady++;
		if(priority>dataSounds[sndId].nowPriority){
			dataSounds[sndId].nowPriority=priority;
		}
	}
	
	/**
	 * Unlike stopMusic, this runs even when sound is off, and it forgets the track so
	 * resumeCurMusic cannot restart it.
	 */
	public void stopCurMusic(){
		if(curMusic!=null){
			Director.getSoundTask().stopMusic(curMusic.music);
			curMusic=null;
		}
	}
	
	public void stopMusic(int musicId){
		// While sound is off this returns early, so curMusic stays set and resumeCurMusic() will
		// play it again once sound is switched on.
		if(on==false)return ;
		Director.getSoundTask().stopMusic(dataMusics[musicId].music);
		if(curMusic==dataMusics[musicId]){
			curMusic=null;
		}
	}
	
	/**
	 * Stops every tracked effect and frees its slots, but playReady counts are left untouched, so
	 * pending requests can still start on the next act.
	 */
	public void stopAllSound(){
		if(list==null)return ;
		list.iter();
		for(DataSound item=list.next();item!=null;item=list.next()){
			Director.getSoundTask().stopSound(item.sound);
			item.playNow=0;
			for(int i=0;i<MAX_SOUND;i++){
				item.nowTime[i]=-1;
			}
		}
		list.clear();
	}
	
	/**
	 * Stops playback but keeps curMusic, which is what lets setSwitch(true) and setMusicVolume
	 * start it again.
	 */
	public void pauseCurMusic(){
		if(curMusic!=null){
			Director.getSoundTask().stopMusic(curMusic.music);
		}
	}
	public void resumeCurMusic(){
		// Like playMusic, nothing plays while sound is switched off.
		if(curMusic!=null&&on){
			Director.getSoundTask().playMusic(curMusic.music, musicVolume);
		}
	}
	
	/**
	 * Restores the same defaults load uses and switches sound on, which also resumes the current
	 * track; nothing is saved here.
	 */
	public void setDefault(){
		setSoundVolume(0.8f);
		setMusicVolume(0.8f);
		if(on==false){
			setSwitch(true);
		}
	}
	/********* manager function **********/
	public void initSoundData(){
		// Needs the asset manager to have finished loading every effect file, because
		// AssetManager.get throws for assets that are not loaded.
		AssetManager assetManager=Director.getAssetManager();
		for(int i=0;i<dataSounds.length;i++){
			dataSounds[i].sound=assetManager.get(dataSounds[i].fileName, Sound.class);
		}
		// The list is created once and reused; clearing it together with the per-sound reset below
		// leaves no stale playing state from earlier use.
		if(list==null){
			list=new PooledLinkedList<DataSound>(MAX_SOUND);
		}
		list.clear();
		//init
		for(int i=0;i<SOUND_NUM;i++){
			// Every slot is marked free and all counters and overrides are cleared, which is the
			// state act expects when it first runs.
			DataSound sound=dataSounds[i];
			sound.playNow=0;
			sound.playReady=0;
			for(int j=0;j<MAX_SOUND;j++){
				sound.nowTime[j]=-1;
			}
			sound.nowPriority=-1;
			sound.remainSlot=0;
		}
	}
	
	/**
	 * Binds each track by file name; music stays null until this runs, so playMusic should follow
	 * it.
	 */
	public void initMusicData(){
		AssetManager assetManager=Director.getAssetManager();
		for(int i=0;i<dataMusics.length;i++){
			dataMusics[i].music=assetManager.get(dataMusics[i].fileName, Music.class);
		}
	}
	
	
	/**
	 * Per-frame driver: advance and retire active instances, then either drop all requests when
	 * the cap is reached or start the single best candidate.
	 */
	public void act(float delT){
		if(on==false)return ;
		if(list==null)return ;
		
		// PooledLinkedList iteration: remove() drops the element last returned by next(), so
		// finished sounds can be removed while walking the list.
		list.iter();
		DataSound temp=list.next();
		while(temp!=null){
			for(int i=0;i<MAX_SOUND;i++){
				// Free slots hold -1, so this test only advances active slots; an instance ends
				// once its elapsed time reaches duration, for example 0.219 s for
				// SOUND_BUTTON_SMALL.
				if(temp.nowTime[i]>=-0.01f){
					temp.nowTime[i]+=delT;
					if(temp.nowTime[i]>=temp.duration){
						temp.nowTime[i]=-1;
						temp.playNow--;
					}
				}
			}
			if(temp.playNow==0){
				list.remove();
				temp=list.next();
			}else{
				temp=list.next();
			}
			
		}
		//system play sound
		int nowPlay=getSoundNum();
		// At the cap, pending requests are discarded rather than deferred, and overrides reset, so
		// sounds asked for during a busy moment never play later.
		if(nowPlay>=MAX_SOUND){
			for(int k=0;k<SOUND_NUM;k++){
				dataSounds[k].playReady=0;
				dataSounds[k].nowPriority=-1;
				dataSounds[k].remainSlot=0;
			}
			return;
		}
		int max=-1;
		float random=0f;
		DataSound toPlaySnd=null;
		// Candidates are scanned in index order and compared with >=, so among equal priorities
		// the highest index wins.
		for(int i=0;i<SOUND_NUM;i++){
			DataSound interSnd=dataSounds[i];
			// A sound qualifies only with a pending request and enough free slots; with one
			// instance playing, 2 slots are free, so remainSlot 3 excludes it.
			if(interSnd.playReady>0 && interSnd.remainSlot<=(MAX_SOUND-nowPlay) ){
				// Skips a sound whose newest instance is younger than duration × overLap, which
				// spaces out repeats of the same effect.
				if(interSnd.playNow>0 && interSnd.getMinTime()<=interSnd.duration*interSnd.overLap){
					// the latest instance is still too fresh to overlap another one
				}else{
					int tmpPriority=0;
					// An override from playSoundSpecial takes precedence over the table priority.
					if(interSnd.nowPriority==-1){
						tmpPriority=interSnd.priority;
					}else{
						tmpPriority=interSnd.nowPriority;
					}
					
					if(tmpPriority>=max){
						random+=interSnd.playReady;
						toPlaySnd=interSnd;
						max=tmpPriority;
					}
				}
				
			}
		}
		// Only one effect starts per frame; it goes into list only when it had no active instance,
		// so the list never holds duplicates.
		if(toPlaySnd!=null){
			Director.getSoundTask().playSound(toPlaySnd.sound, soundVolume);
			if(toPlaySnd.playNow==0){
				list.add(toPlaySnd);
			}
			// Takes the first free slot, marks it started at 0 and consumes one request; act's
			// next frame then begins advancing it.
			for(int i=0;i<MAX_SOUND;i++){
				if(toPlaySnd.nowTime[i]>=0){
					continue;
				}else{
					toPlaySnd.nowTime[i]=0;
					toPlaySnd.playNow++;
					toPlaySnd.playReady--;
					return;
				}
			}
			// All of this sound's slots are busy, so its remaining requests are dropped.
			toPlaySnd.playReady=0;
			return;
			
		}
		
	}
	
	/**
	 * Sums playNow over the tracked list; it shares the list's iterator, so it must not run in the
	 * middle of another walk over list.
	 */
	private int getSoundNum(){
		int all=0;
		list.iter();
		DataSound temp=list.next();
		while(temp!=null){
			all+=temp.playNow;
			temp=list.next();
		}
		return all;
	}
	
	/**
	 * Static shortcuts for the menu track; both go through getData and obey the sound switch like
	 * playMusic and stopMusic.
	 */
	public static void playUIMusic(){
		getData().playMusic(MUSIC_UI);
	}
	public static void stopUIMusic(){
		getData().stopMusic(MUSIC_UI);
	}
	
}
