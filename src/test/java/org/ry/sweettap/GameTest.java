package org.ry.sweettap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.internal.telephony.IPhoneSubInfo;

import java.lang.reflect.Proxy;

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

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	// The device's side of a SIM: the no-argument call that ImsiUtil looks up.
	public interface Sim {
		String getSubscriberId();
	}

	private Activity activity;

	// Starts the app as Android does: the launcher activity that the manifest names.
	@Before
	public void start() throws Exception {
		PayTool.activity = null;
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.ry.sweettap");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		activity = Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static void sims(String imsi1, String imsi2) {
		sim("iphonesubinfo", imsi1);
		sim("iphonesubinfo2", imsi2);
	}

	private static void sim(String service, final String imsi) {
		Object sim = Proxy.newProxyInstance(GameTest.class.getClassLoader(),
				new Class<?>[] { IPhoneSubInfo.class, Sim.class },
				(proxy, method, args) -> method.getName().equals("getSubscriberId") ? imsi : null);
		ShadowServiceManager.addBinderService(service, IPhoneSubInfo.class, (IPhoneSubInfo) sim);
	}

	private int buyResult() {
		return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
				.getInt("buyResult", 0);
	}

	@Test
	public void startsFromTheManifestWithPayToolReady() {
		assertEquals(GameActivity.class, activity.getClass());
		assertEquals(GameApplication.class, activity.getApplication().getClass());

		sims(null, null);
		PayTool.pay(PayConstants.CODE_AIXIN);
		assertEquals(-1, buyResult());
		assertEquals("貌似没插卡哦~,是不是开了飞行模式？", ShadowToast.getTextOfLatestToast());
	}
}
