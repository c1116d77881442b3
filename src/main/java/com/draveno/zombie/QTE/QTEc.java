/*
 * A timed slicing minigame: the player drags across a circular target, and each stroke that enters
 * and then leaves the circle far enough away counts as one hit. The first pointer's touchDown
 * claims a free Sword from a five-slot pool and starts Target and BloodDrop, and drag samples feed
 * the sword trail, the crossing test and the blood spawner. Target.doCut reports hits to Hit,
 * which calls hitOver at the required count, while Timer calls timeUp at zero. Both outcomes go
 * through stopGame and Result, whose animation finally calls endGame. startGame enables touch and
 * resets the counters, and input stays blocked until it runs.
 */
package com.draveno.zombie.QTE;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

import java.util.Random;

public class QTEc extends QTEGame{
	
	private TextureAtlas atlas1;
	
	private BloodDrop bloodDrop;
	private SpriteActor circle;
	private Hit hit;
	private Result result;
	/**
	 * Set by stopGame and cleared by startGame, so only the first of hitOver or timeUp shows a
	 * result.
	 */
	private boolean stoped;
	private Target target;
	private Timer timer;
	private Title title;
	
	/** 输入控制监听器 */
	private InputListener listener = new InputListener() {
		
		// The sword claimed on touchDown, which the following drag and up events of that touch are
		// sent to.
		private Sword sword;
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning false for extra pointers means scene2d sends this listener no drag or up
			// events for them, so a second finger never reaches the sword field.
			if (pointer > 0) {
				return false;
			}
			sword = addSword();
			// All five swords are still on stage with fading trails, so the touch is refused, and
			// drag and up never run with a null sword.
			if (sword == null){
				return false;
			}
			sword.start(x, y);
			target.start(x, y);
			bloodDrop.start(x, y);
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			sword.newNode(x, y);
			target.update(x, y);
			bloodDrop.newPoint(x, y);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			sword.end(x, y);
			bloodDrop.end();
		}
		
	};
	
	/**
	 * Pool of trails; a sword counts as free when it has no stage, and Sword.act removes itself
	 * once its trail has faded.
	 */
	private Sword[] swords = new Sword[5];
	
	public QTEc(ScenePlay scene, int difficult){
		super(scene, difficult);
		
		// initAtlas must run first, because every widget built in initGame creates its sprites
		// from atlas1.
		initAtlas(); //加载图片资源
		initGame();  //初始化数据
	}
	
	/**
	 * 添加一把刀
	 * @return
	 */
	private Sword addSword(){
		// Returns the first sword not on a stage after inserting it at child index 3, so it draws
		// beneath children added after that index; returns null when all five are busy.
		Sword ret = null;
		for (int i = 0; i < swords.length; i++){
			if (swords[i].getStage() == null){
				ret = swords[i];
				addActorAt(3, ret);
				break;
			}
		}
		return ret;
	}
	
	/**
	 * 砍够多少刀，游戏成功
	 */
	private void hitOver(){
		if (!stoped){
			stopGame();
			success = true;
			result.start(true);
			addActor(result);
		}
	}
	
	/**
	 * 加载图片资源
	 */
	private void initAtlas() {
		// The atlas is fetched from the asset manager rather than loaded here, so it must already
		// be loaded before construction.
		atlas1 = Director.getAssetManager()
				.get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
		bloodDrop = new BloodDrop(atlas1.createSprite("bloodDrop"));
	}
	
	/**
	 * 初始化数据
	 */
	private void initGame() {
		setTouchable(Touchable.disabled); //屏蔽用户触屏输入
		setSize(800, 480);  //设置大小
		addListener(listener);  //控制输入
		
		//创建控件
		title = new Title();
		timer = new Timer();
		hit = new Hit();
		result = new Result();
		
		// Centred at (404, 297), the same point Target uses as the circle centre.
		circle = new SpriteActor(atlas1.createSprite("circle", 0));
		circle.setAnchorPoint(0.5f, 0.5f);
		circle.setPosition(404, 297);
		for (int i = 0; i < swords.length; i++){
			swords[i] = new Sword();
		}
		target = new Target();		
	}
	
	/**
	 * 移除刀
	 * @param sword
	 */
	private void removeSword(Sword sword){
		sword.remove();
	}
	
	/**
	 * 停止游戏
	 */
	private void stopGame(){
		stoped = true;
		setTouchable(Touchable.disabled); //屏蔽用户触屏输入
		// Cancelling touch focus stops the ongoing drag from reaching the listener once the round
		// is over.
		parent.getStage().cancelTouchFocus();
		
		//移除所有的刀
		for (int i = 0; i < swords.length; i++){
			swords[i].remove();
		}
	}

	/**
	 * 时间到，游戏失败
	 */
	private void timeUp(){		
		if (!stoped){
			stopGame();
			success = false;
			result.start(false);
			addActor(result);
		}
	}
	
	@Override
	protected void endGame() {
		// Removes the widgets added in startGame before the base class finishes the round.
		circle.remove();
		hit.remove();
		timer.remove();
		title.remove();
		bloodDrop.remove();
		imgShadow.remove();
		super.endGame();
	}

	@Override
	protected void startGame() {
		setTouchable(Touchable.enabled); //允许输入
		// The shadow goes in at child index 1 so it sits under the later widgets; circle, added
		// last, draws on top.
		addActorAt(1, imgShadow);
		addActor(bloodDrop);
		addActor(title);
		addActor(timer);
		addActor(hit);
		addActor(circle);
		
		// Empties the blood ring so drops from an earlier round are not drawn.
		bloodDrop.reset();
		
		title.reset(needTime, needHit);
		timer.setTime(needTime);
		hit.setHit(needHit);
		
		stoped = false;
	}
	
	public class Title extends Group{

		private NumberLabel numTime;
		private NumberLabel numHit;
		private SpriteActor labelTime;
		private SpriteActor labelLine;
		private SpriteActor labelHit;		
		
		/**
		 * Shows the goal line "time / hits" centred at the top of the 800-wide area.
		 */
		public Title(){
			setTransform(false);  //禁用矩阵变换
			Sprite[] numSprs = new Sprite[10];
			for (int i = 0; i < numSprs.length; i++){
				numSprs[i] = atlas1.createSprite("number", i);
			}
			
			numTime = new NumberLabel(numSprs, 8);
			addActor(numTime);
			
			numHit = new NumberLabel(numSprs, 8);
			addActor(numHit);
			
			labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
			labelTime.setColor(Color.RED);
			addActor(labelTime);
			
			labelLine = new SpriteActor(atlas1.createSprite("labelLine"));
			addActor(labelLine);
			
			labelHit = new SpriteActor(atlas1.createSprite("labelFlick"));
			labelHit.setColor(Color.RED);
			addActor(labelHit);
		}
		
		/**
		 * Lays the parts left to right with gaps of 5, 11, 11 and 5 pixels, then centres the row
		 * on x = 400; for a total width of 201.6 the cast gives 201/2 = 100, so the group sits at
		 * x = 300, y = 405.
		 */
		public void reset(int time, int hit){
			numTime.setNumber(time);
			numHit.setNumber(hit);
			
			numTime.setPosition(0, -4);
			float begin = 0 + numTime.getNowWidth();
			begin += 5;
			labelTime.setPosition(begin, 0);	
			begin += labelTime.getWidth();
			begin += 11;
			labelLine.setPosition(begin, 12);
			begin += labelLine.getWidth();
			begin += 11;
			numHit.setPosition(begin, -4);
			begin += numHit.getNowWidth();
			begin += 5;
			labelHit.setPosition(begin, 0);	
			begin += labelHit.getWidth();
			//--------------------------
			begin = (400 - (int)begin / 2);
			setPosition(begin, 405);
		}
	}

	/**
	 * Countdown display, tilted 45 degrees near the left edge, that calls timeUp when time runs
	 * out.
	 */
	public class Timer extends Group{

		private NumberLabel numTime;
		private SpriteActor labelTime;
		
		private boolean running = false;
		private float leftTime;
		private int nowTime;	
		
		public Timer(){
			Sprite[] numSprs = new Sprite[10];
			for (int i = 0; i < numSprs.length; i++){
				numSprs[i] = atlas1.createSprite("number", i);
			}
			
			numTime = new NumberLabel(numSprs, 16);
			numTime.setPosition(-5, -35);
			addActor(numTime);
			
			labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
			labelTime.setPosition(0, -31);
			addActor(labelTime);
			
			setRotation(45);
			setPosition(100, 300);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			if (running){
				if (leftTime <= 0){
					timeUp();
					running = false;
				}
				if ((int)(leftTime) != nowTime){
					nowTime = (int)(leftTime);
					numTime.setNumber(nowTime);
					
					setScale(3.5f);
					clearActions();
					addAction(Actions.scaleTo(1, 1, 0.5f));
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_NUMBER);
				}
				leftTime -= delta;	
			}
		}
		
		/**
		 * nowTime of -1 never matches a cast of leftTime, so the first act shows the starting
		 * value; with setTime(10) the label shows 10 at once.
		 */
		public void setTime(int seconds){
			leftTime = seconds;
			nowTime = -1;
			running = true;
		}
	}
	
	/**
	 * 靶子
	 */
	public class Target{
		
		/**
		 * Centre of the hit circle, matching the position of the circle sprite.
		 */
		public static final float targetX = 400+4;
		public static final float targetY = 300-3;
		
		public class Point{
			public float x;
			public float y;
			/**
			 * Marks whether x and y hold a recorded crossing; cleared after each cut.
			 */
			public boolean exist;
		}		
		
		/** 进入圆的位置 */
		private Point inPoint = new Point();
		private boolean inCircle;
		/** 离开圆的位置 */
		private Point outPoint = new Point();
		
		/** 半径 */
		private float radius = 50;
		
		/**
		 * 目标是否被砍
		 */
		private void doCut(){
			// Squared length of the chord from entry to exit, compared with (0.6 * radius)
			// squared; with radius 50 a chord shorter than 30 pixels (squared 900) is ignored.
			float dis = (inPoint.x - outPoint.x) * (inPoint.x - outPoint.x) + (inPoint.y - outPoint.y) * (inPoint.y - outPoint.y);		
			//划过的距离太短，不算砍中
			if (dis < (radius * radius * 0.6f * 0.6f)){
				return;
			}
			
			//增加一刀
			if (hit.addHit()){
				//遮罩未显示时播放遮罩动画
				if (!imgShadow.isVisible()){
					// The flash scales the shadow to 1.35 while fading it over 0.25 s and then
					// hides it; it restarts only when the previous flash has finished.
					imgShadow.setScale(1);
					imgShadow.getColor().a = 1;
					imgShadow.setVisible(true);
					imgShadow.clearActions();
					imgShadow.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.25f), Actions.alpha(0, 0.25f)), Actions.visible(false)));
				}
			}
			
			//砍完后，清空上次刀的信息
			inPoint.exist = false;
			outPoint.exist = false;
		}
		
		/**
		 * 指定点是否在目标中
		 * @param x
		 * @param y
		 * @return
		 */
		private boolean isInCircle(float x, float y){
			// Points exactly on the rim count as inside.
			return (x - targetX) * (x - targetX) + (y - targetY) * (y - targetY) <= radius * radius;
		}
		
		/**
		 * 开始拖动
		 * @param x
		 * @param y
		 */
		public void start(float x, float y){
			//计算最初位置
			inCircle = isInCircle(x, y);
			
			//清空上一刀的信息
			inPoint.exist = false;
			outPoint.exist = false;
		}
		
		/**
		 * 更新
		 * @param x
		 * @param y
		 */
		public void update(float x, float y){
			// Only drag samples are tested, so a swipe fast enough to jump over the circle between
			// two samples registers no crossing.
			boolean newInCircle = isInCircle(x, y);
			if (inCircle && !newInCircle){
				if (inPoint.exist){
					outPoint.x = x;
					outPoint.y = y;
					outPoint.exist = true;
					doCut();
				}
			}
			else if (!inCircle && newInCircle){
				inPoint.x = x;
				inPoint.y = y;
				inPoint.exist = true;
				outPoint.exist = false;
			}
			inCircle = newInCircle;
		}
	}
	
	/**
	 * 刀
	 */
	public class Sword extends Actor{
		
		/**
		 * One sample of the trail; distance is the path length walked since start, and percent is
		 * set during draw.
		 */
		public class Node{
			/** 点 x坐标*/
			public float x;
			/** 点 y坐标*/
			public float y;
			/** 距离起始点的距离 */
			public double distance;
			/** 创建的时间 */
			public float createTime;
			/** 该点在当前轨迹长度中所处的比例 */
			public float percent;
		}
	
		private static final float minWidth = 1;
		private static final float maxWidth = 17;
		/**
		 * Nodes older than this many seconds drop off the tail of the trail.
		 */
		private static final float lifeTime = 0.25f;
		
		/**
		 * Ring buffer of samples: head is the oldest live node, rear the next slot to write, and
		 * head == rear means empty.
		 */
		private Node[] nodes;
		private int head;
		private int rear;
		private Sprite sprite;
		/**
		 * Two quads, one for each side of the centre line, each holding four x and four y
		 * vertices; vertex 0 copies the previous vertex 1, so consecutive quads share an edge.
		 */
		private float[][][] coord = new float[2][2][4];
		private Vector2 vec = new Vector2();

		/** 手指是否松开 */
		private boolean dragOver;
		/** 从创建开始到现在所有轨道点总共长度*/
		private double distance;
		/** 刀开始创建到现在的时间 */
		private float deltaTime;
		
		private float preX;
		private float preY;
		
		public Sword(){
			sprite = atlas1.createSprite("qteSword");
			
			nodes = new Node[128];
			for (int i = 0; i < nodes.length; i++){
				nodes[i] = new Node();
			}
		}
		
		/**
		 * 画刀的第一段
		 * @param batch
		 * @param parentAlpha
		 * @param prev
		 * @param cur
		 */
		private void drawHead(Batch batch, float parentAlpha, Node prev, Node cur){
			int num = 0;
			// The tip extends maxWidth * 1.3 = 22.1 pixels beyond the newest node along the last
			// segment's direction, closing both side bands to a point.
			vec.set(cur.x - prev.x, cur.y - prev.y);
			vec.nor();
			vec.scl(maxWidth * 1.3f);
			
			num = 0;
			coord[num][0][0] = coord[num][0][1];
			coord[num][1][0] = coord[num][1][1];
			
			coord[num][0][1] = cur.x + vec.x;
			coord[num][1][1] = cur.y + vec.y;
			
			coord[num][0][2] = cur.x + vec.x;
			coord[num][1][2] = cur.y + vec.y;
			
			coord[num][0][3] = cur.x;
			coord[num][1][3] = cur.y;
			GdxHelper.setVertex(sprite, coord[num][0], coord[num][1]);
			sprite.draw(batch, parentAlpha * cur.percent);
					
			num = 1;
			coord[num][0][0] = coord[num][0][1];
			coord[num][1][0] = coord[num][1][1];
			
			coord[num][0][1] = cur.x + vec.x;
			coord[num][1][1] = cur.y + vec.y;
			
			coord[num][0][2] = cur.x + vec.x;
			coord[num][1][2] = cur.y + vec.y;
			
			coord[num][0][3] = cur.x;
			coord[num][1][3] = cur.y;
			GdxHelper.setVertex(sprite, coord[num][0], coord[num][1]);
			sprite.draw(batch, parentAlpha * cur.percent);
		}
		
		/**
		 * 画刀的中间部分
		 * @param batch
		 * @param parentAlpha
		 * @param prev
		 * @param cur
		 */
		private void drawNode(Batch batch, float parentAlpha, Node prev, Node cur){
			int num = 0;
			
			// Half-width grows from 0.5 pixels at percent 0 to 8.5 at percent 1. disA and disB are
			// the two components of a perpendicular offset of that length: moving +10 in x gives
			// dx = -10, dy = 0, so disA = 0 and disB = radius, and the two edge points lie radius
			// above and below cur.
			double radius = 0.5f * (minWidth + (maxWidth - minWidth) * cur.percent);
			double dx = prev.x - cur.x;
			double dy = prev.y - cur.y;			
			double radio = (dx * dx + dy * dy);
			double disA = Math.sqrt(radius * radius * dy * dy / radio);
			double disB = Math.sqrt(radius * radius * dx * dx / radio);			
			
			float destX = 0;
			float destY = 0;
			float sourceX = 0;
			float sourceY = 0;
			
			// --------------------A(ax,ay)
			if (cur.y > prev.y){
				sourceX = cur.x + (float) disA;
			}
			else{
				sourceX = cur.x - (float) disA;
			}
			if (cur.x > prev.x){
				sourceY = cur.y - (float) disB;
			}
			else{
				sourceY = cur.y + (float) disB;
			}
			// --------------------B(bx,by)
			if (cur.y > prev.y){
				destX = cur.x - (float) disA;
			}
			else{
				destX = cur.x + (float) disA;
			}
			if (cur.x > prev.x){
				destY = cur.y + (float) disB;
			}
			else{
				destY = cur.y - (float) disB;
			}			
			// --------------------
			num = 0;
			coord[num][0][0] = coord[num][0][1];
			coord[num][1][0] = coord[num][1][1];
			
			coord[num][0][1] = destX;
			coord[num][1][1] = destY;
			
			coord[num][0][2] = cur.x;
			coord[num][1][2] = cur.y;
			
			coord[num][0][3] = prev.x;
			coord[num][1][3] = prev.y;
			GdxHelper.setVertex(sprite, coord[num][0], coord[num][1]);
			sprite.draw(batch, parentAlpha * cur.percent);
								
			num = 1;
			coord[num][0][0] = coord[num][0][1];
			coord[num][1][0] = coord[num][1][1];
			
			coord[num][0][1] = sourceX;
			coord[num][1][1] = sourceY;
			
			coord[num][0][2] = cur.x;
			coord[num][1][2] = cur.y;
			
			coord[num][0][3] = prev.x;
			coord[num][1][3] = prev.y;
			
			GdxHelper.setVertex(sprite, coord[num][0], coord[num][1]);	
			sprite.draw(batch, parentAlpha * cur.percent);
		}
		
		private Node getLastNode(){
			return nodes[(rear + nodes.length - 1) % nodes.length];
		}
		
		private Node getPreNode(int cur){
			return nodes[(nodes.length + cur - 1) % nodes.length];
		}
		
		@Override
		public void act(float delta) {
			// deltaTime counts from start and is compared with each node's createTime to drop
			// expired nodes from the head.
			deltaTime += delta;
			while(head != rear){
				if (deltaTime - nodes[head].createTime >= lifeTime){
					head = (head + 1) % nodes.length;
				}
				else{
					break;
				}
			}			
			// Once the finger is up and every node has expired, the sword leaves the stage and
			// becomes free for addSword again.
			if (head == rear && dragOver){
				removeSword(this);
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {			
			if (head == rear){
				return;
			}			
			
			int curNode;
			int nextNode;
			
			// percent runs from 0 at the oldest node to 1 at the newest by path length, so the
			// trail narrows and fades toward its tail; with head at 100, newest at 200 and a node
			// at 150, that node gets 0.5.
			double begin = nodes[head].distance;
			double len = getLastNode().distance;
			nodes[head].percent = 0;
			
			// ----------------------
			coord[0][0][1] = nodes[head].x;
			coord[0][1][1] = nodes[head].y;
			
			coord[1][0][1] = nodes[head].x;
			coord[1][1][1] = nodes[head].y;
			
			curNode = head;
			while (true) {
				nextNode = (curNode + 1) % nodes.length;
				if (nextNode == rear) {
					break;
				}

				nodes[nextNode].percent = (float) ((nodes[nextNode].distance - begin) / (len - begin));
				drawNode(batch, parentAlpha, nodes[curNode], nodes[nextNode]);
				curNode = nextNode;
			}
			// The loop stops with curNode on the newest node, which gets the pointed cap.
			drawHead(batch, parentAlpha, getPreNode(curNode), nodes[curNode]);
		}
		
		public void end(float x, float y){
			// The coordinates are ignored; only the flag matters, and act reads it to remove the
			// sword after the trail fades.
			dragOver = true;
		}
		
		public void newNode(float x, float y){
			//计算新距离
			if (preX >= 0){
				distance += Math.sqrt((x - preX) * (x - preX) + (y - preY) * (y - preY));
			}
			preX = x;
			preY = y;
			
			//将结点加入结点数组中
			nodes[rear].x = x;
			nodes[rear].y = y;
			nodes[rear].createTime = deltaTime;
			nodes[rear].distance = distance;
			rear = (rear + 1) % nodes.length;			
		}
		
		public void start(float x, float y){
			// Only resets state; the trail's first node comes from the first drag event, not the
			// touch point.
			rear = 0;
			head = 0;
			deltaTime = 0;
			distance = 0;
			dragOver = false;
			preX = -1;
			preY = -1;
		}
	}
	
	/**
	 * 游戏结果
	 */
	public class Result extends Group{

		private SpriteActor actorSuccess;
		private SpriteActor actorFail;	
		private SpriteActor actorCur;
		
		public Result(){
			setTransform(false);
			
			actorSuccess = new SpriteActor(atlas1.createSprite("success"));
			actorSuccess.setAnchorPoint(0.5f, 0);
			
			actorFail = new SpriteActor(atlas1.createSprite("failed"));
			actorFail.setAnchorPoint(0.5f, 0);
		}
		
		/**
		 * Places the chosen banner at (400, 480), drops it 300 pixels in 0.3 s, bounces 20 pixels,
		 * waits 0.8 s, then calls endGame and removes the banner, about 1.25 s in all.
		 */
		public void start(boolean success){
			if (success){
				actorCur = actorSuccess;				
			}
			else{
				actorCur = actorFail;
			}
			actorCur.setPosition(400, 480);
			actorCur.clearActions();
			actorCur.addAction(Actions.sequence(Actions.moveBy(0, -300, 0.3f), Actions.moveBy(0, 20, 0.05f), Actions.moveBy(0, -20, 0.1f), 
					Actions.delay(0.8f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							endGame();
						}
					}), Actions.removeActor()));
			addActor(actorCur);
		}
	}

	/**
	 * 游戏要求砍的刀数
	 */
	public class Hit extends Group{
		private SpriteActor labelAdd;
		private NumberLabel numHit;
		private SpriteActor labelHit;
		
		private SpriteActor tmpLabelAdd;
		private NumberLabel tmpNumHit;
		private SpriteActor tmpLabelHit;	
		
		private Group effect;	
		
		/** 现在的刀数 */
		private int nowHit;
		/** 需要的刀数 */
		private int needHit;
		
		public Hit(){
			Sprite[] numSprs = new Sprite[10];
			for (int i = 0; i < numSprs.length; i++){
				numSprs[i] = atlas1.createSprite("number", i);
			}			
			
			labelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			labelAdd.setAnchorPoint(1, 0.5f);
			addActor(labelAdd);
			
			numHit = new NumberLabel(numSprs, 16);
			numHit.setPosition(0, -31);
			addActor(numHit);
			
			labelHit = new SpriteActor(atlas1.createSprite("labelFlick"));
			labelHit.setAnchorPoint(0, 0.5f);
			labelHit.setPosition(5, 0);
			addActor(labelHit);
			//---------------------------------------------------------
			tmpLabelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			tmpLabelAdd.setAnchorPoint(1, 0.5f);
			addActor(tmpLabelAdd);
			
			tmpNumHit = new NumberLabel(numSprs, 16);
			tmpNumHit.setPosition(0, -31);
			addActor(tmpNumHit);
			
			tmpLabelHit = new SpriteActor(atlas1.createSprite("labelFlick"));
			tmpLabelHit.setAnchorPoint(0, 0.5f);
			tmpLabelHit.setPosition(5, 0);
			addActor(tmpLabelHit);
			
			effect = new Group();
			effect.addActor(tmpLabelAdd);
			effect.addActor(tmpNumHit);
			effect.addActor(tmpLabelHit);
			addActor(effect);
			
			setRotation(-30);
			setPosition(800 - 130, 290);
		}
		
		/**
		 * 增加刀数
		 */
		public boolean addHit(){
			// With a goal of zero this returns false on every cut, so only the timer can end the
			// round.
			if (nowHit == needHit){
				return false;
			}
			
			nowHit++;
			numHit.setNumber(nowHit);
			// The plus sign is placed the number's current width plus 3 pixels left of the
			// number's x.
			labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
			tmpNumHit.setNumber(nowHit);
			tmpLabelAdd.setPosition(tmpNumHit.getX() - tmpNumHit.getNowWidth() - 3, 0);
			effect.clearActions();
			effect.setScale(1);
			effect.getColor().a = 1;
			// The overlay grows to scale 2 while fading over 0.4 s, then snaps back to scale 1 and
			// full alpha, sitting exactly on the static copy.
			effect.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2, 2, 0.4f),Actions.alpha(0, 0.4f)), Actions.parallel(Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0))));
			// Reaching the goal ends the round through hitOver, whose stoped guard ignores it if
			// time already ran out.
			if (nowHit == needHit){
				hitOver();
			}
			
			return true;
		}
		public void setHit(int hit){
			needHit = hit;
			nowHit = 0;
			numHit.setNumber(nowHit);
			labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
			// Hiding the overlay keeps it from showing before the first hit.
			effect.getColor().a = 0;
		}
	}
	
	public class BloodDrop extends Group{
		
		/**
		 * Spawn interval in seconds; drops get scale 0.5 to 1, life 0.5 to 2 s and speed 50 to 100
		 * pixels per second.
		 */
		private static final float DELTA_TIME = 0.1f;
		private static final float MIN_SCALE = 0.5f;
		private static final float MAX_SCALE = 1f;
		private static final float MIN_LIFE = 0.5f;
		private static final float MAX_LIFE = 1f + 1f;
		private static final float MIN_SPEED = 50f;
		private static final float MAX_SPEED = 50f + 50f;
		
		/**
		 * 一个血滴
		 */
		public class Drop{
			public Vector2 vec = new Vector2();
			/** X坐标 */
			public float x;
			/** Y坐标 */
			public float y;
			/** 最大顶大小 */
			public float maxScale;
			/** 当前缩放大小 */
			public float nowScale;
			/** 透明值 */
			public float alpha;			
			/** 生命值 */
			public float maxLife;
			/** 当前生命值 */
			public float nowLife;
			/** 速度 */
			public float speed;
			/** 角度 */
			public float angle;
			
			/**
			 * 开始
			 */
			public void start(){
				// Velocity is a vector of length speed at angle degrees, so drops scatter in every
				// direction from the finger.
				nowScale = maxScale;
				nowLife = maxLife;				
				vec.set(1, 0);
				vec.setAngle(angle);
				vec.scl(speed);
			}
			
			/**
			 * 刷新
			 * @param delta
			 */
			public void act(float delta){
				//如果生命已完
				if (nowLife <= 0){
					return;
				}
				//当前缩放值
				alpha = (nowLife / maxLife);
				nowScale = maxScale * alpha;
				//当前坐标
				x += vec.x * delta;
				y += vec.y * delta;
				//减少生命
				nowLife -= delta;
			}
		}
		
		/**
		 * Ring of 256 drops; live entries are head+1 through rear inclusive, so the head slot
		 * itself holds no live drop.
		 */
		private Drop[] drops;
		private int head;
		private int rear;
		/** 是否正在创建血滴 */
		private boolean running;
		/** 创建血滴的起点 X坐标 */
		private float startX;
		/** 创建血滴的起点 Y坐标 */
		private float startY;
		/** 距离下次创建时间剩余时间 */
		private float leftTime;	
		/** 血滴的显示对象 */
		private SpriteActor actor;		
		/** 随机数 */
		private Random rand;
		
		public BloodDrop(Sprite spr){
			drops = new Drop[256];
			for (int i = 0; i < drops.length; i++){
				drops[i] = new Drop();
			}
			rand = Director.getRandom();
				
			actor = new SpriteActor(spr);
			actor.setAnchorPoint(0.5f, 0.5f);
		}
		
		/**
		 * 创建一个血滴
		 */
		private void createDrop(){
			int next = (rear + 1) % drops.length;			
			rear = next;
			if (next != head){
				rear = next;
				Drop d = drops[rear];
				d.x = startX;
				d.y = startY;
				// Each random draw sets one range; a draw of 0.5 gives scale 0.75, life 1.25 s or
				// speed 75.
				d.maxScale = MIN_SCALE + rand.nextFloat() * (MAX_SCALE - MIN_SCALE);
				d.maxLife = MIN_LIFE + rand.nextFloat() * (MAX_LIFE - MIN_LIFE);
				d.speed = MIN_SPEED + rand.nextFloat() * (MAX_SPEED - MIN_SPEED);
				d.angle = rand.nextFloat() * 360;
				d.start();
			}
		}
		
		@Override
		public void act(float delta) {			
			//创建新的血滴
			if (running){
				if (leftTime <= 0){
					createDrop();
					// Adding the interval instead of resetting keeps the overshoot, so spawning
					// averages one drop per 0.1 s.
					leftTime += DELTA_TIME;
				}
				leftTime -= delta;
			}			
			
			//最早的血滴移除
			while (head != rear){
				// Head advances only past dead drops at the front and stops at the first live one;
				// dead drops behind it are skipped in draw by their life check.
				int nextHead = (head + 1) % drops.length;
				if (drops[nextHead].nowLife <= 0.0f){
					head = nextHead;
				}
				else{
					break;
				}
			}
			
			//刷新血滴
			if (head != rear){				
				for (int i = (head + 1) % drops.length; ; i = (i + 1) % drops.length){
					drops[i].act(delta);
					if (i == rear){
						break;
					}
				}
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			if (head != rear){
				// One shared actor is moved, scaled and faded for each live drop, so all drops use
				// a single sprite.
				for (int i = (head + 1) % drops.length; ; i = (i + 1) % drops.length){
					Drop d = drops[i];
					if (d.nowLife > 0.0f){
						actor.setPosition(d.x, d.y);
						actor.setScale(d.nowScale);
						actor.getColor().a = d.alpha;
						actor.draw(batch, parentAlpha);
					}
					
					if (i == rear){
						break;
					}
				}
			}
		}
		
		public void end(){
			running = false;
		}
		
		/**
		 * Every drag sample spawns an extra drop at the finger and moves the origin used by the
		 * timed spawns.
		 */
		public void newPoint(float x, float y){
			startX = x;
			startY = y;
			createDrop();
		}
		
		public void reset(){
			// Empties the ring; old drop data stays in the array but is no longer reachable.
			rear = 0;
			head = 0;
		}
		
		public void start(float x, float y){
			startX = x;
			startY = y;
			// The first timed drop appears after 0.1 s, and timed spawning stops when end is
			// called.
			leftTime = DELTA_TIME;
			running = true;
		}
		
	}
}
