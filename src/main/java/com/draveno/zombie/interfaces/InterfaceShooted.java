package com.draveno.zombie.interfaces;

import com.draveno.zombie.bit.Bullet;

/** Where the weapon sends its shots. */
public interface InterfaceShooted {
	void shootAt(Bullet bullet);
}
