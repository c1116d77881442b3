/*
 * Replaces libGDX's audio with a dynamic proxy, so that each test can read what the game asked of
 * every music and sound file. Each Music or Sound the game creates is itself a proxy over a Rec.
 * recordAudio has to run in the start hook, before the game creates its music; otherwise no Rec
 * would exist. restoreAudio puts the earlier audio back after each test. Play and stop requests
 * run on Director's separate sound thread, so rec waits for that thread to empty its queue before
 * reading a recorder.
 */
package com.draveno.zombie.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.director.Director;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * Music and sounds follow the settings and the scenes; the app's pause stops the music
 * and the launcher's resume (Director.setRealResume, as AndroidLauncher.onResume does) brings it
 * back. The headless backend's audio keeps no state, so the game here gets music and sounds that
 * remember what was asked of them.
 */
public class SoundTest {

	/** What one music or sound was asked, in order; whether it plays; its volume. */
	static class Rec implements InvocationHandler {
		final List<String> calls = new ArrayList<String>();
		boolean playing;
		float volume;

		/**
		 * Only play, loop, stop, pause, setVolume and isPlaying change or report state; every
		 * other call is only recorded. A stop or pause that takes an argument, such as a Sound's
		 * per-instance stop, leaves playing as it is.
		 */
		public Object invoke(Object proxy, Method m, Object[] a) {
			String n = m.getName();
			calls.add(n);
			if (n.equals("play") || n.equals("loop")) {
				playing = true;
				if (a != null && a.length > 0) {
					volume = (Float) a[0];
				}
			} else if ((n.equals("stop") || n.equals("pause")) && a == null) {
				playing = false;
			} else if (n.equals("setVolume")) {
				// The volume is always the last argument, which covers both
				// Music.setVolume(volume) and Sound.setVolume(id, volume).
				volume = (Float) a[a.length - 1];
			} else if (n.equals("isPlaying")) {
				return playing;
			}
			Class<?> r = m.getReturnType();
			// These defaults keep unboxing from failing: a long return, such as Sound.play's id,
			// gets 1, a float getter gets the last volume, any other boolean gets false, and all
			// else gets null.
			return r == long.class ? 1L : r == float.class ? volume : r == boolean.class ? false : null;
		}
	}

	/**
	 * Keyed by file path, since every newMusic or newSound passes its FileHandle first; a file
	 * loaded twice keeps only its latest recorder.
	 */
	private static final Map<String, Rec> recs = new HashMap<String, Rec>();
	private static Audio before;

	/** Installs the recording audio; runs on the game's thread before the game loads. */
	private static void recordAudio() {
		before = Gdx.audio;
		recs.clear();
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] {Audio.class}, (p, m, a) -> {
			Rec rec = new Rec();
			recs.put(((FileHandle) a[0]).path(), rec);
			Class<?> type = m.getName().equals("newMusic") ? Music.class : Sound.class;
			return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, rec);
		});
	}

	@After
	public void restoreAudio() {
		if (before != null) {
			// Set back on the game's thread, the thread that installed the proxy.
			GameDriver.on(() -> Gdx.audio = before);
		}
	}

	/** The recorder of the game's music or sound number id, once the sound thread is done. */
	private static Rec rec(boolean music, int id) {
		// Spins until the sound task's queue is empty; taking its lock then waits for a command
		// still running, so the recorder is read after the last play or stop.
		while (!Director.getSoundTask().noTask()) {
			Thread.yield();
		}
		synchronized (Director.getSoundTask()) {
			return recs.get(music ? DataSoundManager.getMusics()[id].fileName : DataSoundManager.getSounds()[id].fileName);
		}
	}

	private static Rec uiMusic() {
		return rec(true, DataSoundManager.MUSIC_UI);
	}

	/** The app sent to the background and back, as the phone's launcher does it. */
	private static void backgroundAndBack() {
		GameDriver.on(() -> { Director.getInstance().pause(); return null; });
		assertFalse("paused app is quiet", uiMusic().playing);
		// The second test shows that setRealResume(true) alone, with no resume call, is what
		// starts the music again two frames later.
		GameDriver.on(() -> { Director.getInstance().resume(); Director.getInstance().setRealResume(true); return null; });
		GameDriver.frames(2);
	}

	@Test
	public void musicFollowsTheScenesAndComesBackAfterTheAppsPause() {
		PlayTest.start(0, 0, false, () -> {
			recordAudio();
			// The music volume is saved before the game loads, so the menu music must start at
			// 0.5.
			Gdx.app.getPreferences("sound").putFloat("musicVolume", 0.5f).flush();
		});
		Rec music = uiMusic();
		assertTrue("menu music", music.playing);
		assertEquals(0.5f, music.volume, 0.001f);
		backgroundAndBack();
		assertTrue("back after resume", uiMusic().playing);
		assertEquals(0.5f, music.volume, 0.001f);

		// The fight: no menu music, the level's wind loops; Quit, Continue: menu music again.
		PlayTest.toPlay(0, 0);
		assertFalse(uiMusic().playing);
		Rec wind = rec(false, DataSoundManager.SOUND_WIND);
		assertTrue(wind.playing && wind.calls.contains("setLooping"));
		// The pause button, then Quit in the pause dialog, which leads to SceneOver.
		GameDriver.tap(25, 452);
		GameDriver.frames(20);
		GameDriver.tap(400, 125);
		GameDriver.until(SceneOver.class);
		assertFalse("the wind stops with the level", wind.playing);
		// Six hundred frames on the game-over screen before Continue at (650, 50) leads to the
		// map.
		GameDriver.frames(600);
		GameDriver.tap(650, 50);
		GameDriver.until(SceneLevel.class);
		assertTrue(uiMusic().playing);
	}

	/**
	 * A stop asked of the sound thread only stops: a sound is not played again, music that is
	 * not playing is not started. Switched off in the settings, music stays off over the app's
	 * pause and resume.
	 */
	@Test
	public void stopsOnlyStopAndTheSoundSwitchHoldsOverTheAppsPause() {
		PlayTest.start(0, 0, false, SoundTest::recordAudio);
		// Two pauses in a row: the second stop must leave the music stopped, not restart it.
		GameDriver.on(() -> { Director.getInstance().pause(); Director.getInstance().pause(); return null; });
		assertFalse("a second stop leaves it stopped", uiMusic().playing);
		GameDriver.on(() -> { Director.getInstance().setRealResume(true); return null; });
		GameDriver.frames(2);
		assertTrue(uiMusic().playing);

		GameDriver.tap(746, 446);
		GameDriver.frames(20);
		// The sound switch in the settings dialog that the tap at (746, 446) opened.
		GameDriver.tap(513, 190);
		assertFalse("switched off", uiMusic().playing);
		backgroundAndBack();
		assertFalse("still off", uiMusic().playing);
		// A play and then a stop queued before the sound thread wakes run in that order.
		GameDriver.on(() -> {
			// Both requests are queued while holding the task's lock, so the sound thread cannot
			// run between them and must carry them out in order.
			synchronized (Director.getSoundTask()) {
				Music music = DataSoundManager.getMusics()[DataSoundManager.MUSIC_UI].music;
				Director.getSoundTask().playMusic(music, 1f);
				Director.getSoundTask().stopMusic(music);
			}
			return null;
		});
		assertFalse("play, then stop", uiMusic().playing);

		// In the fight (sound on again): a shot's sound, then the pause stops it.
		GameDriver.tap(513, 190);
		// Sound switched back on, then the settings closed.
		GameDriver.tap(125, 380);
		GameDriver.frames(20);
		ScenePlay play = PlayTest.toPlay(0, 0);
		PlayTest.shoot(play);
		GameDriver.frames(2);
		Rec shot = rec(false, DataSoundManager.SOUND_FIRE1);
		// One shot gives exactly one play; after the pause at (25, 452) the last call is stop, and
		// the count of plays is still one.
		assertEquals(1, shot.calls.stream().filter(c -> c.equals("play")).count());
		GameDriver.tap(25, 452);
		shot = rec(false, DataSoundManager.SOUND_FIRE1);
		assertEquals("stop", shot.calls.get(shot.calls.size() - 1));
		assertEquals(1, shot.calls.stream().filter(c -> c.equals("play")).count());
	}
}
