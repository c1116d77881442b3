/*
 * Holds the player's persistent profile (level, experience, money, gems, life, grenades, tutorial
 * progress, equipped guns and items, unlocked grids, daily bonus, spin wheel and a timed sale) in
 * one shared instance. loadData creates it, and load reads every value from the "profile"
 * preferences, applying defaults and resetting the spin count once its date has passed. Plain
 * mutators change memory only. The AndSave variants and the reward, spin and bonus methods write
 * keys and call flush, whose override writes most in-memory fields again before handing off to
 * Data.flush. Static free-claim timers sit beside the instance and are loaded and flushed with it.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.UI_Str;
import com.draveno.zombie.scenes.SceneSpin;

import java.util.Calendar;

/**
 * 玩家信息
 *
 */
public class DataProfile extends Data {

    public static long runTimes = 0;//已启动游戏次数

    /**
     * Epoch-millisecond moment from which the free cash claim is available; getDisTimeOrTake
     * compares such values with the clock, and load and flush persist this one.
     */
    public static long cashFreeTime = 0;//免费领取钱的时间

    public static long gemFreeTime = 0;//免费领取钻石的时间

    public static long freeTakeTimes = 0;//免费领取的情况

    /**
     * 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    public static long freeTakeInterval = 1000 * 60 * 5;//免费领取的间隔时间

    public static long freeCanTakeTimes = 6;//免费领取的最大次数

    /**
     * Stamped with the clock on the first load, when the stored value is 0, and saved at once so
     * later launches keep it.
     */
    public static long firstRunT = 0;//第一次启动的时间

    /**
     * Returns UI_Str.FREE once the given time is reached; otherwise formats the time left as
     * minutes:seconds with a leading zero before the minutes and the seconds padded to two digits,
     * e.g. 95000 ms left gives disT = 1, disS = 95 - 60 = 35, so "01:35".
     */
    public static String getDisTimeOrTake(long freetime) {
        if (freetime <= System.currentTimeMillis()) {
            return UI_Str.FREE;
        } else {
            long dis = (freetime - System.currentTimeMillis());
            long disT = dis / 1000 / 60;
            // Leftover seconds: total whole seconds minus the whole minutes times 60.
            long disS = dis / 1000 - disT * 60;
            String take = "0" + disT + ":";
            if (disS < 10) {
                take += "0" + disS;
            } else {
                take += disS;
            }

            return take;
        }
    }

    private static DataProfile profile = null;
    public static final int MAX_LEVEL = 20;
    public static int INITIAL_EXP = 0;
    public static int INITIAL_GEM = 10;
    public static int INITIAL_LEVEL = 1;
    public static int INITIAL_MONEY = 2000;

    // 每日奖励
    public static int[] dailyMoney = {1000, 2000, 3000, 4000};

    /**
     * Experience thresholds indexed by level: getMaxExp returns exps[level], so level 1 needs 500
     * and level 19 needs 514000; the 21 entries make getMaxLevel return 20, equal to MAX_LEVEL.
     */
    public static int[] exps = {0, 500, 4000, 10000, 19000, 31000, 46000, 64000,
            85000, 109000, 136000, 166000, 199000, 235000, 274000, 316000,
            361000, 409000, 460000, 514000, 571000};

    // 升级钻石
    public static int levelUpGem = 1;
    // 升级生命
    public static int levelUpLife = 20;
    // 升级金币
    public static int levelUpMoney = 1000;

    /**
     * Gem price per grid id: ids 0 and 1 are the weapon grids and 2 to 5 the item grids (see
     * getItemGridId); unlockGridAndSave charges this price.
     */
    private int[] gridsUnlockedGem = {0, 10, 0, 5, 10, 20};
    /**
     * Level at which getGridItem and getGridWeapon open each grid by themselves; a 0 entry passes
     * the check at any level.
     */
    private int[] gridsUnlockedLevel = {0, 4, 0, 3, 6, 10};

    private int level;// 等级
    private int exp;// 经验
    private int money = 0;// 现金
    private int gem = 0;// 钻石
    private int life;// 生命
    private int grenadeNum = 0;// 手雷数
    private int helpLevel = 0;// 新手引导进度
    private DataItem[] items = new DataItem[4];// 物品栏
    /**
     * Unlock flags per grid id, stored under keys grid0 to grid5.
     */
    private boolean[] gridsUnlocked = new boolean[6];
    private DataGun majorGun;
    private DataGun minorGun;

    public int now_hp = 0;

    private Calendar nextDailyDate;
    private int nextDailyNum;// 1~5
    private Calendar nextSpinDate;// 下一次可以转盘的时间
    /**
     * Raised by each setSpinResult call, lowered by the fifth daily bonus, and reset to 0 by load
     * once nextSpinDate has passed.
     */
    private int spinId;// 抽奖转盘位置id
    private boolean specialSelling;// 为true时，处于优惠时段
    /**
     * Set true once the sale has been shown or has ended.
     */
    private boolean specialSellingShowed = false;
    private Calendar startSellingTime;// 优惠开始的时间

    /**
     * Today at local midnight; setting HOUR_OF_DAY to 0 after HOUR gives 00:00:00.000 whatever the
     * AM/PM field was.
     */
    public static Calendar getDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Private, so the only instance comes from loadData.
     */
    private DataProfile() {

    }

    /**
     * Returns null until loadData has run.
     */
    public static DataProfile getProfile() {
        return profile;
    }

    /**
     * Replaces any previous instance and reads everything from storage; must run before getProfile
     * is used.
     */
    public static void loadData() {
        profile = new DataProfile();
        profile.load();
    }

    public void addExp(int num) {
        this.exp += num;
    }

    public void addGrenadeNum(int num) {
        this.grenadeNum += num;
    }

    public void addGrenadeNumAndSave(int num) {
        this.grenadeNum += num;
        putInteger("grenadeNum", grenadeNum);
        flush();
    }

    public void addLevel() {
        level++;
    }

    public void addLevel(int num) {
        level += num;
    }

    public void addLife(int num) {
        this.life += num;
    }

    /**
     * return -1: not show return others: left millisecond to show.
     */
    public long allowSpecialSelling() {
        // A positive gap under 48 hours (172800000 ms) returns the time left, e.g. 47 h elapsed
        // leaves 3600000 ms; any other gap, including a start time in the future, ends the sale
        // for good through setSpecialSelling. startSellingTime is assigned only by load, when the
        // stored specialSelling flag is true.
        long gap = Calendar.getInstance().getTimeInMillis()
                - startSellingTime.getTimeInMillis();
        if (gap < 1000*60*60*48&&gap>0) {
            return 1000*60*60*48 - gap;
        } else {
            setSpecialSelling();
            return -1;
        }
    }

    public void clearGrenade() {
        grenadeNum = 0;
    }

    public void clearLevel() {
        level = 1;
    }

    public void clearMoney() {
        this.money = 0;
    }

    /**
     * Scans from slot 0 and returns the first filled slot, or null when all four are empty.
     */
    public DataItem getCurItem() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Same scan as getCurItem, but returns the item's index, or 0 when every slot is empty.
     */
    public int getCurItemId() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                return items[i].getIndex();
            }
        }
        return 0;
    }

    /**
     * The major gun takes priority; the fallback minor gun may also be null.
     */
    public DataGun getCurWeapon() {
        if (majorGun != null) {
            return majorGun;
        } else {
            return minorGun;
        }
    }

    public int getCurWeaponId() {
        DataGun gun;
        if (majorGun != null) {
            gun = majorGun;
        } else {
            gun = minorGun;
        }

        if (gun == null) {
            return 0;
        } else {
            return gun.getId();
        }
    }

    // 领取每日奖励
    public void getDailyBonus() {
        // Days 1 to 4 pay dailyMoney[day - 1], e.g. day 3 pays 3000; day 5 pays no money and
        // lowers spinId by one instead.
        if (nextDailyNum < 5) {
            money += dailyMoney[nextDailyNum - 1];
        } else if (nextDailyNum == 5) {
            spinId -= 1;
        }

        // The next claim opens at tomorrow's midnight, and the day counter advances, wrapping from
        // 5 back to 1.
        nextDailyDate = getDate();
        nextDailyDate.add(Calendar.DATE, 1);
        nextDailyNum++;
        if (nextDailyNum > 5) {
            nextDailyNum = 1;
        }

        // flush does not write nextDailyDate or nextDailyNum, so they are stored explicitly here.
        putLong("nextDailyDate", nextDailyDate.getTimeInMillis());
        putInteger("nextDailyNum", nextDailyNum);
        putInteger("money", money);
        putInteger("spinId", spinId); // 不一定会变化
        flush();
    }

    public DataItem getDataItem(int index) {
        return items[index];
    }

    public DataItem[] getDataItems() {
        return items;
    }

    /**
     * Returns the streak day (1 to 5) that can be claimed today, or -1 while today's midnight is
     * still before nextDailyDate, meaning today's bonus is already taken.
     */
    public int getDay() {
        Calendar rightNow = getDate();
        if (!rightNow.before(nextDailyDate)) {
            // 下一天
            rightNow.add(Calendar.DATE, -1);
            rightNow.add(Calendar.SECOND, 1);
            if (rightNow.after(nextDailyDate)) {
                // 这两天之外
                nextDailyDate = getDate();
                nextDailyNum = 1;
            }
            return nextDailyNum;
        } else {
            return -1;
        }
    }

    public int getExp() {
        return exp;
    }

    public int getGrenadeNum() {
        return grenadeNum;
    }

    /**
     * Reports whether an item slot's grid is open, and opens it in memory once the level reaches
     * gridsUnlockedLevel, e.g. item index 1 maps to grid 3, which opens at level 3. The flag
     * reaches storage on the next flush or saveEquipData.
     */
    public boolean getGridItem(int index){
        int realId = getItemGridId(index);
        if(!gridsUnlocked[realId]){
            if(getProfile().getLevel()>= gridsUnlockedLevel[realId]){
                gridsUnlocked[realId] = true;
            }
        }
        return gridsUnlocked[realId];
    }

    /**
     * Same as getGridItem for weapon grids 0 and 1: grid 0 is open from the start and grid 1 opens
     * at level 4.
     */
    public boolean getGridWeapon(int index){
        int realId = getWeaponGridId(index);
        if(!gridsUnlocked[realId]){
            if(getProfile().getLevel()>=gridsUnlockedLevel[realId]){
                gridsUnlocked[realId] = true;
            }
        }

        return gridsUnlocked[realId];
    }

    public int getHelpLevel() {
        return helpLevel;
    }

    // 物品格排在两个武器格之后
    public int getItemGridId(int index){
        return index + 2;
    }

    public int getLevel() {
        return level;
    }

    public int getLife() {
        return life;
    }

    public DataGun getMajorGun() {
        return majorGun;
    }

    /**
     * Level must stay within 0 to 20 for this index into exps to be valid.
     */
    public int getMaxExp() {
        return exps[level];
    }

    public int getMaxLevel() {
        return exps.length - 1;
    }

    public DataGun getMinorGun() {
        return minorGun;
    }

    public DataGun getRealMajorGun() {
        if (majorGun == null) {
            return minorGun;
        }
        return majorGun;
    }

    /**
     * Returns null whenever there is no major gun, so a lone minor gun counts only as the real
     * major gun.
     */
    public DataGun getRealMinorGun() {
        if (majorGun == null) {
            return majorGun;
        }
        return minorGun;
    }

    /**
     * Whole seconds left, or 0 once the sale is over, since -1 / 1000 is 0 in integer division;
     * like getSpecialSelling, calling it can end the sale.
     */
    public int getSellingTimeInSec() {
        return (int) (allowSpecialSelling() / 1000);
    }

    /**
     * When the flag is already false, allowSpecialSelling is skipped, so its side effect runs only
     * while the sale is on.
     */
    public boolean getSpecialSelling() {
        return specialSelling && allowSpecialSelling() > 0;
    }

    public int getSpinId() {
        return spinId;
    }

    /**
     * The index is a grid id from 0 to 5, not an item slot index.
     */
    public int getUnlockGridGem(int index){
        return gridsUnlockedGem[index];
    }

    public int getWeaponGridId(int index){
        return index;
    }

    public int getgem() {
        return gem;
    }

    public int getmoney() {
        return money;
    }

    public void increaseAndSaveGem(int num) {
        increaseGem(num);
        putInteger("gem", gem);
        flush();
    }

    public void increaseAndSaveLevel() {
        level++;
        putInteger("level", level);
        flush();
    }

    public void increaseAndSaveMoney(int num) {
        increaseMoney(num);
        putInteger("money", money);
        flush();
    }

    public void increaseGem(int num) {
        this.gem += num;
    }

    public void increaseMoney(int num) {
        this.money += num;
    }

    /**
     * Empties both gun slots and every item slot in memory only; the next flush or saveEquipData
     * then stores -1 for each.
     */
    public void initEquip() {
        majorGun = null;
        minorGun = null;
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }

    public void initExp() {
        exp = INITIAL_EXP;
    }

    public void initGem() {
        this.gem = INITIAL_GEM;
    }

    public void initLevel() {
        level = INITIAL_LEVEL;
    }

    public void initMoney() {
        this.money = INITIAL_MONEY;
    }

    public boolean isSpecialSellingShow() {
        return specialSelling && !specialSellingShowed;
    }

    public void load() {
        // Every other read and write of this object goes through these "profile" preferences.
        preferences = Gdx.app.getPreferences("profile");

        cashFreeTime = preferences.getLong("cashFreeTime",0);
        gemFreeTime = preferences.getLong("gemFreeTime",0);
        freeTakeTimes = preferences.getLong("freeTakeTimes",0);

        firstRunT = preferences.getLong("firstRunT",0);
        // A stored 0 means no launch was recorded yet.
        if (firstRunT==0){
            firstRunT = System.currentTimeMillis();
            preferences.putLong("firstRunT", firstRunT);
            preferences.flush();
        }


        level = preferences.getInteger("level", INITIAL_LEVEL);
        exp = preferences.getInteger("exp", INITIAL_EXP);
        money = preferences.getInteger("money", INITIAL_MONEY);
        gem = preferences.getInteger("gem", INITIAL_GEM);
        // Missing keys fall back to the INITIAL_ values, or to 100 for life.
        life = preferences.getInteger("life", 100);
        grenadeNum = preferences.getInteger("grenadeNum", 0);
        helpLevel = preferences.getInteger("helpLevel", 0);

        // -1 marks an empty slot, matching what saveEquipData and flush write.
        int id = preferences.getInteger("majorGun", -1);
        majorGun = id == -1 ? null : DataGun.getGun(id);
        id = preferences.getInteger("minorGun", -1);
        minorGun = id == -1 ? null : DataGun.getGun(id);

        for (int i = 0; i < items.length; i++) {
            id = preferences.getInteger("item" + i, -1);
            items[i] = id == -1 ? null : DataItem.getItem(id);
        }

        for(int i=0;i<gridsUnlocked.length;i++){
            gridsUnlocked[i] = preferences.getBoolean("grid"+i,false);
        }

        // Falls back to today's midnight, so on a fresh profile getDay offers day 1 at once.
        nextDailyDate = getDate();
        nextDailyDate.setTimeInMillis(preferences.getLong("nextDailyDate",
                nextDailyDate.getTimeInMillis()));
        nextDailyNum = preferences.getInteger("nextDailyNum", 1);

        nextSpinDate = getDate();
        nextSpinDate.setTimeInMillis(preferences.getLong("nextSpinDate",
                nextSpinDate.getTimeInMillis()));
        spinId = preferences.getInteger("spinId", 0);

        // A missing flag means the sale is on. Its start time comes from storage or, on the first
        // such load, is stamped with the current moment and saved, so the 48-hour window counts
        // from then.
        specialSelling = preferences.getBoolean("specialSelling", true);
        if (specialSelling) {
            specialSellingShowed = preferences.getBoolean(
                    "specialSellingShowed", false);

            startSellingTime = Calendar.getInstance();
            if (preferences.contains("startSellingTime")) {
                startSellingTime.setTimeInMillis(preferences.getLong(
                        "startSellingTime",
                        startSellingTime.getTimeInMillis()));
            } else {
                preferences.putLong("startSellingTime",
                        startSellingTime.getTimeInMillis());
                preferences.flush();
            }
        }

        // 过了转盘日期则重置抽奖次数
        Calendar r = Calendar.getInstance();
        // One minute of slack: the spin count resets only when now minus a minute is after
        // nextSpinDate, and the next reset then moves to tomorrow's midnight. On a fresh profile
        // nextSpinDate defaults to today's midnight, so this fires unless the load falls in the
        // first minute of the day.
        r.add(Calendar.MINUTE, -1);
        if (r.after(nextSpinDate)) {
            spinId = 0;
            preferences.putInteger("spinId", spinId);

            nextSpinDate = getDate();
            nextSpinDate.add(Calendar.DATE, 1);
            preferences.putLong("nextSpinDate", nextSpinDate.getTimeInMillis());
            preferences.flush();
        }

        // Copied into the shared Doodle setting on every load.
        Doodle.adFree = preferences.getBoolean("ADfree", false);
    }

    public void reduceAndSaveGem(int num) {
        reduceGem(num);
        putInteger("gem", gem);
        flush();
    }

    public void reduceAndSaveLevel() {
        // Level never drops below 1.
        if (level != 1) {
            level--;
            putInteger("level", level);
            flush();
        }
    }

    public void reduceAndSaveMoney(int num) {
        reduceMoney(num);
        putInteger("money", money);
        flush();
    }

    public void reduceGem(int num) {
        this.gem -= num;
    }

    public void reduceGrenadeNum() {
        this.grenadeNum--;
    }

    public void reduceGrenadeNumAndSave() {
        this.grenadeNum--;
        putInteger("grenadeNum", grenadeNum);
        flush();
    }

    public void reduceMoney(int num) {
        this.money -= num;
    }

    public void saveBullet(){
        if (majorGun != null) {
            majorGun.saveBullet();
        }
        if (minorGun != null) {
            minorGun.saveBullet();
        }
    }

    public void saveEquipData() {
        int id;
        if (majorGun == null) {
            id = -1;
        } else {
            id = majorGun.getId();
        }
        putInteger("majorGun", id);
        if (minorGun == null) {
            id = -1;
        } else {
            id = minorGun.getId();
        }
        putInteger("minorGun", id);

        for (int i = 0; i < items.length; i++) {
            // A used-up item (amount 0) is cleared from its slot before the slot is written, so it
            // is stored as -1.
            if (items[i] != null && items[i].getAmount() == 0) {
                items[i] = null;
            }
            putInteger("item" + i, items[i] == null ? -1 : items[i].getIndex());
        }

        for(int i=0;i< gridsUnlocked.length;i++){
            putBoolean("grid"+i,gridsUnlocked[i]);
        }

        flush();
    }

    /**
     * Each equipped item saves its own data first; slots left with amount 0 are emptied, and then
     * saveEquipData writes the slot ids.
     */
    public void saveEquipedItem() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].saveAndFlush();
                if (items[i].getAmount() == 0) {
                    items[i] = null;
                }
            }
        }
        saveEquipData();
    }

    public void saveReward() {
        putInteger("level", level);
        putInteger("exp", exp);
        putInteger("money", money);
        putInteger("gem", gem);
        putInteger("life", life);
        putInteger("grenadeNum", grenadeNum);
        flush();
    }


    /**
     * Writes the static free-claim values and nearly all instance fields before Data.flush, so
     * every save call also stores pending in-memory changes such as auto-opened grids or emptied
     * slots. Daily, spin and sale fields are not written here and rely on their own put calls.
     */
    @Override
    public void flush() {
        putLong("cashFreeTime", cashFreeTime);
        putLong("gemFreeTime", gemFreeTime);
        putLong("freeTakeTimes",freeTakeTimes);

        putInteger("level", level);
        putInteger("exp", exp);
        putInteger("money", money);
        putInteger("gem", gem);
        putInteger("life", life);
        putInteger("grenadeNum", grenadeNum);
        putInteger("helpLevel", helpLevel);

        int id;
        if (majorGun == null) {
            id = -1;
        } else {
            id = majorGun.getId();
        }
        putInteger("majorGun", id);
        if (minorGun == null) {
            id = -1;
        } else {
            id = minorGun.getId();
        }
        putInteger("minorGun", id);

        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getAmount() == 0) {
                items[i] = null;
            }
            putInteger("item" + i, items[i] == null ? -1 : items[i].getIndex());
        }

        for(int i=0;i< gridsUnlocked.length;i++){
            putBoolean("grid"+i,gridsUnlocked[i]);
        }

        super.flush();
    }

    /**
     * Only stores the flag; Doodle.adFree takes it up on the next load.
     */
    public void setAdFree() {
        putBoolean("ADfree", true);
        flush();
    }

    public void setDataItem(int index, DataItem item) {
        items[index] = item;
    }

    public void setExp(int num) {
        this.exp = num;
    }

    public void setHelpLevel(int num) {
        helpLevel = num;
    }

    public void setHelpLevelAndSave(int num) {
        helpLevel = num;
        putInteger("helpLevel", num);
        flush();
    }

    public void setMajorGun(DataGun gun) {
        majorGun = gun;
    }

    public void setMinorGun(DataGun gun) {
        minorGun = gun;
    }

    /**
     * Saves on the first call only; later calls do nothing.
     */
    public void setSellShowed() {
        if (!specialSellingShowed) {
            specialSellingShowed = true;
            putBoolean("specialSellingShowed", specialSellingShowed);
            flush();
        }
    }

    /**
     * Ends the sale for good: with the stored flag false, load no longer restores
     * startSellingTime.
     */
    public void setSpecialSelling() {
        this.specialSelling = false;
        specialSellingShowed = true;
        putBoolean("specialSelling", false);
        flush();
    }

    /**
     * The wheel slot id picks the prize kind: 0 and 8 add money, 12 adds grenades and 4 adds gems,
     * each by SceneSpin.prizeType[id]; any other slot uses prizeType[id] as an item index and
     * raises that item's amount. Every branch raises spinId by one and saves.
     */
    public void setSpinResult(int id) {
        switch (id) {
            case 0:
            case 8:
                money += SceneSpin.prizeType[id];
                putInteger("money", money);
                spinId++;
                putInteger("spinId", spinId);
                flush();
                break;
            case 12:
                grenadeNum += SceneSpin.prizeType[id];
                putInteger("grenadeNum", grenadeNum);
                spinId++;
                putInteger("spinId", spinId);
                flush();
                break;
            case 4:
                gem += SceneSpin.prizeType[id];
                putInteger("gem", gem);
                spinId++;
                putInteger("spinId", spinId);
                flush();
                break;
            default:
                DataItem item = DataItem.getItem(SceneSpin.prizeType[id]);
                item.increaseAmount().saveAndFlush();

                spinId++;
                putInteger("spinId", spinId);
                flush();
                break;
        }
    }

    /**
     * Buys a grid with gems and does nothing when gems are short, e.g. grid 5 costs 20, so 19 gems
     * leave it locked; otherwise it deducts the price and stores both the gem count and the flag.
     */
    public void unlockGridAndSave(int id){
        int price = gridsUnlockedGem[id];
        if(gem<price) return;

        reduceGem(price);
        putInteger("gem",gem);
        gridsUnlocked[id] = true;
        putBoolean("grid"+id,true);
        flush();
    }
}
