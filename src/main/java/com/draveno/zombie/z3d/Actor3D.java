package com.draveno.zombie.z3d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.draveno.zombie.data.ResourceValue;

public abstract class Actor3D extends Actor implements Pool.Poolable {
	/**
	 * 所有空间的x指向右，y指向上
	 * 2D坐标系，原点设定为left bottom为（0，0）；
	 * 3D坐标系，原点设定为舞台中央为（0，0，0）
	 */

	protected ResourceValue.A3DWorld world;
	
	/** stage x,y expression that start from left bottom */
	protected float nodeX,nodeY,nodeZ;
	/**to regulate 3D-sprite width while 3D-sprite nearing and distancing*/
	protected float factor;
	/** stage width and height */
	protected float nodeWidth, nodeHeight;

	

	/**  3D x,y,z coordinates that origin from center of parent(Tier3D) */
	protected float worldX,worldY,worldZ;
	/**  3D coordinates that transformed to real width and height */
	protected float worldWidth,worldHeight;
	
	protected float picWidth,picHeight;
	/** specify three costumes' width and height */
	protected float picWidthCenter,picWidthLeft,picWidthRight,picHeightUp,picHeightCenter,picHeightDown;
	/** anchor of the node, x relative to width, y relative to height (0 - 1) */
	protected float anchorX,anchorY;
	/** extra bound offsets, relative to the node width and height */
	protected float offsetUp,offsetDown,offsetLeft,offsetRight;

	
	/**  border x,y coordinates that transformed to real width and height. from points bound  */
	protected float boundUp,boundDown,boundLeft,boundRight;
	
	protected Array<Actor3DOn> children = new Array<Actor3DOn>(9);
	
	/**
	 * The init methods are overridable and run from this constructor, so subclass overrides run
	 * before the subclass's own field initializers.
	 */
	public Actor3D(){
		initPic();
		initOffset();
		initWorldSize();
		initAnchor();
	}
	
	protected void initAnchor(){
		anchorX=0.5f;
		anchorY=0;
	}
	protected void initOffset(){
		offsetUp=0;
		offsetDown=0;
		offsetLeft=0;
		offsetRight=0;
	}
	protected void initPic(){
		picWidth=0;
		picHeight=0;
	}
	protected void initWorldSize(){
		worldWidth=0;
		worldHeight=0;
	}
	/** Compute the bounds from the 2D node data, anchor and offsets. */
	private void from2DtoPic(){
		// Bounds grow outward from the anchor. With nodeWidth 100, anchorX 0.5 and no offsets,
		// left is nodeX-50 and right is nodeX+50. An offsetLeft of 0.1 moves left a further 10.
		boundUp=nodeY+nodeHeight*(1-anchorY+offsetUp);
		boundDown=nodeY-nodeHeight*(anchorY+offsetDown);
		boundLeft=nodeX-nodeWidth*(anchorX+offsetLeft);
		boundRight=nodeX+nodeWidth*(1-anchorX+offsetRight);
	}
	
	/** regulate 2D data by world XYZ. */
	private void from3Dto2D(){
		// This is a perspective scale, so world must be set and worldZ nonzero. With minDis 100
		// and worldZ 200 the factor is 0.5, so worldX 40 lands 20 right of world.x and sizes
		// halve.
		factor=world.minDis/worldZ;

		nodeX=world.x+factor*worldX;
		nodeY=world.y+factor*worldY;
		nodeWidth=factor*worldWidth;
		nodeHeight=factor*worldHeight;
	}
	
	/** Remove and free dead children, then let the others act. */
	public void act(float delta) {
		super.act(delta);
		// Walks backwards so removeIndex does not skip the element that shifts into slot i. Each
		// child is freed only after it leaves the array.
		for(int i=children.size-1;i>=0;--i){
			if(children.get(i).isDead()) {
				Actor3DOn temp = children.get(i);
				children.removeIndex(i);
				temp.free();
			}
		}
		for(int i=0;i<children.size;++i){
			if(children.get(i)!=null)
				children.get(i).act(delta);	
		}
	}
	
	
	public void draw(Batch batch, float parentAlpha){
		for(int i=0;i<children.size;++i){
			// Children get this actor's alpha times parentAlpha. This actor draws nothing itself.
			if(children.get(i)!=null)children.get(i).draw(batch, getColor().a*parentAlpha);
		}
	}

	public float getFactor() {
		return factor;
	}

	/** 1 at the nearest distance (minDis), 0 at the farthest (maxDis) */
	public float getFar() {
		// Result lies in 0..1 only while worldZ is between minDis and maxDis. maxDis must differ
		// from minDis.
		return 1-(worldZ-world.minDis)/(world.maxDis-world.minDis);
	}

	public float getLeft() {
		return boundLeft;
	}

	public float getNodeHeight() {
		return nodeHeight;
	}


	public float getNodeWidth() {
		return nodeWidth;
	}


	public float getNodeX() {
		return nodeX;
	}


	public float getNodeY() {
		return nodeY;
	}


	public float getOffsetUp() {
		return offsetUp;
	}
	
	@Override
	public float getRight() {
		return boundRight;
	}

	public ResourceValue.A3DWorld getWorld() {
		return world;
	}

	public float getWorldHeight() {
		return worldHeight;
	}

	public float getWorldX() {
		return worldX;
	}
	public float getWorldZ() {
		return worldZ;
	}

	
	/**
	 * Only the children are reset here; this actor's own fields keep their values.
	 */
	public void reset() {
		for(int i=0;i<children.size;++i){
			if(children.get(i)!=null)children.get(i).reset();
		}
	}

	/**
	 * Reverse transform from the stage 2D node position to 3D coordinates:
	 * derives factor from nodeY and worldY, then worldX and worldZ.
	 */
	public void reverseTransform(){		
		// Inverse of from3Dto2D, keeping the current worldY, which must be nonzero.
		factor=(nodeY-world.y)/worldY;
		worldX=(nodeX-world.x)/factor;
		worldZ=world.minDis/factor;
	}
	/**
	 * Reverse transform from the stage 2D node position to 3D coordinates
	 * using the current factor.
	 */
	public void reverseTransformFactor() {
		worldX=(nodeX-world.x)/factor;
		worldY=(nodeY-world.y)/factor;
		worldZ=world.minDis/factor;		
	}
	
	public void setWorld(ResourceValue.A3DWorld w) {
		this.world = w;
	}

	public void setXYZ(float x,float y,float z) {
		worldX=x;
		worldY=y;
		worldZ=z;
	}
	
	public void transform(){
		// Node data must exist before the bounds are derived from it. Children run last because
		// they read this actor's fresh nodeX, nodeY and factor.
		from3Dto2D();
		from2DtoPic();
		for(int i=0;i<children.size;++i){
			if(children.get(i)!=null)children.get(i).transform();
		}
	}
}
