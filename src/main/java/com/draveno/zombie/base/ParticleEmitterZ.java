/*
 * Adds scaling to a ParticleEmitter by keeping copies of its original x-scale and velocity ranges.
 * load snapshots them after reading. setScale derives enlarged values from the snapshots, so
 * repeated calls don't compound, and reset restores the snapshots before the base reset.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;

public class ParticleEmitterZ extends ParticleEmitter{
    public ScaledNumericValue orgScaleValue = new ScaledNumericValue();
    public ScaledNumericValue orgVelocityValue = new ScaledNumericValue();

    public ParticleEmitterZ(ParticleEmitter emitter){
    	super(emitter);
    }
    public ParticleEmitterZ(ParticleEmitterZ emitter){
        super(emitter);
        orgScaleValue.load(emitter.orgScaleValue);
        orgVelocityValue.load(emitter.orgVelocityValue);
    }
    /**
     * 在使用该构造函数进行初始化后要进行【load】。
     * @param reader 用于初始化信息的BufferedReader
     */
    public ParticleEmitterZ(BufferedReader reader) throws Exception{
    	super(reader);
    }
    public void load(BufferedReader reader){
        try{
            super.load(reader);
        }catch(IOException e){
            e.printStackTrace();
        }
        orgScaleValue = new ScaledNumericValue();
		orgScaleValue.load(getXScale());
		orgVelocityValue = new ScaledNumericValue();
		orgVelocityValue.load(getVelocity());
    }
    public void reset(){
    	getXScale().load(orgScaleValue);
    	getVelocity().load(orgVelocityValue);
        super.reset();
    }
    public void setScale(float scale){
    	try{
			// 用反射来手动设置spawnWidth
			Class<? extends ParticleEmitter> emitterClass = ParticleEmitter.class;
			Field field = emitterClass.getDeclaredField("spawnWidth");
			field.setAccessible(true);
			// spawnWidth is a private float in ParticleEmitter, so reflection sets it to a low
			// value drawn from the spawn width range times 10. On failure the stack trace is
			// printed and the other values are still scaled.
			field.setFloat(ParticleEmitterZ.this, getSpawnWidth().newLowValue() * 10F);
		}catch(Exception e){
			e.printStackTrace();
		}
		setFactor(getVelocity(), orgVelocityValue, 10F);
    	setFactor(getXScale(), orgScaleValue, 10F);
    }
    public static void setFactor(ScaledNumericValue modify, ScaledNumericValue par, float scale){
    	// Copies each of par's four bounds into modify times scale, e.g. lowMin 5 becomes 50 at
    	// scale 10. The timeline and scaling chart are left alone.
    	modify.setLowMax(par.getLowMax() * scale);
    	modify.setLowMin(par.getLowMin() * scale);
    	modify.setHighMax(par.getHighMax() * scale);
    	modify.setHighMin(par.getHighMin() * scale);
    }
}
