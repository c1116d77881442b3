/*
 * A base game screen that owns an 800x480 stretched Stage, steps and draws it each frame, and
 * ticks the shared sound manager. The static initFonts builds, only once, a string that holds each
 * distinct character used in the help texts and UI labels. It then generates FreeType fonts at 32,
 * 24, 20 and 16 pixels from that string, each with label styles. render records nanosecond
 * timestamps and render-call counts, which logout turns into a performance log. A back actor
 * receives keyboard focus, and setBackable moves focus to it or clears it.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GdxHelper;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;

public class BaseScene implements Screen {
	/**
	 * Scaling.stretch maps the fixed 800x480 virtual size onto any screen and distorts the aspect
	 * ratio rather than letterboxing.
	 */
	protected Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 800, 480));
	/**
	 * Multiplier on the frame delta, where 1 means normal speed.
	 */
	private float updateSpeed = 1;

	public static BitmapFont font32, font24,font20, font16;
	public static Label.LabelStyle my32, my32r,my32a,my24, my24r,my24a,my20,my20a,my16,my16a;
	public static void initFonts() {
		// The null check makes later calls reuse the fonts already built; the fonts are static, so
		// every scene shares them.
		if (font32 == null) {
			StringBuffer sb = new StringBuffer();
			addS(sb, Help.HELP_PLAY_TEXT);
			addS(sb, Help.HELP_TEXT);
			addS(sb, UI_Str.RMB);
			addS(sb, UI_Str.BUY);
			addS(sb, UI_Str.SKILL_UP);
			addS(sb, UI_Str.COST);
			addS(sb, UI_Str.CLIP);
			addS(sb, UI_Str.COOLDOWN);
			addS(sb, UI_Str.DAMAGE);
			addS(sb, UI_Str.GUN_NAME);
			addS(sb, UI_Str.UPGRADE);
			addS(sb, UI_Str.EQUIP);
			addS(sb, UI_Str.ITEMS);
			addS(sb, UI_Str.WEAPONS);
			addS(sb, UI_Str.AMMO_SUPPLY);
			addS(sb, UI_Str.AMMO);
			addS(sb, UI_Str.COST_);
			addS(sb, UI_Str.UNLOCK);
			addS(sb, UI_Str.WILL_YOU_UNLOCK);
			addS(sb, UI_Str.IN_ADVANCE);
			addS(sb, UI_Str.LIFE);
			addS(sb, UI_Str.RANGE);
			addS(sb, UI_Str.DAMAGE_);
			addS(sb, UI_Str.OWNED_);
			addS(sb, UI_Str.LEVEL_);
			addS(sb, UI_Str.COOLDOWN_);
			addS(sb, UI_Str.SPEED_);
			addS(sb, UI_Str.CLIP_);
			addS(sb, UI_Str.SKILL_);
			addS(sb, UI_Str.BUY_MORE);
			addS(sb, UI_Str.SHOP);
			addS(sb, UI_Str.EQUIPMENT_SLOT);
			addS(sb, UI_Str.LV_);
			addS(sb, UI_Str.GO_TO_SHOP);
			addS(sb, UI_Str.EMPTY_);
			addS(sb, UI_Str.ITEMS_);
			addS(sb, UI_Str.GUN_);
			addS(sb, UI_Str.LH);
			addS(sb, UI_Str.RH);
			addS(sb, UI_Str.AMMO_100);
			addS(sb, UI_Str.AMMO_);
			addS(sb, UI_Str.NO_AMMO);
			addS(sb, UI_Str.Not_Enough_Buck);
			addS(sb, UI_Str.BUY_GRENADE);
			addS(sb, UI_Str.GREN);
			addS(sb, UI_Str.BUY_HP);
			addS(sb, UI_Str.HP_);
			addS(sb, UI_Str.PRIZE_);
			addS(sb, UI_Str.MISSION_);
			addS(sb, UI_Str.DIFFICULTY_);
			addS(sb, UI_Str.Kills);
			addS(sb, UI_Str.Secs);
			addS(sb, UI_Str.LIMITED_TIME_OFFER);
			addS(sb, UI_Str.GEMS);
			addS(sb, UI_Str.TIME_LEFT);
			addS(sb, UI_Str.DAILY_BONUS);
			addS(sb, UI_Str.Come_Back);
			addS(sb, UI_Str.SOUND_VOLUME);
			addS(sb, UI_Str.MUSIC_VOLUME);
			addS(sb, UI_Str.MUTE_ALL_SOUND);
			addS(sb, UI_Str.SOUND);
			addS(sb, UI_Str.LEVEL_UP);
			addS(sb, UI_Str.Unlock);
			addS(sb, UI_Str.Touch_to_Skip);
			addS(sb, UI_Str.MISSION_RESULT);
			addS(sb, UI_Str.KILLS);
			addS(sb, UI_Str.HEADSHOTS);
			addS(sb, UI_Str.REWARD);
			addS(sb, UI_Str.RELIFE);
			addS(sb, UI_Str.RELIFE_L);
			addS(sb, UI_Str.New_York);
			addS(sb, UI_Str.Los_Angeles);
			addS(sb, UI_Str.Chicago);
			addS(sb, UI_Str.Houston);
			addS(sb, UI_Str.Philadelphia);
			addS(sb, UI_Str.Detroit);
			addS(sb, UI_Str.San_francisco);
			addS(sb, UI_Str.Boston);
			addS(sb, UI_Str.Pittsburgh);
			addS(sb, UI_Str.Atlanta);
			addS(sb, UI_Str.Wood_Fence);
			addS(sb, UI_Str.Iron_Fence);
			addS(sb, UI_Str.Thorns_Fence);
			addS(sb, UI_Str.Trap);
			addS(sb, UI_Str.Snare);
			addS(sb, UI_Str.Trap_Eater);
			addS(sb, UI_Str.Mine);
			addS(sb, UI_Str.Slowdown_Mine);
			addS(sb, UI_Str.Numb_Mine);
			addS(sb, UI_Str.Petrol_Mine);
			addS(sb, UI_Str.Blast_Can);
			addS(sb, UI_Str.Deceleration_Can);
			addS(sb, UI_Str.DOT_Can);
			addS(sb, UI_Str.Petrol_Can);
			addS(sb, UI_Str.Fire);
			addS(sb, UI_Str.Lamp);
			addS(sb, UI_Str.M1911);
			addS(sb, UI_Str.MP5);
			addS(sb, UI_Str.MK18);
			addS(sb, UI_Str.FAMAS_G2);
			addS(sb, UI_Str.M4);
			addS(sb, UI_Str.AK47);
			addS(sb, UI_Str.M4A1);
			addS(sb, UI_Str.Guardian);
			addS(sb, UI_Str.Blue_Rose);
			addS(sb, UI_Str.Ultimate_Predator);
			addS(sb, UI_Str.Armor_Breaker);
			addS(sb, UI_Str.The_Destroyer);
			addS(sb, UI_Str.Slow_down);
			addS(sb, UI_Str.speed);
			addS(sb, UI_Str.Freeze_zombie);
			addS(sb, UI_Str.Burn_zombie);
			addS(sb, UI_Str.second_for);
			addS(sb, UI_Str.Invalid_zombie);
			addS(sb, UI_Str.Invalid_zombie_flashing);
			addS(sb, UI_Str.skill);
			addS(sb, UI_Str.Shoot_3);
			addS(sb, UI_Str.Aim_at);
			addS(sb, UI_Str.automatically);
			addS(sb, UI_Str.An_additional);
			addS(sb, UI_Str.of_each);
			addS(sb, UI_Str.Auto_reload);
			addS(sb, UI_Str.time);
			addS(sb, UI_Str.one);
			addS(sb, UI_Str.Bucks);
			addS(sb, UI_Str.Gems);
			addS(sb, UI_Str.Grenades);
			// Only the characters in this string get glyphs, so any text shown with these fonts
			// that uses another character has no glyph for it; new UI strings must be added above.
			String fontstr = sb.toString();
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ResourcePath.LAN_TTF));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.characters = fontstr;
			parameter.size = 32;
			font32 = generator.generateFont(parameter);
			font32.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Styles per size are white, red (only for 32 and 24) and an "a" style with RGB 253,
			// 57, 28 at full alpha.
			my32 = new Label.LabelStyle(font32, Color.WHITE);
			my32r = new Label.LabelStyle(font32, Color.RED);
			my32a = new Label.LabelStyle(font32, new Color(253f/255f,57f/255f,28f/255f,1f));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter24 = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter24.characters = fontstr;
			parameter24.size = 24;
			font24 = generator.generateFont(parameter24);
			font24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			my24 = new Label.LabelStyle(font24, Color.WHITE);
			my24r = new Label.LabelStyle(font24, Color.RED);
			my24a = new Label.LabelStyle(font24, new Color(253f/255f,57f/255f,28f/255f,1f));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter20 = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter20.characters = fontstr;
			parameter20.size = 20;
			font20 = generator.generateFont(parameter20);
			font20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			my20 = new Label.LabelStyle(font20, Color.WHITE);
			my20a = new Label.LabelStyle(font20, new Color(253f/255f,57f/255f,28f/255f,1f));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter16 = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter16.characters = fontstr;
			parameter16.size = 16;
			font16 = generator.generateFont(parameter16);
			font16.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			my16 = new Label.LabelStyle(font16, Color.WHITE);
			my16a = new Label.LabelStyle(font16, new Color(253f/255f,57f/255f,28f/255f,1f));
			// The generator is disposed only after all four sizes have been generated from it.
			generator.dispose();
		}
	}

	/**
	 * The array must not be null, but null elements are skipped by the single-string overload.
	 */
	public static void addS(StringBuffer sb, String[] ss) {
		for (int i = 0; i < ss.length; i++) {
			addS(sb, ss[i]);
		}
	}

	public static void addS(StringBuffer sb, String s) {
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				addChar(sb, c);
			}
		}
	}

	public static void addChar(StringBuffer sb, char c) {
		// A linear search keeps each character once in first-seen order: adding "AAB" and then
		// "BC" gives "ABC". The cost of each added character grows with the buffer length.
		if (sb.indexOf("" + c) == -1) {
			sb.append(c);
		}
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	public Stage getStage() {
		return stage;
	}
	
	private double actTime;
	private double drawTime;
	private double renderTime;
	private long renderCalls;
	private long maxCalls;
	private long time1, time2, time3, time4;
	private long call1, call2;

	@Override
	public void hide() {

	}

	public void logout() {
		// Timestamps come from nanoTime, so dividing by 1,000,000 gives milliseconds: a gap of
		// 2,500,000 ns logs as 2.5.
		actTime = (time2 - time1) / (double) 1000000;
		drawTime = (time3 - time2) / (double) 1000000;
		// time4 stays 0 until one render call has finished, and before that renderTime keeps its
		// previous value.
		if (time4 != 0) {
			renderTime = (time1 - time4) / (double) 1000000;
		}
		// The difference in the batch's total render calls before and after stage.draw gives the
		// draw calls of the last frame; maxCalls keeps the peak seen across logout calls.
		renderCalls = call2 - call1;
		if (renderCalls > maxCalls) {
			maxCalls = renderCalls;
		}
		Gdx.app.log("performance", "\nact time " + actTime + "ms" + "\ndraw time " + drawTime + "ms" + "\nrender time " + renderTime + "ms");
		Gdx.app.log("performance", "\nrender call " + renderCalls + "\n" + "max call " + maxCalls);
		Gdx.app.log("performance", "\nfps " + Gdx.graphics.getFramesPerSecond());
	}

	private Actor backActor;

	@Override
	public void pause() {
		Gdx.app.debug("BaseScene", "pause");
		// The sound manager may not exist yet, hence the null check. Only pause stops sounds:
		// realResume restores just the music, and resume does nothing.
		if (DataSoundManager.getData() != null) {
			DataSoundManager.getData().stopAllSound();
			DataSoundManager.getData().pauseCurMusic();
		}
	}

	public void realResume() {
		Gdx.app.debug("BaseScene", "realResume");
		if (DataSoundManager.getData() != null) {
			DataSoundManager.getData().resumeCurMusic();
		}
	}

	@Override
	public void render(float f) {
		float delta = f * updateSpeed;
		time1 = System.nanoTime();
		// Caps the stage step at 0.3333333 seconds. With f = 0.02 and updateSpeed 2 the stage acts
		// 0.04; with updateSpeed 20 the step would be 0.4 and is cut to 0.3333333. The sound
		// manager below gets the uncapped delta.
		stage.act(Math.min(delta, 0.3333333f));
		time2 = System.nanoTime();
		call1 = GdxHelper.getBatch(stage).totalRenderCalls;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		time3 = System.nanoTime();
		call2 = GdxHelper.getBatch(stage).totalRenderCalls;
		DataSoundManager sm = DataSoundManager.getData();
		if (sm != null) {
			sm.act(delta);
		}
		time4 = System.nanoTime();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {

	}

	public void setBackActor(Actor backActor) {
		this.backActor = backActor;
		// Keyboard focus sends key events to this actor's listeners.
		stage.setKeyboardFocus(backActor);
	}

	public void setBackListener(InputListener on) {
		// A new bare Actor carries the listener; it gets keyboard focus without being added to the
		// stage.
		backActor = new Actor();
		this.backActor.addListener(on);
		stage.setKeyboardFocus(backActor);
	}

	public void setBackable(boolean enable) {
		if (enable) {
			stage.setKeyboardFocus(backActor);
		} else {
			// With no focus, key events go to the stage root instead, so the back actor's
			// listeners stop receiving them.
			stage.setKeyboardFocus(null);
		}
	}

	public void setUpdateSpeed(float updateSpeed) {
		// Values above 1 speed up both the stage and the sound ticks and 0 freezes them, though
		// the stage step still caps at 0.3333333 seconds.
		this.updateSpeed = updateSpeed;
	}

	@Override
	public void show() {

	}

}
