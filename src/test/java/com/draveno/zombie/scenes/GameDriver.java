/*
 * Drives the real game from tests. Every call hands its work to GdxTestSupport.run so it runs on
 * the application's thread, and taps, holds and keys go straight to the current scene's Stage,
 * each followed by rendered frames so the resulting actions run. start wipes every save and
 * rebuilds the Director singleton by reflection, so each test begins a new game whose state is
 * only what its saves Runnable wrote. until then renders until the wanted scene shows. current
 * reads the Director's screen, so each call acts on whichever scene is shown at that moment.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.draveno.zombie.GdxTestSupport;
import com.draveno.zombie.director.Director;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Plays the game as the program starts it (Director, then SceneLoad1, then SceneMain) on the test
 * application's thread: frames, taps at stage coordinates and keys, as a player would.
 */
public final class GameDriver {
	/** Every Preferences file the game keeps. */
	private static final String[] SAVES = {"profile", "sound", "ui", "level"};

	/** A fresh start with no saves, run until the main menu shows. */
	public static SceneMain start() {
		return start(null);
	}

	/** A fresh start; saves, if given, runs on the game's thread first to write saved state. */
	public static SceneMain start(final Runnable saves) {
		// Clearing and the optional writes share one run, so saves always starts from empty files
		// and nothing it writes can be wiped by the clearing.
		GdxTestSupport.run(new Runnable() {
			public void run() {
				for (String name : SAVES) {
					clear(name);
				}
				// Per-gun and per-item files are named gun0..gun15 and item0..item15; a file for
				// an id of 16 or more would keep its values from one test to the next.
				for (int i = 0; i < 16; i++) {
					clear("gun" + i);
					clear("item" + i);
				}
				if (saves != null) {
					saves.run();
				}
			}
		});
		// The saves are written before the Director is rebuilt, so the new game reads them when it
		// creates its first scene.
		launch();
		return until(SceneMain.class);
	}

	/**
	 * The launcher's start (a new Director, then Director.create) with the saves as they are, as
	 * when the player starts the game again; the first scene is built on the next frame.
	 */
	public static void launch() {
		GdxTestSupport.run(new Runnable() {
			public void run() {
				try {
					// Nulling these static fields makes getInstance build a new Director, so no
					// scene or manager from an earlier start carries over. A field missing under
					// these names makes getDeclaredField throw, which surfaces as a
					// RuntimeException.
					reset(Director.class, "directorInstance");
					reset(Director.class, "manager");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				Director.getInstance().create();
			}
		});
	}

	/**
	 * The saved profile of a player past the tutorial, with no daily bonus due and the limited
	 * offer switched off; the caller adds its own values and flushes. For start's saves.
	 */
	public static Preferences pastTutorial() {
		Preferences p = Gdx.app.getPreferences("profile");
		p.putInteger("helpLevel", 25);
		// Three days ahead, so the daily bonus is not due during the test; the product is long
		// because its last factor is 1000L.
		p.putLong("nextDailyDate", System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
		p.putBoolean("specialSelling", false);
		return p;
	}

	private static void clear(String save) {
		Preferences prefs = Gdx.app.getPreferences(save);
		prefs.clear();
		prefs.flush();
	}

	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		// A null target sets the static field, so the field must be static or set throws.
		f.set(null, null);
	}

	public static BaseScene scene() {
		return on(new Callable<BaseScene>() {
			public BaseScene call() {
				return current();
			}
		});
	}

	private static BaseScene current() {
		return (BaseScene) Director.getInstance().getScreen();
	}

	/** Renders n frames of 1/60 s. */
	public static void frames(final int n) {
		GdxTestSupport.run(new Runnable() {
			public void run() {
				for (int i = 0; i < n; i++) {
					// Frames are rendered back to back with no sleep, so an asset loader on
					// another thread may not advance between them; until is the call that waits
					// for it.
					Director.getInstance().render();
				}
			}
		});
	}

	/**
	 * Renders frames until the shown scene is of the given type; fails after 60 s. Each frame
	 * leaves the asset loader's thread a moment.
	 */
	public static <T extends BaseScene> T until(final Class<T> type) {
		BaseScene scene = on(new Callable<BaseScene>() {
			public BaseScene call() throws InterruptedException {
				long end = System.currentTimeMillis() + 60000;
				// The loop and the final read share one call on the game thread, so nothing runs
				// between the type check and the scene returned; the loop gives up after 60000 ms.
				while (!type.isInstance(current()) && System.currentTimeMillis() < end) {
					Director.getInstance().render();
					Thread.sleep(1);
				}
				return current();
			}
		});
		// On a timeout the last scene comes back instead of an exception on the game thread, so
		// the failure names both the wanted type and the scene still shown.
		if (!type.isInstance(scene)) {
			throw new AssertionError("never reached " + type.getSimpleName() + ", still on " + scene);
		}
		return type.cast(scene);
	}

	/** A tap at stage coordinates (origin bottom-left), then two frames so its click runs. */
	public static void tap(final float x, final float y) {
		GdxTestSupport.run(new Runnable() {
			public void run() {
				Stage stage = current().stage;
				// Stage.touchDown takes screen coordinates with y pointing down, so 480 - y flips
				// the bottom-left stage y. For example, tap(400, 102) touches the screen at (400,
				// 378) on a 480-high screen.
				stage.touchDown((int) x, (int) (480 - y), 0, 0);
				// Down and up on pointer 0 in one run, with no frame between them, make a click
				// with no drag.
				stage.touchUp((int) x, (int) (480 - y), 0, 0);
			}
		});
		frames(2);
	}

	/** A finger held down at stage coordinates for n frames, then lifted, then one frame. */
	public static void hold(final float x, final float y, int n) {
		GdxTestSupport.run(new Runnable() {
			public void run() {
				// Down and up run in separate calls so that the n frames between them render with
				// the pointer held, which lets buttons that repeat while held act.
				current().stage.touchDown((int) x, (int) (480 - y), 0, 0);
			}
		});
		frames(n);
		GdxTestSupport.run(new Runnable() {
			public void run() {
				current().stage.touchUp((int) x, (int) (480 - y), 0, 0);
			}
		});
		frames(1);
	}

	/** A key press and release (e.g. Keys.BACK), then two frames. */
	public static void key(final int keycode) {
		GdxTestSupport.run(new Runnable() {
			public void run() {
				current().stage.keyDown(keycode);
				current().stage.keyUp(keycode);
			}
		});
		frames(2);
	}

	/** The first actor of the given type on the shown scene's stage (depth first), or null. */
	public static <T extends Actor> T find(final Class<T> type) {
		return on(new Callable<T>() {
			public T call() {
				return find(current().stage.getRoot(), type);
			}
		});
	}

	private static <T> T find(Actor actor, Class<T> type) {
		// The actor itself is tested before its children, so a matching Group is returned rather
		// than anything inside it.
		if (type.isInstance(actor)) {
			return type.cast(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs code on the game's thread and returns its result. */
	public static <T> T on(final Callable<T> code) {
		// A one-slot array carries the value out of the anonymous Runnable, which can only read
		// final locals; checked exceptions from code are rethrown wrapped in a RuntimeException.
		final Object[] result = new Object[1];
		GdxTestSupport.run(new Runnable() {
			public void run() {
				try {
					result[0] = code.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// The cast is unchecked, so a wrong T only fails where the caller uses the value.
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}
}
