// Stand-in for China Mobile's MM billing SDK, which no registry serves. It bills nothing:
// every order() is answered unpaid through the listener it is handed.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int BILLING_NOT_PAID = -1;

	protected static Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(BILLING_NOT_PAID, new HashMap());
	}
}
