/*
 * Plays the shake action on a bare actor one 60th of a second at a time, records the largest
 * horizontal offset from its start, then checks that it moved, finished and returned exactly to
 * where it started.
 */
package com.draveno.zombie.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** The shake action, run frame by frame on an actor. */
public class ActionShakeTest {

	@Test
	public void aShakeMovesTheActorThenDiesDownAndPutsItBack() {
		Actor actor = new Actor();
		actor.setPosition(100, 50);
		actor.addAction(ActionShake.getAction());
		float furthest = 0;
		// 11 * 60 = 660 frames is 11 seconds at 60 fps. The loop also stops early once the actor
		// has no actions left.
		for (int frame = 0; frame < 11 * 60 && actor.hasActions(); frame++) {
			actor.act(1 / 60f);
			furthest = Math.max(furthest, Math.abs(actor.getX() - 100));
		}
		assertTrue("it shook", furthest > 0.5f);
		assertTrue("it ended within 11 s", !actor.hasActions());
		assertEquals(100, actor.getX(), 0);
		assertEquals(50, actor.getY(), 0);
	}
}
