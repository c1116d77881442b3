/*
 * Crops a sprite from the bottom by moving its vertex data, with one static buffer holding a copy
 * for restoring afterwards. Because the buffer is shared, each sprite must be loaded back before
 * the next one is saved.
 */
package com.badlogic.gdx.graphics.g2d;

/**
 * Shows only the top part of a sprite, as a zombie sinks into a pitfall: save, cut, draw, then
 * load the whole sprite back.
 */
public final class SpriteZ {
	private static final float[] saved = new float[Sprite.SPRITE_SIZE];

	public static void saveRegion(Sprite sprite) {
		System.arraycopy(sprite.getVertices(), 0, saved, 0, saved.length);
	}

	/** Keeps the top fraction part of the quad: each bottom corner moves toward its top corner. */
	public static void cut(float part, Sprite sprite) {
		float[] v = sprite.getVertices();
		// Cuts the left edge, then the right. With part 0.25, bottom y 0 and top y 100, the bottom
		// moves to 100 + (0 - 100) * 0.25 = 75.
		cut(v, Batch.X1, Batch.X2, part);
		cut(v, Batch.X4, Batch.X3, part);
	}

	private static void cut(float[] v, int bottom, int top, float part) {
		for (int i = 0; i < 5; i++) {
			// Position and texture coordinates move; the packed colour at offset 2 stays.
			if (i != 2) {
				v[bottom + i] = v[top + i] + (v[bottom + i] - v[top + i]) * part;
			}
		}
	}

	public static void loadRegion(Sprite sprite) {
		System.arraycopy(saved, 0, sprite.getVertices(), 0, saved.length);
	}
}
