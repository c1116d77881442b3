/*
 * Builds a ZombieMan from loaded data and a blank texture atlas, places it in the first world of
 * stage 0, and fires bullets at points taken from the hit shapes of its first walk frame.
 * shootCheck decides whether a bullet hits and lowers valueHpNow; shoot measures the drop. A head
 * hit takes 2 times the damage, the body 1 and a limb 0.5, and a point beside the body misses. The
 * data loaders must run before addAtlases and the zombie setup, all on the libGDX thread.
 */
package com.draveno.zombie.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.GdxTestSupport;
import com.draveno.zombie.actors.zombies.ZombieMan;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.director.Director;

import java.lang.reflect.Method;

import org.junit.Test;

public class DataZombieTest {

	/** Stand-in atlas with the regions a ZombieMan and its effects take, all one blank texture. */
	private static void addAtlases() throws Exception {
		// A single 4x4 blank texture backs every region, which the do-nothing GL accepts.
		Texture texture = new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888));
		TextureAtlas atlas = new TextureAtlas();
		String[] names = {"walk", "attack", "die", "barLife", "skill", "roar", "headshot"};
		int[] counts = {8, 7, 6, 3, 10, 1, 1};
		for (int n = 0; n < names.length; n++) {
			for (int i = 0; i < counts[n]; i++) {
				// Names with one region get index -1 and the others get 0 up to count-1, so lone
				// regions are looked up by name and the rest as numbered animation frames.
				atlas.addRegion(names[n], texture, 0, 0, 4, 4).index = counts[n] == 1 ? -1 : i;
			}
		}
		// AssetManager.addAsset is protected in libGDX 1.11.0.
		Method addAsset = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
		// Making the method accessible registers the atlas as already loaded under the zombie,
		// control and effect atlas paths, so no file is read.
		addAsset.setAccessible(true);
		for (String file : new String[] {ResourcePath.ATLAS_ZOMBIES[0], ResourcePath.ATLAS_CONTROL, ResourcePath.ATLAS_EFFECT}) {
			addAsset.invoke(Director.getAssetManager(), file, TextureAtlas.class, atlas);
		}
		// The blood and burn effects are set on the shared AnimationCache directly, so nothing has
		// to load them from files.
		Animation blood = new Animation(0.1f, new Sprite(texture));
		AnimationCache.getCache().bloodFrontAni = blood;
		AnimationCache.getCache().bloodSideAni = blood;
		AnimationCache.getCache().burnEffect = new ParticleEffect();
	}

	@Test
	public void shotAtHeadBodyOrLimbScoresThatPartAndBesideMisses() {
		GdxTestSupport.run(() -> {
			ResourceValue.loadValue();
			DataGun.loadData();
			DataItem.loadData();
			DataProfile.loadData();
			DataResult.loadData();
			DataZombie.loadData();
			try {
				addAtlases();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// Placed the way LevelManager places a spawn, then projected to the stage.
			ZombieMan zombie = new ZombieMan();
			zombie.setLevelData(0.5f, 0, 1.0f);
			zombie.setMoveMode(0, 0.02f, 0);
			zombie.setWorld(ResourceValue.stages[0].worlds[0]);
			zombie.transform();

			// The auto-aim's head point.
			Vector2 head = new Vector2();
			zombie.getHeadVec(head);
			// A head hit takes 2 for damage 1 and is counted once as a head shot in DataResult.
			assertEquals(2f, shoot(zombie, head), 0.001f);
			assertEquals(1, DataResult.getResult().getHead());

			DataZombie.Frame frame = DataZombie.getZombie(0).frameWalk[0];
			assertEquals(1f, shoot(zombie, at(zombie, frame.body)), 0.001f);
			assertEquals(0.5f, shoot(zombie, at(zombie, frame.leftLeg)), 0.001f);
			assertEquals(0.5f, shoot(zombie, at(zombie, frame.rightArm)), 0.001f);
			// Body and limb hits leave the head-shot count at 1.
			assertEquals(1, DataResult.getResult().getHead());

			// Beside the body: inside the picture's bounds, left of the left arm.
			Rectangle arm = frame.leftArm;
			Rectangle beside = new Rectangle(arm.x - 10, arm.y, 5, arm.height);
			Bullet miss = bullet(at(zombie, beside));
			assertFalse(zombie.shootCheck(miss));
			// A miss still leaves the bullet's inX above 0.
			assertTrue(miss.inX > 0);
		});
	}

	/** A stage point at the middle of a shape given in picture pixels about the centre. */
	private static Vector2 at(ZombieMan zombie, Rectangle shape) {
		Vector2 v = new Vector2();
		shape.getCenter(v);
		// Picture pixels, centred on 0, become fractions of a 250 by 397 picture. For example, a
		// centre of (-25, 39.7) becomes (0.4, 0.6), which transformFromPicToStage then maps to
		// stage coordinates.
		v.set(v.x / 250 + 0.5f, v.y / 397 + 0.5f);
		zombie.transformFromPicToStage(v);
		return v;
	}

	private static Bullet bullet(Vector2 stage) {
		Bullet bullet = new Bullet();
		bullet.damage = 1;
		bullet.stageX = stage.x;
		bullet.stageY = stage.y;
		return bullet;
	}

	/** The hp the hit took, as a multiple of the bullet's damage. */
	private static float shoot(ZombieMan zombie, Vector2 stage) {
		// The drop in valueHpNow is what the hit took; with damage 1 that drop is also the
		// multiplier.
		float hp = zombie.valueHpNow;
		assertTrue(zombie.shootCheck(bullet(stage)));
		return hp - zombie.valueHpNow;
	}
}
