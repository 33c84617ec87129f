/*
 * Routes a purchase request to one of two carrier billing SDKs and records the outcome in shared
 * preferences. init must run first: it stores the activity, sets up Purchase with mmListener and
 * opens the preferences that doSuccess and doFail write. pay turns a PayConstants code into
 * product ids, then on the UI thread picks the SDK from the SIM's IMSI type. Results arrive
 * through mmListener or listener and end in doSuccess or doFail, which write buyResult and clear
 * typeId.
 */
package org.ry.sweettap.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.ry.sweettap.utils.ImsiUtil;

public class PayTool {

	public static Activity activity;
	private static Purchase purchase;
	private static SharedPreferences sp;

	public static void init(Activity _activity) {
		// Only the first call does any setup; later calls keep the first activity and change
		// nothing.
		if (activity == null) {
			activity = _activity;
			

			purchase = Purchase.getInstance();
			purchase.setAppInfo(PayConstants.APPID, PayConstants.APPKEY);
			purchase.init(activity, mmListener);
			
			// Cocos2dxPrefsFile is the file Cocos2d-x uses for its UserDefault store, so buyResult
			// written here is visible through that store.
			sp = activity.getSharedPreferences("Cocos2dxPrefsFile",
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * Product ids for the current pay call; pay resets both to "0" first, so an unlisted code
	 * sends "0" to the SDK.
	 */
	private static String priceId = "0";
	private static String priceId_mm = "0";
	private static OnPurchaseListener mmListener = new OnPurchaseListener() {
		public void onAfterApply() {
		}

		public void onAfterDownload() {
		}

		public void onBeforeApply() {
		}

		public void onBeforeDownload() {
		}

		// Result codes 102 and 104 count as a successful purchase; any other code records a
		// failure.
		public void onBillingFinish(int code, HashMap arg1) {
			switch (code) {
			case 102:
			case 104:
				doSuccess();
				break;

			default:
				doFail();
				break;
			}
		}

		public void onInitFinish(int code) {
		}

		public void onQueryFinish(int code, HashMap arg1) {
		}

		public void onUnsubscribeFinish(int code) {
		}
	};
	/**
	 * Code of the purchase in progress; doSuccess writes it as buyResult, and both outcomes reset
	 * it to 0.
	 */
	public static int typeId = 0;
	private static Utils.UnipayPayResultListener listener = new Utils.UnipayPayResultListener() {
		// Code 9 calls doSuccess and then, because the second if chain starts anew, also reaches
		// the final else and shows pszResultDesc. Codes 15 and 6 succeed; 2 and 3 show a toast and
		// fail; any other code only shows a toast and writes no buyResult.
		public void PayResult(String pszTid, int iResultCode, String pszResultDesc) {
			if (iResultCode == 9) {
				doSuccess();
			}
			if (iResultCode == 15) {
				doSuccess();
			} else if (iResultCode == 2) {
				Toast.makeText(activity, "支付失败," + pszResultDesc, Toast.LENGTH_SHORT).show();
				doFail();
			} else if (iResultCode == 3) {
				Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
				doFail();
			} else if (iResultCode == 6) {
				doSuccess();
			}else{
				Toast.makeText(activity, pszResultDesc, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public static void pay(int id) {
		priceId = "0";
		priceId_mm = "0";
		typeId = id;

		switch (id) {
		case PayConstants.CODE_AIXIN:
			priceId = PayConstants.PRICE_AIXIN;
			priceId_mm = PayConstants.PRICE_AIXIN_MM;
			break;
		case PayConstants.CODE_FUHUO:
			priceId = PayConstants.PRICE_FUHUO;
			priceId_mm = PayConstants.PRICE_FUHUO_MM;
			break;
		case PayConstants.CODE_LBZ:
			priceId = PayConstants.PRICE_LBZ;
			priceId_mm = PayConstants.PRICE_LBZ_MM;
			break;
		case PayConstants.CODE_DLB:
		case PayConstants.CODE_DLB2:
			priceId = PayConstants.PRICE_DLB;
			priceId_mm = PayConstants.PRICE_DLB_MM;
			break;
		case PayConstants.CODE_HAOHUA:
			priceId = PayConstants.PRICE_HAOHUA;
			priceId_mm = PayConstants.PRICE_HAOHUA_MM;
			break;
		case PayConstants.CODE_CJ:
		case PayConstants.CODE_CJ2:
			priceId = PayConstants.PRICE_CJ;
			priceId_mm = PayConstants.PRICE_CJ_MM;
			break;
		case PayConstants.CODE_WD:
		case PayConstants.CODE_WD2:
			priceId = PayConstants.PRICE_WD;
			priceId_mm = PayConstants.PRICE_WD_MM;
			break;
		case PayConstants.CODE_99:
			priceId = PayConstants.PRICE_99;
			priceId_mm = PayConstants.PRICE_99_MM;
			break;
		case PayConstants.CODE_XX1:
			priceId = PayConstants.PRICE_XX1;
			priceId_mm = PayConstants.PRICE_XX1_MM;
			break;
		case PayConstants.CODE_HJ2:
			priceId = PayConstants.PRICE_HJ2;
			priceId_mm = PayConstants.PRICE_HJ2_MM;
			break;
		case PayConstants.CODE_SD3:
			priceId = PayConstants.PRICE_SD3;
			priceId_mm = PayConstants.PRICE_SD3_MM;
			break;
		case PayConstants.CODE_HJ7:
			priceId = PayConstants.PRICE_HJ7;
			priceId_mm = PayConstants.PRICE_HJ7_MM;
			break;
		case PayConstants.CODE_SD8:
			priceId = PayConstants.PRICE_SD8;
			priceId_mm = PayConstants.PRICE_SD8_MM;
			break;
		case PayConstants.CODE_XX20:
			priceId = PayConstants.PRICE_XX20;
			priceId_mm = PayConstants.PRICE_XX20_MM;

			break;
		default:
			break;
		}
		// The SIM check and the SDK calls run on the UI thread; the runnable reads priceId and
		// priceId_mm when it runs, not when pay is called.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An IMSI whose operator digits are in YD_CODE goes to Purchase.order with the _MM
				// id, one in LT_CODE goes to Utils.pay with the short id; a DX_CODE operator or no
				// usable IMSI ends in a toast and doFail.
				int type = ImsiUtil.ImsiType(ImsiUtil.getCardImsiRule());
				if (type == ImsiUtil.TYPE_YD) {
					purchase.order(activity, priceId_mm, mmListener);
				} else if (type == ImsiUtil.TYPE_LT) {
					Utils.getInstances().pay(activity, priceId, listener);
				} else if (type == ImsiUtil.TYPE_DX) {
					Toast.makeText(activity, "抱歉啊，暂时还不支持电信卡哦~", Toast.LENGTH_SHORT).show();
					doFail();
				} else {
					Toast.makeText(activity, "貌似没插卡哦~,是不是开了飞行模式？", Toast.LENGTH_SHORT).show();
					doFail();
				}
			}
		});
	}

	public static void doSuccess() {
		// commit writes synchronously, so buyResult is stored before typeId is cleared.
		sp.edit().putInt("buyResult", typeId).commit();
		typeId = 0;
	}

	public static void doFail() {
		// -1 marks a failed purchase; success writes the positive product code instead.
		sp.edit().putInt("buyResult", -1).commit();
		typeId = 0;
	}
}
