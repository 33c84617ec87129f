/*
 * Maps each in-game purchase code to the two product ids the billing SDKs expect. PayTool.pay
 * switches on the int CODE_ value, then sends the plain PRICE_ id to the Unicom Utils.pay call and
 * the matching PRICE_..._MM id to Purchase.order. DLB, CJ and WD each have two codes that resolve
 * to the same pair of ids. APPID and APPKEY are passed to Purchase.setAppInfo during PayTool.init.
 */
package org.ry.sweettap.billing;

public class PayConstants {
	public final static String APPID = "YOUR_APP_ID";
	public final static String APPKEY = "YOUR_APP_KEY";

	public final static int CODE_AIXIN = 100;
	public final static String PRICE_AIXIN_MM = "30000877755608";
	public final static String PRICE_AIXIN = "014";

	public final static int CODE_FUHUO = 101;
	public final static String PRICE_FUHUO_MM = "30000877755607";
	public final static String PRICE_FUHUO = "007";

	public final static int CODE_LBZ = 102;
	public final static String PRICE_LBZ_MM = "30000877755609";
	public final static String PRICE_LBZ = "008";

	/**
	 * Both 230 and 180 are accepted by pay and yield the same PRICE_DLB and PRICE_DLB_MM pair, so
	 * either code buys the same product.
	 */
	public final static int CODE_DLB = 230;
	public final static int CODE_DLB2 = 180;
	public final static String PRICE_DLB_MM = "30000877755611";
	public final static String PRICE_DLB = "010";

	public final static int CODE_HAOHUA = 192;
	public final static String PRICE_HAOHUA_MM = "30000877755610";
	public final static String PRICE_HAOHUA = "009";

	public final static int CODE_CJ = 234;
	public final static int CODE_CJ2 = 184;
	public final static String PRICE_CJ_MM = "30000877755612";
	public final static String PRICE_CJ = "011";

	public final static int CODE_WD = 238;
	public final static int CODE_WD2 = 188;
	public final static String PRICE_WD_MM = "30000877755613";
	public final static String PRICE_WD = "012";
	
	/**
	 * Codes 700 to 706 form a contiguous block, but the switch in pay lists each one as its own
	 * case, so a new code needs its own case there as well.
	 */
	public final static int CODE_99 = 706;
	public final static String PRICE_99_MM = "30000877755615";
	public final static String PRICE_99 = "013";

	public final static int CODE_XX1 = 700;
	public final static String PRICE_XX1_MM = "30000877755601";
	public final static String PRICE_XX1 = "001";

	public final static int CODE_HJ2 = 701;
	public final static String PRICE_HJ2_MM = "30000877755602";
	public final static String PRICE_HJ2 = "002";

	public final static int CODE_SD3 = 702;
	public final static String PRICE_SD3_MM = "30000877755603";
	public final static String PRICE_SD3 = "003";

	public final static int CODE_HJ7 = 703;
	public final static String PRICE_HJ7_MM = "30000877755604";
	public final static String PRICE_HJ7 = "004";

	public final static int CODE_SD8 = 704;
	public final static String PRICE_SD8_MM = "30000877755605";
	public final static String PRICE_SD8 = "005";

	public final static int CODE_XX20 = 705;
	public final static String PRICE_XX20_MM = "30000877755606";
	public final static String PRICE_XX20 = "006";
}
