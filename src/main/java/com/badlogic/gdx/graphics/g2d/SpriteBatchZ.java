package com.badlogic.gdx.graphics.g2d;

/** The batch the zombie tier draws its 3D actors with. */
public class SpriteBatchZ extends SpriteBatch {
}
