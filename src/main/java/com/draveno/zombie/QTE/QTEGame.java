/*
 * Holds the difficulty of a tap challenge that grows each round: each endGame call moves to the
 * next round, asks for more hits in less time, and then calls the inherited end().
 */
package com.draveno.zombie.QTE;

import com.draveno.zombie.play.TierQTE;
import com.draveno.zombie.scenes.ScenePlay;

public class QTEGame extends TierQTE{
	
	private static final int FIRST_HIT = 10; //初始点击数
	private static final int FIRST_TIME = 6; //初始时间
	private static final int ADD_HIT = 4; //递增量 +
	private static final int ADD_TIME = -1; //递增量 -
	
	protected int needHit = FIRST_HIT; //需要的点击数
	protected int needTime = FIRST_TIME; //时间
	protected int round=0; //轮数
	
	public QTEGame(ScenePlay scenePlay, int cardId) {
		super(scenePlay, cardId);
	}
	
	/**
	 * Example: round 0 needs 10 hits in 6 seconds, and after one call round 1 needs 14 in 5.
	 */
	protected void endGame(){
		round++;
		needHit += ADD_HIT;
		needTime += ADD_TIME;
		end();
	}
}
