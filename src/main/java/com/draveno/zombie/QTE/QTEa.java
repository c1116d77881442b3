/*
 * Runs a slash quick-time event: while a countdown runs, the player drags across a circle at (424,
 * 231), and each stroke that enters and then leaves the circle across a long enough chord adds one
 * hit. One touch listener passes every drag point to three helpers at once: a pooled Sword that
 * draws the fading trail, Target that tests circle crossings and calls Hit.addHit, and BloodDrop
 * that sprays particles. Reaching the needed hits leads to hitOver and the Timer running out leads
 * to timeUp; both go through stopGame, guarded by stoped so only the first outcome counts, and
 * then play the Result animation, whose last step calls endGame. initAtlas must run before
 * initGame because every inner widget builds its sprites from atlas1.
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

public class QTEa extends QTEGame {
	private BloodDrop bloodDrop;
	private Hit hit;
	private Result result;
	private SpriteActor circle;
	private Target target;
	private Timer timer;
	private Title title;
	private TextureAtlas atlas1;
	/**
	 * Set by stopGame and cleared by startGame; hitOver and timeUp check it so that a win and a
	 * time-out in the same session cannot both report.
	 */
	private boolean stoped;
	/**
	 * Pool of five trail actors. A sword stays busy while it is on a stage, so up to five slashes
	 * can still be fading at once.
	 */
	private Sword[] swords;
	/**
	 * Only a touchDown that returns true makes the stage route later drag and up events here, so
	 * touchDragged and touchUp can rely on the sword field set by that touchDown.
	 */
	private InputListener listener = new InputListener() {
		private Sword sword;

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer starts a slash, so a second finger cannot replace the shared
			// sword field in the middle of a drag.
			if (pointer <= 0) {
				sword = addSword();
				if (sword != null) {
					sword.start(x, y);
					target.start(x, y);
					bloodDrop.start(x, y);
					return true;
				}
			}
			// Returning false when the pool is empty or another pointer touched means no drag or
			// up events arrive for that touch.
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// The sword gets no node on touchDown, so its trail starts at the first drag point.
			sword.newNode(x, y);
			target.update(x, y);
			bloodDrop.newPoint(x, y);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Only marks the drag as finished; the sword removes itself once its last trail nodes
			// expire.
			sword.end(x, y);
			bloodDrop.end();
		}
	};

	public QTEa(ScenePlay scene, int needTime) {
		super(scene, needTime);
		swords = new Sword[5];
		// Must come before initGame, which builds its widgets from atlas1.
		initAtlas();
		initGame();
	}

	@Override
	protected void endGame() {
		// Takes down the actors that startGame attached. It is reached from the last step of the
		// Result animation.
		circle.remove();
		hit.remove();
		timer.remove();
		title.remove();
		bloodDrop.remove();

		imgShadow.remove();
		super.endGame();
	}

	@Override
	public void resumeTiming() {
		timer.setRunning(true);
	}

	@Override
	protected void startGame() {
		// Touch stays disabled from initGame until this point, so no slash can start before the
		// session is set up.
		setTouchable(Touchable.enabled);
		// The shadow goes in at child index 1 so it is drawn under the actors added after it.
		addActorAt(1, imgShadow);
		addActor(bloodDrop);
		addActor(title);
		addActor(timer);
		addActor(hit);
		addActor(circle);
		// Empties the particle ring left over from an earlier run.
		bloodDrop.reset();
		title.reset(needTime, needHit);
		timer.setTime(needTime);
		hit.setHit(needHit);

		stoped = false;
		
		parent.help.setHelpQTE(this, 21);
	}

	@Override
	public void stopTiming() {
		timer.setRunning(false);
	}

	private Sword addSword() {
		for (int i = 0; i < swords.length; ++i) {
			if (swords[i].getStage() == null) {
				Sword sword = swords[i];
				// The sword goes in at a fixed child index instead of on top, so trails are drawn
				// below the widgets that sit later in the child list.
				addActorAt(3, sword);
				return sword;
			}
		}
		// Every sword is still fading; the caller then turns the touch down.
		return null;
	}

	private void hitOver() {
		// stoped keeps a last hit from counting after time-up has already ended the session, and
		// the other way round.
		if (!stoped) {
			stopGame();
			success = true;
			result.start(true);
			addActor(result);
		}
	}

	private void initAtlas() {
		atlas1 = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
		bloodDrop = new BloodDrop(atlas1.createSprite("bloodDrop"));
	}

	private void initGame() {
		// Touch is turned on only by startGame.
		setTouchable(Touchable.disabled);
		setSize(800, 480);
		addListener(listener);

		title = new Title();
		timer = new Timer();
		hit = new Hit();
		result = new Result();

		// Drawn at the same centre that Target uses for hit testing, (424, 231).
		circle = new SpriteActor(atlas1.createSprite("circle", 0));
		circle.setAnchorPoint(0.5f, 0.5f);
		circle.setPosition(424, 231);
		for (int i = 0; i < swords.length; ++i) {
			swords[i] = new Sword();
		}
		target = new Target();
	}

	private void removeSword(Sword sword) {
		sword.remove();
	}

	/**
	 * Turns touch off and cancels touch focus so an unfinished drag stops feeding points; removing
	 * the swords clears any trails still on screen.
	 */
	private void stopGame() {
		stoped = true;
		setTouchable(Touchable.disabled);
		parent.getStage().cancelTouchFocus();
		for (int i = 0; i < swords.length; ++i) {
			swords[i].remove();
		}
	}

	private void timeUp() {
		if (!stoped) {
			stopGame();
			success = false;
			result.start(false);
			addActor(result);
		}
	}

	/**
	 * Particle spray that follows the finger. Drops live in a ring buffer where head is the slot
	 * just before the oldest live drop and rear is the newest; head == rear means empty. The
	 * single actor is reused to stamp every drop.
	 */
	public class BloodDrop extends Group {
		private final static float DELTA_TIME = 0.1f;
		private final static float MAX_LIFE = 2f;
		private final static float MIN_LIFE = 0.5f;
		private final static float MAX_SPEED = 100f;
		private final static float MIN_SPEED = 50f;
		private final static float MAX_SCALE = 1f;
		private final static float MIN_SCALE = 0.5f;
		private float startX;
		private float startY;
		private float leftTime;
		private int head;
		private int rear;
		/**
		 * Drop objects are allocated once and reused, so no drop is allocated while the game runs.
		 */
		private Drop[] drops = new Drop[256];
		private boolean running;
		private Random rand;
		private SpriteActor actor;

		public class Drop {
			public float x;
			public float y;
			public Vector2 vec = new Vector2();
			public float maxLife;
			public float nowLife;
			public float angle;
			public float speed;
			public float nowScale;
			public float maxScale;
			public float alpha;

			/**
			 * Life, scale and alpha shrink together. For example, maxLife 2, nowLife 1 and
			 * maxScale 0.8 give percent 0.5, so scale 0.4 and alpha 0.5. The drop moves by its
			 * velocity times delta.
			 */
			public void act(float delta) {
				if (nowLife <= 0)
					return;
				float percent = nowLife / maxLife;
				nowScale = maxScale * percent;
				alpha = percent;
				x += vec.x * delta;
				y += vec.y * delta;
				nowLife -= delta;
			}

			public void start() {
				nowScale = maxScale;
				nowLife = maxLife;
				// Makes a velocity of length speed pointing at angle degrees; for example, angle
				// 90 and speed 60 give (0, 60) pixels per second.
				vec.set(1, 0);
				vec.setAngle(angle);
				vec.scl(speed);
			}
		}

		public BloodDrop(Sprite sprite) {
			for (int i = 0; i < drops.length; ++i) {
				drops[i] = new Drop();
			}
			rand = Director.getRandom();
			actor = new SpriteActor(sprite);
			actor.setAnchorPoint(0.5f, 0.5f);
		}

		private void createDrop() {
			// rear is advanced before the slot is filled, so rear always names the newest drop and
			// the slot at head is never written.
			int next = (rear + 1) % drops.length;
			rear = next;
			if (next == head)
				return;
			Drop drop = drops[rear];
			drop.x = startX;
			drop.y = startY;
			// Each drop draws a random scale in 0.5 to 1, a life in 0.5 to 2 seconds, a speed in
			// 50 to 100 pixels per second and any direction.
			drop.maxScale = MIN_SCALE + rand.nextFloat() * (MAX_SCALE - MIN_SCALE);
			drop.maxLife = MIN_LIFE + rand.nextFloat() * (MAX_LIFE - MIN_LIFE);
			drop.speed = MIN_SPEED + rand.nextFloat() * (MAX_SPEED - MIN_SPEED);
			drop.angle = rand.nextFloat() * 360.0f;
			drop.start();
		}

		@Override
		public void act(float delta) {
			if (running) {
				// While a touch is held, a drop is emitted every 0.1 s at the last known point.
				// Adding DELTA_TIME rather than setting it keeps the rhythm even when a frame
				// overshoots.
				if (leftTime <= 0) {
					createDrop();
					leftTime += DELTA_TIME;
				}
				leftTime -= delta;
			}

			// Only a run of dead drops at the front is freed. A dead drop behind a live one keeps
			// its slot until everything before it dies, and draw skips it through its nowLife
			// check.
			int remove = head;
			// remove dead drops
			while (head != rear) {
				remove = (remove + 1) % drops.length;
				if (drops[remove].nowLife <= 0) {
					head = remove;
				} else {
					break;
				}
			}
			if (head == rear)
				return;
			// Ages every drop from the oldest through rear.
			int now = (head + 1) % drops.length;
			while (true) {
				// update all living drops
				drops[now].act(delta);
				if (now == rear)
					break;
				now = (now + 1) % drops.length;
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			if (head == rear)
				return;
			int now = (head + 1) % drops.length;
			while (true) {
				Drop d = drops[now];
				// Dead drops still inside the range are left undrawn.
				if (d.nowLife > 0) {
					actor.setPosition(d.x, d.y);
					actor.setScale(d.nowScale);
					actor.getColor().a = d.alpha;
					actor.draw(batch, parentAlpha);
				}
				if (now == rear)
					break;
				now = (now + 1) % drops.length;
			}
		}

		/**
		 * Stops only the timed emission; drops already out keep moving and fading.
		 */
		public void end() {
			running = false;
		}

		/**
		 * Every drag point adds one drop straight away, on top of the timed drops from act.
		 */
		public void newPoint(float x, float y) {
			startX = x;
			startY = y;
			createDrop();
		}

		public void reset() {
			head = rear = 0;
		}

		/**
		 * The first timed drop comes 0.1 s after the touch.
		 */
		public void start(float x, float y) {
			startX = x;
			startY = y;
			leftTime = DELTA_TIME;
			running = true;
		}
	}

	/**
	 * Hit counter shown at (670, 290), turned by -30 degrees. A second copy of the label sits in
	 * the effect group and is scaled up and faded out on each hit as a pulse.
	 */
	public class Hit extends Group {
		private NumberLabel numHit;
		private SpriteActor labelHit;
		private SpriteActor labelAdd;
		private NumberLabel tmpNumHit;
		private SpriteActor tmpLabelHit;
		private SpriteActor tmpLabelAdd;
		private Group effect;
		private int needHit;
		private int nowHit;

		public Hit() {
			Sprite[] sprites = new Sprite[10];
			for (int i = 0; i < sprites.length; ++i) {
				sprites[i] = atlas1.createSprite("number", i);
			}

			labelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			labelAdd.setAnchorPoint(1, 0.5f);
			addActor(labelAdd);

			numHit = new NumberLabel(sprites, 16);
			numHit.setPosition(0, -31);
			addActor(numHit);

			labelHit = new SpriteActor(atlas1.createSprite("labelFlick"));
			labelHit.setAnchorPoint(0, 0.5f);
			labelHit.setPosition(5, 0);
			addActor(labelHit);

			// These copies are first added to Hit and then moved into effect below, since adding
			// an actor to a new group takes it out of its old one.
			tmpLabelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			tmpLabelAdd.setAnchorPoint(1, 0.5f);
			addActor(tmpLabelAdd);

			tmpNumHit = new NumberLabel(sprites, 16);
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
			setPosition(670, 290);
		}

		/**
		 * Refuses hits once the target is reached, and returns whether the hit counted, which
		 * Target uses to decide on the shadow pulse and on ending the help.
		 */
		public boolean addHit() {
			if (nowHit == needHit)
				return false;
			nowHit ++;
			numHit.setNumber(nowHit);
			// Places the right edge of the plus sign 3 px left of the number's left edge. For
			// example, a number at x 0 that reports a width of 32 puts it at x -35.
			labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
			tmpNumHit.setNumber(nowHit);
			tmpLabelAdd.setPosition(tmpNumHit.getX() - tmpNumHit.getNowWidth() - 3, 0);

			// Restarts the pulse from scale 1 and full alpha, so quick hits restart it rather than
			// stacking. The pulse grows to twice the size while fading over 0.4 s.
			effect.clearActions();
			effect.setScale(1);
			effect.getColor().a = 1;
			effect.addAction(Actions.sequence(
					Actions.parallel(
							Actions.scaleTo(2, 2, 0.4f), 
							Actions.alpha(0, 0.4f)),
							Actions.parallel(Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0))));

			// The hit that reaches the target ends the game through hitOver.
			if (nowHit == needHit) {
				hitOver();
			}
			return true;
		}

		public void setHit(int need) {
			needHit = need;
			nowHit = 0;
			numHit.setNumber(nowHit);
			labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
			// The pulse copy stays invisible until the first hit.
			effect.getColor().a = 0;
		}
	}

	/**
	 * Drops the success or failure banner, then ends the game. Transform is off, so children are
	 * drawn without the group's own transform.
	 */
	public class Result extends Group {
		private SpriteActor actorCur;
		private SpriteActor actorSuccess;
		private SpriteActor actorFail;

		public Result() {
			setTransform(false);
			actorSuccess = new SpriteActor(atlas1.createSprite("success"));
			actorSuccess.setAnchorPoint(0.5f, 0);

			actorFail = new SpriteActor(atlas1.createSprite("failed"));
			actorFail.setAnchorPoint(0.5f, 0);

		}

		public void start(boolean success) {
			if (success) {
				actorCur = actorSuccess;
			} else {
				actorCur = actorFail;
			}
			// Starts at the top edge (y 480) centred at x 400, falls 300 px in 0.3 s, bounces 20
			// px, waits 0.8 s, then calls endGame and removes itself, about 1.25 s in all.
			actorCur.setPosition(400, 480);
			actorCur.clearActions();

			actorCur.addAction(Actions.sequence(
					Actions.moveBy(0, -300, 0.3f),
					Actions.moveBy(0, 20, 0.05f),
					Actions.moveBy(0, -20, 0.1f),
					Actions.delay(0.8f),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							endGame();
						}
					}),
					Actions.removeActor()));

			addActor(actorCur);
		}
	}

	/**
	 * Draws the slash trail as two strips of textured quads, one on each side of the finger path.
	 * Nodes live in a ring where head is the oldest and rear is the next free slot. Each node
	 * lasts 0.25 s, and the sword removes itself once the ring is empty after the drag ends.
	 */
	public class Sword extends Actor {
		public class Node {
			public float x;
			public float y;
			public float createTime;
			public double distance;
			public float percent;// 0.0~1.0
		}

		/**
		 * coord[side][axis][vertex]: side 0 or 1 of the trail, axis 0 for x and 1 for y, and four
		 * quad corners. Corner 1 of one quad is copied into corner 0 of the next so the quads join
		 * up.
		 */
		private float[][][] coord = new float[2][2][4];
		private Vector2 vec = new Vector2();
		private Sprite sprite;
		private Node[] nodes = new Node[128];// nodes[head] is the first,
		// nodes[rear] is the last(default is empty)
		private int head;
		private int rear;
		/**
		 * A node is dropped once deltaTime minus its createTime reaches this; for example, a node
		 * made at 0.10 s goes at 0.35 s.
		 */
		private static final float lifeTime = 0.25f;// nodes avail of last
		// 0.25s
		private float deltaTime;
		/**
		 * Path length so far. Each node stores it so draw can map a node to a 0..1 position
		 * between the oldest and newest live node.
		 */
		private double distance;
		private float preX;
		private float preY;
		/**
		 * Set only by end. act needs it so that a pause in the drag, which also empties the ring,
		 * does not free the sword.
		 */
		private boolean dragOver;

		private static final float maxWidth = 17;
		private static final float minWidth = 1;

		public Sword() {
			sprite = atlas1.createSprite("qteSword");
			for (int i = 0; i < nodes.length; ++i) {
				nodes[i] = new Node();
			}
		}

		// prev,node.x~node.y,4 point vertex
		private void drawHead(Batch batch, float parentAlpha, Node prev, Node node) {
			// The tip is a point 22.1 px ahead of the last node along the last segment's
			// direction. Both sides close onto it, so each side draws a triangle as a quad with
			// two equal corners.
			vec.set(node.x - prev.x, node.y - prev.y);
			vec.nor();
			vec.scl(22.099998f);

			coord[0][0][0] = coord[0][0][1];
			coord[0][1][0] = coord[0][1][1];
			coord[0][0][1] = node.x + vec.x;
			coord[0][1][1] = node.y + vec.y;
			coord[0][0][2] = node.x + vec.x;
			coord[0][1][2] = node.y + vec.y;
			coord[0][0][3] = node.x;
			coord[0][1][3] = node.y;

			GdxHelper.setVertex(sprite, coord[0][0], coord[0][1]);
			sprite.draw(batch, parentAlpha * node.percent);

			coord[1][0][0] = coord[1][0][1];
			coord[1][1][0] = coord[1][1][1];
			coord[1][0][1] = node.x + vec.x;
			coord[1][1][1] = node.y + vec.y;
			coord[1][0][2] = node.x + vec.x;
			coord[1][1][2] = node.y + vec.y;
			coord[1][0][3] = node.x;
			coord[1][1][3] = node.y;

			GdxHelper.setVertex(sprite, coord[1][0], coord[1][1]);
			sprite.draw(batch, parentAlpha * node.percent);
		}

		// (end.prev == cur) is true
		// draw cur to end
		private void drawNode(Batch batch, float parentAlpha, Node cur, Node end) {
			// The half-width grows from 0.5 at the tail (percent 0) to 8.5 at the tip (percent 1),
			// so the trail is 1 to 17 px wide. The value is squared here because it is used inside
			// the square roots below.
			double rad = 0.5 * (1 + 16 * end.percent);
			rad *= rad;
			double x = cur.x - end.x;
			double y = cur.y - end.y;
			// x1 and y1 are the sizes of a perpendicular offset of that half-width; the
			// comparisons below pick the signs. For example, cur (0,0), end (10,0) and percent 1
			// give x1 0 and y1 8.5, so the two side points are (10,-8.5) and (10,8.5).
			double x1 = Math.sqrt(rad * y * y / (x * x + y * y));
			double y1 = Math.sqrt(rad * x * x / (x * x + y * y));
			float xx1 = end.y > cur.y ? end.x + (float) x1 : end.x - (float) x1;
			float yy1 = end.x > cur.x ? end.y - (float) y1 : end.y + (float) y1;
			float xx2 = end.y > cur.y ? end.x - (float) x1 : end.x + (float) x1;
			float yy2 = end.x > cur.x ? end.y + (float) y1 : end.y - (float) y1;
			// (xx2,yy2) is (0,1)
			// (xx1,yy1) is (1,1)

			coord[0][0][0] = coord[0][0][1];
			// Corner 0 repeats the previous quad's outer corner, which joins this segment to the
			// one before it.
			coord[0][1][0] = coord[0][1][1];
			coord[0][0][1] = xx2;
			coord[0][1][1] = yy2;
			coord[0][0][2] = end.x;
			coord[0][1][2] = end.y;
			coord[0][0][3] = cur.x;
			coord[0][1][3] = cur.y;

			// Alpha follows the segment's position in the trail, so older parts fade.
			GdxHelper.setVertex(sprite, coord[0][0], coord[0][1]);
			sprite.draw(batch, parentAlpha * end.percent);

			coord[1][0][0] = coord[1][0][1];
			coord[1][1][0] = coord[1][1][1];
			coord[1][0][1] = xx1;
			coord[1][1][1] = yy1;
			coord[1][0][2] = end.x;
			coord[1][1][2] = end.y;
			coord[1][0][3] = cur.x;
			coord[1][1][3] = cur.y;

			GdxHelper.setVertex(sprite, coord[1][0], coord[1][1]);
			sprite.draw(batch, parentAlpha * end.percent);
		}

		private Node getLastNode() {
			// rear is exclusive, so the newest node sits one slot before it.
			return nodes[(rear + nodes.length - 1) % nodes.length];
		}

		private Node getPreNode(int cur) {
			// Adding nodes.length before the modulo keeps the index from going negative when cur
			// is 0.
			return nodes[(nodes.length + cur - 1) % nodes.length];
		}

		@Override
		public void act(float delta) {
			// Counts the time since start; node createTime is measured on the same clock.
			deltaTime += delta;

			while (head != rear) {
				if (deltaTime - nodes[head].createTime < lifeTime) {
					break;
				}
				head = (head + 1) % nodes.length;
			}
			// Leaving the stage frees the sword for addSword.
			if (head == rear) {
				if (dragOver) {
					removeSword(this);
				}
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			if (head == rear) {
				return;
			}
			// The oldest and newest live distances give the 0..1 range for each node's percent.
			double min = nodes[head].distance;
			double max = getLastNode().distance;
			nodes[head].percent = 0;
			// prev dead point ,cant see
			coord[0][0][1] = nodes[head].x;
			// Starting both sides at the oldest node makes the first quad narrow to a point at the
			// tail.
			coord[0][1][1] = nodes[head].y;
			coord[1][0][1] = nodes[head].x;
			coord[1][1][1] = nodes[head].y;

			int now = head;
			while (true) {
				int next = (now + 1) % nodes.length;
				// The newest node draws the pointed tip in place of another segment.
				if (next == rear) {// draw last,and head
					drawHead(batch, parentAlpha, getPreNode(now), nodes[now]);
					break;
				} else {
					nodes[next].percent = (float) ((nodes[next].distance - min) / (max - min));
					drawNode(batch, parentAlpha, nodes[now], nodes[next]);
					now = next;
				}
			}
		}

		public void start(float x, float y) {
			head = rear = 0;
			deltaTime = 0;
			dragOver = false;
			distance = 0;
			// -1 marks that there is no earlier point, so the first node adds no length.
			preX = preY = -1;
		}

		public void newNode(float x, float y) {
			// Adds the straight-line length from the previous point.
			if (preX >= 0) {
				distance += Math.sqrt((x - preX) * (x - preX) + (y - preY) * (y - preY));
			}
			preX = x;
			preY = y;
			nodes[rear].x = x;
			nodes[rear].y = y;
			nodes[rear].createTime = deltaTime;
			nodes[rear].distance = distance;
			// Wraps at 128. Nodes are freed only by age, so rear passing head would empty the
			// ring.
			rear++;
			rear %= nodes.length;
		}

		public void end(float x, float y) {
			dragOver = true;
		}
	}

	/**
	 * Counts a slash when the path enters the circle at (424, 231) with radius 70 and later leaves
	 * it. In and out points are kept between drag events.
	 */
	public class Target {
		public class Point {
			public float x;
			public float y;
			public boolean exist;
		}

		public static final float targetX = 424;
		public static final float targetY = 231;
		private Point inPoint = new Point();
		private Point outPoint = new Point();
		private boolean inCircle;
		private float radius = 70;

		private boolean isInCircle(float x, float y) {
			// Squared distances avoid a square root; a point on the edge counts as inside.
			return (x - targetX) * (x - targetX) + (y - targetY) * (y - targetY) <= radius * radius;
		}

		public void start(float x, float y) {
			// A stroke that starts inside the circle has no entry point, so leaving it does not
			// count.
			inCircle = isInCircle(x, y);
			inPoint.exist = outPoint.exist = false;
		}

		public void update(float x, float y) {
			boolean isInCircle = isInCircle(x, y);
			// Leaving needs a recorded entry. Entering records it and clears any old exit.
			if (inCircle && !isInCircle) {
				if (inPoint.exist) {
					outPoint.x = x;
					outPoint.y = y;
					outPoint.exist = true;
					doCut();
				}
			} else if (!inCircle && isInCircle) {
				inPoint.x = x;
				inPoint.y = y;
				inPoint.exist = true;
				outPoint.exist = false;
			}
			inCircle = isInCircle;
		}

		private void doCut() {
			// The chord must be at least 0.6 of the radius, 42 px. For example, in at (354,231)
			// and out at (494,231) gives 140 px, which counts. A shorter chord leaves both points
			// as they are.
			if ((inPoint.x - outPoint.x) * (inPoint.x - outPoint.x)
					+ (inPoint.y - outPoint.y) * (inPoint.y - outPoint.y) < radius * radius * 0.6f * 0.6f) {
			} else {
				if (hit.addHit()) {
					// The shadow pulse grows to 1.35 times its size and fades over 0.25 s; a pulse
					// already playing is not restarted.
					if (!imgShadow.isVisible()) {
						imgShadow.setScale(1);
						imgShadow.getColor().a = 1;
						imgShadow.setVisible(true);
						imgShadow.clearActions();
						imgShadow.addAction(Actions.sequence(
								Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.25f),
										Actions.alpha(0, 0.25f)), Actions
										.visible(false)));
					}
					
					parent.help.endHelpQTE(21);
				}
				// Points are cleared after any long chord, so one crossing cannot score twice.
				inPoint.exist = outPoint.exist = false;
			}
		}
	}

	/**
	 * Countdown shown at (100, 300), turned by 45 degrees. It pops each new whole second with a
	 * sound and calls timeUp when it reaches zero.
	 */
	public class Timer extends Group {
		private NumberLabel numTime;
		private SpriteActor labelTime;
		private float leftTime;
		private boolean running;
		private int nowTime;

		public Timer() {
			running = false;

			Sprite[] sprites = new Sprite[10];
			for (int i = 0; i < sprites.length; ++i) {
				sprites[i] = atlas1.createSprite("number", i);
			}

			numTime = new NumberLabel(sprites, 16);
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
			// Actions run even while paused, so a pop already started still finishes.
			super.act(delta);
			if (!running)
				return;
			// The zero check comes before the display update, so on the last frame the digit may
			// still change to 0 as time-up fires.
			if (leftTime <= 0) {
				timeUp();
				running = false;
			}
			// The cast cuts toward zero, so from 4.99 down to 4.0 the label shows 4, and a small
			// negative value still reads 0 and changes nothing.
			if ((int) leftTime != nowTime) {
				nowTime = (int) leftTime;
				numTime.setNumber(nowTime);
				// Each new digit jumps to 3.5 times its size and shrinks back to normal over 0.5
				// s.
				setScale(3.5f);
				clearActions();
				addAction(Actions.scaleTo(1, 1, 0.5f));
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_NUMBER);
			}
			leftTime -= delta;
		}

		public void setRunning(boolean enable) {
			running = enable;
		}

		public void setTime(int time) {
			leftTime = time;
			// -1 never matches a time value, so the first act shows the starting number at once.
			nowTime = -1;
			running = true;
		}
	}

	/**
	 * Header line of time, secs label, separator, hit count and flick label, centred on x 400 at y
	 * 405. Transform is off, so children are drawn without the group transform.
	 */
	public class Title extends Group {
		private NumberLabel numTime;
		private NumberLabel numHit;
		private SpriteActor labelTime;
		private SpriteActor labelLine;
		private SpriteActor labelHit;

		public Title() {
			setTransform(false);
			Sprite[] sprites = new Sprite[10];
			for (int i = 0; i < sprites.length; ++i) {
				sprites[i] = atlas1.createSprite("number", i);
			}

			numTime = new NumberLabel(sprites, 8);
			addActor(numTime);

			numHit = new NumberLabel(sprites, 8);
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

		public void reset(int time, int hit) {

			// Must be called after the numbers change, because each x position below depends on
			// the widths before it.
			numTime.setNumber(time);
			numHit.setNumber(hit);

			numTime.setPosition(0, -4);

			// Items follow one another left to right with gaps of 5, 11, 11 and 5 px.
			float x1 = 0 + numTime.getNowWidth() + 5;
			labelTime.setPosition(x1, 0);

			float x2 = 11 + (labelTime.getWidth() + x1);
			labelLine.setPosition(x2, 12);

			float x3 = 11 + (labelLine.getWidth() + x2);
			numHit.setPosition(x3, -4);

			float x4 = x3 + numHit.getNowWidth() + 5;
			labelHit.setPosition(x4, 0);

			// The integer division halves the row width. For example, a row 201 px wide gives
			// 201/2 = 100, so the row starts at x 300.
			int x5 = 400 - ((int) (x4 + labelHit.getWidth()) / 2);
			setPosition(x5, 405);
		}
	}
}
