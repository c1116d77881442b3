/*
 * Picks a stage on the stage screen's carousel and opens the map of its levels. It then taps level
 * signs and checks the briefing dialog's labels. start writes a profile past the tutorial before
 * the game loads; toMap goes from the main menu to the settled map. tapSign finds a sign's
 * position from the current level set and taps it. labels flattens an actor tree into its label
 * texts in drawing order, and the other tests reuse it.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A stage picked on the carousel (locked ones refuse), then a level on the map, its briefing and Play. */
public class StageLevelTest {

	/**
	 * A profile past the tutorial with gun 0 equipped, the given gems, no daily bonus due and the
	 * limited offer on or off; more writes further saves. Runs to the main menu.
	 */
	static void start(final int gems, final boolean offer, final Runnable more) {
		// All saves are written before the game loads, and more runs last so it can overwrite any
		// of them.
		GameDriver.start(() -> {
			Preferences p = GameDriver.pastTutorial();
			p.putInteger("money", 2000);
			p.putInteger("gem", gems);
			p.putInteger("majorGun", 0);
			p.putBoolean("specialSelling", offer);
			p.flush();
			Preferences g = Gdx.app.getPreferences("gun0");
			g.putBoolean("unlocked0", true);
			g.putBoolean("owned0", true);
			g.putInteger("bullet0", 100);
			g.flush();
			if (more != null) {
				more.run();
			}
		});
	}

	/** Main menu Play, then Next on the stage screen: the map of the saved set, settled. */
	static SceneLevel toMap() {
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.frames(30);
		GameDriver.tap(650, 50);
		SceneLevel map = GameDriver.until(SceneLevel.class);
		// Two hundred frames let the map finish opening before signs are tapped.
		GameDriver.frames(200);
		return map;
	}

	/** The texts of every label inside the actor, in drawing order. */
	static List<String> labels(Actor actor) {
		List<String> texts = new ArrayList<String>();
		// Only Labels are read and only Groups are walked; text held by any other actor type is
		// left out.
		if (actor instanceof Label) {
			texts.add(((Label) actor).getText().toString());
		} else if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				texts.addAll(labels(child));
			}
		}
		return texts;
	}

	/** Taps the sign of the level with that index on the map and lets the briefing open. */
	static void tapSign(final int index) {
		final SceneLevel.SignGroup signs = GameDriver.find(SceneLevel.SignGroup.class);
		Vector2 at = GameDriver.on(() -> {
			for (DataLevel.Level l : DataUI.getInstance().getCurLevelSet().getCurLevels()) {
				if (l.index == index) {
					// The level's map point raised by 20 and converted through the sign group into
					// stage coordinates, so the tap lands on the sign rather than on the point
					// itself.
					return signs.localToStageCoordinates(new Vector2(l.x, l.y + 20));
				}
			}
			// An index that is not in the current level set fails the test.
			throw new AssertionError("no sign for level " + index);
		});
		GameDriver.tap(at.x, at.y);
		GameDriver.frames(20);
	}

	/** Drags the stage carousel by dx from its centre and lets it settle. */
	private static void swipe(final int dx) {
		GameDriver.on(() -> {
			Stage s = ((BaseScene) Director.getInstance().getScreen()).stage;
			s.touchDown(400, 240, 0, 0);
			for (int i = 1; i <= 10; i++) {
				// With -180 the drag moves in ten 18-pixel steps, which takes the carousel from
				// New York to Los Angeles.
				s.touchDragged(400 + dx * i / 10, 240, 0);
			}
			s.touchUp(400 + dx, 240, 0, 0);
			return null;
		});
		GameDriver.frames(90);
	}

	private static List<String> briefing() {
		SceneLevel.DialogLevel dialog = GameDriver.find(SceneLevel.DialogLevel.class);
		assertTrue(dialog.isVisible());
		return labels(dialog);
	}

	@Test
	public void lockedStageRefusesThenALevelIsBriefedAndPlayed() {
		start(10, false, null);
		GameDriver.tap(400, 57);
		GameDriver.until(SceneStage.class);
		GameDriver.frames(30);
		assertEquals(Arrays.asList(UI_Str.New_York), labels(GameDriver.find(SceneStage.StageList.Detail.class)));
		swipe(-180);
		assertEquals(Arrays.asList(UI_Str.Los_Angeles), labels(GameDriver.find(SceneStage.StageList.Detail.class)));
		// Next on a locked stage leaves the stage screen showing.
		GameDriver.tap(650, 50);
		GameDriver.frames(5);
		assertTrue(GameDriver.scene() instanceof SceneStage);

		swipe(180);
		// A tap on the centred stage card opens the map as well.
		GameDriver.tap(400, 220);
		GameDriver.until(SceneLevel.class);
		GameDriver.frames(200);
		tapSign(0);
		// Level 0's briefing: prize 500 money and 0 gems, a mission of 10 kills, difficulty 1.
		assertEquals(Arrays.asList(UI_Str.PRIZE_, "500", "0", UI_Str.MISSION_, "  10  " + UI_Str.Kills,
				UI_Str.DIFFICULTY_, "1"), briefing());
		GameDriver.tap(600, 100);
		GameDriver.until(ScenePlay.class);
	}

	/** The briefing follows each level's mode (kills, seconds, boss), and Back closes it. */
	@Test
	public void briefingFollowsTheLevelsMode() {
		start(10, false, () -> {
			Preferences l = Gdx.app.getPreferences("level");
			// With these two levels saved as finished, signs 1 and 2 open briefings.
			l.putBoolean("finished0_0", true);
			l.putBoolean("finished0_1", true);
			l.flush();
		});
		toMap();
		tapSign(1);
		assertEquals(Arrays.asList(UI_Str.PRIZE_, "600", "0", UI_Str.MISSION_, "  62  " + UI_Str.Secs,
				UI_Str.DIFFICULTY_, "2"), briefing());
		GameDriver.tap(125, 380);
		GameDriver.frames(20);
		assertFalse(GameDriver.find(SceneLevel.DialogLevel.class).isVisible());
		tapSign(2);
		// The boss level shows an empty mission line and a prize of 1 gem.
		assertEquals(Arrays.asList(UI_Str.PRIZE_, "700", "1", UI_Str.MISSION_, "", UI_Str.DIFFICULTY_, "3"), briefing());
	}

	/** Equip from the briefing goes to the equip screen, and coming back reopens the same briefing. */
	@Test
	public void equipFromTheBriefingComesBackToIt() {
		start(10, false, null);
		toMap();
		tapSign(0);
		// The briefing's Equip button; the tap at (80, 440) on the equip screen goes back.
		GameDriver.tap(205, 100);
		GameDriver.until(SceneEquip.class);
		GameDriver.frames(30);
		GameDriver.tap(80, 440);
		GameDriver.until(SceneLevel.class);
		GameDriver.frames(30);
		assertEquals("  10  " + UI_Str.Kills, briefing().get(4));
	}
}
