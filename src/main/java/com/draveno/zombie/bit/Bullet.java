/*
 * Plain mutable fields with no logic; the effect flags are independent, so one shot may carry
 * several effects.
 */
package com.draveno.zombie.bit;

/** One shot, refilled by TierWeapon before each fire and read by what it hits. */
public class Bullet {
	public float damage;
	public boolean crit;
	/** Actors the shot may still pass through. */
	public int throughNum;
	public boolean effectSlow;
	public boolean effectParalysis;
	public boolean effectBurn;
	public boolean effectMoney;
	/** Aim point in stage coordinates. */
	public float stageX;
	public float stageY;
	/** Hit position inside the struck actor's bounds, 0 to 1 from the left and bottom. */
	public float inX;
	public float inY;
}
