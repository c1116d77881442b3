/*
 * Keeps ten copies of one particle effect spaced 100 units apart across the camera, using the
 * array as a ring. As the camera moves, the slot beyond one end is moved past the other end. Time
 * is summed in act and handed to the effects in draw, which skips drawing below 0.9 parent alpha.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * 使用粒子特效的Actor，随视口循环移动10个粒子特效，
 * 只在透明度足够时绘制
 */
public class TierParticle extends Actor{
	
	private ScenePlay parent;
	private ParticleEffect[] particleEffects;//10个粒子特效对象
	private float[] particleX;//对应的x轴
	private int head, rear;//越靠左的粒子下标，越靠右的粒子下标
	private float timeTotal;//上次绘制以来累计的时间
	
	public TierParticle(ScenePlay parent, String pfxPath){
		this.parent = parent;
		
		createParticles(pfxPath);
		setParticles();
	}
	
	private void createParticles(String pfxPath){
		ParticleEffect particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal(pfxPath), 
				Director.getAssetManager().get("particle.pack", TextureAtlas.class));
		particleEffects = new ParticleEffect[10];
		for(int i=0;i < particleEffects.length;i++){
			// Each copy is built from the one loaded effect, so the effect file is read once.
			particleEffects[i] = new ParticleEffect(particleEffect);
		}
		particleX = new float[10];
	}
	
	private void setParticles(){
		float startX = parent.tierWorld.cameraLeft() - 100;
		//计算粒子各位置并给定
		for(int i=0;i<particleEffects.length;i++){
			// Slots 0 to 9 start 100 left of the camera at startX, startX + 100, and so on up to
			// startX + 900.
			particleX[i] = i * 100 + startX;
			particleEffects[i].setPosition(particleX[i], 1024);
			particleEffects[i].start();
		}
		head = 1;
		rear = 8;
		
		timeTotal = 0;
	}
	
	//根据视口位置调整，更改相应的粒子位置
	private void adjust(){
		float l = parent.tierWorld.cameraLeft(),
	    	r = parent.tierWorld.cameraRight();
		// h and rr are the slots just outside head and rear; with head 1 and rear 8 they are 0 and
		// 9.
		int h = (this.head + 10 - 1) % 10, rr = (rear + 1) % 10;
		// Example: if the camera's left edge drops below particleX[0] + 40, slot 9 moves to
		// particleX[0] - 100, and head and rear each step back one, to 0 and 7.
		if(l < particleX[h] + 40){//需要让左端往前移
			particleX[rr] = particleX[h] - 100;
			particleEffects[rr].setPosition(particleX[rr], 1024);
			head = h;
			rear = (rear + 10 - 1) % 10;
		}else if(r > particleX[rr] + 60){
			particleX[h] = particleX[rr] + 100;
			particleEffects[h].setPosition(particleX[h], 1024);
			head = (head + 1) % 10;
			rear = rr;
		}
	}
	
	@Override
	public void act(float delta) {
		timeTotal += delta;
		adjust();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A zero total means act has not run since the last draw, so positions are refreshed here.
		if(Math.abs(timeTotal) < 0.0001)
			adjust();
		//透明度不足时不绘制
		if(parentAlpha < 0.9f)
			return;
		
		for(int i=0;i<particleEffects.length;i++){
			// ParticleEffect.draw with a delta both updates and draws, so any time summed while
			// drawing was skipped is applied at once.
			particleEffects[i].draw(batch, timeTotal);
		}
		timeTotal = 0;
	}
	
}
