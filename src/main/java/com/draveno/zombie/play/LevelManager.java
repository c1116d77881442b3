/*
 * Drives a level's spawn timeline. Each frame, act adds the frame time to a running total and asks
 * the level data for a monster entry due at that time. An entry of type -1 shows the control
 * tier's warning. Any other type takes a zombie from the pool at that index, sets it up from the
 * entry and adds it to the zombie tier in its world. The same step starts the weather background
 * sound and, in rain, schedules random thunder. Pausing stops both the clock and the sounds, and
 * dispose clears the zombie and effect pools.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.effects.ActorExplode;
import com.draveno.zombie.actors.effects.ActorFatal;
import com.draveno.zombie.actors.effects.ActorGrenade;
import com.draveno.zombie.actors.effects.ActorGround;
import com.draveno.zombie.actors.effects.ActorHeadShot;
import com.draveno.zombie.actors.effects.ActorMoney;
import com.draveno.zombie.actors.effects.ActorPitfallBlood;
import com.draveno.zombie.actors.effects.ActorWall;
import com.draveno.zombie.actors.zombies.ZombieBoss;
import com.draveno.zombie.actors.zombies.ZombieBossA;
import com.draveno.zombie.actors.zombies.ZombieBossB;
import com.draveno.zombie.actors.zombies.ZombieBossC;
import com.draveno.zombie.actors.zombies.ZombieBossD;
import com.draveno.zombie.actors.zombies.ZombieDog;
import com.draveno.zombie.actors.zombies.ZombieEnlisted;
import com.draveno.zombie.actors.zombies.ZombieLeg;
import com.draveno.zombie.actors.zombies.ZombieLevel;
import com.draveno.zombie.actors.zombies.ZombieMan;
import com.draveno.zombie.actors.zombies.ZombieNormalA;
import com.draveno.zombie.actors.zombies.ZombieNormalB;
import com.draveno.zombie.actors.zombies.ZombieNormalC;
import com.draveno.zombie.actors.zombies.ZombieNormalD;
import com.draveno.zombie.actors.zombies.ZombieWoman;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.scenes.ScenePlay;

import java.util.Random;

/**
 * 关卡Actor，负责创建僵尸
 */
public class LevelManager extends Actor {
	
	private ScenePlay parent;
	/**
	 * Indexed by monster type 0 to 12 and filled once by initPools.
	 */
	private Pool[] pools;//僵尸回收池
	private DataLevel.Level dataLevel;//关卡数据
	private boolean paused = false;//暂停状态
	/**
	 * Seconds of unpaused play, the value passed to getMonster.
	 */
	private float totalTime = 0;
	public Random ran = new Random();//产生随机数
	/**
	 * Wall-clock milliseconds. It starts at 0, so the first rain check after the background sound
	 * is set fires at once.
	 */
	public long lastSndTime;//下次可以播放环境音效的时间
	public boolean isSetBg;//开始播放背景声音
	
	
	public LevelManager(ScenePlay parent){
		this.parent = parent;
		dataLevel = DataUI.getInstance().getCurLevel();
		
		initPools();//初始化回收池
	}
	
	//创建僵尸，并加到相应对象中
	private void createActor(DataLevel.DataMonster dataMonster){
		// Pool.obtain reuses a freed zombie or builds a new one. A type outside 0 to 12 throws
		// here, because pools has 13 entries.
		ZombieLevel znew = (ZombieLevel) pools[dataMonster.type].obtain();
		znew.setScene(parent);
		znew.setWorldId(dataMonster.world);
		znew.setLevelData(dataMonster.levelX, 0, 1.0f);
		znew.setMoveMode(dataMonster.lineLevel, 
				0.02f, dataMonster.widthLevel);
		// Reads exactly three skill entries, so each monster entry needs at least three.
		for (int i = 0; i < 3; i++){
			znew.addSkill(dataMonster.skills[i]);
		}
		
		//类型9到12为Boss
		if (dataMonster.type >= 9 && dataMonster.type <= 12)
			((ZombieBoss)znew).setBaseFactor(dataMonster.factor);
		
		parent.tierZombies.add3DActor(znew, znew.getWorldId());
		
		parent.tierControl.setTest(dataMonster.wave, dataMonster.waveTotal);
	}

	//创建所有Pools资源
	private void initPools(){
		// Pools.get returns the library's shared pool for each class, so these are the same pools
		// any other code gets for those zombie classes.
		pools = new Pool[13];
		
		pools[0] = Pools.get(ZombieMan.class);
		pools[1] = Pools.get(ZombieWoman.class);
		pools[2] = Pools.get(ZombieEnlisted.class);
		pools[3] = Pools.get(ZombieDog.class);
		pools[4] = Pools.get(ZombieLeg.class);
		pools[5] = Pools.get(ZombieNormalA.class);
		pools[6] = Pools.get(ZombieNormalB.class);
		pools[7] = Pools.get(ZombieNormalC.class);
		pools[8] = Pools.get(ZombieNormalD.class);
		pools[9] = Pools.get(ZombieBossA.class);
		pools[10] = Pools.get(ZombieBossB.class);
		pools[11] = Pools.get(ZombieBossC.class);
		pools[12] = Pools.get(ZombieBossD.class);
	}

	@Override
	public void act(float delta) {
		// Returning before totalTime grows keeps the spawn schedule from advancing while paused.
		if(paused)
			return;
		totalTime += delta;
		DataLevel.DataMonster dataMonster = dataLevel.getMonster(totalTime);
		if(dataMonster!=null){
			if(dataMonster.type == -1)
				parent.tierControl.showWarning();
			else
				createActor(dataMonster);
		}
		
		//产生声音
        addSurroundSound();
	}
	
	//根据环境播放它们
    public void addSurroundSound(){
       DataSoundManager data = DataSoundManager.getData();
       //判断是否需要播放环境音效
       if(!isSetBg){//设置背景音效
          // The flag is set first so the background sound starts only once. Rain wins over snow,
          // and wind is the fallback.
          isSetBg = true;
          if(dataLevel.rain){
             data.playBGSound(DataSoundManager.SOUND_RAIN);
          }else if(dataLevel.snow){
        	  data.playBGSound(DataSoundManager.SOUND_SNOW);
          }else{
             data.playBGSound(DataSoundManager.SOUND_WIND);
          }
       }else if(dataLevel.rain){//下雨天，随机播放音效
          //判断时间
          if(System.currentTimeMillis()>lastSndTime){
             // The next thunder comes 3 to 7 seconds later, since nextInt(5) gives 0 to 4 (a 2
             // gives now + 5000 ms). Then nextInt(100) values 51 to 99, 49 chances in 100, play
             // the loud thunder, and the rest play the light one.
             lastSndTime = System.currentTimeMillis() + (3 + ran.nextInt(5))*1000;
             //播放音效
             if(ran.nextInt(100)>50)
                data.playBGSoundSp(DataSoundManager.SOUND_THUNDER);
             else
                data.playBGSoundSp(DataSoundManager.SOUND_THUNDER_LIGHT);
          }
       }
       
    }
    
	public void dispose(){
		for(int i=0;i<pools.length;i++){
			if(pools[i] != null)
				pools[i].clear();
		}
		
		// The effect actors' pools come from the same shared per-class registry and are cleared
		// too.
		Pools.get(ActorGround.class).clear();
		Pools.get(ActorWall.class).clear();
		Pools.get(ActorHeadShot.class).clear();
		Pools.get(ActorFatal.class).clear();
		Pools.get(ActorMoney.class).clear();
		Pools.get(ActorGrenade.class).clear();
		Pools.get(ActorExplode.class).clear();
		Pools.get(ActorPitfallBlood.class).clear();
	}
	
	public void setPaused(boolean paused){
		this.paused = paused;
	}
	
}
