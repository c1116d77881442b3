/*
 * Keeps menu-side UI state in one shared instance: the open label and store tab, price and reward
 * tables, the scene in play, and which level set and level the player is on. loadData builds the
 * instance and restores the chosen set's id from the "ui" preferences, and setCurLevelSetAndSave
 * stores it again only when the set really changes. createCurLevels must run before
 * getNearsetLevel, which reads curLevels[0]. playAgain copies the current level into againLevel or
 * clears it.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.scenes.ScenePlay;

public class DataUI extends Data {

    public static final int LABEL_NONE = 0;
    public static final int LABEL_WEAPON = 1;
    public static final int LABEL_ITEM = 2;
    public static final int LABEL_MONEY = 3;
    public static final int LABEL_GEM = 4;

    /**
     * Three tables of six entries each, indexed 0 to 5.
     */
    public static float[] cost = {1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f};
    public static int[] gem = {10, 27, 60, 130, 340, 700};
    public static int[] money = {5000, 13000, 30000, 65000, 170000, 350000};

    static {
        // Runs once when the class loads, so in the free version the first entries become 2 gems
        // and 1000 money for the rest of the run.
        if (Doodle.isFreeVersion) {
            gem[0] = 2;

            money[0] = 1000;
        }
    }

    private static DataUI instance = null;

    public static DataUI getInstance() {
        return instance;
    }

    public static void loadData() {
        instance = new DataUI();
        instance.loadCurLevelSet();
    }

    public static int RELIFE_R = 4;

    public int curLabel = DataUI.LABEL_NONE;
    public int curStoreLabel = DataUI.LABEL_NONE;
    public ScenePlay scenePlay;
    public Texture unloadedTexture;

    private DataLevel.LevelSet curLevelSet;
    private DataLevel.Level[] curLevels;

    private DataLevel.Level curLevel;// the current level we are playing
    private DataLevel.Level againLevel;// null if not playAgain, otherwise the
    // level to play again
    private DataLevel.LevelSet unlockedSet;

    private void loadCurLevelSet() {
        preferences = Gdx.app.getPreferences("ui");
        // Set 0 is used when no id has been stored yet.
        int id = preferences.getInteger("curLevelSetId", 0);
        curLevelSet = DataLevel.getData().getLevelSet(id);
    }

    private void saveCurLevelSet() {
        putInteger("curLevelSetId", curLevelSet.getIndex());
        flush();
    }

    public DataLevel.Level[] createCurLevels() {
        curLevels = curLevelSet.getCurLevels();
        return curLevels;
    }

    public DataLevel.Level getAgainLevel() {
        return againLevel;
    }

    public DataLevel.Level getCurLevel() {
        return curLevel;
    }

    public DataLevel.LevelSet getCurLevelSet() {
        return curLevelSet;
    }

    public int getCurLevelSetId() {
        // Falls back to set 0 when no set is chosen yet, and keeps it as the current set.
        if (curLevelSet == null) {
            curLevelSet = DataLevel.getData().getLevelSet(0);
        }
        return curLevelSet.getIndex();
    }

    public DataLevel.Level getNearsetLevel() {
        // With no level chosen, or the chosen one finished, the first level of curLevels becomes
        // current.
        if (curLevel == null || curLevel.getFinished()) {
            curLevel = curLevels[0];
        }
        return curLevel;
    }

    public DataLevel.LevelSet getUnlockedSet() {
        return unlockedSet;
    }

    public void playAgain(boolean b) {
        if (b) {
            // Stores the level current at this call; later setCurLevel calls do not change it.
            againLevel = curLevel;
        } else {
            againLevel = null;
        }
    }

    public void setCurLevel(DataLevel.Level level) {
        curLevel = level;
    }

    public void setCurLevelSetAndSave(DataLevel.LevelSet level) {
        if (curLevelSet != level) {
            curLevelSet = level;

            // Both are cleared so no level from the old set survives; createCurLevels must run
            // again before getNearsetLevel.
            curLevels = null;
            curLevel = null;
            saveCurLevelSet();
        }
    }

    public void setUnlockedSet(DataLevel.LevelSet set) {
        unlockedSet = set;
    }

}
