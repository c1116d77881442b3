package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.actors.BaseActor;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.base.AnimationActionZ;
import com.draveno.zombie.base.SpriteActorZ;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;
import com.draveno.zombie.z3d.Tier3D;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A level played as the player does, from a saved profile through the map to place mode
 * and the fight; then the rules of the fight's controls and dialogs.
 */
public class PlayTest {

	/**
	 * A profile past the tutorial with guns 0 (held) and 1, 200 rounds each, 1 grenade, and 2 of
	 * item 0 (a wood fence) in slot 0 when items; levels 0..level-1 of the set finished. Then Play,
	 * Next, the level's sign and the briefing's Play, up to ScenePlay.
	 */
	static ScenePlay play(final int set, final int level, final boolean items) {
		return play(set, level, items, null);
	}

	/** As above; more saves, if given, are written after those. */
	static ScenePlay play(final int set, final int level, final boolean items, final Runnable saves) {
		start(set, level, items, saves);
		return toPlay(set, level);
	}

	/** The game started on those saves, up to the main menu. */
	static void start(final int set, final int level, final boolean items, final Runnable saves) {
		GameDriver.start(() -> {
			Preferences p = GameDriver.pastTutorial();
			p.putInteger("money", 5000);
			p.putInteger("gem", 20);
			p.putInteger("grenadeNum", 1);
			p.putInteger("majorGun", 0);
			p.putInteger("minorGun", 1);
			p.putInteger("item0", items ? DataItem.ITEM_BARRIER_1 : -1);
			p.flush();
			for (int id = 0; id < 2; id++) {
				Preferences g = Gdx.app.getPreferences("gun" + id);
				g.putBoolean("unlocked" + id, true);
				g.putBoolean("owned" + id, true);
				g.putInteger("bullet" + id, 200);
				g.flush();
			}
			Preferences it = Gdx.app.getPreferences("item10");
			it.putBoolean("unlock10", true);
			it.putInteger("amount10", 2);
			it.flush();
			Preferences l = Gdx.app.getPreferences("level");
			l.putBoolean("unlocked" + set, true);
			for (int i = 0; i < level; i++) {
				l.putBoolean("finished" + set + "_" + i, true);
			}
			l.flush();
			Gdx.app.getPreferences("ui").putInteger("curLevelSetId", set).flush();
			if (saves != null) {
				saves.run();
			}
		});
	}

	/** From the main menu: Play, Next, the level's sign and the briefing's Play. */
	static ScenePlay toPlay(final int set, final int level) {
		StageLevelTest.toMap();
		return fromMap(set, level);
	}

	/** From the settled map: the level's sign and the briefing's Play. */
	static ScenePlay fromMap(final int set, final int level) {
		StageLevelTest.tapSign(set * DataLevel.LEVEL_NUM + level);
		GameDriver.tap(600, 100);
		ScenePlay play = GameDriver.until(ScenePlay.class);
		GameDriver.frames(2);
		return play;
	}

	/** The shown scene; on the game's thread only. */
	static BaseScene cur() {
		return (BaseScene) Director.getInstance().getScreen();
	}

	/** A finger put down, moved in steps and lifted, at stage coordinates. */
	static void drag(float x0, float y0, float x1, float y1) {
		GameDriver.on(() -> {
			BaseScene s = cur();
			s.stage.touchDown((int) x0, (int) (480 - y0), 0, 0);
			for (int i = 0; i <= 10; i++) {
				s.stage.touchDragged((int) (x0 + (x1 - x0) * i / 10), (int) (480 - (y0 + (y1 - y0) * i / 10)), 0);
			}
			s.stage.touchUp((int) x1, (int) (480 - y1), 0, 0);
			return null;
		});
		GameDriver.frames(2);
	}

	/** The living zombies of the level, nearest first. */
	static List<Zombie> zombies(final ScenePlay play) {
		return GameDriver.on(() -> living(play));
	}

	/** As zombies(play), on the game's thread. */
	static List<Zombie> living(ScenePlay play) throws Exception {
		Field f = Tier3D.class.getDeclaredField("tierActors");
		f.setAccessible(true);
		Actor3DTier[] actors = (Actor3DTier[]) f.get(play.tierZombies);
		List<Zombie> list = new ArrayList<Zombie>();
		for (int i = play.tierZombies.actorNum - 1; i >= 0; i--) {
			if (actors[i] instanceof Zombie && !actors[i].isDeaded() && !((Zombie) actors[i]).isStateDeading()) {
				list.add((Zombie) actors[i]);
			}
		}
		return list;
	}

	/** Whether a label with this text shows among the group's children. */
	static boolean shown(final Group group, final String text) {
		return GameDriver.on(() -> {
			for (Actor a : group.getChildren()) {
				if (a instanceof Label && a.isVisible() && ((Label) a).getText().toString().equals(text)) {
					return true;
				}
			}
			return false;
		});
	}

	/** Frames until at least n zombies walk. */
	static List<Zombie> waitZombies(final ScenePlay play, final int n) {
		List<Zombie> list = GameDriver.on(() -> {
			for (int i = 0; i < 6000 && living(play).size() < n; i++) {
				Director.getInstance().render();
			}
			return living(play);
		});
		assertTrue("zombies came", list.size() >= n);
		return list;
	}

	/**
	 * Aims at the zombie's head as the player does: one drag on the fight's free area, which moves
	 * the sight twice the finger's way (TierControl.sensitivity).
	 */
	static void aimAt(final ScenePlay play, final Zombie zombie) {
		Vector2 move = GameDriver.on(() -> {
			Vector2 head = new Vector2();
			zombie.getHeadVec(head);
			return head.sub(play.tierWorld.getShootAtX(), play.tierWorld.getShootAtY()).scl(0.5f);
		});
		drag(300, 240, 300 + move.x, 240 + move.y);
	}

	/** FIRE held for the given frames, then let go. */
	static void fire(int frames) {
		GameDriver.on(() -> cur().stage.touchDown(727, 480 - 74, 1, 0));
		GameDriver.frames(frames);
		GameDriver.on(() -> cur().stage.touchUp(727, 480 - 74, 1, 0));
		GameDriver.frames(1);
	}

	/** FIRE held until one round is shot, then let go. */
	static void shoot(final ScenePlay play) {
		final DataGun gun = GameDriver.on(() -> play.tierWeapon.getHoldGun());
		final int magazine = gun.getBulletInMagazine();
		GameDriver.on(() -> {
			play.stage.touchDown(727, 480 - 74, 1, 0);
			for (int i = 0; i < 120 && gun.getBulletInMagazine() == magazine; i++) {
				Director.getInstance().render();
			}
			play.stage.touchUp(727, 480 - 74, 1, 0);
			Director.getInstance().render();
			return null;
		});
		assertEquals("one shot", magazine - 1, gun.getBulletInMagazine());
	}

	@Test
	public void placeItemsThenFightPauseRetryAndQuit() {
		// As on a fresh app, no animation action is pooled yet.
		final ScenePlay play = play(0, 0, true, () -> Pools.get(AnimationActionZ.class).clear());
		final DataItem fence = DataItem.getItem(DataItem.ITEM_BARRIER_1);
		assertTrue("place mode first", GameDriver.on(() -> play.tierBuild.getStage() != null));

		// Drag the fence from the warehouse onto the field, pick it, remove it, place it again.
		drag(65, 54, 400, 200);
		assertEquals(1, fence.getAmount());
		GameDriver.tap(400, 200);
		GameDriver.frames(20);
		GameDriver.tap(400, 123);
		assertEquals("Remove gives it back", 2, fence.getAmount());
		drag(65, 54, 400, 200);
		GameDriver.tap(741, 122);
		GameDriver.frames(30);
		assertTrue("Start begins the fight", GameDriver.on(() -> play.tierControl.getStage() != null));
		assertEquals(1, Gdx.app.getPreferences("item10").getInteger("amount10", -1));

		// The first zombie shows a picture from its first frame on; aim at its head and shoot.
		final Zombie first = waitZombies(play, 1).get(0);
		assertTrue("drawn", GameDriver.on(() -> {
			Field f = BaseActor.class.getDeclaredField("sprite");
			f.setAccessible(true);
			Field g = SpriteActorZ.class.getDeclaredField("sprite");
			g.setAccessible(true);
			return g.get(f.get(first)) != null;
		}));
		aimAt(play, first);
		float hp = first.valueHpNow;
		shoot(play);
		assertTrue("hit", first.valueHpNow < hp);
		assertEquals(1, DataResult.getResult().getHead());

		// Pause, Resume; pause, Retry goes back to placing items, where the fence stays put.
		GameDriver.tap(25, 452);
		GameDriver.frames(20);
		assertTrue(GameDriver.on(() -> play.root.getPaused()));
		GameDriver.tap(400, 340);
		GameDriver.frames(20);
		assertFalse(GameDriver.on(() -> play.root.getPaused()));
		GameDriver.tap(25, 452);
		GameDriver.frames(20);
		GameDriver.tap(400, 240);
		GameDriver.frames(60);
		assertTrue("Retry", GameDriver.on(() -> play.tierBuild.getStage() != null));
		GameDriver.tap(400, 200);
		GameDriver.frames(20);
		GameDriver.tap(400, 123);
		assertEquals("a fence placed before the fight stays", 1, fence.getAmount());

		// Start again, pause, Quit: the mission ends as failed.
		GameDriver.tap(741, 122);
		GameDriver.frames(30);
		GameDriver.tap(25, 452);
		GameDriver.frames(20);
		GameDriver.tap(400, 125);
		GameDriver.until(SceneOver.class);
		assertFalse(DataResult.getResult().getSuccess());
	}

	@Test
	public void reloadSwitchGunsAndMoveTheCameraBetweenAreas() {
		// Set 2 plays on a stage of two areas; gun 1 has no rounds.
		final ScenePlay play = play(2, 0, false, () -> Gdx.app.getPreferences("gun1").putInteger("bullet1", 0).flush());
		final DataGun gun = DataGun.getGun(0);
		final int full = gun.getCapacity();
		fire(20);
		assertTrue(gun.getBulletInMagazine() < full);
		GameDriver.tap(604, 56);
		GameDriver.frames((int) (gun.getUploadSpeed() * 1.5f * 60) + 5);
		assertEquals("reloaded", full, gun.getBulletInMagazine());

		GameDriver.tap(720, 400);
		GameDriver.frames(20);
		assertEquals("switched", 1, (int) GameDriver.on(() -> play.tierWeapon.getHoldGun().getId()));
		fire(3);
		assertTrue("NO AMMO", shown(play.tierControl, UI_Str.NO_AMMO));

		assertEquals(0, (int) GameDriver.on(() -> play.tierWorld.getWorldId()));
		GameDriver.tap(740, 220);
		GameDriver.frames(60);
		assertEquals("right arrow", 1, (int) GameDriver.on(() -> play.tierWorld.getWorldId()));
		GameDriver.tap(40, 220);
		GameDriver.frames(60);
		assertEquals("left arrow", 0, (int) GameDriver.on(() -> play.tierWorld.getWorldId()));
	}

	@Test
	public void aRainLevelPlayedAgainKeepsNoTexturesFromTheTimeBefore() {
		play(2, 0, false);
		final int textures = GameDriver.on(() -> Texture.getNumManagedTextures());
		GameDriver.tap(25, 452);
		GameDriver.frames(20);
		GameDriver.tap(400, 125);
		GameDriver.until(SceneOver.class);
		GameDriver.frames(600);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneLevel.class);
		GameDriver.frames(200);
		assertTrue("rain", fromMap(2, 0).tierParticle != null);
		assertEquals(textures, (int) GameDriver.on(() -> Texture.getNumManagedTextures()));
	}

	@Test
	public void grenadesAmmoRefillReviveAndGiveUp() {
		final ScenePlay play = play(0, 0, false);
		final DataProfile profile = DataProfile.getProfile();
		GameDriver.tap(642, 147);
		assertEquals("thrown", 0, profile.getGrenadeNum());
		// None left: the dialog offers 3, "+" makes 4, BUY takes 2 gems each.
		GameDriver.tap(642, 147);
		GameDriver.frames(20);
		GameDriver.tap(364, 167);
		GameDriver.tap(600, 100);
		GameDriver.frames(20);
		assertEquals(4, profile.getGrenadeNum());
		assertEquals(12, profile.getgem());

		// An ammo clip for money, saved at once.
		final DataGun gun = DataGun.getGun(0);
		GameDriver.tap(600, 440);
		assertEquals(5000 - gun.getBulletCost(), Gdx.app.getPreferences("profile").getInteger("money", 0));
		assertEquals(200 + gun.getCapacity(), Gdx.app.getPreferences("gun0").getInteger("bullet0", 0));

		// HP: BUY at full HP costs nothing; hurt, it refills for 2 gems; once full, nothing again.
		final int life = profile.getLife();
		GameDriver.tap(313, 452);
		GameDriver.frames(20);
		GameDriver.tap(600, 100);
		GameDriver.frames(20);
		assertEquals(12, profile.getgem());
		GameDriver.on(() -> { play.tierControl.attacked(30); return null; });
		assertEquals(life - 30, profile.now_hp);
		GameDriver.tap(313, 452);
		GameDriver.frames(20);
		GameDriver.tap(600, 100);
		GameDriver.frames(300);
		assertEquals(10, profile.getgem());
		GameDriver.tap(313, 452);
		GameDriver.frames(20);
		GameDriver.tap(600, 100);
		GameDriver.frames(20);
		assertEquals("full HP is not sold", 10, profile.getgem());

		// 0 HP: revive for 4 gems, and the next hit hurts; then 0 HP again and give up.
		GameDriver.on(() -> { play.tierControl.attacked(life); return null; });
		GameDriver.frames(20);
		GameDriver.tap(600, 100);
		GameDriver.frames(300);
		assertEquals(6, profile.getgem());
		GameDriver.on(() -> { play.tierControl.attacked(30); return null; });
		assertEquals("hurt after the revive", life - 30, profile.now_hp);
		GameDriver.on(() -> { play.tierControl.attacked(life); return null; });
		GameDriver.frames(20);
		GameDriver.tap(205, 100);
		GameDriver.until(SceneOver.class);
		assertFalse(DataResult.getResult().getSuccess());
	}

	/** The phone's Back key on the revive dialog gives up, as Cancel does. */
	@Test
	public void backOnTheReviveDialogGivesUp() {
		final ScenePlay play = play(0, 0, false);
		GameDriver.on(() -> { play.tierControl.attacked(DataProfile.getProfile().getLife()); return null; });
		GameDriver.frames(20);
		GameDriver.key(Keys.BACK);
		GameDriver.until(SceneOver.class);
		assertFalse(DataResult.getResult().getSuccess());
	}

	/**
	 * A shot stops at the first zombie it hits (TierZombies.shootAt), unless the gun has skill 5,
	 * "Shoot 3 zombies in a line". Gun 3 with all three of its skills has it.
	 */
	@Test
	public void aShotHitsOneZombieInLineAndThePiercingGunMore() {
		final ScenePlay play = play(0, 0, false, () -> {
			Gdx.app.getPreferences("profile").putInteger("minorGun", 3).flush();
			Preferences g = Gdx.app.getPreferences("gun3");
			g.putBoolean("owned3", true);
			g.putInteger("bullet3", 200);
			g.putInteger("skillNum3", 3);
			g.flush();
		});
		List<Zombie> two = waitZombies(play, 2);
		for (int shot = 1; shot <= 2; shot++) {
			final Zombie a = two.get(0), b = two.get(1);
			aimAt(play, a);
			// The two stand still in one spot: the world (not the gun) is held as during a QTE.
			GameDriver.on(() -> {
				play.tierWorld.setPaused(true);
				b.setXYZ(a.getWorldX(), -a.getWorld().vptHeight, a.getWorldZ());
				b.transform();
				return null;
			});
			shoot(play);
			assertEquals(shot == 1 ? 1 : 3, DataResult.getResult().getHead());
			GameDriver.on(() -> { play.tierWorld.setPaused(false); return null; });
			GameDriver.tap(720, 400);
			GameDriver.frames(20);
		}
	}
}

