/*
 * Moves a scene2d group so an 800x480 view shows part of the level's stage. A world point (worldX,
 * worldY), updated by drags, pans and lifts, is clamped by setCoordTo and split into a camera
 * centre and a front-sight offset, which reposition the group and the aim marker. Each act() frame
 * advances the boss shake, the up-and-down lift, a constant-speed pan (fastMoving1) and a zoom-out
 * camera switch (fastMoving2); children are updated only while unpaused. Shots take the world
 * point plus the sight's fix and minus the shake, and go to the zombie tier. Drags must run
 * startMove, doMove calls, then endMove, because doMove offsets from the saved start point.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.interfaces.InterfaceHandled;
import com.draveno.zombie.interfaces.InterfaceShooted;
import com.draveno.zombie.scenes.ScenePlay;

/** 世界分层，控制镜头移动和震动 */
public class TierWorld extends Group implements InterfaceHandled,InterfaceShooted {
	//屏幕
	private final float FRONT_SIGHT_BORDER = 150;
	/**
	 * Camera-centre bounds, set in the constructor: the centre stays at least half a screen (400,
	 * 240) inside the stage edges.
	 */
	private final float MIN_CAMERA_X;
	private final float MAX_CAMERA_X;
	private final float MIN_CAMERA_Y;
	private final float MAX_CAMERA_Y;
	private final float SCREEN_HALF_WIDTH;
	private final float SCREEN_HALF_HEIGHT;
	
	private ScenePlay parent;
	private ResourceValue.Stage worldStage;
	//世界坐标
	private float worldX,worldY;
	//镜头
	private float cameraX,cameraY;
	/**
	 * Offset of the aim marker from screen centre, non-zero only once the camera is held at a
	 * bound.
	 */
	private float frontSightX,frontSightY;
	private float startWorldX,startWorldY;//世界坐标起始位置
	private TierWeapon.FrontSight frontSight;
	
	/** true=点击越过屏幕边界 */
	private boolean outside;
	
	//快速移动
	private float speedX,speedY;//每秒像素
	private float targetX,targetY;//移动到指定位置
	private boolean fastMoving1;//快速拖拉
	private boolean uping;//正在堆叠中
	private boolean fastMoving2;//快速镜头切换
	private boolean paused;//暂停
	//堆叠
	private float upingDis;
	private float upingY;
	private float upingTime;
	private float upingTotalTime;//一次上移总时间，上移下移各占一半
	//镜头切换头尾参数
	private float srcCameraX,srcCameraY;
	private float tarCameraX,tarCameraY;
	private float srcFrontSightX,tarFrontSightX;
	//镜头切换
	private float moveTime;//快速镜头切换时间
	//保证中间镜头
	private float cenCameraX,cenCameraY;
	private final static float MAX_CAMERA_HEIGHT=800;
	//镜头放大倍数
	private float cameraScale=1;
	/**
	 * 800/480 is about 1.667, so the fully zoomed view is 800 px tall.
	 */
	private final static float MAX_CAMERA_SCALE=MAX_CAMERA_HEIGHT/480;
	private final static float MOVE_TIME=0.5f;
	private final static float WAIT_TIME=0;
	/**
	 * One camera switch lasts 1 s: 0.5 s out to the midpoint, no wait, 0.5 s back.
	 */
	private final static float TOTAL_TIME=MOVE_TIME*2+WAIT_TIME;
	
	//BOSS震动
	private final static float shakeDelta=0.05f;
	/**
	 * Each shake offset is nextInt(20)-10, an integer from -10 to 9, redrawn every 0.05 s.
	 */
	private final static int shakeRadius=10;
	private float shakeTime=0;
	private float nextShakeTime;
	private float shakeX,shakeY;
	
	public TierWorld(ScenePlay parent){
		this.parent=parent;
		//读取关卡场景
		int stageId=DataUI.getInstance().getCurLevel().stageId;
		worldStage=ResourceValue.stages[stageId];
		
		MIN_CAMERA_X=400;
		MIN_CAMERA_Y=240;
		SCREEN_HALF_WIDTH=MIN_CAMERA_X;
		SCREEN_HALF_HEIGHT=MIN_CAMERA_Y;
		MAX_CAMERA_X=worldStage.width-SCREEN_HALF_WIDTH;
		MAX_CAMERA_Y=worldStage.height-SCREEN_HALF_HEIGHT;
		
		//镜头中心
		int i=(worldStage.worlds.length+1)/2-1;
		setCoordTo(worldStage.worlds[i].x, worldStage.worlds[i].y);
		fastMoving1=false;
		fastMoving2=false;
		uping=false;
		paused=false;
	}
	
	/**
	 * 震动效果
	 * @param delta
	 */
	private void actShake(float delta){
		nextShakeTime-=delta;
		shakeTime-=delta;
		// Adding shakeDelta rather than resetting keeps a steady 0.05 s cadence. The expiring step
		// zeroes the offsets, and act() only calls this while shakeTime > 0.
		if(nextShakeTime<=0){
			shakeX=Director.getRandom().nextInt(shakeRadius*2)-shakeRadius;
			shakeY=Director.getRandom().nextInt(shakeRadius*2)-shakeRadius;
			nextShakeTime+=shakeDelta;
		}
		if(shakeTime<=0){
			shakeX=shakeY=0;
		}
		setCameraTo();
	}
	
	@Override
	public void act(float delta) {
		if(shakeTime>0){
			actShake(delta);
		}
		
		if(uping){
			doAddition(delta);
			setCoordTo();
		}
		if(fastMoving1){
			doFastMove1(delta);
			// The build tier is unlocked only on the frame the drag pan reaches its target.
			if(!fastMoving1){//拖拽到位解锁
				parent.tierBuild.unLock();
			}
		}
		if(fastMoving2){
			doFastMove2(delta);
		}
		// Camera effects above still run while paused; only child actors stop.
		if(!paused){
			super.act(delta);
		}
	}
	
	
	
	@Override
	public boolean allowFastLeft() {
		// Fast left needs more than one world and the camera more than 100 px right of the first
		// world.
		return (worldStage.worlds.length==1)?false:(cameraX>worldStage.worlds[0].x+100);
	}
	@Override
	public boolean allowFastRight() {
		return (worldStage.worlds.length==1)?false:(cameraX<worldStage.worlds[worldStage.worlds.length-1].x-100);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public float cameraLeft(){
		// Visible edges widen with zoom: at scale 1.667 the half-width is about 667 px.
		return cameraX-SCREEN_HALF_WIDTH*cameraScale;
	}
	public float cameraRight(){
		return cameraX+SCREEN_HALF_WIDTH*cameraScale;
	}
	
	public void doAddition(float delta){
		// Triangle profile: total 1 s, distance 30 gives 15 at 0.25 s, 30 at 0.5 s, 15 at 0.75 s,
		// then 0 and the lift stops. Time advances after the value is computed, so the first frame
		// is 0.
		if(upingTime<upingTotalTime*0.5f){
			upingY=upingTime*2/upingTotalTime*upingDis;
		}else if(upingTime>=upingTotalTime){
			upingY=0;
			uping=false;
		}else{
			upingY=(1-(upingTime-upingTotalTime*0.5f)*2/upingTotalTime)*upingDis;
		}
		upingTime+=delta;
	}
	
	public void doFastMove1(float delta){
		worldX+=speedX*delta;
		worldY+=speedY*delta;
		// Each axis is clamped when it overshoots and its speed is zeroed; the pan ends once both
		// speeds are zero.
		if(speedX>0&&worldX>targetX||speedX<0&&worldX<targetX){
			worldX=targetX;
			speedX=0;
		}
		if(speedY>0&&worldY>targetY||speedY<0&&worldY<targetY){
			worldY=targetY;
			speedY=0;
		}
		if(Math.abs(speedX)<0.00001&&Math.abs(speedY)<0.00001){
			fastMoving1=false;
		}
		this.setCoordTo();
	}
	
	public void doFastMove2(float delta){
		// At 0.25 s the camera is halfway from source to midpoint with scale 1.333. At 0.75 s it
		// is halfway from midpoint to target. Past 1 s it snaps to the target at scale 1.
		if(moveTime>TOTAL_TIME){
			cameraX=tarCameraX;
			cameraY=tarCameraY;
			cameraScale=1;
			fastMoving2=false;
		}else if(moveTime<=MOVE_TIME){
			cameraX=(cenCameraX-srcCameraX)*moveTime/MOVE_TIME+srcCameraX;
			cameraY=(cenCameraY-srcCameraY)*moveTime/MOVE_TIME+srcCameraY;
			cameraScale=(MAX_CAMERA_SCALE-1)*moveTime/MOVE_TIME+1;
			frontSightX=(tarFrontSightX-srcFrontSightX)*moveTime/MOVE_TIME+srcFrontSightX;
		}else if(moveTime<=MOVE_TIME+WAIT_TIME){
			cameraX=cenCameraX;
			cameraY=cenCameraY;
			cameraScale=MAX_CAMERA_SCALE;
			frontSightX=tarFrontSightX;
		}else{
			cameraX=(cenCameraX-tarCameraX)*(MOVE_TIME*2+WAIT_TIME-moveTime)/MOVE_TIME+tarCameraX;
			cameraY=(cenCameraY-tarCameraY)*(MOVE_TIME*2+WAIT_TIME-moveTime)/MOVE_TIME+tarCameraY;
			cameraScale=(MAX_CAMERA_SCALE-1)*(MOVE_TIME*2+WAIT_TIME-moveTime)/MOVE_TIME+1;
		}
		// Needs frontSight set, since there is no null check. The world point is then made to
		// follow the camera so later drags start from here.
		setFrontSightTo();
		setCameraTo();
		worldX=cameraX;
		worldY=cameraY+frontSightY;
		moveTime+=delta;
		
	}

	/**
	 * 拖动的部分，距离起始点offset距离update
	 * @return true表示越过边界
	 */
	@Override
	public boolean doMove(float offsetX, float offsetY) {
		worldX=startWorldX+offsetX;
		worldY=startWorldY+offsetY;
		return setCoordTo();
	}
	
	public void endBossShake(){
		shakeTime=0;
		shakeX=shakeY=0;
	}
	
	@Override
	public void endMove() {
		startWorldX=worldX;
		startWorldY=worldY;
	}
	
	public void fastMoveLeft1(){
		int length=worldStage.worlds.length;
		for(int i=length-1;i>=0;i--){
			// Checks worlds from the right and jumps to one more than 500 px left; otherwise it
			// moves to the rightmost world more than 100 px left. With worlds at 400, 1200, 2000
			// and the camera at 1250 it moves to 400. The fastMoving1 guard stops a second start.
			if(cameraX>worldStage.worlds[i].x+500&&!fastMoving1){
				setFastMoveTo1(worldStage.worlds[i].x,worldY);
			}else{
				for(int j=length-1;j>=0;j--){
					if(cameraX>worldStage.worlds[j].x+100&&!fastMoving1){
						setFastMoveTo1(worldStage.worlds[j].x,worldY);
						return;
					}
				}
			}
		}
	}
	
	public void fastMoveLeft2(){
		for(int i=worldStage.worlds.length-1;i>=0;i--){
			// Switches to the rightmost world more than 500 px left of the camera; none qualifying
			// means no move.
			if(cameraX>worldStage.worlds[i].x+500){
				setFastMoveTo2(worldStage.worlds[i].x,worldY);
				break;
			}
		}
	}
	
	public void fastMoveRight1(){
		int length=worldStage.worlds.length;
		for(int i=0;i<length;i++){
			if(cameraX<worldStage.worlds[i].x-500&&!fastMoving1){
				setFastMoveTo1(worldStage.worlds[i].x,worldY);
			}else{
				for(int j=0;j<length;j++){
					if(cameraX<worldStage.worlds[j].x-100&&!fastMoving1){
						setFastMoveTo1(worldStage.worlds[j].x,worldY);
						return;
					}
				}
			}
		}
	}
	
	public void fastMoveRight2(){
		int length=worldStage.worlds.length;
		for(int i=0;i<length;i++){
			// Mirror of fastMoveLeft2: the leftmost world more than 500 px right of the camera.
			if(cameraX<worldStage.worlds[i].x-500){
				setFastMoveTo2(worldStage.worlds[i].x,worldY);
				break;
			}
		}
	}

	public float getCameraX() {
		return cameraX;
	}

	public float getCameraY() {
		return cameraY;
	}
	
	public float getLength(){
		float length=0;
		// Worlds at 0, 1000, 2000 give 2000/3, about 667; a single world gives 0.
		for(int i=1,len=worldStage.worlds.length;i<len;i++){
			length+=(worldStage.worlds[i].x-worldStage.worlds[i-1].x);
		}
		int worldNum=worldStage.worlds.length;
		if(worldNum>1){
			length/=worldNum;
		}
		return length;
	}

	public float getShootAtX() {
		// Same aim point that shootAt writes into a bullet.
		return worldX+frontSight.getFixX()-shakeX;
	}
	
	public float getShootAtY() {
		return worldY+upingY+frontSight.getFixY()-shakeY;
	}
	
	public int getWorldId() {
		for(int i=1;i<worldStage.worlds.length;i++){
			// Picks the nearest world by midpoints, assuming x ascending: with worlds at 400 and
			// 1200, worldX 700 gives 0 and 900 gives 1.
			if(worldX<(worldStage.worlds[i-1].x+worldStage.worlds[i].x)/2){
				return i-1;
			}
		}
		return worldStage.worlds.length-1;
	}
	
	public boolean isFastMoving1() {
		return fastMoving1;
	}
	
	/** 输入屏幕坐标得到舞台坐标。偏移camera坐标值 */
	public void screenToStage(Vector2 point){
		// Screen centre (400, 240) maps to (cameraX, cameraY).
		point.x=point.x-SCREEN_HALF_WIDTH+cameraX;
		point.y=point.y-SCREEN_HALF_HEIGHT+cameraY;
	}
	
	/** 输入屏幕坐标得到世界坐标 */
	public void screenToWorld(Vector2 point){
		screenToStage(point);
		ResourceValue.A3DWorld a3dWorld=worldStage.worlds[getWorldId()];
		
		float x=point.x,y=point.y;
		// Inverts the world's perspective: z is how far below the horizon y the point lies, in
		// units of vptHeight, so one vptHeight below gives z 1 and depth minDis. At the horizon z
		// is 0 and division gives infinity.
		float z=(y-a3dWorld.y)/(-a3dWorld.vptHeight);
		float x1=(x-a3dWorld.x)/z;
		float y1=a3dWorld.minDis/z;
		point.x=x1;
		point.y=y1;
	}
	
	/**
	 * 镜头向上
	 * @param totalTime 一次上链总时间
	 * @param dis 上链距离
	 */
	public void setAddition(float totalTime,float dis) {
		this.upingTotalTime=totalTime;//上链时间，包括上下移动两个过程
		upingDis=dis;
		upingTime=0;
		uping=true;
	}
	
	/**
	 * 镜头移动
	 */
	public void setCameraTo() {
		// Origin at the camera point makes the 1/cameraScale zoom (0.6 at full zoom) centre on it;
		// the position puts that point at screen centre plus the shake.
		this.setPosition(SCREEN_HALF_WIDTH-cameraX+shakeX, SCREEN_HALF_HEIGHT-cameraY+shakeY);
		this.setOrigin(cameraX,cameraY);
		this.setScale(1/cameraScale);
	}
	
	public void setCameraTo(float x,float y) {
		cameraX=x;
		cameraY=y;
		// Sets only position: no shake, no scale.
		this.setPosition(SCREEN_HALF_WIDTH-x, SCREEN_HALF_HEIGHT-y);
	}
	
	/**
	 * 镜头移到当前世界指定底部高度
	 */
	public void setCoordBottomTo(float py) {
		// worldY 240 + py puts py at the bottom edge of the view.
		setCoordTo(worldStage.worlds[getWorldId()].x, SCREEN_HALF_HEIGHT+py);
	}

	/**
	 * 设置世界坐标
	 * @param x
	 * @param y
	 */
	public void setCoordTo(float x,float y){
		worldX = x;
		worldY = y;
		setCoordTo();
	}

	/**
	 * 将世界位置传递给镜头
	 */
	public boolean setCoordTo(){
		//控制超界
		outside=false;
		// Clamps the world point to [150, width-150] and [240, height-240], flagging outside so
		// doMove can report hitting an edge.
		if(worldX <FRONT_SIGHT_BORDER){
			worldX = FRONT_SIGHT_BORDER;
			outside=true;
		}
		if(worldX >worldStage.width-FRONT_SIGHT_BORDER){
			worldX = worldStage.width-FRONT_SIGHT_BORDER;
			outside=true;
		}
		if(worldY <MIN_CAMERA_Y){
			worldY = MIN_CAMERA_Y;
			outside=true;
		}
		if(worldY >MAX_CAMERA_Y){
			worldY = MAX_CAMERA_Y;
			outside=true;
		}
		

		// On a 2000-wide stage MAX_CAMERA_X is 1600: worldX 1800 gives camera 1600, sight 200;
		// worldX 150 gives camera 400, sight -250.
		if(worldX <MIN_CAMERA_X){
			cameraX =  MIN_CAMERA_X;
			frontSightX = worldX - MIN_CAMERA_X;
		}else if(worldX >MAX_CAMERA_X){
			cameraX= MAX_CAMERA_X;
			frontSightX = worldX - MAX_CAMERA_X;
		}else{
			cameraX = worldX;
			frontSightX = 0;
		}
		
		// worldY was already clamped to the camera range, so this always takes the last branch and
		// frontSightY is 0.
		if(worldY <MIN_CAMERA_Y){
			cameraY =  MIN_CAMERA_Y;
			frontSightY = worldY - MIN_CAMERA_Y;
		}else if(worldY >MAX_CAMERA_Y){
			cameraY= MAX_CAMERA_Y;
			frontSightY = worldY - MAX_CAMERA_Y;
		}else{
			cameraY = worldY;
			frontSightY = 0;
		}
		

		// Subtracting upingY raises the view during a lift; this position drops any shake offset
		// and leaves scale as it was.
		this.setPosition(SCREEN_HALF_WIDTH-cameraX, SCREEN_HALF_HEIGHT-cameraY-upingY);
		
		if(null!=frontSight){
			frontSight.setSightPosition(frontSightX,frontSightY);
		}
		return outside;
	}
	
	/**
	 * 快速移动
	 */
	public float setFastMoveTo1(float x,float y){
		targetX=x;
		targetY=y;
		//设置world移动的速度以及移动时间
		float time;
		// Pans at 2500 px/s along a straight line: 1000 px takes 0.4 s, split into x and y speeds.
		// Zero distance returns 0 without starting a move or notifying the control tier.
		float distance=(float) Math.sqrt((targetX-worldX)*(targetX-worldX)+(targetY-worldY)*(targetY-worldY));
		if(Math.abs(distance)<0.0001){//两移动点重合
			time=0;
		}else{
			//移动2500像素一秒
			speedX=(targetX-worldX)*2500/distance;
			speedY=(targetY-worldY)*2500/distance;
			fastMoving1=true;
			parent.tierControl.doFastMove();
			time=distance/2500;
		}
		return time;
	}
	
	public void setFastMoveTo2(float start,float target){
		srcCameraX=cameraX;
		srcCameraY=cameraY;
		// Only x changes: the target keeps the current camera y. The midpoint sits halfway in x at
		// y 400, the centre of the 800-tall zoomed view.
		tarCameraX=start;
		tarCameraY=cameraY;
		cenCameraX=0.5f*(srcCameraX+tarCameraX);
		cenCameraY=MAX_CAMERA_HEIGHT*0.5f;
		
		srcFrontSightX=frontSightX;
		moveTime=0;
		fastMoving2=true;
	}

	/**
	 * 设置瞄准器
	 * @param f
	 */
	public void setFrontSight(TierWeapon.FrontSight f) {
		frontSight = f;
		// Syncs the marker at once to the current offset; f must not be null.
		frontSight.setSightPosition(frontSightX, frontSightY);
	}

	/**
	 * 瞄准器位置
	 */
	public void setFrontSightTo() {
		frontSight.setSightPosition(frontSightX,frontSightY);
	}
	
	public void setFrontSightTo(float x,float y) {
		frontSightX = x;
		frontSightY = y;
		setFrontSightTo();
	}

	public void setPaused(boolean isPaused){
		paused=isPaused;
		// The level manager is paused together with the world.
		parent.levelManager.setPaused(isPaused);
	}
	
	@Override
	public void shootAt(Bullet bullet) {
		// Shake is subtracted so the shot lands where the shaken view shows the sight.
		bullet.stageX=worldX+frontSight.getFixX()-shakeX;
		bullet.stageY=worldY+upingY+frontSight.getFixY()-shakeY;
		parent.tierZombies.shootAt(bullet);
	}

	public void startBossShake(){
		// 10000 s keeps the boss shake running until endBossShake; nextShakeTime 0 draws a new
		// offset on the next frame.
		shakeTime=10000;
		nextShakeTime=0;
	}
	
	@Override
	public void startMove() {
		startWorldX=worldX;
		startWorldY=worldY;
	}

	public void startShake(float time){
		// Guns with DataGun.SKILL_EAR suppress this shake, but not the boss shake.
		if(!parent.tierWeapon.getHoldGun().hasSkill(DataGun.SKILL_EAR)){//持有技能3的枪不震动
			shakeTime=time;
			nextShakeTime=0;
		}
	}
	
	/**
	 * 舞台坐标转相机坐标
	 * @param vector
	 */
	public void transfromFromStageToCamera(Vector2 vector){
		// Makes the vector relative to the camera centre, with no zoom applied.
		vector.x-=cameraX;
		vector.y-=cameraY;
	}

}
