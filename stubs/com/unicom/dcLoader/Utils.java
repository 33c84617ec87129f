// Stand-in for China Unicom's carrier billing SDK, which no registry serves. It bills nothing:
// every pay() is answered unpaid (2, failed) through the listener it is handed.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int PAY_FAILED = 2;

	protected static Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, int mode) {
	}

	public void pay(Context context, String priceId, UnipayPayResultListener listener) {
		listener.PayResult(null, PAY_FAILED, "no Unicom billing service for " + priceId);
	}

	public interface UnipayPayResultListener {
		void PayResult(String pszTid, int iResultCode, String pszResultDesc);
	}
}
