/*
 * Flies a pooled grenade along a parabola from a point beside the camera to a ground target,
 * spinning as it goes. On landing it adds an explosion actor, calls the zombie tier's explode and
 * marks itself dead. getInstance obtains an instance and reset stores the stage and camera
 * coordinates. setWorld must run after reset, because it turns those stored values into world
 * start and target points and derives both speeds. act then integrates the motion each frame, and
 * transform lays the four sprite parts around the node, turning them with part 0.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.actors.BaseActor;
import com.draveno.zombie.base.AnimationAction;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;

public class ActorGrenade extends BaseActor {
	/**
	 * Flight time in seconds: the acceleration and horizontal speed are solved so the grenade
	 * lands after exactly this long. It is also the period of one full spin.
	 */
	private static final float totalTime = 0.8f;
	/**
	 * Explosion radius as a fraction of world.maxDis.
	 */
	private static final float SCOPE = 0.334f;
	
	// 仅是图片部分用的舞台坐标系
	private SpriteActorZ[] greActors = new SpriteActorZ[4];
	
	private float srcX, srcY, srcZ;
	private float tarX, tarY, tarZ;
	private float stageX, stageY;
	private float cameraX, cameraY;
	private float ySpeed, aSpeed;
	private Vector2 speed = new Vector2();
	/**
	 * Size of each part at factor 1; greX and greY below are each part's offset from the node
	 * before rotation.
	 */
	private float[] greHeight = new float[4];
	private float[] greWidth = new float[4];
	private float[] greX = new float[4];
	private float[] greY = new float[4];
	
	/**
	 * World that receives both the explosion actor and the damage call.
	 */
	private int explodeWorldId;
	
	/**
	 * Part 0 is the still grenade image. Parts 1 to 3 each loop their own copy of grenadeAni,
	 * starting 0, 0.05 and 0.1 seconds apart so the flames flicker out of step.
	 */
	private ActorGrenade () {
		for (int i = 0; i < 4; i++) {
			greActors[i] = new SpriteActorZ();
			greActors[i].setAnchorPoint(0.5f, 0.5f);
		}
		
		TextureAtlas atlas = Director.getAssetManager().get(ResourcePath.ATLAS_EFFECT, TextureAtlas.class);
		greX[0] = 0;
		greY[0] = 0;
		greWidth[0] = 46;
		greHeight[0] = 65;
		greActors[0].setSprite(GdxHelper.create(atlas, "grenade", 0));
		
		Animation[] animations = new Animation[3];
		for (int i = 0; i < 3; i++) {
			animations[i] = GdxHelper.newAni(AnimationCache.getCache().grenadeAni);
		}
		
		greX[1] = 0f;
		greY[1] = 23f;
		greWidth[1] = 57.600002f;
		greHeight[1] = 56.4f;
		greActors[1].addAction(Actions.repeat(-1, AnimationAction.getAction(animations[0])));
		greActors[1].setSprite((Sprite) GdxHelper.getFrame(
				animations[0], 4));
		
		greX[2] = -13f;
		greY[2] = -2f;
		greWidth[2] = 57.600002f;
		greHeight[2] = 56.4f;
		greActors[2].addAction(Actions.sequence(
				Actions.delay(0.05f),
				Actions.repeat(-1, AnimationAction.getAction(animations[1]))));
		
		greX[3] = 12f;
		greY[3] = 4f;
		greWidth[3] = 57.600002f;
		greHeight[3] = 56.4f;
		greActors[3].addAction(Actions.sequence(
				Actions.delay(0.1f),
				Actions.repeat(-1, AnimationAction.getAction(animations[2]))));
	}
	
	private void addExplodeEffect () {
		// The explosion sits at the grenade's x and z on ground height -vptHeight, not at its
		// current height.
		ActorExplode explode = ActorExplode.getInstance(worldX, -world.vptHeight, worldZ);
		
		scene.tierZombies.add3DActor(explode, explodeWorldId);
	}
	
	private void explode () {
		// With SCOPE 0.334 and maxDis 1000, the blast reaches 334 world units around worldX and
		// worldZ.
		scene.tierZombies.explode(explodeWorldId, worldX, worldZ, SCOPE * world.maxDis, 
				-2, 0f, -1f);
	}
	
	public static ActorGrenade getInstance (float x, float y, int worldId, float cameraX, float cameraY) {
		ActorGrenade instance = Pools.obtain(ActorGrenade.class);
		instance.reset(x, y, worldId, cameraX, cameraY);
		return instance;
	}
	
	private void landing () {
		addExplodeEffect();
		explode();
		setDeaded();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		for (int i = 0; i < 4; i++)
			greActors[i].act(delta);
		
		// 移动
		worldX += speed.x * delta;
		worldZ += speed.y * delta;
		// Position moves with the old vertical speed before gravity updates it; this matches the
		// closed-form solve in setWorld only approximately for large delta.
		worldY += ySpeed * delta;
		ySpeed += aSpeed * delta;
		
		// ySpeed starts upward, so the grenade rises first and only reaches tarY on the way down,
		// about totalTime after start.
		if (worldY <= tarY)
			landing();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		for (int i = 0; i < 4; i++)
			greActors[i].draw(batch, parentAlpha);
	}
	
	@Override
	protected void initWorldSize() {
		worldWidth = 46f;
		worldHeight = 65f;
	}
	
	public void reset (float x, float y, int worldId, float cameraX, float cameraY) {
		super.reset();

		this.stageX = x;
		this.stageY = y;
		this.cameraX = cameraX;
		this.cameraY = cameraY;
		
		// 重置图片旋转
		greActors[0].clearActions();
		greActors[0].setRotation(0);
		// Part 0 spins one turn per totalTime without end; transform copies its angle to the other
		// parts, so only this action drives rotation.
		greActors[0].addAction(Actions.repeat(-1, Actions.rotateBy(360f, totalTime)));
		
		// 设置爆炸效果所在的世界
		this.explodeWorldId = worldId;
	}
	
	@Override
	public void setWorld(ResourceValue.A3DWorld world) {
		super.setWorld(world);
		// The target is computed at ground height.
		worldY = -world.vptHeight;
		
		// 计算目标位置
		worldZ = world.maxDis * 0.8f;
		this.factor = world.minDis / worldZ;
		
		// Screen y of the ground at the target depth; a stage y above it is pulled down so the
		// target can't lie beyond the ground line.
		float tarMaxY = factor * worldY + world.y;
		
		nodeX = stageX;
		nodeY = stageY;
		if (nodeY > tarMaxY)	// 限制最大目标量
			nodeY = tarMaxY;
		
		// 计算真实目标位置
		worldY = -world.vptHeight;
		reverseTransform();
		tarX = worldX;
		tarY = worldY;
		tarZ = worldZ;
		
		// 计算起始位置
		nodeX = 400 + cameraX;
		nodeY = cameraY;
		this.factor = 1;
		reverseTransformFactor();
		
		// 保存起始位置
		srcX = worldX;
		srcY = worldY;
		srcZ = worldZ;
		
		// 计算参数
		ySpeed = 500;
		// From tarY = srcY + v·t + a·t²/2, a = 2(tarY − srcY − v·t)/t². With v = 500 and t = 0.8,
		// a drop of 200 gives a = 2(−200 − 400)/0.64 = −1875.
		aSpeed = (tarY - srcY - ySpeed * totalTime) * 2 / (totalTime*totalTime);
		// 计算速度
		speed.set(tarX, tarZ).sub(srcX, srcZ);
		float speedLen = speed.len() / totalTime;
		speed.nor().scl(speedLen);
	}
	
	@Override
	public void transform() {
		super.transform();
		
		// 获得旋转值
		double radian = Math.PI * (-greActors[0].getRotation()) / 180f;
		double sin = Math.sin(radian);
		double cos = Math.cos(radian);
		float x, y;
		for (int i = 0; i < 4; i++) {
			// 相对坐标系变换
			x = (float) (greX[i]*cos + greY[i]*sin) * factor;
			y = (float) (-greX[i]*sin + greY[i]*cos) * factor;
			
			greActors[i].setBounds(nodeX + x, nodeY + y, greWidth[i] * factor, greHeight[i] * factor);
			greActors[i].setRotation(greActors[0].getRotation());
		}
	}
}
