package com.draveno.zombie.z3d;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.bit.Bullet;

public abstract class Actor3DTier extends Actor3D{
	/** reference of Actor3D's pool */
	protected Pool pool;
	/** whether the actor can be shot */
	protected boolean allowShooted;
	/** whether the actor is dead and can be removed from its tier */
	private boolean deaded;
	protected boolean allowCollisionCheck;
	
	protected float collisionX,collisionY;
	protected float collisionWidth,collisionHeight;
	

	public Actor3DTier(){
		initPool();
		initShoot();
		initCollision();
	}




	protected void initCollision() {
		allowCollisionCheck=false;
		
		collisionX=0;
		collisionY=0;
		collisionWidth=0;
		collisionHeight=0;
		
	}




	public void collision(Actor3DTier actor3Dtier) {		
	}




	public void free() {
		if (pool != null) pool.free(this);
	}
	/**
	 * Assign memory pool if needed. 
	 **/
	protected void initPool() {
		// The pool is keyed by the runtime subclass, so free returns each instance to the pool of
		// its concrete type.
		pool = Pools.get(getClass());
	}
	
	/** Assign allowShooted false by default */
	protected void initShoot() {
		allowShooted = false;
	}
	
	public boolean isDeaded() {
		return deaded;
	}
	
	/** 	 
	 * @return whether the actor can be shot */
	public boolean isShootedAllow() {
		return allowShooted;
	}
	
	/** initialize variety of fields' values */
	public void reset() {
		super.reset();
		// Clears the flag so an instance taken back from the pool counts as live again.
		deaded = false;
	}
	
	public void setDeaded() {
		deaded = true;
	}
	/**
	 * Checks whether the bullet's stage position lies inside the bounds and,
	 * if so, stores the relative hit position in the bullet.
	 */
	public boolean shootCheck(Bullet bit) {
		boolean shootCheck=false;
		// Comparisons are strict, so a point exactly on a border is not a hit.
		if (bit.stageX>boundLeft&&bit.stageX<boundRight
				&&bit.stageY>boundDown&&bit.stageY<boundUp) {
			shootCheck= true;
			// Fractions from the left and bottom edges, 0 to 1. With bounds 100..200, stageX 150
			// gives inX 0.5.
			bit.inX = (bit.stageX - boundLeft) / (boundRight - boundLeft);
			bit.inY = (bit.stageY - boundDown) / (boundUp - boundDown);
		}
		return shootCheck;
	}
	
	protected void shooted(Bullet bullet) {		
	}
	


}
