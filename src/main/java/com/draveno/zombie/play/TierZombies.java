/*
 * Runs the play field's layer of 3D actors, such as zombies, placed properties, fog, grenades and
 * bullet marks, all kept in the inherited tierActors array of actorNum entries. Each act pass
 * updates the actors and then, outside place mode, refreshes the weapon tier's warning and plays
 * zombie sounds. Each draw pass switches to a private SpriteBatch and skips actors outside the
 * camera. Area effects and shootAt walk the same array and match actors by world and by a circular
 * x/z range. Place mode limits which actors update and draw, and it turns collision checking off.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.actors.effects.ActorFog;
import com.draveno.zombie.actors.effects.ActorGrenade;
import com.draveno.zombie.actors.effects.ActorGround;
import com.draveno.zombie.actors.effects.ActorWall;
import com.draveno.zombie.actors.property.ActorBonfire;
import com.draveno.zombie.actors.property.ActorLamp;
import com.draveno.zombie.actors.property.Property;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.z3d.Actor3DTier;
import com.draveno.zombie.z3d.Tier3D;

import java.util.Random;

public class TierZombies extends Tier3D {
	/**
	 * Drawn after all other actors so it appears on top; the main draw loop skips it so it is not
	 * drawn twice.
	 */
	private Actor3DTier lastDrawActor;
	private boolean placeMode = false;
	private SpriteBatch tierBatch = new SpriteBatch();
	private ScenePlay parent;
	public Random ran = new Random();
	public TierZombies(ScenePlay parent){
		this.parent = parent;
		stage = ResourceValue.stages[DataUI.getInstance().getCurLevel().stageId];
		initFogs();
	}
	
	private void actSound(){
		DataSoundManager sm = DataSoundManager.getData();
		int actnum = 0;
		// Scans from the end, so the first living, non-dropping zombie passes 3 as the last
		// argument and every later one passes 2. Each zombie plays its cry when nextInt is below
		// 70 (a 70 percent chance) and its walk sound otherwise.
		for(int i = actorNum-1; i>=0; i--){
			if(tierActors[i] instanceof Zombie){
				Zombie actor = (Zombie)tierActors[i];
				if(!actor.isStateDeading()&&!actor.isStateDropping()){
				actnum++;
				if(actnum>1){
					if(ran.nextInt(100)<70){
						sm.playSoundSlot(actor.soundCry, 14, 2);
					}else{
						sm.playSoundSlot(actor.soundWalk, 28,2);
					}
				}else{
					if(ran.nextInt(100)<70){
						sm.playSoundSlot(actor.soundCry, 14, 3);
					}else{
						sm.playSoundSlot(actor.soundWalk, 28,3);
					}
				}
				}
			}
		}
	}
	private void actWarning(){
		// updateWarning runs for each living zombie only when startWarning returns true, and
		// endWarning closes that pass, so these calls must keep this order.
		if(parent.tierWeapon.startWarning()){
			for(int i = actorNum-1; i>=0; i--){
				if(tierActors[i] instanceof Zombie){
					Zombie actor = (Zombie)tierActors[i];
					if(!actor.isStateDeading()&&!actor.isStateDropping()){
					parent.tierWeapon.updateWarning(actor);
					}
				}
			}
			parent.tierWeapon.endWarning();
		}
	}
	
	private void initFogs(){
		DataLevel.Level l = DataUI.getInstance().getCurLevel();
		for(int i = 0; i<3; i++){
			if(l.fog[i]>0){
				// Adds two fogs per count, and the third value grows by 0.25 per step: fog[i] = 2
				// gives four fogs in world i, two at 0.25 and two at 0.5.
				for(int j = 0; j<l.fog[i]; j++){
					ActorFog fog;
					fog = new ActorFog();
					fog.setLevelData(0.5f, 0.7f, (j+1)*0.25f);
					add3DActor(fog, i);
					fog = new ActorFog();
					fog.setLevelData(0.5f, 0.7f, (j+1)*0.25f);
					add3DActor(fog, i);
				}
			}
		}
	}
	@Override
	protected void afterAct() {
		if(!placeMode){
		actWarning();
		actSound();
		}
	}
	public void explode(int stageworldid, float x, float y, float r, int factor,
			float hp, float duration) {
		ResourceValue.A3DWorld world = stage.worlds[stageworldid];
		for(int i = 0; i<actorNum; i++){
			if(!tierActors[i].isDeaded()){
				if(tierActors[i].getWorld()==world){
					if(tierActors[i] instanceof Zombie){
						Zombie z = (Zombie) tierActors[i];
						if(!z.isStateDropping()){
						// Inclusive circle test on the x/z plane, with y compared to worldZ: a
						// zombie 3 and 4 units from the centre is at distance 5 and is hit when r
						// is 5.
						if((((z.getWorldX()-x)*(z.getWorldX()-x))+((z.getWorldZ()-y)*(z.getWorldZ()-y)))<=r*r){
							// A factor of -1 takes hp off directly and -2 applies grenade damage.
							// Any other value goes to addState as a state code, along with hp and
							// duration.
							if(factor==-1){
								z.reduceHp(hp);
							}else if(factor==-2){
								z.grenadeDamage();
							}else{
							z.addState(factor, hp, duration);
							}
						}
						}
					}
				}
			}
		}
		
	}
	public boolean getNearestHead(Vector2 vec){
		for(int i = actorNum-1; i>=0; i--){
			if(tierActors[i] instanceof Zombie){
				Zombie actor = (Zombie)tierActors[i];
				if(!actor.isStateDeading()&&!actor.isStateDropping()){
					// vec is overwritten for each candidate, so on false it holds the last zombie
					// checked, if there was one.
					actor.getHeadVec(vec);
					parent.tierWorld.transfromFromStageToCamera(vec);
					// Returns at the first zombie, scanning from the end, whose head lies inside
					// the open box from -400 to 400 by -240 to 240 in camera space.
					if(vec.x>-400f&&vec.x<400f&&vec.y>-240f&&vec.y<240f){
						return true;
					}
				}
			}
		}
		return false;
	}
	@Override
	protected void render3DActors(Batch batch, float parentAlpha) {
		// Ends the incoming batch, and the tier batch copies its matrices so both draw in the same
		// space; batch.begin at the end gives the caller back an open batch.
		batch.end();
		tierBatch.setTransformMatrix(batch.getTransformMatrix());
		tierBatch.setProjectionMatrix(batch.getProjectionMatrix());
		tierBatch.begin();
		float cameraleft = parent.tierWorld.cameraLeft();
		float cameraright = parent.tierWorld.cameraRight();
		for(int i = 0; i < actorNum; i++){
			Actor3DTier a = (tierActors[i]);
			if(lastDrawActor!=a){
			// Draws only actors that overlap the camera's horizontal span, widened by 50 on each
			// side.
			if(a.getLeft()<=cameraright+50&&a.getRight()>=cameraleft-50){
				if(!placeMode||(tierActors[i] instanceof Property)||(tierActors[i] instanceof ActorFog)){
			tierActors[i].draw(tierBatch, parentAlpha);
				}
			}
			}
		}
		if(lastDrawActor!=null){
			lastDrawActor.draw(tierBatch, parentAlpha);
		}
		tierBatch.end();
		batch.begin();
	}

	public void setAllUsed() {
		for(int i = 0; i<actorNum; i++){
			if(tierActors[i] instanceof Property){
				((Property)tierActors[i]).setUsed();
			}
		}
	}

	public void setLastDrawActor(Actor3DTier a){
		lastDrawActor = a;
	}
	public void setPlaceMode(boolean b){
		placeMode = b;
		if(b){
			setCollisionCheck(false); 
		}else{
			setCollisionCheck(true); 
		}
	}
	public void shine(int stageworldid, float x, float y, float r, boolean light) {
		ResourceValue.A3DWorld world = stage.worlds[stageworldid];
		for(int j = 0; j<actorNum; j++){
			if(!tierActors[j].isDeaded()){
				if(tierActors[j].getWorld()==world){
					if(tierActors[j] instanceof ActorFog){
						ActorFog z = (ActorFog) tierActors[j];
						if((((z.getWorldX()-x)*(z.getWorldX()-x))+((z.getWorldZ()-y)*(z.getWorldZ()-y)))<=r*r){
							if(light){
							z.light();
							}else{
								z.unLight();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Every actor hit, nearest first, lowers throughNum; the shot stops when it reaches 0. A shot
	 * that stops leaves no mark; else at most one ground or wall mark follows, ground first.
	 */
	public void shootAt(Bullet bullet) {
		for(int i = actorNum-1; i>=0; i--){
			if(tierActors[i].isShootedAllow()){
				if(tierActors[i].shootCheck(bullet)){
					bullet.throughNum--;
					if(bullet.throughNum<=0)return;
				}
			}
		}
		// Tests ground areas before walls, and the first area that contains the hit point adds one
		// mark in the world found for that point.
		for(int i = 0; i<stage.grounds.length; i++){
			if(stage.grounds[i].contains(bullet.stageX, bullet.stageY)){
				int worldid = stage.getWorldId(bullet.stageX, bullet.stageY);
				add3DActor(ActorGround.getInstance(bullet.stageX, bullet.stageY), worldid);
				return;
			}
		}
		for(int i = 0; i<stage.walls.length; i++){
			if(stage.walls[i].contains(bullet.stageX, bullet.stageY)){
				int worldid = stage.getWorldId(bullet.stageX, bullet.stageY);
				add3DActor(ActorWall.getInstance(bullet.stageX, bullet.stageY, stage.wallFactors[i]), worldid);
				return;
			}
		}
	}

	public void throwGrenade() {
		float startx = parent.tierWorld.getShootAtX();
		float starty = parent.tierWorld.getShootAtY();
		float desx = parent.tierWorld.getCameraX();
		float desy = parent.tierWorld.getCameraY();
		// The grenade starts at the shooting point, heads for the camera position and belongs to
		// the world that contains its start.
		int worldid = stage.getWorldId(startx, starty);
		ActorGrenade g = ActorGrenade.getInstance(startx, starty, worldid, desx, desy);
		g.setScene(parent);
		add3DActor(g, worldid);
	}

	@Override
	protected void update3DActors(float delta) {
		for(int i = 0; i < actorNum; i++){
			// In place mode only bonfires, fogs and lamps act, and all other actors stay frozen.
			if(!placeMode||(tierActors[i] instanceof ActorBonfire)||(tierActors[i] instanceof ActorFog)||(tierActors[i] instanceof ActorLamp)){
			tierActors[i].act(delta);
			}
		}
	}
}
