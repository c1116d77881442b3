package com.draveno.zombie.interfaces;

/** Something a zombie attacks: the player or a barrier. */
public interface InterfaceAttacked {
	void attacked(int hurt);

	boolean exist();
}
