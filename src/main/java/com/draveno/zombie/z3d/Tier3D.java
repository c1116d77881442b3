package com.draveno.zombie.z3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.data.ResourceValue;

public class Tier3D extends Actor {


	protected ResourceValue.Stage stage;
	/** the number of tier actors  */
	public int actorNum=0;
	/** decide whether do collision check in act() */
	private boolean doCollisionCheck = true;
	private Rectangle rect1 = new Rectangle();
	private Rectangle rect2 = new Rectangle();
	
	protected Actor3DTier[] tierActors = new Actor3DTier[1000];
	
	public Tier3D(){
	}

	/** sort 2 tier sprites by Z AND isDeaded */
	private boolean before(int a, int b) {
		boolean i = true;
		if(tierActors[a].isDeaded()&&!tierActors[b].isDeaded())i=false;
		// Live actors come before dead ones. Within the same state, larger worldZ comes first. The
		// 0.00001 tolerance keeps near-equal depths from swapping, so the order stays stable.
		if((tierActors[a].isDeaded()||!tierActors[b].isDeaded())&&!(tierActors[a].worldZ>tierActors[b].worldZ+0.00001f))i=false;
		return i;
	}
	
	/** Check collisions between live actors in the same world, at least one of them a Zombie. */
	private void collisionCheck() {

		// Each pair is tested once, and only the lower-index actor receives collision().
		for (int i = 0; i < actorNum - 1; ++i){
			
			if (tierActors[i].isDeaded() || !tierActors[i].allowCollisionCheck) continue;
			//refresh the bound by world x,z
			rect1.set(tierActors[i].worldX+tierActors[i].collisionX, tierActors[i].worldZ+tierActors[i].collisionY, 
					tierActors[i].collisionWidth, tierActors[i].collisionHeight);
			
			for (int j = i + 1;j < actorNum;++j) {
				if (tierActors[i].world == tierActors[j].world 
					&&!tierActors[j].isDeaded() && tierActors[j].allowCollisionCheck 
					&&(tierActors[i] instanceof Zombie || tierActors[j] instanceof Zombie)) {
					
					rect2.set(tierActors[j].worldX+tierActors[j].collisionX, tierActors[j].worldZ+tierActors[j].collisionY, 
							tierActors[j].collisionWidth, tierActors[j].collisionHeight);
						
					if (rect1.overlaps(rect2)) {
						tierActors[i].collision(tierActors[j]);
					}
				}
			}
		}
	}

	private void removeDeadActors(){
		/* remove ended sprites, and free them.
		 * Dead actors are sorted to the end, so check from the back. */
		for(int i=actorNum-1;i>=0;--i) {
			if(tierActors[i].isDeaded()){
				tierActors[i].free();
				tierActors[i]=null;
				--actorNum;
			}else{
				break;
			}
		}
	}
	
	/** sort 3D costumes to occlude.刷新深度数组 */
	private void sort3DActors() {
		for (int i = 1; i < actorNum; i++) {
			// Insertion sort. The order changes little between frames, so most passes do few
			// swaps.
			for (int j = i; j >= 1 && before(j, j-1); j--) {	
				Actor3DTier temp = tierActors[j];
				tierActors[j] = tierActors[j-1];
				tierActors[j-1]=temp;
			}
		}
	}
	
	/** regulate 3D data to pixel width and height for render. */
	private void tranform3DActors(){
		for(int i=0;i<actorNum;++i){
			tierActors[i].transform();	
		}
	}
	
	

	/** let every contained 3D actor act */
	protected void update3DActors(float delta) {
		for(int i=0;i<actorNum;++i){
			tierActors[i].act(delta);	
		}
	}








	@Override
	public void act(float delta) {
		update3DActors(delta);
		if(doCollisionCheck)collisionCheck();
		// The order matters: removal needs dead actors sorted to the end, and transform runs after
		// removal so freed actors are not touched.
		sort3DActors();
		removeDeadActors();
		tranform3DActors();
		afterAct();
	}


	public void add3DActor(Actor3DTier sprite,int worldNum) {
		// When full, the sprite goes back to its pool and is not added. worldNum must be a valid
		// index into stage.worlds.
		if(actorNum==tierActors.length){
			Gdx.app.error("Tier3D", "3D tier over flow!!!");
			sprite.free();
		}else{
			tierActors[actorNum++]=sprite;
			sprite.setWorld(stage.worlds[worldNum]);
		}
	}
	protected void afterAct(){
		
	}



	public void dispose() {

		for(int i=0;i<actorNum;++i){
			tierActors[i].free();
			tierActors[i]=null;
		}
	}
	


	public void draw(Batch batch, float parentAlpha){
		render3DActors(batch,parentAlpha);
	}

	protected void render3DActors(Batch batch, float parentAlpha) {
		
	}


	public void setCollisionCheck(boolean doCollisionCheck) {
		this.doCollisionCheck = doCollisionCheck;
	}

}
