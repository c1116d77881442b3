/*
 * Keeps a fixed catalogue of sixteen placeable items. Each DataItem holds fixed attributes (unlock
 * level, money and gem cost, life, range, damage) and per-player state (an unlock flag and an
 * owned amount). loadData must run first: it builds the shared itemInstances array, fills in the
 * attributes, then has each item read its saved state from its own Preferences file. Callers reach
 * items through getItem using the ITEM_ constants, change amounts and unlock state, and persist
 * them with save or saveAndFlush.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.draveno.zombie.UI_Str;

public class DataItem extends Data {
	/**
	 * The ITEM_ constants are positions in itemInstances, 0 to 15; ITEM_NUM, 16, is the array
	 * length and not an item.
	 */
	public static final int ITEM_BARRIER_1 = 0, ITEM_BARRIER_2 = 1,
			ITEM_BARRIER_3 = 2, ITEM_PITFALL_1 = 3, ITEM_PITFALL_2 = 4,
			ITEM_PITFALL_3 = 5, ITEM_LANDMINE_AOE = 6, ITEM_LANDMINE_HM = 7,
			ITEM_LANDMINE_MB = 8, ITEM_LANDMINE_RY = 9, ITEM_JERRICAN_AOE = 10,
			ITEM_JERRICAN_HM = 11, ITEM_JERRICAN_JH = 12,
			ITEM_JERRICAN_RY = 13, ITEM_BONFIRE = 14, ITEM_LAMP = 15,
			ITEM_NUM = 16;
	public static final float[] BARRIER_ATTS = { 0, 0, 0.05f };
	/**
	 * Life values for the three barriers, used in order by ITEM_BARRIER_1 to ITEM_BARRIER_3 in
	 * loadData.
	 */
	public static final int[] BARRIER_LIFES = { 350, 750, 600 };
	public static final int[] PITFALL_LIFES = { 4, 8, 15 };
	/**
	 * Persisted unlock flag; nothing shown here sets it back to false.
	 */
	private boolean unlock;
	private int unlockLevel, unlockMoney, unlockGem;
	private int amount;
	/**
	 * index is the array position and id keys the saved preferences; they differ, for example
	 * ITEM_LANDMINE_RY has index 9 and id 0.
	 */
	private int id, index, lifeValue, rangeValue, damageValue;
	private String name, explain;
	/**
	 * Null until loadData runs, so getItem before that throws NullPointerException; an index
	 * outside 0 to 15 throws ArrayIndexOutOfBoundsException.
	 */
	private static DataItem[] itemInstances;

	public static DataItem getItem(int itemIndex) {
		return itemInstances[itemIndex];
	}

	public static void initItem() {
		for (int i = 0; i < itemInstances.length; i++) {
			DataItem item = itemInstances[i];
			// Only the first slot, ITEM_BARRIER_1, starts with one; nothing is saved here, so the
			// reset lasts only in memory unless each item is saved afterwards.
			if (i == 0)
				item.amount = 1;
			else
				item.amount = 0;
		}
	}

	public static void loadData() {
		// 装载道具属性
		itemInstances = new DataItem[ITEM_NUM];
		for (int i = 0; i < ITEM_NUM; i++) {
			itemInstances[i] = new DataItem();
		}
		DataItem item = itemInstances[ITEM_BARRIER_1];
		item.index = ITEM_BARRIER_1;
		// Ids 0 to 15 are each used once across the sixteen entries; a repeated id would make two
		// items share one preferences file and its keys.
		item.id = 10;
		item.name = UI_Str.Wood_Fence;
		item.unlockLevel = 2;
		item.unlockMoney = 400;
		item.unlockGem = 2;
		item.lifeValue = BARRIER_LIFES[0];
		item.rangeValue = 800;
		item.damageValue = 0;

		item = itemInstances[ITEM_BARRIER_2];
		item.index = ITEM_BARRIER_2;
		item.id = 11;
		item.name = UI_Str.Iron_Fence;
		item.unlockLevel = 4;
		item.unlockMoney = 800;
		item.unlockGem = 4;
		item.lifeValue = BARRIER_LIFES[1];
		item.rangeValue = 800;
		item.damageValue = 0;

		item = itemInstances[ITEM_BARRIER_3];
		item.index = ITEM_BARRIER_3;
		item.id = 12;
		item.name = UI_Str.Thorns_Fence;
		item.unlockLevel = 6;
		item.unlockMoney = 1500;
		item.unlockGem = 6;
		item.lifeValue = BARRIER_LIFES[2];
		item.rangeValue = 800;
		item.damageValue = 5;

		item = itemInstances[ITEM_PITFALL_1];
		item.index = ITEM_PITFALL_1;
		item.id = 13;
		item.name = UI_Str.Trap;
		item.unlockLevel = 3;
		item.unlockMoney = 400;
		item.unlockGem = 2;
		item.lifeValue = 300;
		item.rangeValue = 600;
		item.damageValue = 10;

		item = itemInstances[ITEM_PITFALL_2];
		item.index = ITEM_PITFALL_2;
		item.id = 14;
		item.name = UI_Str.Snare;
		item.unlockLevel = 5;
		item.unlockMoney = 800;
		item.unlockGem = 4;
		item.lifeValue = 500;
		item.rangeValue = 600;
		item.damageValue = 10;

		item = itemInstances[ITEM_PITFALL_3];
		item.index = ITEM_PITFALL_3;
		item.id = 15;
		item.name = UI_Str.Trap_Eater;
		item.unlockLevel = 7;
		item.unlockMoney = 2000;
		item.unlockGem = 6;
		item.lifeValue = 800;
		item.rangeValue = 600;
		item.damageValue = 10;

		item = itemInstances[ITEM_LANDMINE_AOE];
		item.index = ITEM_LANDMINE_AOE;
		item.id = 3;
		item.name = UI_Str.Mine;
		item.unlockLevel = 2;
		item.unlockMoney = 300;
		item.unlockGem = 2;
		item.lifeValue = 0;
		item.rangeValue = 200;
		item.damageValue = 2;

		item = itemInstances[ITEM_LANDMINE_HM];
		item.index = ITEM_LANDMINE_HM;
		item.id = 2;
		item.name = UI_Str.Slowdown_Mine;
		item.unlockLevel = 4;
		item.unlockMoney = 600;
		item.unlockGem = 4;
		item.lifeValue = 0;
		item.rangeValue = 200;
		item.damageValue = 4;

		item = itemInstances[ITEM_LANDMINE_MB];
		item.index = ITEM_LANDMINE_MB;
		item.id = 1;
		item.name = UI_Str.Numb_Mine;
		item.unlockLevel = 6;
		item.unlockMoney = 1000;
		item.unlockGem = 6;
		item.lifeValue = 0;
		item.rangeValue = 200;
		item.damageValue = 6;

		item = itemInstances[ITEM_LANDMINE_RY];
		item.index = ITEM_LANDMINE_RY;
		item.id = 0;
		item.name = UI_Str.Petrol_Mine;
		item.unlockLevel = 8;
		item.unlockMoney = 1600;
		item.unlockGem = 8;
		item.lifeValue = 0;
		item.rangeValue = 200;
		item.damageValue = 8;

		item = itemInstances[ITEM_JERRICAN_AOE];
		item.index = ITEM_JERRICAN_AOE;
		item.id = 7;
		item.name = UI_Str.Blast_Can;
		item.unlockLevel = 3;
		item.unlockMoney = 400;
		item.unlockGem = 2;
		item.lifeValue = 0;
		item.rangeValue = 400;
		item.damageValue = 2;

		item = itemInstances[ITEM_JERRICAN_HM];
		item.index = ITEM_JERRICAN_HM;
		item.id = 6;
		item.name = UI_Str.Deceleration_Can;
		item.unlockLevel = 7;
		item.unlockMoney = 800;
		item.unlockGem = 4;
		item.lifeValue = 0;
		item.rangeValue = 400;
		item.damageValue = 6;

		item = itemInstances[ITEM_JERRICAN_JH];
		item.index = ITEM_JERRICAN_JH;
		item.id = 5;
		item.name = UI_Str.DOT_Can;
		item.unlockLevel = 5;
		item.unlockMoney = 1600;
		item.unlockGem = 6;
		item.lifeValue = 0;
		item.rangeValue = 400;
		item.damageValue = 4;

		item = itemInstances[ITEM_JERRICAN_RY];
		item.index = ITEM_JERRICAN_RY;
		item.id = 4;
		item.name = UI_Str.Petrol_Can;
		item.unlockLevel = 9;
		item.unlockMoney = 2500;
		item.unlockGem = 8;
		item.lifeValue = 0;
		item.rangeValue = 400;
		item.damageValue = 8;

		item = itemInstances[ITEM_BONFIRE];
		item.index = ITEM_BONFIRE;
		item.id = 8;
		item.name = UI_Str.Fire;
		item.unlockLevel = 5;
		item.unlockMoney = 500;
		item.unlockGem = 2;
		item.lifeValue = 200;
		item.rangeValue = 500;
		item.damageValue = 0;

		item = itemInstances[ITEM_LAMP];
		item.index = ITEM_LAMP;
		item.id = 9;
		item.name = UI_Str.Lamp;
		item.unlockLevel = 8;
		item.unlockMoney = 1000;
		item.unlockGem = 4;
		item.lifeValue = 1000;
		item.rangeValue = 1000;
		item.damageValue = 0;

		// 加载用户数据
		for (int i = 0; i < itemInstances.length; i++) {
			// Runs only after every id is set, because load builds its preferences name and keys
			// from id.
			itemInstances[i].load();
		}
	}

	public int getAmount() {
		return amount;
	}

	public int getDamageValue() {
		return damageValue;
	}

	public String getExplain() {
		return explain;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getLifeValue() {
		return lifeValue;
	}

	public String getName() {
		return name;
	}

	public int getRangeValue() {
		return rangeValue;
	}

	public boolean getUnlock() {
		// The flag is sticky: at profile level 5, ITEM_PITFALL_2 (unlockLevel 5) becomes unlocked
		// and stays so even if the level later drops; the change is not saved here.
		if (DataProfile.getProfile().getLevel() >= unlockLevel) {
			unlock = true;
		}
		return unlock;
	}

	public int getUnlockGem() {
		return unlockGem;
	}

	public int getUnlockLevel() {
		return unlockLevel;
	}

	public int getUnlockMoney() {
		return unlockMoney;
	}

	public DataItem increaseAmount() {
		amount++;
		// Returning this allows chaining, such as getItem(i).increaseAmount().saveAndFlush().
		return this;
	}

	public void load() {
		// For Petrol_Mine, id 0, this opens "item0" and reads "unlock0" and "amount0", falling
		// back to false and 0 when nothing was saved.
		preferences = Gdx.app.getPreferences("item" + id);
		unlock = preferences.getBoolean("unlock" + id, false);
		amount = preferences.getInteger("amount" + id, 0);
	}

	public void reduceAmount() {
		// No lower bound is checked, so calling this at 0 leaves -1.
		amount--;
	}

	public void save() {
		// Writes the same id-suffixed keys that load reads, so saved state comes back on the next
		// loadData.
		super.putBoolean("unlock" + id, unlock);
		super.putInteger("amount" + id, amount);
	}
	public void saveAndFlush() {
		// save only passes the values to Data's put methods; flush is then called after them.
		save();
		flush();
	}

	public void unlock() {
		// Sets the flag whatever the profile level; it stays in memory until save is called.
		unlock = true;
	}
}
