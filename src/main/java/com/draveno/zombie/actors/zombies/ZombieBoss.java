/*
 * Boss zombie that walks in like any ZombieLevel but, on reaching the player, opens a QTE instead
 * of attacking. The QTE side then calls setAttacking1, followed by either setAttacking2, which
 * loops the attack forever, or setBackWalking, which leaps the boss back up the lane before it
 * walks in again. A negative valueSpeedNow marks the leap-back phase in actWalk. The qte field is
 * set only by setAttacking1, so that call must come before the other two, whose callbacks use it.
 */
package com.draveno.zombie.actors.zombies;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.base.AnimationActionZ;
import com.draveno.zombie.play.TierQTE;

public abstract class ZombieBoss extends ZombieLevel{

	/**
	 * Leap-back length in seconds; actWalk divides elapsed time by it to get progress p.
	 */
	private float backTotalTime = 0.5f;	//初始化使用此值
	private float jumpHeight = 150;
	/**
	 * Limits the boss shake to once per approach; walkBack and reset clear it.
	 */
	private boolean shaked = false;
	private TierQTE qte;
	
	private float backNowTime;
	
	public ZombieBoss() {
		// Below the ZombieLevel default of 10, so the boss gets closer before switching to attack.
		beforeAttack = 5;
	}
	
	private void walkAdvance() {
		valueSpeedNow = -valueSpeedNow;
		changeSpeed(1);
		setWalking();
		singleFrame = null;
		lockState = false;
	}
	
	private void walkBack() {
		// A negative speed sends actWalk into the leap-back branch.
		valueSpeedNow = -valueSpeedNow;
		backNowTime = 0;
		shaked = false;
		state = 0;
	}
	
	@Override
	protected void actWalk(float delta) {
		if(valueSpeedNow >= 0) {
			if(!shaked && worldZ < 0.4f * world.maxDis) {
				scene.tierWorld.startBossShake();
				shaked = true;
			}
			super.actWalk(delta);
		} else {
			// As p goes from 0 to 1, worldZ moves from minDis to 0.9 of maxDis. worldY equals
			// -vptHeight at both ends and peaks at p=0.5: -600*0.25+600*0.5 gives 150 above that
			// height.
			float p = backNowTime/backTotalTime;
			if(p >= 1) p = 1;
			worldZ = (0.9f*world.maxDis - world.minDis) * p + world.minDis;
			worldY = -4*jumpHeight*p*p + 4*jumpHeight*p - world.vptHeight;
			
			backNowTime += delta;
			// Tested after the position is written, so the boss lands at p=1 before walking again.
			if(p >= 1) {
				walkAdvance();
			}
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		shaked = false;
	}
	
	@Override
	public void setAttacking() {
		// ZombieLevel.actWalk sets target to tierControl before calling this, so a boss that walks
		// into range takes the QTE branch.
		if(target != scene.tierControl) {
			super.setAttacking();
		} else {
			clearState();
			lockState = true;
			scene.startQTE(this);
			sprite.removeAction(curAction);
			sprite.setSprite(attackAni.getFrame(1));
			singleFrame = attackFrames[1];
			state = 1;
		}
	}
	
	public void setAttacking1(TierQTE qte) {
		this.qte = qte;
		// Places the anchor at the body centre; with offsetLeft and offsetRight both 1, x is 1.5/3
		// = 0.5.
		sprite.setAnchorPoint((offsetLeft + 0.5f)/(offsetLeft + offsetRight + 1), 
				(offsetDown + 0.5f)/(offsetDown + offsetUp + 1));
		sprite.addAction(Actions.sequence(Actions.scaleTo(1.25f, 1.25f, 0.01f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						sprite.setSprite(null);
						ZombieBoss.this.qte.setState(4);
					}
				})));
	}
	
	public void setAttacking2() {
		sprite.setSprite(attackAni.getFrame(0));
		sprite.setScale(1.25f);
		sprite.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.05f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						sprite.setAnchorPoint(0.5f, 0);
						qte.setState(0);
					}
				}),
				Actions.repeat(-1, 
				Actions.sequence(
						AnimationActionZ.getAction(attackAni),
						Actions.run(new Runnable() {
					
					@Override
					public void run() {
						target.attacked((int) valueAttNow);
					}
				})))
				));
		singleFrame = attackFrames[0];
	}
	
	public void setBackWalking() {
		sprite.setSprite(walkAni.getFrame(0));
		sprite.setScale(1.25f);
		sprite.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.05f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						sprite.setAnchorPoint(0.5f, 0);
						qte.setState(0);
						walkBack();
					}
				})));
		singleFrame = walkFrames[0];
	}
	
	public void setBaseFactor(float factor) {
		// Both current and base values restart from the fixed stats, so factor 2 doubles hp and
		// attack.
		valueHpBase = valueHpNow = valueHpFix * factor;
		valueAttBase = valueAttNow = valueAttFix * factor;
	}
	
	@Override
	public void setDeaded() {
		scene.tierPause.doSuccess();
		super.setDeaded();
	}
	
	
	
}
