/*
 * Defines stage ids 0 to 5 and a six-slot array that loadData allocates with every slot null;
 * getStage indexes it directly, so loadData must run first.
 */
package com.draveno.zombie.data;

public class DataStage {
	
	private static DataStage[] stages = null;
	
	public static final int STAGE_NUM = 6;
	public static final int STAGE_FACTORY = 0;
	public static final int STAGE_SNOW = 1;
	public static final int STAGE_PARK = 2;
	public static final int STAGE_NIGHT = 3;
	public static final int STAGE_CITY = 4;
	public static final int STAGE_FIELD = 5;
	
	public static DataStage getStage(int id){
		return stages[id];
	}
	
	public static void loadData(){
		stages = new DataStage[STAGE_NUM];
	}
	
}
