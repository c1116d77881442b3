/*
 * Adds up one round's kills, headshots, money and experience in a single shared instance that
 * loadData creates and init zeroes; getExp reports experience only when the round is marked
 * successful.
 */
package com.draveno.zombie.data;

public class DataResult {
	
	private static DataResult result = null;
	
	public static DataResult getResult(){
		return result;
	}
	
	public static void loadData(){
		result = new DataResult();
	}
	
	private int killedNum;
	private int headNum;
	private float money;
	private float exp;
	private boolean success;
	
	public void addExp(float num){
		exp += num;
	}
	
	public void addHead(){
		headNum++;
	}
	
	public void addKilled(){
		killedNum++;
	}
	
	public void addMoney(float num){
		money += num;
	}
	
	public float getExp(){
		return success?exp:0;
	}
	
	public int getHead(){
		return headNum;
	}
	
	public int getKilled(){
		return killedNum;
	}
	
	public float getMoney(){
		return money;
	}
	
	public boolean getSuccess(){
		return success;
	}
	
	/**
	 * Leaves success untouched, so each round needs its own setSuccess call before getExp is read.
	 */
	public void init(){
		killedNum = 0;
		headNum = 0;
		money = 0;
		exp = 0;
	}
	
	public void setSuccess(boolean b){
		success = b;
	}
}
