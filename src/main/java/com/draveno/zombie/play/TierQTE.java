/*
 * Runs a boss quick-time event as a scene2d group driven by a state machine. start() only records
 * the boss and sets STATE_START; the next act() turns that into a real transition that stops the
 * boss shake, pans the camera to the boss and schedules the attack state. The attack state hands
 * this object to the boss; STATE_SHOW_QTE is entered from outside this class. From there each
 * state's animation calls setState for the next one: show the image over a dimmed backdrop, pause
 * the world, call the subclass's startGame(); end() plays the closing animation, after which
 * STATE_END_OVER restores the world.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.QTE.QTEGame;
import com.draveno.zombie.QTE.QTEa;
import com.draveno.zombie.QTE.QTEb;
import com.draveno.zombie.QTE.QTEc;
import com.draveno.zombie.QTE.QTEd;
import com.draveno.zombie.actors.effects.ActorBlack;
import com.draveno.zombie.actors.zombies.ZombieBoss;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * QTE启动器 QTE基类
 */
public abstract class TierQTE extends Group {
	//qte状态
	public static final int STATE_UNSTART = 0;//休息中
	public static final int STATE_START = 1;//启动中
	public static final int STATE_CAMERAMOVE = 2;//镜头移过去中
	public static final int STATE_ATT_ANI = 3;//怪物攻击动画
	public static final int STATE_SHOW_QTE = 4;//显示QTE图片
	public static final int STATE_PLAYING = 5;//玩法中
	public static final int STATE_END_BEGIN = 6;//结束中
	public static final int STATE_END_OVER=7;//结束完成
	
	
	
	protected ScenePlay parent;
	
	//当前的怪物
	
	private ZombieBoss sourceBoss;
	
	//qte资源图片
	protected SpriteActor img;
	protected SpriteActor imgShadow;
	private SpriteActor black;//黑色透明背景
	private ActorBlack worldBlack;//世界黑色区域
	
	//QTE id
	private int bossId;
	
	//qte数据
	protected int state;
	protected boolean success;
	
	
	
	
	
	/**
	 * 取得QTE工厂
	 */
	public static TierQTE getQTE(ScenePlay parent,int id){
		// Boss ids are offset by 9, so 9..12 map to QTEa..QTEd (id 11 gives index 2, a QTEc); any
		// other id returns null. The index, not the raw id, is what later selects the QTE atlas.
		int index=id-9;
		QTEGame qte=null;
		switch (index) {
		case 0:
			qte=new QTEa(parent, index);
			break;
		case 1:		
			qte=new QTEb(parent, index);
			break;
		case 2:
			qte=new QTEc(parent, index);
			break;
		case 3:
			qte=new QTEd(parent, index);
			break;
		}
		return qte;
	}
	
	/**
	 * 构造函数，initSprite使用
	 */
	public TierQTE(ScenePlay parent,int id){
		// bossId must be stored before initSprite runs, since it indexes ResourcePath.ATLAS_QTE;
		// the atlases must already be loaded, because AssetManager.get throws for an asset that is
		// not loaded.
		this.parent=parent;	
		bossId=id;
		
		//资源数据
		initSprite();
		setVisible(false);
		state=STATE_UNSTART;
	}
	
	/**
	 * 资源加载完成后一些处理
	 */
	private void initSprite(){
		AssetManager assMan=Director.getAssetManager();
		TextureAtlas altas=assMan.get(ResourcePath.ATLAS_QTE[bossId], TextureAtlas.class);
		// img and imgShadow are two sprites from the same "qte" region: img is anchored
		// bottom-centre at x 400, imgShadow is centred on (400, 240) and starts hidden.
		img=new SpriteActor(altas.createSprite("qte"));
		img.setAnchorPoint(0.5f, 0);
		img.setPosition(400, 0);
		
		imgShadow=new SpriteActor(altas.createSprite("qte"));
		imgShadow.setAnchorPoint(0.5f, 0.5f);
		imgShadow.setPosition(400, 240);
		imgShadow.setVisible(false);
		
		// Dialog sprite scaled 1.4 about the centre, used as the dim backdrop that STATE_SHOW_QTE
		// fades in to alpha 0.8.
		black=new SpriteActor(assMan.get(ResourcePath.ATLAS_OVER, TextureAtlas.class).createSprite("dialog"));
		black.setAnchorPoint(0.5f, 0.5f);
		black.setScale(1.4f);
		black.setPosition(400, 240);
		
		worldBlack=new ActorBlack();
	}
	
	@Override
	public void act(float delta) {
		// Deferring STATE_START to the first frame after start() lets the boss be set first;
		// setState immediately replaces the state with STATE_CAMERAMOVE, so this branch runs once.
		if(state==STATE_START){
			setState(STATE_START);
		}
		
		super.act(delta);
	}
	
	
	
	/**销毁*/
	public void dispose() {
	}
	
	
	/**
	 * 立即结束QTE
	 */
	public void end(){
		setState(STATE_END_BEGIN);
	}
	
	/**
	 * 恢复计时
	 */
	public void resumeTiming(){
		
	}
	
	/**
	 * 设置各阶段状态
	 */
	public void setState(int st) {
		state=st;
		switch(st){
		case STATE_UNSTART:
			break;
		case STATE_START:
			parent.tierWorld.endBossShake();//震动停止
			// Overwrites the value stored at the top of setState, so the next act() does not
			// restart the camera move.
			state=STATE_CAMERAMOVE;
			setVisible(true);
			// Target y is 240 plus the boss's vertical centre. The returned time is distance/2500,
			// so a 1250 px pan gives 0.5 s, and the attack state fires 0.01 s before arrival.
			float time=parent.tierWorld.setFastMoveTo1(sourceBoss.getNodeX(),240+(sourceBoss.getNodeY()+0.5f*sourceBoss.getNodeHeight()));
			addAction(Actions.sequence(Actions.delay(time-0.01f),Actions.run(new Runnable() {
				@Override
				public void run() {
					setState(STATE_ATT_ANI);
				}
			})));
			break;
		case STATE_CAMERAMOVE:
			
			break;
		case STATE_ATT_ANI:
			sourceBoss.setAttacking1(this);
			// The dark overlay is inserted at index 0 of the zombie tier and the boss is drawn
			// last, so only the boss stays above the darkening.
			parent.tierZombies.add3DActor(worldBlack, 0);
			worldBlack.show(0.01f);
			parent.tierZombies.setLastDrawActor(sourceBoss);
			break;
		case STATE_SHOW_QTE:
			// Pops the image from 0.95 to 1.3 in 0.01 s and back to 1 in 0.1 s, then starts play;
			// img is added at index 0 first and black at index 0 after, so the backdrop sits
			// beneath the image.
			img.setScale(0.95f);
			img.addAction(Actions.sequence(
					Actions.scaleTo(1.3f, 1.3f, 0.01f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							setState(STATE_PLAYING);
						}
					})));
			addActorAt(0, img);
			black.getColor().a=0;
			black.addAction(Actions.alpha(0.8f, 0.5f));
			addActorAt(0, black);
			// Pausing the world tier also pauses the level manager.
			parent.tierWorld.setPaused(true);
			break;
		case STATE_PLAYING:
			parent.removeWorld();
			startGame();
			break;
		case STATE_END_BEGIN:
			// The backdrop fades out in 0.1 s and removes itself while the world is re-added at
			// once.
			black.addAction(Actions.sequence(Actions.alpha(0, 0.1f),Actions.removeActor()));
			parent.addWorld();
			parent.endQTE();
			// Image waits 0.3 s, grows over 0.4 s, snaps to 0.95 in 0.05 s, then STATE_END_OVER
			// runs before the scale reset and removal, about 0.75 s after end().
			img.addAction(Actions.sequence(Actions.delay(0.3f),Actions.scaleTo(1.3f, 1.3f, 0.4f),Actions.scaleTo(0.95f, 0.95f, 0.05f),Actions.run(new Runnable() {
				@Override
				public void run() {
					setState(STATE_END_OVER);
				}
			}),Actions.scaleTo(1, 1, 0),Actions.removeActor()));
			// Applied immediately, before any queued action runs, so the closing animation always
			// starts from scale 1.
			img.setScale(1);
			break;
		case STATE_END_OVER:
			//经过动画后怪物到达中间
			if(success){
				sourceBoss.setBackWalking();
			}else{
				sourceBoss.setAttacking2();
			}
			setVisible(false);
			parent.tierWorld.setPaused(false);
			// Snaps the camera, without animation, to the same boss-centre point used for the
			// opening pan.
			parent.tierWorld.setCoordTo(sourceBoss.getNodeX(), 240+(sourceBoss.getNodeY()+0.5f*sourceBoss.getNodeHeight()));
			parent.tierControl.setTouchable(Touchable.enabled);
			worldBlack.hide(0);
			parent.tierZombies.setLastDrawActor(null);
			break;
			
		}
	}
	
	/** 启动QTE */
	public void start(ZombieBoss boss){
		// Only records the request; the camera move starts on the next act() call.
		state=STATE_START;
		sourceBoss=boss;
	}
	
	/**
	 * qte开始后调用，子类实现开始玩法
	 */
	protected void startGame(){}
	
	/**
	 * 暂停计时
	 */
	public void stopTiming(){
		
	}


	
}
