package com.draveno.zombie.base;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.director.Director;

import java.util.Random;

/**
 * Spring-style shake: random kicks every 0.2 s plus a pull back to the position read on the first
 * act. The static tuning values are shared by every instance.
 */
public class ActionShake extends Action {
	private static float baseMaxForceA = 30.0F;
	private static float delay = 0.2F;
	private static float gravityA = 1500.0F;
	private static float baseMinForceA = 20.0F;
	private float orgX;
	private float orgY;
	private float speedX;
	private float speedY;
	private float dragDelay;
	private float minForceA;
	private float maxForceA;
	private boolean firstAct = true;

	// Adds a random force opposing the current direction of movement.
	private void drag() {
		Random random = Director.getRandom();
		float forceX = random.nextFloat() * (maxForceA - minForceA) + minForceA;
		float forceY = random.nextFloat() * (maxForceA - minForceA) + minForceA;
		// A speed of exactly zero gets a positive kick; otherwise the kick opposes the current
		// direction.
		if (speedX > 0) {
			forceX = -forceX;
		}
		if (speedY > 0) {
			forceY = -forceY;
		}
		speedX += forceX;
		speedY += forceY;
		dragDelay = delay;
	}

	public static ActionShake getAction() {
		ActionShake action = Actions.action(ActionShake.class);
		action.setRange(1.0f);
		return action;
	}

	@Override
	public boolean act(float delta) {
		boolean finished = false;
		if (firstAct) {
			orgX = actor.getX();
			orgY = actor.getY();
			speedX = speedY = 0;
			drag();
			firstAct = false;
		}

		// Ends, snapping the actor back to its origin, once maxForceA has fallen to zero.
		if (maxForceA < 0.0001f) {
			actor.setPosition(orgX, orgY);
			finished = true;
		} else {
			// The bounds fall by a tenth of their base values a second, so the kicks die down (over
			// 10 s at range 1).
			minForceA -= baseMinForceA * delta / 10.0f;
			maxForceA -= baseMaxForceA * delta / 10.0f;
			dragDelay -= delta;
			if (dragDelay <= 0) {
				drag();
			}
			// Pull back toward the original position.
			float forceX = gravityA*(orgX - actor.getX());
			float forceY = gravityA*(orgY - actor.getY());
			speedX += forceX*delta;
			speedY += forceY*delta;
			actor.setPosition(actor.getX() + speedX*delta, actor.getY() + speedY*delta);
		}
		return finished;
	}

	@Override
	public void restart() {
		firstAct = true;
	}

	public void setRange(float range) {
		minForceA = baseMinForceA * range;
		maxForceA = baseMaxForceA * range;
	}
}
