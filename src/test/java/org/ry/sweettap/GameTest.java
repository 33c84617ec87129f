/*
 * Drives the app end to end on Robolectric. It starts the launcher activity named in the manifest
 * and sets each SIM slot's IMSI through fake phone-subscriber binder services. It then calls
 * PayTool.pay and reads the result the game would read from shared preferences. The two billing
 * singletons are replaced by subclasses that record the price id they receive in the static
 * priceId and answer with the static paid code when a test sets one. Because those fields are
 * static, start() resets them before every test.
 */
package org.ry.sweettap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.internal.telephony.IPhoneSubInfo;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.ry.sweettap.billing.PayConstants;
import org.ry.sweettap.billing.PayTool;
import org.ry.sweettap.utils.ImsiUtil;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	// The device's side of a SIM: the no-argument call that ImsiUtil looks up.
	public interface Sim {
		String getSubscriberId();
	}

	// The price id that reached a billing SDK, and the paid answer that a test makes here alone
	// (null leaves the stand-in's unpaid one).
	static String priceId;
	static Integer paid;

	/**
	 * Assigning the protected static instance makes Purchase.getInstance() return this subclass,
	 * so every MM order in the app goes through it.
	 */
	static class Mm extends Purchase {
		static void install() {
			instance = new Mm();
		}

		@Override
		public void order(Context context, String paycode, OnPurchaseListener listener) {
			priceId = paycode;
			if (paid == null) {
				super.order(context, paycode, listener);
			} else {
				// The listener gets the chosen code and an empty map, in place of the unpaid
				// answer from super.order.
				listener.onBillingFinish(paid, new HashMap());
			}
		}
	}

	/**
	 * Works like Mm, but for the Unicom SDK, through Utils.getInstances().
	 */
	static class Unicom extends Utils {
		static void install() {
			instance = new Unicom();
		}

		@Override
		public void pay(Context context, String id, UnipayPayResultListener listener) {
			priceId = id;
			if (paid == null) {
				super.pay(context, id, listener);
			} else {
				listener.PayResult("tid", paid, "paid");
			}
		}
	}

	private Activity activity;

	// Starts the app as Android does: the launcher activity that the manifest names.
	@Before
	public void start() throws Exception {
		// Static state outlives the test instance, so leftovers from an earlier test would leak
		// into this one.
		priceId = null;
		paid = null;
		Mm.install();
		Unicom.install();
		PayTool.activity = null;
		// The launch intent resolves the activity that the manifest marks for launch, so the first
		// test checks the manifest, not a hard-coded class.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.ry.sweettap");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start and resume, so onCreate calls PayTool.init before any test
		// body runs.
		activity = Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static void sims(String imsi1, String imsi2) {
		sim("iphonesubinfo", imsi1);
		sim("iphonesubinfo2", imsi2);
	}

	/**
	 * The proxy implements both interfaces. It answers getSubscriberId with imsi, which may be
	 * null for an empty slot, and returns null for every other method.
	 */
	private static void sim(String service, final String imsi) {
		Object sim = Proxy.newProxyInstance(GameTest.class.getClassLoader(),
				new Class<?>[] { IPhoneSubInfo.class, Sim.class },
				(proxy, method, args) -> method.getName().equals("getSubscriberId") ? imsi : null);
		ShadowServiceManager.addBinderService(service, IPhoneSubInfo.class, (IPhoneSubInfo) sim);
	}

	// What the game reads after PayTool.pay(code).
	private int buy(int code) {
		PayTool.pay(code);
		return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
				.getInt("buyResult", 0);
	}

	@Test
	public void startsFromTheManifestWithPayToolReady() {
		assertEquals(GameActivity.class, activity.getClass());
		assertEquals(GameApplication.class, activity.getApplication().getClass());

		sims(null, null);
		assertEquals(-1, buy(PayConstants.CODE_AIXIN));
		assertEquals("貌似没插卡哦~,是不是开了飞行模式？", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaMobileBuysThroughMm() {
		sims("460011111111111", "460002222222222");
		// With paid unset, Mm falls back to the unpaid answer, so the buy fails but the price id
		// is still recorded.
		assertEquals(-1, buy(PayConstants.CODE_DLB2));
		assertEquals(PayConstants.PRICE_DLB_MM, priceId);
		paid = 102;
		// MM treats both 102 and 104 as paid.
		assertEquals(PayConstants.CODE_DLB2, buy(PayConstants.CODE_DLB2));
		paid = 104;
		assertEquals(PayConstants.CODE_XX20, buy(PayConstants.CODE_XX20));
		assertEquals(PayConstants.PRICE_XX20_MM, priceId);
	}

	@Test
	public void chinaUnicomBuysThroughUnicom() {
		sims("460061111111111", null);
		// The unpaid Unicom answer is code 2, which shows the failure toast.
		assertEquals(-1, buy(PayConstants.CODE_CJ2));
		assertEquals(PayConstants.PRICE_CJ, priceId);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败,"));
		paid = 3;
		// Code 3 cancels; codes 9, 15 and 6 all pay.
		assertEquals(-1, buy(PayConstants.CODE_AIXIN));
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		paid = 9;
		assertEquals(PayConstants.CODE_AIXIN, buy(PayConstants.CODE_AIXIN));
		paid = 15;
		assertEquals(PayConstants.CODE_FUHUO, buy(PayConstants.CODE_FUHUO));
		paid = 6;
		assertEquals(PayConstants.CODE_99, buy(PayConstants.CODE_99));
		assertEquals(PayConstants.PRICE_99, priceId);
	}

	@Test
	public void otherCarriersFailWithoutBilling() {
		paid = 102;
		sims("460031111111111", null);
		assertEquals(-1, buy(PayConstants.CODE_AIXIN));
		assertEquals("抱歉啊，暂时还不支持电信卡哦~", ShadowToast.getTextOfLatestToast());
		sims(null, "310001111111111");
		assertEquals(-1, buy(PayConstants.CODE_AIXIN));
		assertEquals("貌似没插卡哦~,是不是开了飞行模式？", ShadowToast.getTextOfLatestToast());
		// Even with paid set, priceId stays null, so no SDK was called for either SIM setup.
		assertNull(priceId);
	}

	@Test
	public void imsiTypeTellsTheCarrier() {
		String[] carriers = { "46000", "46002", "46007", "46001", "46006", "46003", "46005", "46004", "31000" };
		int[] types = { ImsiUtil.TYPE_YD, ImsiUtil.TYPE_YD, ImsiUtil.TYPE_YD, ImsiUtil.TYPE_LT, ImsiUtil.TYPE_LT,
				ImsiUtil.TYPE_DX, ImsiUtil.TYPE_DX, ImsiUtil.TYPE_NULL, ImsiUtil.TYPE_NULL };
		for (int i = 0; i < carriers.length; i++) {
			// Each five-digit prefix is padded to fifteen digits, and the prefix alone decides the
			// type.
			assertEquals(carriers[i], types[i], ImsiUtil.ImsiType(carriers[i] + "1234567890"));
		}
		assertEquals(ImsiUtil.TYPE_NULL, ImsiUtil.ImsiType(null));
	}

	@Test
	public void twoSimsTakeChinaMobileElseTheFirst() {
		// Both SIMs of type YD gives the first. Neither SIM of type YD also gives the first. An
		// empty first slot gives the second.
		sims("460001111111111", "460022222222222");
		assertEquals("460001111111111", ImsiUtil.getCardImsiRule());
		sims("460011111111111", "460032222222222");
		assertEquals("460011111111111", ImsiUtil.getCardImsiRule());
		sims(null, "460032222222222");
		assertEquals("460032222222222", ImsiUtil.getCardImsiRule());
	}
}
