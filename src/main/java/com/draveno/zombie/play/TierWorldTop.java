package com.draveno.zombie.play;

import com.badlogic.gdx.scenes.scene2d.Group;

/** The layer of the world drawn above the zombies and props. */
public class TierWorldTop extends Group {
}
