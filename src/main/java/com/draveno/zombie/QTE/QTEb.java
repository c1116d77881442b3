/*
 * Runs a tap-speed challenge in which the player must tap a set number of times before a countdown
 * runs out. startGame adds the title, timer and hit counter and turns on touch; each touch from
 * the first two pointers goes to tap, which spawns pooled ring and light effects and advances Hit.
 * If Hit reaches its goal it calls hitOver, and if Timer reaches zero it calls timeUp; the stoped
 * flag lets only the first of these finish the round. The Result banner animation then calls
 * endGame, which removes the widgets and raises the difficulty for the next round.
 */
package com.draveno.zombie.QTE;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

import java.util.Random;

public class QTEb extends QTEGame {

	private TextureAtlas atlas1;
	/**
	 * Set by stopGame and cleared in startGame, so hitOver and timeUp cannot both act in one
	 * round.
	 */
	private boolean stoped;
	private boolean taped; //上次的光效结束前，不再添加光效
	
	private Title title;
	private Timer timer;
	private Hit hit;
	private Result result;

	public QTEb(ScenePlay scenePlay, int cardId) {
		super(scenePlay, cardId);
		// The atlas must load first, because the Title, Timer, Hit and Result constructors in
		// initGame read their sprites from atlas1.
		initAtlas();
		initGame();
	}

	/**
	 * The pooled Circle goes below the title so it draws under the header, and it frees itself
	 * back to the pool when its animation ends.
	 */
	private void addCircle(float x, float y) {
		Circle c = Pools.obtain(Circle.class);
		c.setPosition(x, y);
		c.start();
		addActorBefore(title, c);
	}

	private void addLights(float x, float y) {
		Light light;
		// Indexes 0 to 11 give angles 30 degrees apart, so the twelve lights make a full ring
		// around the tap point.
		for (int i = 0; i < 12; i++) {
			light = Pools.obtain(Light.class);
			light.start(i, x, y);
			addActorBefore(title, light);
		}
	}

	private void hitOver() {
		if (!stoped) {
			stopGame();
			success = true;
			result.start(true);
			addActor(result);
		}
	}
	
	private void initAtlas() {
		atlas1 = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
	}
	
	private void initGame() {
		// Touch stays off until startGame, so taps made before the round starts are not counted.
		setTouchable(Touchable.disabled);
		setSize(800, 480);
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first two pointers count, so a third finger does nothing; returning
				// false means this listener does not keep receiving events for that touch.
				if (pointer < 2) {
					tap(x, y);
				}
				return false;
			}
		});

		// These widgets are built once and reused in every round, and startGame resets their
		// values.
		title = new Title();
		timer = new Timer();
		hit = new Hit();
		result = new Result();
	}

	private void stopGame() {
		stoped = true;
		// Turning off touch and cancelling touch focus stops any more taps from counting while the
		// result banner plays.
		setTouchable(Touchable.disabled);
		parent.getStage().cancelTouchFocus();
	}

	private void tap(float x, float y) {
		// taped stays true until the shadow animation clears it, so taps made while it is running
		// add rings but no new light bursts.
		if (!taped) {
			addLights(x, y);
		}
		taped = true;
		addCircle(x, y);
		// addHit returns false once the goal is reached, and a shadow that is already visible is
		// not restarted.
		if (hit.addHit()) {
			if (!imgShadow.isVisible()) {
				imgShadow.setScale(1);
				imgShadow.getColor().a = 1;
				imgShadow.setVisible(true);
				imgShadow.clearActions();
				// The shadow grows to 1.35x and fades out over 0.25 s, then clears taped so the
				// next tap can spawn lights again, and then hides.
				imgShadow.addAction(Actions.sequence(
						Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.25f),
								Actions.alpha(0f, 0.25f)),
						Actions.run(new Runnable() {
							public void run() {
								taped = false;
							}
						}), Actions.visible(false)));
			}
			// Uses the same 23 that startGame passes to setHelpQTE.
			parent.help.endHelpQTE(23);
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
	
	@Override
	public void dispose() {
		// Empties the shared pools of Circle and Light.
		Pools.get(Circle.class).clear();
		Pools.get(Light.class).clear();
	}

	@Override
	protected void endGame() {
		// Removes the widgets that startGame added; the result banner removes itself through its
		// own removeActor action.
		hit.remove();
		timer.remove();
		title.remove();
		imgShadow.remove();
		super.endGame();
	}
	
	@Override
	public void resumeTiming() {
		// Only the running flag changes, so the remaining time is kept across a pause and resume.
		timer.setRunning(true);
	}

	@Override
	protected void startGame() {
		setTouchable(Touchable.enabled);
		// Puts the shadow at child index 1, so it draws above the first child and below the
		// widgets added after it.
		addActorAt(1, imgShadow);
		addActor(title);
		addActor(timer);
		addActor(hit);
		// The tap target is twice needHit: round 0 needs 20 taps in 6 seconds, and round 1 needs
		// 28 in 5.
		title.reset(needTime, needHit * 2);
		timer.setTime(needTime);
		hit.setHit(needHit * 2);
		stoped = false;
		taped = false;
		parent.help.setHelpQTE(this, 23);
	}
	
	@Override
	public void stopTiming() {
		timer.setRunning(false);
	}
	
	/**
	 * 标题
	 *
	 */
	public class Title extends Group {

		private NumberLabel numTime, numHit;
		private SpriteActor labelTime, labelLine, labelHit;

		public Title() {
			this.setTransform(false);
			Sprite[] numSprites = new Sprite[10];
			for (int i = 0; i < numSprites.length; i++) {
				numSprites[i] = atlas1.createSprite("number", i);
			}
			numTime = new NumberLabel(numSprites, 8);
			addActor(numTime);
			numHit = new NumberLabel(numSprites, 8);
			addActor(numHit);
			labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
			labelTime.setColor(Color.RED);
			addActor(labelTime);
			labelLine = new SpriteActor(atlas1.createSprite("labelLine"));
			addActor(labelLine);
			labelHit = new SpriteActor(atlas1.createSprite("labelTap"));
			labelHit.setColor(Color.RED);
			addActor(labelHit);
		}

		/**
		 * Lays out the time number, seconds label, divider, tap number and tap label from left to
		 * right with fixed gaps, then centres the row on x = 400. Example: a total width of 301.6
		 * is cast to 301, halved with integer division to 150, and the row is placed at x = 250.
		 */
		public void reset(int time, int hit) {
			numTime.setNumber(time);
			numHit.setNumber(hit);
			numTime.setPosition(0, -4);
			float x = 5 + (0 + numTime.getNowWidth());
			labelTime.setPosition(x, 0);
			x += 11 + labelTime.getWidth();
			labelLine.setPosition(x, 12);
			x += 11 + labelLine.getWidth();
			numHit.setPosition(x, -4);
			x += 5 + numHit.getNowWidth();
			labelHit.setPosition(x, 0);
			x += labelHit.getWidth();
			setPosition(400 - (int) x / 2, 405);
		}
	}

	/**
	 * 倒计时
	 *
	 */
	public class Timer extends Group {

		private boolean running = false;
		private int nowTime;
		private float leftTime; // 时间倒计
		private NumberLabel numTime;
		private SpriteActor labelTime;

		public Timer() {
			Sprite[] numSprites = new Sprite[10];
			for (int i = 0; i < numSprites.length; i++) {
				numSprites[i] = atlas1.createSprite("number", i);
			}
			numTime = new NumberLabel(numSprites, 16);
			numTime.setPosition(-5, -35);
			addActor(numTime);
			labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
			labelTime.setPosition(0, -31);
			addActor(labelTime);
			setRotation(45f);
			setPosition(100, 300);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if (running) {
				if (leftTime <= 0) {
					timeUp();
					running = false;
				}
				if ((int) leftTime != nowTime) {
					nowTime = (int) leftTime;
					numTime.setNumber(nowTime);
					setScale(3.5f);
					clearActions();
					addAction(Actions.scaleTo(1f, 1f, 0.5f));
					DataSoundManager.getData().playSound(DataSoundManager.SOUND_NUMBER);
				}
				leftTime -= delta;
			}
		}

		public void setRunning(boolean isRunning) {
			running = isRunning;
		}

		public void setTime(int time) {
			leftTime = time;
			// A nowTime of -1 never matches a cast time, so the first running frame always shows
			// and announces the starting value.
			nowTime = -1;
			running = true;
		}
	}
	
	/**
	 * 点击计数
	 *
	 */
	public class Hit extends Group {

		private int needHit, nowHit;
		private SpriteActor labelAdd;
		private NumberLabel numHit;
		private SpriteActor labelHit;
		private SpriteActor tmpLabelAdd;
		private NumberLabel tmpNumHit;
		private SpriteActor tmpLabelHit;
		private Group effect;

		public Hit() {
			Sprite[] numSprites = new Sprite[10];
			for (int i = 0; i < numSprites.length; i++) {
				numSprites[i] = atlas1.createSprite("number", i);
			}
			labelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			labelAdd.setAnchorPoint(1, 0.5f);
			addActor(labelAdd);
			numHit = new NumberLabel(numSprites, 16);
			numHit.setPosition(0, -31);
			addActor(numHit);
			labelHit = new SpriteActor(atlas1.createSprite("labelTap"));
			labelHit.setAnchorPoint(0, 0.5f);
			labelHit.setPosition(5, 0);
			addActor(labelHit);

			tmpLabelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			tmpLabelAdd.setAnchorPoint(1, 0.5f);
			addActor(tmpLabelAdd);
			tmpNumHit = new NumberLabel(numSprites, 16);
			tmpNumHit.setPosition(0, -31);
			addActor(tmpNumHit);
			tmpLabelHit = new SpriteActor(atlas1.createSprite("labelTap"));
			tmpLabelHit.setAnchorPoint(0, 0.5f);
			tmpLabelHit.setPosition(5, 0);
			addActor(tmpLabelHit);

			// Adding the copies to effect moves them out of this group into effect, so they scale
			// and fade together as one ghost over the real counter.
			effect = new Group();
			effect.addActor(tmpLabelAdd);
			effect.addActor(tmpNumHit);
			effect.addActor(tmpLabelHit);
			addActor(effect);

			setRotation(-30f);
			setPosition(670, 290);
		}

		/**
		 * Once nowHit equals needHit, this returns false and changes nothing. Otherwise it counts
		 * the tap and places the plus sign 3 px left of the number's x minus its current width, so
		 * the sign follows the number of digits. It then replays the ghost, which grows to 2x and
		 * fades over 0.4 s before snapping back to 1x and full opacity.
		 */
		public boolean addHit() {
			boolean canAdd;
			if (nowHit == needHit) {
				canAdd = false;
			} else {
				canAdd = true;
				nowHit++;
				numHit.setNumber(nowHit);
				labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);

				tmpNumHit.setNumber(nowHit);
				tmpLabelAdd.setPosition(tmpNumHit.getX() - tmpNumHit.getNowWidth() - 3, 0);
				effect.clearActions();
				effect.setScale(1);
				effect.getColor().a = 1;
				effect.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2f, 2f, 0.4f), Actions.alpha(0f, 0.4f)),
						Actions.parallel(Actions.scaleTo(1f, 1f, 0f), Actions.alpha(1f, 0f))));
				
				// The tap that reaches the goal ends the round through hitOver.
				if(nowHit == needHit){
					hitOver();
					
				}
			}
			return canAdd;
		}

		public void setHit(int hit) {
			needHit = hit;
			nowHit = 0;
			numHit.setNumber(nowHit);
			labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
			// Hides the ghost until the first counted tap sets its alpha again.
			effect.getColor().a = 0;
		}
	}
	
	/**
	 * 结果
	 * 
	 */
	public class Result extends Group {

		private SpriteActor actorCur, actorSuccess, actorFail;

		public Result() {
			setTransform(false);
			actorSuccess = new SpriteActor(atlas1.createSprite("success"));
			actorSuccess.setAnchorPoint(0.5f, 0);
			actorFail = new SpriteActor(atlas1.createSprite("failed"));
			actorFail.setAnchorPoint(0.5f, 0);
		}

		/**
		 * Drops the banner from y = 480 down 300 px in 0.3 s, bounces 20 px up and back, and waits
		 * 0.8 s. It then calls endGame and removes itself, so endGame runs about 1.25 s after the
		 * round stops.
		 */
		public void start(boolean success) {
			if (success) {
				actorCur = actorSuccess;
			} else {
				actorCur = actorFail;
			}
			actorCur.setPosition(400, 480);
			actorCur.clearActions();
			actorCur.addAction(Actions.sequence(
					Actions.moveBy(0f, -300f, 0.3f), Actions.moveBy(0f, 20f,
							0.05f), Actions.moveBy(0f, -20f, 0.1f),
					Actions.delay(0.8f), Actions.run(new Runnable() {
						public void run() {
							endGame();
						}
					}), Actions.removeActor()));
			addActor(actorCur);
		}
	}
	
	public static class Light extends SpriteActor {

		private Random rand = Director.getRandom();

		private Sprite[] sprites = new Sprite[2];

		private double angle;
		private int rotation;
		private int level;
		private float tarX, tarY;

		private final float srcDis = 14;
		private final float[] srcS = new float[] { 1.5f, 1f };
		private final float tarDis = 150;
		private final float[] tarS = new float[] { 1.4f, 1.1f };

		public Light() {
			TextureAtlas atlasUI = Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class);
			sprites[0] = atlasUI.createSprite("light", 0);
			sprites[1] = atlasUI.createSprite("light", 1);
			setAnchorPoint(0, 0.5f);
		}

		/**
		 * Index i points the light at 30·i degrees. It starts 14 px from the tap and heads for a
		 * point 150 px out along the same ray; for example, index 3 starts at (x, y+14) and aims
		 * at (x, y+150). Indexes 1, 4, 7 and 10 use level 1, which gives the smaller scales.
		 */
		private void setPos(int index, float x, float y) {
			rotation = index * 30;
			angle = Math.PI * rotation / 180;
			setRotation(rotation);
			setPosition((float) (Math.cos(angle) * srcDis) + x,
					(float) (Math.sin(angle) * srcDis) + y);
			tarX = (float) (Math.cos(angle) * tarDis) + x;
			tarY = (float) (Math.sin(angle) * tarDis) + y;
			if (index % 3 == 1) {
				level = 1;
			} else {
				level = 0;
			}
		}

		/**
		 * Uses a random one of the two sprites with random flips. Over 0.2 s it stretches its
		 * x-scale from 0.4 to the target while keeping the y-scale, and it moves out over 0.3 s,
		 * fading in the last 0.1 s. It then removes itself and returns to the pool.
		 */
		public void start(int index, float x, float y) {
			setSprite(sprites[rand.nextInt(2)]);
			setFlip(rand.nextBoolean(), rand.nextBoolean());
			setPos(index, x, y);

			clearActions();
			getColor().a = 1f;
			setScale(0.4f, srcS[level]);
			addAction(Actions.sequence(Actions.parallel(
					Actions.sequence(Actions.delay(0.2f),
							Actions.alpha(0, 0.1f)),
					Actions.scaleTo(tarS[level], srcS[level], 0.2f),
					Actions.moveTo(tarX, tarY, 0.3f)), Actions.parallel(
					Actions.removeActor(), Actions.run(new Runnable() {
						public void run() {
							Pools.free(Light.this);
						}
					}))));
		}
	}
	
	public static class Circle extends SpriteActor {

		public Circle() {
			Gdx.app.debug("new", "Circle");
			setSprite(Director.getAssetManager().get(ResourcePath.ATLAS_QTEUI, TextureAtlas.class).createSprite("circle", 1));
			setAnchorPoint(0.5f, 0.5f);
		}

		/**
		 * Actions and alpha are reset first because a pooled Circle comes back fully transparent
		 * from its last run. It then grows from 0.6x to 1.4x while fading over 0.3 s, removes
		 * itself and frees itself to the pool.
		 */
		public void start() {
			clearActions();
			setScale(0.6f);
			getColor().a = 1f;
			addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(1.4f, 1.4f, 0.3f),
					Actions.alpha(0f, 0.3f)), Actions.parallel(
					Actions.removeActor(), Actions.run(new Runnable() {
						public void run() {
							Pools.free(Circle.this);
						}
					}))));
		}
	}
}
