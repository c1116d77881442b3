/*
 * Holds only static constants: string keys for single pictures, file names for texture atlases,
 * bitmap fonts and a TrueType font, and number tables for zombie animations. Nothing here loads or
 * checks a file, so a mistyped value shows up only where some other code looks that name up. The
 * arrays at the end run in parallel by zombie position, so an entry added to one belongs at the
 * same index in all of them. The final String and int fields are compile-time constants that Java
 * copies into each class reading them, while a few plain static fields can be reassigned while the
 * program runs.
 */
package com.draveno.zombie.data;

/**
 * 资源配置，保持资源文件名
 */
public final class ResourcePath {
    /**
     * These three zombie animation keys take no index. What varies by position is the atlas picked
     * from ATLAS_ZOMBIES and the counts and timings in the NUM_ZOMBIE_* and DURATION_ZOMBIE_*
     * arrays.
     */
    public static final String PIC_ZOMBIE_ATTACK = "attack";
    public static final String PIC_ZOMBIE_DEAD = "die";
    public static final String PIC_ZOMBIE_WALK = "walk";

    /**
     * Key strings need not be unique. PIC_BLACK, PIC_PAUSE_BLACK and PIC_COLOR_BLACK all hold
     * "black", so wherever one lookup serves them they name the same picture. Editing one of these
     * fields leaves the others unchanged.
     */
    public static final String PIC_DIALOG = "dialog";
    public static final String PIC_LIGHT = "light";
    public static final String PIC_SLASH = "slash";
    public static final String PIC_RELOADING = "reloading";
    public static final String PIC_LAMP = "lamp";
    public static final String PIC_BLACK = "black";
    public static final String PIC_RELOADING_BULLET = "aimo";
    public static final String PIC_PARTICLE = "particle";
    public static final String PIC_FOG = "fog";
    public static final String PIC_WEAPON_RED = "gunRed";
    public static final String PIC_STAGE_LOCK = "stageLock";
    /**
     * NUM_HERO, set to 15 further down, is the number kept beside this hero key.
     */
    public static final String PIC_HERO = "WLZH";
    /**
     * PIC_BIG_WARNING and PIC_WARNING both hold "warning", so the two names cannot tell two
     * pictures apart within the same lookup.
     */
    public static final String PIC_BIG_WARNING = "warning";
    public static final String PIC_TITLE_HP = "hpb";
    public static final String PIC_TITLE_PLAY = "titlePlay";
    public static final String PIC_TITLE_MORE = "titleMoreGame";
    public static final String PIC_TITLE_RATE = "titleRate";
    public static final String PIC_TITLE_SHOW = "titleShow";
    public static final String PIC_TITLE_SHOP = "titleShop";
    public static final String PIC_TITLE_HIDE = "titleHide";
    public static final String PIC_LOADING = "loading";
    /**
     * PIC_GRENADE and PIC_PAUSE_GRENADE share "grenade". NUM_GRENADE further down is 5.
     */
    public static final String PIC_GRENADE = "grenade";
    /**
     * PIC_MAP, PIC_BG1 and PIC_BG2 all hold "background". The two atlases ATLAS_BG1 and ATLAS_BG2
     * have different names, so any difference between the two backgrounds has to come from the
     * atlas chosen, not from this key.
     */
    public static final String PIC_MAP = "background";
    public static final String PIC_PITFALL = "pitfall";
    public static final String PIC_PAUSE = "pause";
    public static final String PIC_WEAPON_SKILL_NONE = "skill_none";
    public static final String PIC_STAGE_SKULL = "stageSkull";
    public static final String PIC_AUTO_AIM = "auto";
    public static final String PIC_MODE_TIME_BORDER = "borderTime";
    public static final String PIC_MODE_KILL = "modeKill";
    public static final String PIC_MODE_TIME = "modeTime";
    public static final String PIC_MODE_BOSS = "modeBoss";
    public static final String PIC_MODE = "mode";
    public static final String PIC_UPGRADE_ARROW = "upgradeArrow";
    public static final String PIC_GROUND = "ground";
    public static final String PIC_COLON = "colon";
    public static final String PIC_GRENADE_BUTTON = "grenadebutton";
    public static final String PIC_FIRE_BUTTON = "firebutton";
    public static final String PIC_UPGRADE_LINE = "upgradeLine";
    public static final String PIC_FATAL = "fatal";
    public static final String PIC_LABEL_FLICK = "labelFlick";
    public static final String PIC_UPLOAD_BUTTON = "uploadbutton";
    /**
     * PIC_MONEY and PIC_EFFECT_MONEY both hold "money".
     */
    public static final String PIC_MONEY = "money";
    public static final String PIC_MAG = "magazine";
    public static final String PIC_GEM = "gem";
    public static final String PIC_UPGRADE_STAR = "upgradeStar";
    /**
     * PIC_DAILY_TITLE_NUMBER holds the same "number" key.
     */
    public static final String PIC_NUMBER = "number";
    public static final String PIC_QTE = "qte";
    public static final String PIC_SWORD = "qteSword";
    /**
     * PIC_FIRE and PIC_GUNFIRE_FIRE both hold "fire". ATLAS_FIRE is the different string
     * "fire.pack", so the key and the atlas name are not interchangeable.
     */
    public static final String PIC_FIRE = "fire";
    public static final String PIC_DROP = "bloodDrop";
    public static final String PIC_WARNING = "warning";
    public static final String PIC_FRAME_DOWN = "onDown";
    /**
     * PIC_CHANGE_GUN holds the same "gun" text, while PIC_WEAPON_RED, PIC_WEAPON_LIGHT and the
     * other weapon keys each hold their own.
     */
    public static final String PIC_WEAPON = "gun";
    public static final String PIC_FRAME_LEFT = "onLeft";
    public static final String PIC_LABEL_TAP = "labelTap";
    public static final String PIC_WEAPON_LIGHT = "gunLight";
    public static final String PIC_PAUSE_BUTTON = "buttonPause";
    public static final String PIC_GUNFIRE_UPLOAD = "load";
    public static final String PIC_GRENADE_NUMBER = "grenNum";
    public static final String PIC_PAUSE_QUIT = "titleQuit";
    public static final String PIC_PAUSE_RESUME = "titleResume";
    /**
     * PIC_OVER_TITLE_RETRY holds the same "titleRetry" key.
     */
    public static final String PIC_PAUSE_RETRY = "titleRetry";
    public static final String PIC_PAUSE_BLACK = "black";
    /**
     * PIC_WEAPON_SKILL holds the same "skill" key, while PIC_WEAPON_SKILL_NONE has the distinct
     * "skill_none".
     */
    public static final String PIC_SKILL_ICON = "skill";
    public static final String PIC_COLOR_BLACK = "black";
    public static final String PIC_STORE_BORDER = "storeBorder";
    public static final String PIC_COLOR_WHITE = "white";
    public static final String PIC_FRAME_UP = "onUp";
    public static final String PIC_GUNFIRE_FIRE = "fire";
    public static final String PIC_COLOR_GREEN = "green";
    public static final String PIC_LANDMINE = "landmine";
    public static final String PIC_JERRICAN = "jerrican";
    public static final String PIC_BARRIER = "barrier";
    public static final String PIC_HEADSHOT = "headshot";
    public static final String PIC_FRAME_RIGHT = "onRight";
    public static final String PIC_MAP_MASK = "onMap";
    public static final String PIC_PAUSE_GRENADE = "grenade";
    public static final String PIC_PAUSE_ADDLIFE = "addLife";
    public static final String PIC_PAUSE_FAIL = "missionFail";
    public static final String PIC_PAUSE_SUCCESS = "missionSuccess";
    public static final String PIC_LABEL_ADD = "labelAdd";
    public static final String PIC_SELL_ARROW = "sellArrow";
    public static final String PIC_BLOOD_FRONT = "front";
    public static final String PIC_BLOOD_SIDE = "side";
    public static final String PIC_BLOOD_ATTACK = "blood_attack";
    public static final String PIC_PITFALL_BLOODE = "pitfallBlood";
    public static final String PIC_EXPLODE = "explode";
    public static final String PIC_BONFIRE = "bonfire";
    public static final String PIC_CIRCLE = "circle";
    public static final String PIC_HELP_LINE = "helpLine";
    public static final String PIC_HELP_CIRCLE = "helpCircle";
    public static final String PIC_HELP_DIALOG = "helpDialog";
    public static final String PIC_LABEL_STORE = "labelStore";
    public static final String PIC_DAILY_SHOW = "underShow";
    public static final String PIC_DAILY_RIGHT = "right";
    public static final String PIC_ITEM_PUT_BUTTON = "itemputbutton";
    public static final String PIC_DAILY_BUTTON = "buttonClaim";
    public static final String PIC_AIM = "aim";
    public static final String PIC_BUTTON_DEFAULT = "buttonDefaults";
    public static final String PIC_BUTTON_BACK = "buttonBack";
    public static final String PIC_BUTTON_START = "buttonStart";
    /**
     * PIC_PLACE_ITEM and PIC_ITEM both hold "item", but PIC_PLACE is the separate key "itemPlace".
     */
    public static final String PIC_PLACE_ITEM = "item";
    public static final String PIC_ITEM_LIGHT = "itemLight";
    public static final String PIC_ITEM = "item";
    public static final String PIC_BUTTON_UNLOCK = "buttonUnlock";
    public static final String PIC_ITEM_RED = "itemRed";

    public static final String PIC_BG1 = "background";
    public static final String PIC_BG2 = "background";
    public static final String PIC_LEVEL_ICON = "levelIcon";
    public static final String PIC_BAR_HP = "barLife";
    public static final String PIC_BUTTON_SELL = "buttonSell";
    public static final String PIC_LABEL_EQUIP = "labelEquip";
    public static final String PIC_EQUIP_HERO_UNDER = "heroUnder";
    public static final String PIC_EQUIP_HERO = "hero";
    public static final String PIC_EQUIP_NAME_UNDER = "nameUnder";
    public static final String PIC_TITLE_EQUIP = "titleEquip";
    public static final String PIC_BUTTON_EQUIP = "buttonEquip";
    public static final String PIC_BUTTON_EQUIPED = "buttonEquiped";
    public static final String PIC_STORE_ADFREE = "adfree";
    public static final String PIC_STORE_MONEY = "storeMoney";
    public static final String PIC_STORE_UNDER = "underDollar";
    public static final String PIC_STORE_BUTTON = "buttonBuy";
    public static final String PIC_GEM_UNDER = "gemUnder";
    /**
     * PIC_PLACE_ITEM_UNDER holds the same "itemUnder" key.
     */
    public static final String PIC_ITEM_UNDER = "itemUnder";
    public static final String PIC_LABEL_SUCCESS = "success";
    public static final String PIC_LABEL_FAIL = "failed";
    public static final String PIC_SHOP_BORDER = "shopBorder";
    public static final String PIC_SHOP_ARROW1 = "arrowLeft";
    public static final String PIC_SHOP_ARROW2 = "arrowDown";
    public static final String PIC_SHOP_LOCK = "shopLock";
    public static final String PIC_SHOP_BAR = "barValue";
    public static final String PIC_BAR_LEVEL = "barLevel";
    public static final String PIC_TITLE_BUY = "titleBuy";
    public static final String PIC_TITLE_BACK = "titleBack";
    public static final String PIC_TITLE_CANCEL = "titleCancel";
    public static final String PIC_TITLE_UNLOCK = "titleUnlock";
    public static final String PIC_BAR_SOUND = "barSound";
    public static final String PIC_EXIT_UNDER = "underExit";
    public static final String PIC_EXIT_LABEL = "labelExit";
    public static final String PIC_WEAPON_UNDER = "gunUnder";
    public static final String PIC_WEAPON_RECT = "gunRect";
    public static final String PIC_WEAPON_WHITE = "gunWhite";
    public static final String PIC_WEAPON_SKILL_WINDOW = "skillWindow";
    public static final String PIC_WEAPON_SKILL = "skill";
    public static final String PIC_WEAPON_MORE = "buyMore";
    public static final String PIC_WEAPON_STAR = "gunLevel";
    public static final String PIC_SHOP_MONEY = "shopMoney";
    public static final String PIC_BUTTON_SETTING = "buttonSetting";
    public static final String PIC_BUTTON_SOUNDON = "buttonSoundOn";
    public static final String PIC_BUTTON_LEFT = "buttonLeft";
    public static final String PIC_BUTTON_RIGHT = "buttonRight";
    public static final String PIC_BUTTON_SUB = "buttonSub";
    public static final String PIC_BUTTON_ADD = "buttonAdd";
    public static final String PIC_BUTTON_CENTER = "buttonCenter";
    public static final String PIC_BUTTON_REMOVE = "buttonRemove";
    public static final String PIC_SELL_UNDERTIME = "underTime";
    public static final String PIC_STAGE_BORDER = "stageBorder";
    public static final String PIC_STAGE_UNDER = "stageUnder";
    public static final String PIC_LEVELUP_BORDER = "levelBorder";
    public static final String PIC_SHOP_LINE = "shopLine";
    public static final String PIC_TITLE_NO = "titleNo";
    public static final String PIC_TITLE_YES = "titleYes";
    public static final String PIC_LABEL_LINE = "labelLine";
    public static final String PIC_GRENADE_UNDER = "grenNumUnder";
    public static final String PIC_DAILY_SPIN = "showSpin";
    public static final String PIC_DAILY_TITLE_DAY = "titleDay";
    public static final String PIC_DAILY_TITLE_NUMBER = "number";
    public static final String PIC_DAILY_TITLE_CLAIM = "titleClaim";
    public static final String PIC_DAILY_TITLE_SPIN = "titleSpin";
    public static final String PIC_DAILY_EXIT = "buttonExit";
    public static final String PIC_MAG_UNDER = "magazineUnder";
    public static final String PIC_LEVEL_UNDER = "levelUnder";
    public static final String PIC_LEVELUP_UNDER = "underLevel";
    public static final String PIC_LEVELUP_HEART = "heart";
    public static final String PIC_CHANGE_BUTTON = "changebutton";
    public static final String PIC_CHANGE_GUN = "gun";
    public static final String PIC_MAP_ARROW = "mapArrow";
    public static final String PIC_LABEL_ARROW = "labelArrow";
    public static final String PIC_MONEY_UNDER = "moneyUnder";
    public static final String PIC_LABEL_QUEST = "labelQuest";
    public static final String PIC_LABEL_STAGE = "labelStage";
    public static final String PIC_LEVEL_QUEST = "levelQuest";
    public static final String PIC_SPIN_BG = "underSpin";
    /**
     * PIC_BUTTON_SPIN holds the same "buttonSpin" key.
     */
    public static final String PIC_SPIN_BUTTON = "buttonSpin";
    public static final String PIC_SPIN_BORDER = "spinBorder";
    public static final String PIC_SPIN_ARROW = "spinArrow";
    public static final String PIC_SPIN_FREE = "titleFreeSpin";
    public static final String PIC_SPIN_PRIZE = "prize";
    public static final String PIC_SPIN_SHOW = "show";
    public static final String PIC_MAP_SIGN = "mapSign";
    public static final String PIC_MOVECAMERA = "move";
    public static final String PIC_ITEM_RECT = "itemRect";
    public static final String PIC_EFFECT_MONEY = "money";
    public static final String PIC_PLACE_ITEM_UNDER = "itemUnder";
    public static final String PIC_PLACE = "itemPlace";
    public static final String PIC_BLOOD_EYE = "bloodEye";
    public static final String PIC_BULLET_SHOW1 = "aimoLeft";
    public static final String PIC_BULLET_SHOW2 = "aimoRight";
    public static final String PIC_BUTTON_SPIN = "buttonSpin";
    public static final String PIC_BUTTON_SWITCH = "buttonSwitch";
    public static final String PIC_DAILY_UNDER = "underRed";
    public static final String PIC_EQUIP_ARROW = "equipArrow";
    public static final String PIC_GUNFIRE_WAIT = "wait";
    public static final String PIC_HELP_HAND = "helpHand";
    public static final String PIC_ITEM_WHITE = "itemWhite";
    public static final String PIC_LABEL_SEC = "labelSecs";
    public static final String PIC_LABEL_SHOP = "labelShop";
    public static final String PIC_LABEL_UNDER = "underLabel";
    public static final String PIC_OVER_BAR = "barExp";
    public static final String PIC_OVER_ICON_EXP = "overIconExp";
    public static final String PIC_OVER_ICON_HEAD = "overIconHead";
    public static final String PIC_OVER_ICON_KILL = "overIconKill";
    public static final String PIC_OVER_PIPE = "overPipe";
    public static final String PIC_OVER_TITLE_CONTINUE = "titleContinue";
    public static final String PIC_OVER_TITLE_RETRY = "titleRetry";
    public static final String PIC_OVER_UNDER_BORDER = "overBorder";
    public static final String PIC_OVER_UNDER_RED = "overRed";
    public static final String PIC_OVER_UNDER_TITLE = "titleUnder";
    public static final String PIC_ROAR = "roar";
    public static final String PIC_SELL_MUL10 = "mul10";
    public static final String PIC_SELL_MUL5 = "mul5";
    public static final String PIC_SELL_NUMBER = "sellNumber";
    public static final String PIC_SHOP_EQUIPED = "shopEquiped";
    public static final String PIC_STAGE = "stage";
    public static final String PIC_STORE_GEM = "storeGem";
    public static final String PIC_TITLE_NEXT = "titleNext";
    public static final String PIC_TITLE_REMOVE = "titleRemove";
    public static final String PIC_TITLE_START = "titleStart";
    public static final String PIC_TITLE_UNEQUIP = "titleUnepuip";
    public static final String PIC_TITLE_UPGRADE = "titleUpgrade";
    public static final String PIC_UPGRADE_NUM = "upgradeNum";
    public static final String PIC_WALL = "groundcar";

    /**
     * These two counts are plain int constants with no link in this class to the keys PIC_FIRE and
     * PIC_AIM. Java inlines them into their readers, so a changed value takes effect only after
     * those readers are recompiled.
     */
    public static final int PIC_FIRE_NUM = 3;
    public static final int PIC_AIM_NUM = 3;

    /**
     * These counts sit beside the key of the matching name part, for example NUM_BLOOD_FRONT with
     * PIC_BLOOD_FRONT, NUM_PITFALL_BLOOD with PIC_PITFALL_BLOODE and NUM_WALL with PIC_WALL.
     * Keeping each pair in step is up to whoever edits them, because nothing in this class ties
     * them together.
     */
    public static final int NUM_BLOOD_FRONT = 10;
    public static final int NUM_BLOOD_SIDE = 10;
    public static final int NUM_BLOOD_ATTACK = 2;
    public static final int NUM_PITFALL_BLOOD = 4;
    public static final int NUM_EXPLODE = 9;
    public static final int NUM_BONFIRE = 4;
    public static final int NUM_GRENADE = 5;
    public static final int NUM_GROUND = 8;
    public static final int NUM_WALL = 7;
    public static final int NUM_UPGRADE_ARROW = 5;
    public static final int NUM_HERO = 15;

    /**
     * Unlike the picture keys, this name carries its file extension. It is not final, so code
     * anywhere can reassign it at run time, and readers see the current value rather than a copy
     * made at compile time.
     */
    public static String LAN_TTF = "msyhbd.ttf";

    /**
     * The page name has no extension, while each .fnt file name encodes its size in the suffix.
     * The four sizes are declared out of order as 16, 24, 32 and 20, so a size cannot be inferred
     * from a field's position.
     */
    public static final String FONT_1_PIC = "fonta";
    public static final String FONT_1_16 = "fonta16.fnt";
    public static final String FONT_1_24 = "fonta24.fnt";
    public static final String FONT_1_32 = "fonta32.fnt";
    public static final String FONT_1_20 = "fonta20.fnt";

    /**
     * Atlas names are not uniform. Most end in ".pack", but ATLAS_BG1, ATLAS_BG2, ATLAS_LOADING1,
     * ATLAS_MAP and every ATLAS_GUNFIRE entry have no extension, so any code that appends or
     * strips one must allow for both forms.
     */
    public static final String ATLAS_FIRE = "fire.pack";
    /**
     * ATLAS_BG1 is reassignable, while its neighbour ATLAS_BG2 is final. The same split holds for
     * ATLAS_LOADING1 and ATLAS_LOADING2.
     */
    public static String ATLAS_BG1 = "background1";
    public static final String ATLAS_BG2 = "background2";
    public static final String ATLAS_UI_STAGE = "uiStage.pack";
    public static String ATLAS_LOADING1 = "loading1";
    public static final String ATLAS_LOADING2 = "loading2.pack";
    public static final String ATLAS_MAP = "backgroundMap";
    /**
     * This group of UI, control, effect, QTE and game-over atlas names is not final, so each can
     * be swapped at run time. The later ATLAS_HERO, ATLAS_PARTICLE, ATLAS_OTHER, ATLAS_PROPERTY
     * and ATLAS_FONT are final constants.
     */
    public static String ATLAS_CONTROL = "control.pack";
    public static String ATLAS_UI = "ui.pack";
    public static String ATLAS_UI_GUN = "uiGun.pack";
    public static String ATLAS_UI_ITEM = "uiItem.pack";
    public static String ATLAS_UI_SPIN = "uiSpin.pack";
    public static String ATLAS_QTEUI = "qteUI.pack";
    public static String ATLAS_EFFECT = "effect.pack";
    public static String ATLAS_OVER = "uiOver.pack";
    public static final String ATLAS_HERO = "hero.pack";
    public static final String ATLAS_PARTICLE = "particle.pack";
    public static final String ATLAS_OTHER = "other.pack";
    public static final String ATLAS_PROPERTY = "property.pack";

    public static final String ATLAS_FONT = "font.pack";

    /**
     * Thirteen atlas names give the index range 0 to 12 that the NUM_ZOMBIE_* and
     * DURATION_ZOMBIE_* arrays follow. Entries 9 to 12 repeat the names at 5 to 8, so those
     * positions share an atlas and differ only in the numbers stored at the same index. Final
     * fixes the array reference, not its elements.
     */
    public static final String[] ATLAS_ZOMBIES = {"zombieman.pack", "zombiewoman.pack",
            "zombieenlisted.pack", "zombiedog.pack", "zombieleg.pack", "zombiebossa.pack",
            "zombiebossb.pack", "zombiebossc.pack", "zombiebossd.pack", "zombiebossa.pack",
            "zombiebossb.pack", "zombiebossc.pack", "zombiebossd.pack"};

    /**
     * There are six stage names, indexed 0 to 5, with no file extension.
     */
    public static final String[] TEX_STAGE = {"factory", "snowfield", "park", "night", "city",
            "field"};

    /**
     * There are twelve gunfire atlas names, whose numeric suffix equals their index from 0 to 11.
     * An index of 12 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] ATLAS_GUNFIRE = {"gunfire0", "gunfire1", "gunfire2", "gunfire3",
            "gunfire4", "gunfire5", "gunfire6", "gunfire7", "gunfire8", "gunfire9", "gunfire10",
            "gunfire11"};

    /**
     * There are four QTE atlases, indexed 0 to 3.
     */
    public static final String[] ATLAS_QTE = {"qtea.pack", "qteb.pack", "qtec.pack", "qted.pack"};

    /**
     * Each value is the count for the zombie atlas at the same index. For example, index 4,
     * "zombieleg.pack", has 3 attack, 3 dead and 5 walk values, and index 3, "zombiedog.pack", has
     * 4, 5 and 5.
     */
    public static final int[] NUM_ZOMBIE_ATTACK = {7, 7, 7, 4, 3, 6, 7, 7, 8, 6, 7, 7, 8};
    public static final int[] NUM_ZOMBIE_DEAD = {6, 6, 6, 5, 3, 5, 6, 6, 6, 5, 6, 6, 6};
    public static final int[] NUM_ZOMBIE_WALK = {8, 8, 8, 5, 5, 8, 8, 8, 8, 8, 8, 8, 8};

    /**
     * The f suffix makes each division a float division: 9 / 81f gives about 0.1111, whereas 9 /
     * 81 without it would be the integer 0. Each fraction has the form n / (n*n), which equals
     * 1/n. Index 3, for example, gets 6 / 36f, about 0.1667, and its 4 attack values from
     * NUM_ZOMBIE_ATTACK total about 0.667. Indices 7 and 11 share an atlas, but here 7 is 6 / 36f
     * and 11 is 8 / 64f, which is 0.125.
     */
    public static final float[] DURATION_ZOMBIE_ATTACK = {9 / 81f, 9 / 81f, 9 / 81f, 6 / 36f,
            5 / 25f, 9 / 81f, 6 / 36f, 6 / 36f, 9 / 81f, 9 / 81f, 6 / 36f, 8 / 64f, 9 / 81f};
    /**
     * Every entry is 9 / 81f, about 0.1111, except index 4, which is 5 / 25f, or 0.2. Index 4 is
     * also the entry with the smallest counts in NUM_ZOMBIE_DEAD.
     */
    public static final float[] DURATION_ZOMBIE_DEAD = {9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f,
            5 / 25f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f};
    /**
     * Indices 0 and 3 use 12 / 144f, about 0.0833, and indices 1, 2 and 5 to 12 use 9 / 81f. Index
     * 4 is the only value written as a plain decimal literal rather than a fraction.
     */
    public static final float[] DURATION_ZOMBIE_WALK = {12 / 144f, 9 / 81f, 9 / 81f, 12 / 144f,
            0.1960784f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f, 9 / 81f};
}
