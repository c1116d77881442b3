/*
 * Holds the game's on-screen text as mutable static strings preset to English, and switches that
 * text, the texture atlas paths, the tutorial prompts and the font file to the language named by
 * LANGUAGE. A caller sets LANGUAGE to one of the code constants and then calls the init methods.
 * Each init method re-reads LANGUAGE on entry and, for a known non-English code, overwrites fields
 * here or in ResourcePath and Help. There is no English branch in any method, so with EN, or with
 * any unknown code, every value keeps whatever it already holds. The init methods share only
 * LANGUAGE and can run in any order, but anything read before a call still sees the earlier value.
 */
package com.draveno.zombie;

import com.draveno.zombie.bit.Help;
import com.draveno.zombie.data.ResourcePath;

/**
 * Every member is static, so exactly one language's text is active for the whole process at a
 * time.
 */
public class UI_Str {
	/**
	 * These codes are compared against LANGUAGE with String.equals. They are not the folder names
	 * that initResPath uses, which are cn, id, th and vn.
	 */
	public static final String CN = "zh";
	public static final String EN = "en";
	/**
	 * The Indonesian check uses "in", but initResPath loads Indonesian atlases from the "id/"
	 * folder, so changing one spelling does not change the other.
	 */
	public static final String ID = "in";
	public static final String TH = "th";
	public static final String VN = "vi";

	//这里设置语言
	public static String LANGUAGE = EN;

	
	/**
	 * Currency prefix placed before prices. Only the Chinese branch changes it, to the yuan sign.
	 * The other branches reassign the same "$ " as this default.
	 */
	public static String RMB = "$ ";
	public static String FREE = "free";
	public static String BUY = "BUY";
	public static String SKILL_UP = "SKILL UP";
	/**
	 * The English, Indonesian, Thai and Vietnamese values end in a dollar sign, but the Chinese
	 * value does not. Any text built by appending a number to COST therefore gets no currency
	 * symbol in Chinese unless RMB is added separately.
	 */
	public static String COST = "COST : $";
	public static String CLIP = "CLIP";
	public static String COOLDOWN = "COOLDOWN";
	public static String DAMAGE = "DAMAGE";
	public static String GUN_NAME = "GUN NAME : ";
	public static String UPGRADE = "UPGRADE";
	public static String EQUIP = "EQUIP";
	public static String ITEMS = "ITEMS";
	public static String WEAPONS = "WEAPONS";
	public static String AMMO_SUPPLY = "AMMO SUPPLY";
	public static String AMMO = "AMMO :";
	public static String COST_ = "COST :";
	public static String UNLOCK = "UNLOCK";
	/**
	 * The first half of a question that IN_ADVANCE completes. Every branch sets both halves. The
	 * Chinese pair puts the verb and object here and only the question particle in IN_ADVANCE, so
	 * the two must be joined in this order.
	 */
	public static String WILL_YOU_UNLOCK = "WILL YOU UNLOCK";
	public static String IN_ADVANCE = "IN ADVANCE?";
	public static String LIFE = "LIFE:";
	public static String RANGE = "RANGE:";
	public static String DAMAGE_ = "DAMAGE:";
	public static String OWNED_ = "OWNED:";
	/**
	 * Longer label than LV_ below. Both are set by every branch, and in Chinese they get the same
	 * text.
	 */
	public static String LEVEL_ = "LEVEL:";
	public static String COOLDOWN_ = "COOLDOWN:";
	public static String SPEED_ = "SPEED:";
	public static String CLIP_ = "CLIP:";
	public static String SKILL_ = "SKILL:";
	public static String BUY_MORE = "BUY MORE";
	public static String SHOP = "SHOP";
	public static String EQUIPMENT_SLOT = "EQUIPMENT SLOT";
	public static String LV_ = "LV:";
	public static String GO_TO_SHOP = "GO TO SHOP";
	public static String EMPTY_ = "- EMPTY -";
	public static String ITEMS_ = "ITEMS:";
	public static String GUN_ = "GUN:";
	/**
	 * Hand labels. The English two-letter forms become full words in every other language, so the
	 * labels get noticeably longer outside English.
	 */
	public static String LH = "LH";
	public static String RH = "RH";
	public static String AMMO_100 = "AMMO +100";
	/**
	 * Ends in a plus sign so that a count can follow it, whereas AMMO_100 has the fixed amount
	 * already built in.
	 */
	public static String AMMO_ = "AMMO +";
	public static String NO_AMMO = "NO AMMO";
	public static String Not_Enough_Buck = "Not Enough Buck";
	public static String BUY_GRENADE = "BUY GRENADE";
	public static String GREN = "GREN";
	public static String BUY_HP = "BUY HP";
	/**
	 * Every branch reassigns this to the same "HP:" text, so it reads identically in all
	 * languages.
	 */
	public static String HP_ = "HP:";
	public static String PRIZE_ = "PRIZE:";
	public static String MISSION_ = "MISSION:";
	public static String DIFFICULTY_ = "DIFFICULTY:";
	public static String Kills = "Kills";
	public static String Secs = "Secs";
	public static String LIMITED_TIME_OFFER = "LIMITED TIME OFFER";
	public static String GEMS = "GEMS";
	public static String TIME_LEFT = "TIME LEFT";
	public static String DAILY_BONUS = "DAILY BONUS";
	/**
	 * The English, Indonesian and Thai values start with a space. The Chinese and Vietnamese
	 * values do not, so the leading padding differs by language.
	 */
	public static String Come_Back = " Come back everyday and win a FREE spin on the 5th day to get special bonus!";
	public static String SOUND_VOLUME = "SOUND VOLUME";
	public static String MUSIC_VOLUME = "MUSIC VOLUME";
	public static String MUTE_ALL_SOUND = "MUTE ALL SOUND";
	public static String SOUND = "SOUND";
	public static String LEVEL_UP = "LEVEL UP";
	public static String Unlock = "Unlock";
	public static String Touch_to_Skip = "Touch to Skip";
	public static String MISSION_RESULT = "MISSION RESULT";
	/**
	 * Separate from Kills above. The two differ in case in English, but every non-English branch
	 * gives them the same word.
	 */
	public static String KILLS = "KILLS";
	public static String HEADSHOTS = "HEADSHOTS";
	public static String REWARD = "REWARD";
	public static String RELIFE = "RELIFE";
	/**
	 * The English text already uses a full-width comma, the same character the Chinese replacement
	 * uses.
	 */
	public static String RELIFE_L = "RELIFE NOW，BACK TO FIGHT?";
	/**
	 * Ten city names. The Indonesian and Vietnamese branches keep them in Latin script, with the
	 * Indonesian branch respelling only San francisco. The Chinese and Thai branches transliterate
	 * all of them.
	 */
	public static String New_York = "New York";
	public static String Los_Angeles = "Los Angeles";
	public static String Chicago = "Chicago";
	public static String Houston = "Houston";
	public static String Philadelphia = "Philadelphia";
	public static String Detroit = "Detroit";
	public static String San_francisco = "San francisco";
	public static String Boston = "Boston";
	public static String Pittsburgh = "Pittsburgh";
	public static String Atlanta = "Atlanta";
	public static String Wood_Fence = "Wood Fence";
	public static String Iron_Fence = "Iron Fence";
	public static String Thorns_Fence = "Thorns Fence";
	public static String Trap = "Trap";
	public static String Snare = "Snare";
	public static String Trap_Eater = "Trap Eater";
	public static String Mine = "Mine";
	public static String Slowdown_Mine = "Slowdown Mine";
	public static String Numb_Mine = "Numb Mine";
	public static String Petrol_Mine = "Petrol Mine";
	public static String Blast_Can = "Blast Can";
	public static String Deceleration_Can = "Deceleration Can";
	public static String DOT_Can = "DOT Can";
	public static String Petrol_Can = "Petrol Can";
	public static String Fire = "Fire";
	public static String Lamp = "Lamp";
	/**
	 * Gun model names get identical text in every branch, so they appear the same in all
	 * languages.
	 */
	public static String M1911 = "M1911";
	public static String MP5 = "MP5";
	public static String MK18 = "MK18";
	public static String FAMAS_G2 = "FAMAS G2";
	public static String M4 = "M4";
	public static String AK47 = "AK47";
	public static String M4A1 = "M4A1";
	public static String Guardian = "Guardian";
	public static String Blue_Rose = "Blue Rose";
	public static String Ultimate_Predator = "Ultimate Predator";
	public static String Armor_Breaker = "Armor Breaker";
	public static String The_Destroyer = "The Destroyer";
	/**
	 * From here on, several English phrases run across two fields, the second continuing the
	 * first. The pairs are Slow_down with speed, Burn_zombie with second_for, Invalid_zombie and
	 * Invalid_zombie_flashing with skill, Aim_at with automatically, An_additional with of_each,
	 * and Auto_reload with time.
	 */
	public static String Slow_down = "Slow down zombie walking";
	public static String speed = "speed";
	public static String Freeze_zombie = "Freeze zombie 3 secs";
	/**
	 * Worked example of a split phrase: "Burn zombie 5% blood per" followed by "second for 5 secs"
	 * forms the full sentence. Each branch must translate both halves so that the joined result
	 * still reads correctly.
	 */
	public static String Burn_zombie = "Burn zombie 5% blood per";
	public static String second_for = "second for 5 secs";
	public static String Invalid_zombie = "Invalid zombie's yelling";
	public static String Invalid_zombie_flashing = "Invalid zombie's flashing";
	public static String skill = "skill";
	public static String Shoot_3 = "Shoot 3 zombies in a line";
	public static String Aim_at = "Aim at zombie head";
	public static String automatically = "automatically";
	public static String An_additional = "An additional 30% bucks";
	public static String of_each = "of each zombie";
	public static String Auto_reload = "Auto reload without needing";
	public static String time = "time";
	/**
	 * In the Chinese branch, "one" becomes "1个", and Gems and Grenades begin with their own
	 * counter characters. The counting word is therefore split between the number field and the
	 * noun field.
	 */
	public static String one = "one";
	public static String Bucks = "Bucks";
	public static String Gems = "Gems";
	public static String Grenades = "Grenades";


	/**
	 * Overwrites every string field above with the text for LANGUAGE. For English or an unknown
	 * code it leaves them all as they are. The four checks are separate ifs rather than else-ifs,
	 * but LANGUAGE can equal at most one code, so at most one block runs per call. No block
	 * restores English, so after a non-English call, calling again with EN keeps the previous
	 * language's text. A null LANGUAGE throws NullPointerException at the first equals call.
	 */
	public static void initUI_Str() {

		
		// Chinese block. Besides translating, it switches RMB to the yuan sign. For the split
		// phrases it puts the whole Chinese phrase in the first field and assigns empty text to
		// skill, automatically and time. Meanwhile speed, second_for and of_each still receive
		// text of their own.
		if (LANGUAGE.equals(CN)) {
			FREE = "免费";
			RMB = "￥ ";
			BUY = "购买";
			SKILL_UP = "技能加成几率";
			COST = "花费 : ";
			CLIP = "弹药";
			COOLDOWN = "装弹速度";
			DAMAGE = "伤害";
			GUN_NAME = "武器 : ";
			UPGRADE = "升级";
			EQUIP = "装备";
			ITEMS = "道具";
			WEAPONS = "武器";
			AMMO_SUPPLY = "购买弹药";
			AMMO = "子弹 :";
			COST_ = "花费 :";
			UNLOCK = "解锁";
			WILL_YOU_UNLOCK = "提前解锁";
			IN_ADVANCE = "吗？";
			LIFE = "耐久:";
			RANGE = "范围:";
			DAMAGE_ = "伤害:";
			OWNED_ = "已有:";
			LEVEL_ = "等级:";
			COOLDOWN_ = "装弹速度:";
			SPEED_ = "射速:";
			CLIP_ = "弹药:";
			SKILL_ = "技能:";
			BUY_MORE = "购买弹药";
			SHOP = "商店";
			EQUIPMENT_SLOT = "物品栏";
			LV_ = "等级:";
			GO_TO_SHOP = "进入商店";
			EMPTY_ = "- 空 -";
			ITEMS_ = "道具:";
			GUN_ = "武器:";
			LH = "左手";
			RH = "右手";
			AMMO_100 = "子弹 +100";
			AMMO_ = "子弹 +";
			NO_AMMO = "弹药不足!!";
			Not_Enough_Buck = "资金不足!!";
			BUY_GRENADE = "购买手雷";
			GREN = "手雷";
			BUY_HP = "恢复生命值";
			HP_ = "HP:";
			PRIZE_ = "奖励:";
			MISSION_ = "任务:";
			DIFFICULTY_ = "难度:";
			Kills = "击杀";
			Secs = "秒";
			LIMITED_TIME_OFFER = "限时特惠";
			GEMS = "宝石";
			TIME_LEFT = "剩余";
			DAILY_BONUS = "每日奖励";
			Come_Back = "连续登陆5天即可免费抽奖!!";
			SOUND_VOLUME = "音效";
			MUSIC_VOLUME = "音乐";
			MUTE_ALL_SOUND = "静音";
			SOUND = "声音";
			LEVEL_UP = "升级";
			Unlock = "解锁";
			Touch_to_Skip = "点击屏幕继续";
			MISSION_RESULT = "任务统计";
			KILLS = "击杀";
			HEADSHOTS = "爆头";
			REWARD = "奖励";
			RELIFE = "复活";
			RELIFE_L = "立刻原地满血复活，继续战斗??";
			New_York = "纽约";
			Los_Angeles = "洛杉矶";
			Chicago = "芝加哥";
			Houston = "休斯顿";
			Philadelphia = "费城";
			Detroit = "底特律";
			San_francisco = "旧金山";
			Boston = "波士顿";
			Pittsburgh = "匹兹堡";
			Atlanta = "亚特兰大";
			Wood_Fence = "护栏";
			Iron_Fence = "加强护栏";
			Thorns_Fence = "荆棘护栏";
			Trap = "坠落陷阱";
			Snare = "吞噬陷阱";
			Trap_Eater = "异次元陷阱";
			Mine = "地雷";
			Slowdown_Mine = "减速地雷";
			Numb_Mine = "麻痹地雷";
			Petrol_Mine = "战术燃烧地雷";
			Blast_Can = "易爆油桶";
			Deceleration_Can = "粘滞油桶";
			DOT_Can = "剧毒油桶";
			Petrol_Can = "高能爆燃油桶";
			Fire = "篝火";
			Lamp = "长明灯";
			M1911 = "M1911";
			MP5 = "MP5";
			MK18 = "MK18";
			FAMAS_G2 = "FAMAS G2";
			M4 = "M4";
			AK47 = "AK47";
			M4A1 = "M4A1";
			Guardian = "惩罚者";
			Blue_Rose = "鬼泣";
			Ultimate_Predator = "无尽掠食者";
			Armor_Breaker = "战术毁灭者";
			The_Destroyer = "复仇天神";
			Slow_down = "减缓僵尸移动";
			speed = "速度";
			Freeze_zombie = "3秒内僵尸静止";
			Burn_zombie = "每秒烧掉僵尸5%血量";
			second_for = "（持续5秒）";
			Invalid_zombie = "免疫僵尸咆哮技能";
			Invalid_zombie_flashing = "免疫僵尸闪烁技能";
			skill = "";
			Shoot_3 = "射击一条线上3个僵尸";
			Aim_at = "自动瞄准";
			automatically = "";
			An_additional = "打死僵尸多获得";
			of_each = "30%金钱";
			Auto_reload = "自动换弹";
			time = "";
			one = "1个";
			Bucks = "钞票";
			Gems = "颗宝石";
			Grenades = "个手雷";
		}
		
		// Indonesian block. It reassigns RMB and COST to dollar forms, so it also replaces any
		// Chinese currency text left by an earlier call. Secs, GREN and HP_ keep their English
		// spelling here.
		if (LANGUAGE.equals(ID)) {
			RMB = "$ ";
			FREE = "gratis";
			BUY = "Membeli";
			SKILL_UP = "KEAHLIAN MENINGKAT";
			COST = "BIAYA : $";
			CLIP = "KLIP";
			COOLDOWN = "MENENANGKAN DIRI";
			DAMAGE = "KERUSAKAN";
			GUN_NAME = "NAMA SENJATA:";
			UPGRADE = "TINGKATKAN";
			EQUIP = "LENGKAPI";
			ITEMS = "BARANG";
			WEAPONS = "SENJATA";
			AMMO_SUPPLY = "SUPLAI AMUNISI";
			AMMO = "AMUNISI:";
			COST_ = "BIAYA:";
			UNLOCK = "BUKA KUNCI";
			WILL_YOU_UNLOCK = "APAKAH ANDA AKAN MEMBUKA";
			IN_ADVANCE = "DI MASA YANG AKAN DATANG  ";
			LIFE = "HIDUP:";
			RANGE = "JANGKAUAN:";
			DAMAGE_ = "KERUSAKAN:";
			OWNED_ = "DIMILIKI:";
			LEVEL_ = "LEVEL:";
			COOLDOWN_ = "KLIP:";
			SPEED_ = "KECEPATAN:";
			CLIP_ = "KLIP:";
			SKILL_ = "KEAHLIAN:";
			BUY_MORE = "BELI LEBIH BANYAK";
			SHOP = "TOKO";
			EQUIPMENT_SLOT = "SLOT PERLENGKAPAN";
			LV_ = "LV:";
			GO_TO_SHOP = "PERGI KE TOKO";
			EMPTY_ = "-  KOSONG -";
			ITEMS_ = "BARANG:";
			GUN_ = "SENJATA:";
			LH = "Tangan kiri";
			RH = "Tangan kanan";
			AMMO_100 = "AMUNISI +100";
			AMMO_ = "AMUNISI +";
			NO_AMMO = "TIDAK ADA AMUNISI";
			Not_Enough_Buck = "Tidak Cukup Uang";
			BUY_GRENADE = "BELI GRANAT";
			GREN = "GREN";
			BUY_HP = "BELI HP";
			HP_ = "HP:";
			PRIZE_ = "HADIAH:";
			MISSION_ = "MISI:";
			DIFFICULTY_ = "KESULITAN:";
			Kills = "Bunuh";
			Secs = "Secs";
			LIMITED_TIME_OFFER = "WAKTU PENAWARAN TERBATAS";
			GEMS = "BATU MULIA";
			TIME_LEFT = "WAKTU TERSISA";
			DAILY_BONUS = "BONUS HARIAN";
			Come_Back = " Kembalilah setiap hari dan memenangkan spin GRATIS pada hari 5 untuk mendapatkan bonus khusus!";
			SOUND_VOLUME = "VOLUME SUARA";
			MUSIC_VOLUME = "VOLUME MUSIK";
			MUTE_ALL_SOUND = "BISU SEMUA SUARA";
			SOUND = "SUARA";
			LEVEL_UP = "NAIK LEVEK";
			Unlock = "Buka kunci";
			Touch_to_Skip = "Sentuh untuk Lewati";
			MISSION_RESULT = "HASIL MISI";
			KILLS = "Bunuh";
			HEADSHOTS = "TEMBAKAN KEPALA";
			REWARD = "PENGHARGAAN";
			RELIFE = "BANGKITKAN KEMBALI";
			RELIFE_L = "BANGKITKAN SEKARANG, KEMBALI BERTARUNG?";
			New_York = "New York";
			Los_Angeles = "Los Angeles";
			Chicago = "Chicago";
			Houston = "Houston";
			Philadelphia = "Philadelphia";
			Detroit = "Detroit";
			San_francisco = "San Fransisco";
			Boston = "Boston";
			Pittsburgh = "Pittsburgh";
			Atlanta = "Atlanta";
			Wood_Fence = "Pagar kayu ";
			Iron_Fence = "Pagar besi";
			Thorns_Fence = "Pagar Duri";
			Trap = "Perangkap";
			Snare = "Jerat";
			Trap_Eater = "Pemakan Perangkap";
			Mine = "Ranjau";
			Slowdown_Mine = "Ranjau pelambat ";
			Numb_Mine = "Ranjau kebas";
			Petrol_Mine = "Ranjau bensin";
			Blast_Can = "Kaleng peledak";
			Deceleration_Can = "Kaleng pelambat";
			DOT_Can = "Kaleng DOT";
			Petrol_Can = "Kaleng bensin";
			Fire = "Api";
			Lamp = "Lampu";
			M1911 = "M1911";
			MP5 = "MP5";
			MK18 = "MK18";
			FAMAS_G2 = "FAMAS G2";
			M4 = "M4";
			AK47 = "AK47";
			M4A1 = "M4A1";
			Guardian = "Wali";
			Blue_Rose = "Mawar biru";
			Ultimate_Predator = "Pemangsa Terhebat";
			Armor_Breaker = "Penghancur baju zirah";
			The_Destroyer = "Sang Penghancur";
			Slow_down = "Memperlambat zombie berjalan";
			speed = "KECEPATAN";
			Freeze_zombie = "Membekukan zombie 3 detik";
			Burn_zombie = "Membakar zombie per 5% darah";
			second_for = "kedua selama 5 detik";
			Invalid_zombie = "Teriakan zombie invalid";
			Invalid_zombie_flashing = "Kemunculan zombie invalid";
			skill = "KEAHLIAN";
			Shoot_3 = "Tembak 3 zombie dalam baris";
			Aim_at = "Bidik kepala zombie";
			automatically = "secara otomatis";
			An_additional = "Tambahan 30% uang";
			of_each = "setiap zombie";
			Auto_reload = "Isi ulang otomatis tanpa perlu";
			time = "waktu";
			one = "satu";
			Bucks = "Uang";
			Gems = "Uang";
			Grenades = "Granat";

		}
		
		// Thai block. Many values, such as GUN_NAME, OWNED_, Chicago and Philadelphia, begin with
		// a space, which carries into wherever they are drawn. Secs and HP_ keep their English
		// text.
		if (LANGUAGE.equals(TH)) {
			RMB = "$ ";
			FREE = "ฟรี";
			BUY = "ซื้อ";
			SKILL_UP = "ทักษะ ดีขึ้น";
			COST = "ค่าใช้จ่าย : $";
			CLIP = "คลิป";
			COOLDOWN = "ใจเย็น";
			DAMAGE = "ความเสียหาย";
			GUN_NAME = " ชื่อ ปืน : ";
			UPGRADE = "พัฒนา";
			EQUIP = "จัดให้";
			ITEMS = "รายการ";
			WEAPONS = "อาวุธ";
			AMMO_SUPPLY = "จัดหากระสุน";
			AMMO = "กระสุน :";
			COST_ = "ราคา :";
			UNLOCK = "ปลดล็อค";
			WILL_YOU_UNLOCK = " คุณจะปลดล็อค";
			IN_ADVANCE = "ล่วงหน้า?";
			LIFE = "ชีวิต:";
			RANGE = "ขอบเขต:";
			DAMAGE_ = "ความเสียหาย:";
			OWNED_ = " เป็นเจ้าของ:";
			LEVEL_ = "ระดับ:";
			COOLDOWN_ = "ใจเย็น:";
			SPEED_ = "ความเร็ว:";
			CLIP_ = "คลิป:";
			SKILL_ = "ทักษะ:";
			BUY_MORE = "ซื้อเพิ่มเติม";
			SHOP = "ร้าน";
			EQUIPMENT_SLOT = "ช่องเสียบอุปกรณ์";
			LV_ = "LV:";
			GO_TO_SHOP = "ไปที่ร้าน";
			EMPTY_ = " - ว่างเปล่า -";
			ITEMS_ = " รายการ:";
			GUN_ = "ปืน:";
			LH = "มือซ้าย";
			RH = " อยู่ทางขวามือ";
			AMMO_100 = "กระสุน +100";
			AMMO_ = "กระสุน +";
			NO_AMMO = "ไม่มีกระสุน";
			Not_Enough_Buck = "บั๊ก ไม่พอ";
			BUY_GRENADE = "ซื้อ ลูกปืน";
			GREN = " สาขา";
			BUY_HP = "ซื้อ H P";
			HP_ = "HP:";
			PRIZE_ = "รางวัลที่ได้รับ:";
			MISSION_ = " ภารกิจ:";
			DIFFICULTY_ = "ความยากลำบาก:";
			Kills = " ฆ่า";
			Secs = "Secs";
			LIMITED_TIME_OFFER = "เวลามี จำกัด";
			GEMS = "เกมส์";
			TIME_LEFT = "เวลาที่เหลือ";
			DAILY_BONUS = "โบนัส ประจำวัน";
			Come_Back = " มาทุกวันและชนะ ฟรีสปินในวันที่ 5 จะได้รับโบนัสพิเศษ";
			SOUND_VOLUME = " ระดับเสียง";
			MUSIC_VOLUME = "ระดับเสียงเพลง";
			MUTE_ALL_SOUND = "หยุด เสียงทั้งหมด";
			SOUND = "ซาวด์";
			LEVEL_UP = " เพิ่มระดับ";
			Unlock = "ปลดล็อค";
			Touch_to_Skip = "แตะเพื่อข้าม";
			MISSION_RESULT = " ผล ภารกิจ";
			KILLS = " ฆ่า";
			HEADSHOTS = " ก๊อปปี้";
			REWARD = "รางวัล";
			RELIFE = "เริ่มชีวิตใหม่";
			RELIFE_L = " เริ่มชีวิตใหม่ตอนนี้กลับไปต่อสู้?";
			New_York = "นิวยอร์ก";
			Los_Angeles = "สอส เเองเจอริส";
			Chicago = " ชิคาโก";
			Houston = "ฮูสตัน";
			Philadelphia = " ฟิลาเดล";
			Detroit = "ดีทรอยต์";
			San_francisco = "ซานฟรานซิ";
			Boston = "บอสตัน";
			Pittsburgh = "พิตส์เบิร์ก";
			Atlanta = "แอตแลนตา";
			Wood_Fence = "รั้วไม้";
			Iron_Fence = "รั้วเหล็ก";
			Thorns_Fence = " รั้วหนาม";
			Trap = "กับดัก";
			Snare = "บ่วง";
			Trap_Eater = " กินกับดัก";
			Mine = "ฉัน";
			Slowdown_Mine = "การชะลอตัวฉัน";
			Numb_Mine = "ไม่รุ้สึกตัว";
			Petrol_Mine = "น้ำมันในตัว";
			Blast_Can = "สามารถทำลาย";
			Deceleration_Can = "สามารถชะลอตัว ";
			DOT_Can = "สามารถทำเป็นจุด";
			Petrol_Can = "สามารถเป็นน้ำมัน";
			Fire = "ไฟ";
			Lamp = "โคมไฟ";
			M1911 = "M1911";
			MP5 = "MP5";
			MK18 = "MK18";
			FAMAS_G2 = "FAMAS G2";
			M4 = "M4";
			AK47 = "AK47";
			M4A1 = "M4A1";
			Guardian = "ผู้ปกครอง";
			Blue_Rose = "ดอกกุหลาบสีน้ำเงิน";
			Ultimate_Predator = "สุดยอดนักล่า";
			Armor_Breaker = "เกราะกันการทำลาย";
			The_Destroyer = "พิฆาต";
			Slow_down = "ชะลอตัวการเดินผีดิบ";
			speed = "ความเร็ว";
			Freeze_zombie = "ตรึงผีดิบ 3 วินาที";
			Burn_zombie = "เผาผีดิบ  5% เลือด ต่อ";
			second_for = "ที่สองสำหรับ 5 วินาที";
			Invalid_zombie = "เสียงตะโกนของผีดิบที่ไม่ถูกต้อง";
			Invalid_zombie_flashing = "กระพริบผีดิบที่ไม่ถูกต้อง";
			skill = " ฆ่า";
			Shoot_3 = "ยิง 3 ซอมบี้ ในสาย";
			Aim_at = "เล็งที่หัวผีดิบ";
			automatically = "อัตโนมัติ";
			An_additional = "เพิ่มอีก 30% กวาง";
			of_each = "ของแต่ละผีดิบ";
			Auto_reload = "โหลดอัตโนมัติโดยไม่จำเป็น";
			time = "เวลา";
			one = "หนึ่ง";
			Bucks = "เหรียญ";
			Gems = "เหรียญ";
			Grenades = "ระเบิด";
		}
		
		// Vietnamese block. Like the Indonesian block, it keeps city names in Latin script,
		// reassigns the dollar forms of RMB and COST, and leaves CLIP, CLIP_ and Secs in English.
		if (LANGUAGE.equals(VN)) {
			RMB = "$ ";
			FREE = "tự do";
			BUY = "MUA";
			SKILL_UP = "TĂNG KỸ NĂNG";
			COST = "CHI PHÍ: $";
			CLIP = "CLIP";
			COOLDOWN = "THỜI GIAN NẠP ĐẠN";
			DAMAGE = "SÁT THƯƠNG";
			GUN_NAME = "TÊN SÚNG:";
			UPGRADE = "NÂNG CẤP";
			EQUIP = "TRANG BỊ";
			ITEMS = "VẬT PHẨM";
			WEAPONS = "VŨ KHÍ";
			AMMO_SUPPLY = "CUNG CẤP ĐẠN";
			AMMO = "LOẠI ĐẠN :";
			COST_ = "CHI PHÍ";
			UNLOCK = "MỞ KHOÁ";
			WILL_YOU_UNLOCK = "BẠN SẼ MỞ KHOÁ CHỨ";
			IN_ADVANCE = "TRƯỚC?";
			LIFE = "MẠNG SỐNG:";
			RANGE = "PHẠM VI:";
			DAMAGE_ = "SÁT THƯƠNG:";
			OWNED_ = "ĐÃ SỞ HỮU:";
			LEVEL_ = "CẤP ĐỘ:";
			COOLDOWN_ = "THỜI GIAN NẠP ĐẠN:";
			SPEED_ = "TỐC ĐỘ:";
			CLIP_ = "CLIP:";
			SKILL_ = "KỸ NĂNG:";
			BUY_MORE = "MUA THÊM";
			SHOP = "CỬA HÀNG";
			EQUIPMENT_SLOT = "Ô TRỐNG THIẾT BỊ";
			LV_ = "LV:";
			GO_TO_SHOP = "ĐẾN CỬA HÀNG";
			EMPTY_ = "- TRỐNG -";
			ITEMS_ = "VẬT PHẨM:";
			GUN_ = "SÚNG:";
			LH = "Tay trái";
			RH = "Tay phải";
			AMMO_100 = "LOẠI ĐẠN +100";
			AMMO_ = "LOẠI ĐẠN  +";
			NO_AMMO = "KHÔNG CÓ ĐẠN";
			Not_Enough_Buck = "Không đủ tiền";
			BUY_GRENADE = "MUA LỰU ĐẠN";
			GREN = "LỰU ĐẠN";
			BUY_HP = "MUA HP";
			HP_ = "HP:";
			PRIZE_ = "GIẢI THƯỞNG:";
			MISSION_ = "NHIỆM VỤ:";
			DIFFICULTY_ = "ĐỘ KHÓ:";
			Kills = "Giết";
			Secs = "Secs";
			LIMITED_TIME_OFFER = "GIỚI HẠN THỜI GIAN";
			GEMS = "KIM CƯƠNG";
			TIME_LEFT = "THỜI GIAN CÒN LẠI";
			DAILY_BONUS = "THƯỞNG NGÀY";
			Come_Back = "Hãy trở lại hàng ngày và thắng một lượt quay miễn phí vào ngày thứ 5 để nhận tiền thưởng đặc biệt!";
			SOUND_VOLUME = "ÂM LƯỢNG TIẾNG";
			MUSIC_VOLUME = "ÂM LƯỢNG NHẠC";
			MUTE_ALL_SOUND = "TẮT TẤT CẢ TIẾNG";
			SOUND = "ÂM THANH";
			LEVEL_UP = "TĂNG CẤP";
			Unlock = "Mở khóa";
			Touch_to_Skip = "Chạm để Bỏ qua";
			MISSION_RESULT = "KẾT QUẢ NHIỆM VỤ";
			KILLS = "Giết";
			HEADSHOTS = "PHÁT SÚNG VÀO ĐẦU";
			REWARD = "PHẦN THƯỞNG";
			RELIFE = "CỨU TRỢ";
			RELIFE_L = "CỨU TRỢ NGAY, TRỞ LẠI CUỘC CHIẾN?";
			New_York = "New York";
			Los_Angeles = "Los Angeles";
			Chicago = "Chicago";
			Houston = "Houston";
			Philadelphia = "Philadelphia";
			Detroit = "Detroit";
			San_francisco = "San francisco";
			Boston = "Boston";
			Pittsburgh = "Pittsburgh";
			Atlanta = "Atlanta";
			Wood_Fence = "Hàng rào gỗ";
			Iron_Fence = "Hàng rào sắt";
			Thorns_Fence = "Hàng rào gai";
			Trap = "Bẫy";
			Snare = "Lưới";
			Trap_Eater = "Kẻ ăn bẫy";
			Mine = "Mìn";
			Slowdown_Mine = "Mìn làm chậm";
			Numb_Mine = "Mìn tê cóng";
			Petrol_Mine = "Mìn xăng";
			Blast_Can = "Bình nổ";
			Deceleration_Can = "Bình giảm tốc";
			DOT_Can = "Bình DOT";
			Petrol_Can = "Bình xăng";
			Fire = "Lửa";
			Lamp = "Đèn ngủ";
			M1911 = "M1911";
			MP5 = "MP5";
			MK18 = "MK18";
			FAMAS_G2 = "FAMAS G2";
			M4 = "M4";
			AK47 = "AK47";
			M4A1 = "M4A1";
			Guardian = "Bảo vệ";
			Blue_Rose = "Hoa hồng xanh";
			Ultimate_Predator = "Kẻ săn mồi tối thượng";
			Armor_Breaker = "Kẻ phá giápr";
			The_Destroyer = "Kẻ huỷ diệt";
			Slow_down = "Làm chậm xác ướp di động";
			speed = "TỐC ĐỘ:";
			Freeze_zombie = "Làm đông xác ướp 3 giây";
			Burn_zombie = "Đốt 5% máu xác ướp mỗi";
			second_for = "giây cho 5 giây";
			Invalid_zombie = "Tiếng la hét của xác ướp vô hiệu";
			Invalid_zombie_flashing = "Tiếng chớp của xác ướp vô hiệu";
			skill = "KỸ NĂNG";
			Shoot_3 = "Bắn 3 zombie trong một hàng";
			Aim_at = "Nhắm vào đầu xác ướp";
			automatically = "tự động";
			An_additional = "Thêm 30% tiền";
			of_each = "của mỗi xác ướp";
			Auto_reload = "Tự động tải lại mà không cần";
			time = "thời gian";
			one = "một";
			Bucks = "Tiền đô";
			Gems = "Tiền đô";
			Grenades = "Lựu đạn";
		}
		

	}

	/**
	 * Repoints eight ResourcePath atlas fields to copies of the same pack files inside a
	 * per-language folder. English and unknown codes leave those fields untouched. The method only
	 * assigns path strings and does not check that the files exist. Adding a language means
	 * writing its folder name here, because the folder is not derived from LANGUAGE.
	 */
	public static void initResPath() {

		
		
		// Every block assigns the same eight fields with the same file names and differs only in
		// the folder prefix. For example, with LANGUAGE set to "zh", ATLAS_UI becomes
		// "cn/ui.pack".
		if (LANGUAGE.equals(CN)) {
			ResourcePath.ATLAS_CONTROL = "cn/control.pack";
			ResourcePath.ATLAS_EFFECT = "cn/effect.pack";
			ResourcePath.ATLAS_OVER = "cn/uiOver.pack";
			ResourcePath.ATLAS_QTEUI = "cn/qteUI.pack";
			ResourcePath.ATLAS_UI = "cn/ui.pack";
			ResourcePath.ATLAS_UI_GUN = "cn/uiGun.pack";
			ResourcePath.ATLAS_UI_ITEM = "cn/uiItem.pack";
			ResourcePath.ATLAS_UI_SPIN = "cn/uiSpin.pack";
		}
		
		// Matches the code "in" but builds paths under "id/". For example, ATLAS_QTEUI becomes
		// "id/qteUI.pack".
		if (LANGUAGE.equals(ID)) {
			ResourcePath.ATLAS_CONTROL = "id/control.pack";
			ResourcePath.ATLAS_EFFECT = "id/effect.pack";
			ResourcePath.ATLAS_OVER = "id/uiOver.pack";
			ResourcePath.ATLAS_QTEUI = "id/qteUI.pack";
			ResourcePath.ATLAS_UI = "id/ui.pack";
			ResourcePath.ATLAS_UI_GUN = "id/uiGun.pack";
			ResourcePath.ATLAS_UI_ITEM = "id/uiItem.pack";
			ResourcePath.ATLAS_UI_SPIN = "id/uiSpin.pack";

		}
		
		if (LANGUAGE.equals(TH)) {

			ResourcePath.ATLAS_CONTROL = "th/control.pack";
			ResourcePath.ATLAS_EFFECT = "th/effect.pack";
			ResourcePath.ATLAS_OVER = "th/uiOver.pack";
			ResourcePath.ATLAS_QTEUI = "th/qteUI.pack";
			ResourcePath.ATLAS_UI = "th/ui.pack";
			ResourcePath.ATLAS_UI_GUN = "th/uiGun.pack";
			ResourcePath.ATLAS_UI_ITEM = "th/uiItem.pack";
			ResourcePath.ATLAS_UI_SPIN = "th/uiSpin.pack";
		}
		
		// Matches the code "vi" but builds paths under "vn/".
		if (LANGUAGE.equals(VN)) {

			ResourcePath.ATLAS_CONTROL = "vn/control.pack";
			ResourcePath.ATLAS_EFFECT = "vn/effect.pack";
			ResourcePath.ATLAS_OVER = "vn/uiOver.pack";
			ResourcePath.ATLAS_QTEUI = "vn/qteUI.pack";
			ResourcePath.ATLAS_UI = "vn/ui.pack";
			ResourcePath.ATLAS_UI_GUN = "vn/uiGun.pack";
			ResourcePath.ATLAS_UI_ITEM = "vn/uiItem.pack";
			ResourcePath.ATLAS_UI_SPIN = "vn/uiSpin.pack";
		}
	}

	/**
	 * Replaces Help's two prompt arrays with new array objects holding translated text. Any
	 * reference to the old arrays taken before the call still sees the earlier text. English and
	 * unknown codes leave both arrays as they were. The blocks are checked in a different order
	 * than in initUI_Str, with Thai before Indonesian, but only one can match.
	 */
	public static void initHelp() {

		
		if (LANGUAGE.equals(CN)) {
			// Each HELP_TEXT replacement has exactly ten entries, one per tutorial step in the
			// same order in every language. Adding or removing an entry in one language would
			// shift the steps that follow it.
			Help.HELP_TEXT = new String[] { "点击开始游戏", "进入商店", "购买第一把武器", "进入装备界面", "装备您的武器", "回到商店", "回到关卡选择界面",
					"开始第一个任务", "选择道具拖到场景中", "点击‘开始’" };

			// Each HELP_PLAY_TEXT replacement has six entries, with null at indices 3 and 5 in
			// every language. Reading this array by index therefore gives null for those two slots
			// whatever the language.
			Help.HELP_PLAY_TEXT = new String[] { "开火", "移动屏幕来瞄准", "扔手雷", null, "点击增加弹药", null };
		}

		if (LANGUAGE.equals(TH)) {
			Help.HELP_TEXT = new String[] { "คลิกเพื่อเล่นเกม.", "ป้อนร้าน", "ซื้ออาวุธครั้งแรกของคุณ", "จัดให้อาวุธ",
					"จัดให้อาวุธ", "ไปที่ร้านค้า", "เลือกเวที", "คลิ๊กเพื่อเริ่มต้นภารกิจแรกของคุณ", "กดย้ายรายการไปยังที่เกิดเหตุ", "เริ่มต้น" };

			Help.HELP_PLAY_TEXT = new String[] { "ไฟ", "ย้ายไปปรับจุดมุ่งหมาย", "ระเบิด", null, "เพิ่มกระสุน", null };
		}

		// Indonesian prompts are split across several source lines, but the array still has the
		// same ten entries as the others.
		if (LANGUAGE.equals(ID)) {
			Help.HELP_TEXT = new String[] { "Klik untuk memainkan permainan", "Memasuki toko","Membeli senjata pertama Anda",
					"Melengkapi senjata Anda", "Ketuk untuk melengkapi senjata ini", "Pergi ke toko", 
					"Memilih Tahap", "Klik untuk memulai misi pertama Anda",
					"Tekan dan Pindahkan item ke tempat kejadian", "Mulai" };

			Help.HELP_PLAY_TEXT = new String[] { "Api", "Pindah ke menyesuaikan tujuan", "Granat", null, "Menambahkan AMUNISI", null };
		}

		if (LANGUAGE.equals(VN)) {
			Help.HELP_TEXT = new String[] { "Nhấn vào đây để chơi game.", "vào cửa hàng", "mua vũ khí đầu tiên của bạn",
					"trang bị vũ khí của bạn", "Bấm để trang bị vũ khí này", "Đến cửa hàng", "chọn Stage",
					"Nhấn vào đây để bắt đầu nhiệm vụ đầu tiên của bạn", "Bấm và di chuyển các mục vào cảnh", "Khởi đầu" };

			Help.HELP_PLAY_TEXT = new String[] { "Lửa", "Di chuyển để điều chỉnh mục tiêu", "Lựu đạn", null, "thêm vào LOẠI ĐẠN ", null };
		}
		
	}

	/**
	 * Sets ResourcePath.LAN_TTF to the Tahoma font file for Thai and Vietnamese only. For Chinese,
	 * Indonesian, English or an unknown code, LAN_TTF keeps its existing value. Once set here it
	 * stays set, even if LANGUAGE later changes and this method runs again.
	 */
	public static void initTTF() {
		if (LANGUAGE.equals(TH) || LANGUAGE.equals(VN)) {
			ResourcePath.LAN_TTF = "tahoma.ttf";
		}	
	}
	
	
	
	
	
}
