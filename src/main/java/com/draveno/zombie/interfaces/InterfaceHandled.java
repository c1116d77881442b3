package com.draveno.zombie.interfaces;

/** What the control layers drag and move: the camera over the world. */
public interface InterfaceHandled {
	boolean allowFastLeft();

	boolean allowFastRight();

	void startMove();

	/** Returns true when the move was clamped at a border. */
	boolean doMove(float offsetX, float offsetY);

	void endMove();
}
