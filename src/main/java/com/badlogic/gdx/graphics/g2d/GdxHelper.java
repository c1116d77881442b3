/*
 * Small wrappers over libGDX's atlas, animation, sprite and stage types. They provide atlas
 * lookups that throw instead of returning null, a frame-by-frame copy of an animation, and direct
 * writes to a sprite's four corners.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Sprite, animation and batch helpers the game uses with libGDX's own types. */
public final class GdxHelper {

	/** A new sprite of the region on every call, so callers may change it freely. */
	public static Sprite create(TextureAtlas atlas, String name) {
		// TextureAtlas.createSprite returns null for an unknown name; found turns that into an
		// exception that names the region.
		return found(atlas.createSprite(name), name);
	}

	public static Sprite create(TextureAtlas atlas, String name, int index) {
		return found(atlas.createSprite(name, index), name + " " + index);
	}

	private static Sprite found(Sprite sprite, String name) {
		if (sprite == null) {
			throw new GdxRuntimeException("Region not found: " + name);
		}
		return sprite;
	}

	/** A copy with new sprites as frames, so actors playing it don't share them. */
	public static Animation newAni(Animation animation) {
		Object[] frames = animation.getKeyFrames();
		Sprite[] copy = new Sprite[frames.length];
		for (int i = 0; i < frames.length; i++) {
			// An AtlasSprite keeps the packing offsets of its atlas region, so it is copied as
			// one. Every key frame must be a Sprite, or the cast throws.
			copy[i] = frames[i] instanceof TextureAtlas.AtlasSprite ? new TextureAtlas.AtlasSprite((TextureAtlas.AtlasSprite) frames[i]) : new Sprite((Sprite) frames[i]);
		}
		// The cast passes the array as the frames themselves instead of as a single vararg
		// element.
		Animation ani = new Animation(animation.getFrameDuration(), (Object[]) copy);
		ani.setPlayMode(animation.getPlayMode());
		return ani;
	}

	public static Object getFrame(Animation animation, int index) {
		return animation.getKeyFrames()[index];
	}

	public static int getFrameNum(Animation animation, float stateTime) {
		return animation.getKeyFrameIndex(stateTime);
	}

	public static boolean isFinished(Animation animation, float stateTime) {
		return animation.isAnimationFinished(stateTime);
	}

	/** Places the sprite's corners: bottom-left, top-left, top-right, bottom-right. */
	public static void setVertex(Sprite sprite, float[] xs, float[] ys) {
		// getVertices rebuilds the array when position, size, rotation or scale has changed, so
		// these corners last only until the next such change. Each corner takes five floats (x, y,
		// colour, u and v), and only x and y are written.
		float[] vertices = sprite.getVertices();
		for (int i = 0; i < 4; i++) {
			vertices[i * 5] = xs[i];
			vertices[i * 5 + 1] = ys[i];
		}
	}

	public static SpriteBatch getBatch(Stage stage) {
		// Throws ClassCastException if the stage draws with another Batch type.
		return (SpriteBatch) stage.getBatch();
	}
}
