package com.draveno.zombie.z3d;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class Actor3DOn extends Actor {

	/**
	 * Stage or X,Y,Z coordinates all start from left bottom to right top.
	 */
	
	/** parent 3D object */
	protected Actor3D parent;
	
	/** stage x,y expression that start from left bottom */
	protected float nodeX,nodeY,nodeZ;
	/** stage width and height */
	protected float nodeWidth,nodeHeight;

	

	/**  coordinates relative to the parent */
	protected float worldX,worldY,worldZ;
	/**  width and height before scaling to the stage */
	protected float worldWidth,worldHeight;
	
	/** anchor of the node, x relative to width, y relative to height (0 - 1) */
	protected float anchorX,anchorY;

	
	/**  border x,y coordinates that transformed to real width and height. from points bound  */
	protected float boundUp,boundDown,boundLeft,boundRight;
	
	
	
	
	
	public Actor3DOn(){

		initWorldSize();
		initAnchor();
	}
	
	public Actor3DOn(Actor3D pa) {
		this.parent=pa;
		initWorldSize();
		initAnchor();
	}
	protected void initAnchor(){
		anchorX=0.5f;
		anchorY=0.5f;
	}

	protected void initWorldSize(){
		worldWidth=0;
		worldHeight=0;
	}

	public void free() {
	}
	
	/** transform 2D data to costumes and border. */
	public void from2DtoPic(){
		// Unlike Actor3D there are no offsets, and the default anchor is the centre.
		boundUp=nodeY+nodeHeight*(1-anchorY);
		boundDown=nodeY-nodeHeight*anchorY;
		boundLeft=nodeX-nodeWidth*anchorX;
		boundRight=nodeX+nodeWidth*(1-anchorX);
	}
	
	/** regulate 2D data by world XYZ. */
	public void from3Dto2D(){
		// Scales by the combined depth parent.worldZ+worldZ, which must be nonzero. The parent
		// must already be transformed, since its nodeX and nodeY are read.
		float faceDistance=parent.getWorld().minDis/(parent.worldZ+worldZ);
		nodeX=parent.nodeX+faceDistance*worldX;
		nodeY=parent.nodeY+faceDistance*worldY;
		nodeWidth=faceDistance*worldWidth;
		nodeHeight=faceDistance*worldHeight;
	}

	/**
	 * Subclasses return true to be removed and freed by the parent's act.
	 */
	public boolean isDead() {
		return false;
	}

	public abstract void reset() ;
	
	public void setParent(Actor3D pa) {
		this.parent = pa;
	}

	public void setXY(float x,float y) {
		this.worldX = x;
		this.worldY = y;
	}

	public void transform(){
		from3Dto2D();
		from2DtoPic();
	}
	
	/** from stage x,y to coordinates relative to the parent */
	public void transformFromParent(float stageX,float stageY){
		// Uses the parent's factor rather than the child's own depth, so it inverts from3Dto2D
		// exactly only when worldZ is 0.
		worldX=(stageX-parent.nodeX)/parent.factor;
		worldY=(stageY-parent.nodeY)/parent.factor;
	}
}
