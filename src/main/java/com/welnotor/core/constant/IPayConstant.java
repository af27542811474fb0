/*
 * Two separate numbering schemes for payment channels: SLOT_PAY_TYPE values and PAY_TYPE values. A
 * channel of the same name usually has different numbers in each: SLOT_PAY_TYPE_WX is 3 while
 * PAY_TYPE_WX is 33, and SLOT_PAY_TYPE_HW is 39 while PAY_TYPE_HW is 41. A value must therefore be
 * matched against the scheme it came from. SMS_TYPES groups the pay type codes of SMS channels,
 * and the YYS codes run from 1 to 3.
 */
package com.welnotor.core.constant;

public interface IPayConstant {
	/**
	 * 支付槽位
	 */
	public static final int SLOT_PAY_TYPE_BANKNEW = 1;// 网银
	/**
	 * Slot values in use are 1 to 4, 10 to 22 and 30 to 47; 5 to 9 and 23 to 29 are unassigned.
	 */
	public static final int SLOT_PAY_TYPE_ALIPAY = 2;// 支付宝
	public static final int SLOT_PAY_TYPE_WX = 3;// 微信
	public static final int SLOT_PAY_TYPE_TENPAY = 4;// 财付通
	/**
	 * The SMS slots 10 to 22 form one block, in which 10 to 13 pair by name with 19 to 22, nine
	 * higher: SMS_TELE_PT 10 with SMS_TELE 19, and SMS_MM_PT 13 with SMS_MM 22.
	 */
	public static final int SLOT_PAY_TYPE_SMS_TELE_PT = 10;
	public static final int SLOT_PAY_TYPE_SMS_UNI_PT = 11;// 网运短信(盘谷)
	public static final int SLOT_PAY_TYPE_SMS_JD_PT = 12;// 短信-(九斗)
	public static final int SLOT_PAY_TYPE_SMS_MM_PT = 13;// 移动短信(盘谷)
	public static final int SLOT_PAY_TYPE_SMS_YJ = 14;// 易接 短信/易接
	public static final int SLOT_PAY_TYPE_SMS_CD = 15;// 觅点
	public static final int SLOT_PAY_TYPE_SMS_DL = 16;// 得乐
	public static final int SLOT_PAY_TYPE_SMS_QY = 17;// 巧易
	public static final int SLOT_PAY_TYPE_SMS_XY = 18;// 短信/新游
	public static final int SLOT_PAY_TYPE_SMS_TELE = 19;// 电信
	public static final int SLOT_PAY_TYPE_SMS_UNI = 20;// 网运短信(其他联网更新)
	public static final int SLOT_PAY_TYPE_SMS_JD = 21;// 短信-(九斗更新)
	public static final int SLOT_PAY_TYPE_SMS_MM = 22;// 移动短信(其他短信更新)
	public static final int SLOT_PAY_TYPE_XM = 30;
	public static final int SLOT_PAY_TYPE_MDS = 33;// 魔大师
	public static final int SLOT_PAY_TYPE_AZ = 34;// 安智
	public static final int SLOT_PAY_TYPE_BD = 35;// 百度多酷
	public static final int SLOT_PAY_TYPE_VV = 36;// 维维
	public static final int SLOT_PAY_TYPE_LX = 37;// 乐销
	public static final int SLOT_PAY_TYPE_JL = 38;// 极乐
	public static final int SLOT_PAY_TYPE_YK = 40;// 游酷
	public static final int SLOT_PAY_TYPE_WDJ = 41;// 豌豆荚
	public static final int SLOT_PAY_TYPE_YYH = 42;// 有要花
	public static final int SLOT_PAY_TYPE_YYH_SINGLE = 46;// 有要花(单独版本)
	public static final int SLOT_PAY_TYPE_XL = 45;// Y迅雷
	/**
	 * From here the values fill gaps out of order: 31, 43, 44, 39, 32, 47.
	 */
	public static final int SLOT_PAY_TYPE_OPPO = 31;// OPPO
	public static final int SLOT_PAY_TYPE_OPPO_SINGLE = 43;// OPPO单机版
	public static final int SLOT_PAY_TYPE_HTC = 44; //HTC(豌豆荚SDK)
	public static final int SLOT_PAY_TYPE_HW = 39; // 华为
	public static final int SLOT_PAY_TYPE_QH = 32; // 奇虎
	public static final int SLOT_PAY_TYPE_KUGOU = 47; // 酷狗
	/**
	 * It sits among the slot values but has a PAY_TYPE_ name; its 35 equals SLOT_PAY_TYPE_BD, and
	 * no other PAY_TYPE constant uses 35.
	 */
	public static final int PAY_TYPE_ASZS = 35; // 安苏盛世

	/**
	 * 支付方式
	 */
	public static final int PAY_TYPE_BANKONLINE = 1;// 网银
	/**
	 * Pay type values run 1 to 31 without gaps. Above 31, the values 33 to 48 and 50 to 57 are
	 * used, with 35 taken only by PAY_TYPE_ASZS, while 32 and 49 are free.
	 */
	public static final int PAY_TYPE_ALIPAY = 2;// 支付宝
	public static final int PAY_TYPE_SHORTMESSAGE = 3;// 短信
	public static final int PAY_TYPE_MI = 4;// 小米（限多酷渠道）
	public static final int PAY_TYPE_IOS = 5;// IOS
	public static final int PAY_TYPE_MOBILE = 6;// 移动
	public static final int PAY_TYPE_TELE = 7;// 电信
	public static final int PAY_TYPE_UNICOM = 8;// 联通
	public static final int PAY_TYPE_SD = 9;// 盛大
	public static final int PAY_TYPE_WY = 10;// 网易
	public static final int PAY_TYPE_VI_WEB_SHORTMESSAGE = 11;// VI支付短信
	public static final int PAY_TYPE_VI_WEB_BLUEPAY = 12;// 威宝支付
	public static final int PAY_TYPE_VI_WEB_BANKONLINE = 13;// VI支付网银
	public static final int PAY_TYPE_QH = 14;// 奇虎
	public static final int PAY_TYPE_SNAIL = 15;// 蜗牛
	public static final int PAY_TYPE_LINK = 16;// 移动MM弹窗
	public static final int PAY_TYPE_EGAME = 17;// 电信弹窗
	public static final int PAY_TYPE_LINKALL = 18;// 九斗短信弹窗
	public static final int PAY_TYPE_CTE = 19;// 电信购买点
	public static final int PAY_TYPE_TENPAY = 20;// 财付通
	public static final int PAY_TYPE_MUMAYI = 21;// 移动MM支付
	public static final int PAY_TYPE_MIDAS = 22;// 应用宝支付
	public static final int PAY_TYPE_AZ = 23;// （安智联网更新）
	public static final int PAY_TYPE_WO_SHOP = 24;// 联通沃商店
	public static final int PAY_TYPE_BAIDU = 25;// 百度支付
	public static final int PAY_TYPE_WAM_ALL = 26; // 飞流全网支付
	public static final int PAY_TYPE_GG = 27; // 谷歌支付
	public static final int PAY_TYPE_VV = 28; // 维维VV支付
	public static final int PAY_TYPE_YXJD = 29;// 结算通道
	public static final int PAY_TYPE_LNV = 30;// 联想支付通道
	public static final int PAY_TYPE_YJ_SMS = 31;// 易接短信支付通道
	/**
	 * From here values are declared out of numeric order, so check the whole list before choosing
	 * a new number.
	 */
	public static final int PAY_TYPE_HW = 41;// 华为支付通道
	public static final int PAY_TYPE_OPPO = 42;// Oppo
	public static final int PAY_TYPE_OPPO_SINGLE = 51;//Oppo单机
	public static final int PAY_TYPE_YOUKU = 43;// 优酷
	public static final int PAY_TYPE_WDJ = 44;// 豌豆荚
	public static final int PAY_TYPE_YYH = 45;// 有要花
	public static final int PAY_TYPE_XYSMS = 50;// 新游短信支付
	public static final int PAY_TYPE_YYH_SINGLE = 52;// 有要花(单机版)
	public static final int PAY_TYPE_MZ = 53;// 魅族
	public static final int PAY_TYPE_XL = 47;// Y迅雷
	public static final int PAY_TYPE_COOLPAD = 54; //酷派
	public static final int PAY_TYPE_HTC = 46; // HTC(豌豆荚SDK)
	public static final int PAY_TYPE_WIFI = 55; // WIFI
	public static final int PAY_TYPE_JD_PT = 48;// 盘古-(九斗)
	public static final int PAY_TYPE_BDDJ = 56;// 百度多酷
	public static final int PAY_TYPE_UC = 57;// UC三方支付
	public static final int PAY_TYPE_DL = 37;// 得乐支付
	public static final int PAY_TYPE_CD = 36;// 觅点支付
	public static final int PAY_TYPE_GAMEHOT = 34;
	public static final int PAY_TYPE_JL = 40;
	public static final int PAY_TYPE_LJ = 39; // 乐居
	public static final int PAY_TYPE_QY = 38; // 巧易
	public static final int PAY_TYPE_WX = 33;// 微信支付

	/**
	 * Holds PAY_TYPE values in ascending order: 3, 26, 31, 36, 37, 38, 50. A membership test must
	 * pass a pay type, because SLOT_PAY_TYPE_SMS_CD is 15, not the 36 listed for PAY_TYPE_CD.
	 */
	public final static int[] SMS_TYPES = { PAY_TYPE_SHORTMESSAGE, PAY_TYPE_WAM_ALL, PAY_TYPE_YJ_SMS, PAY_TYPE_CD, PAY_TYPE_DL, PAY_TYPE_QY, PAY_TYPE_XYSMS };

	//语音购买点自动切换
	public final static int YYS_CM		= 1;
	/**
	 * Uses the same 1 to 3 numbering as SMS_MM, SMS_UNI and SMS_TEL in IPayConfig.
	 */
	public final static int YYS_UNI		= 2;
	public final static int YYS_TEL		= 3;

}
