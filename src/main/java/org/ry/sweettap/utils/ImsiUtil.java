/*
 * Reads the subscriber IMSI of up to two SIM slots through hidden telephony services and
 * classifies it by operator. getCardImsiRule queries slot 0 and slot 1 with getImsiFromInvoke,
 * selectCardImsi picks one, and ImsiType maps it to a TYPE_ constant by comparing its country and
 * operator digits with the code arrays. TYPE_NULL stands for no usable IMSI or an unknown
 * operator.
 */
package org.ry.sweettap.utils;

import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ImsiUtil {
	public static final int TYPE_NULL = 1;
	public static final int TYPE_YD = 2;
	public static final int TYPE_LT = 3;
	public static final int TYPE_DX = 4;

	static public String COUNTRY_CHINA_CODE = "460";
	static public String[] YD_CODE = new String[] { "00", "02", "07" };
	static public String[] LT_CODE = new String[] { "01", "06" };
	static public String[] DX_CODE = new String[] { "03", "05" };

	/**
	 * An IMSI such as 46001... splits into country 460 and operator 01, which is in LT_CODE,
	 * giving TYPE_LT. Any non-empty input needs at least five characters for the substrings, and a
	 * country other than 460 stays TYPE_NULL.
	 */
	public static int ImsiType(String imsi) {
		int result = TYPE_NULL;

		if (!TextUtils.isEmpty(imsi)) {

			String countryCode = imsi.substring(0, 3);
			String operatorCode = imsi.substring(3, 5);

			if (!TextUtils.isEmpty(countryCode) || !TextUtils.isEmpty(operatorCode)) {

				boolean isYd = false;
				boolean isLt = false;
				boolean isDx = false;

				if (countryCode.equals(COUNTRY_CHINA_CODE)) {

					isYd = StringUtil.isContainedInArray(YD_CODE, operatorCode);
					isLt = StringUtil.isContainedInArray(LT_CODE, operatorCode);
					isDx = StringUtil.isContainedInArray(DX_CODE, operatorCode);

					// The three arrays share no code, so at most one flag is set; if they
					// overlapped, the last check would win.
					if (isYd) {
						result = TYPE_YD;
					}
					if (isLt) {
						result = TYPE_LT;
					}
					if (isDx) {
						result = TYPE_DX;
					}
				}

			}

		}
		return result;
	}

	/**
	 * Returns the only non-empty IMSI, or null when both are empty. With two IMSIs, one of type
	 * TYPE_YD is preferred, checking imsi1 first; otherwise imsi1 is returned.
	 */
	private static String selectCardImsi(String imsi1, String imsi2) {
		String selImsi = null;

		if (TextUtils.isEmpty(imsi1) || TextUtils.isEmpty(imsi2)) {
			if (!TextUtils.isEmpty(imsi1)) {
				return imsi1;
			}
			if (!TextUtils.isEmpty(imsi2)) {
				return imsi2;
			}
		} else {
			int type1 = ImsiType(imsi1);
			int type2 = ImsiType(imsi2);

			if (type1 == TYPE_YD) {
				selImsi = imsi1;
			} else if (type2 == TYPE_YD) {
				selImsi = imsi2;
			} else if (type1 != TYPE_YD && type2 != TYPE_YD) {
				if (!TextUtils.isEmpty(imsi1)) {
					selImsi = imsi1;
				} else if (!TextUtils.isEmpty(imsi2)) {
					selImsi = imsi2;
				}
			}
		}

		return selImsi;

	}

	public static String getImsiFromInvoke(int slot) {
		String name = "iphonesubinfo";

		// Slot 1 is looked up under the service name ending in 2; any other slot value uses the
		// first service.
		if (slot == 1) {
			name = "iphonesubinfo2";
		}
		String imsi = null;
		try {
			Class<?> managerClass = Class.forName("android.os.ServiceManager");
			Method method_service = managerClass.getDeclaredMethod("getService", String.class);
			method_service.setAccessible(true);

			Object obj_ibinder = method_service.invoke(null, name);
			if (obj_ibinder == null) {
				return null;
			}
			Class<?> stub = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
			Method method_stub = stub.getDeclaredMethod("asInterface", IBinder.class);
			method_stub.setAccessible(true);
			Object obj_iphonesubinfo = method_stub.invoke(null, obj_ibinder);

			Class<?> phoneSubInfoProxy = obj_iphonesubinfo.getClass();
			Method method_imsi = phoneSubInfoProxy.getMethod("getSubscriberId");
			imsi = (String) method_imsi.invoke(obj_iphonesubinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi;
	}

	public static String getCardImsiRule() {
		String imsi1 = getImsiFromInvoke(0);
		String imsi2 = getImsiFromInvoke(1);
		return selectCardImsi(imsi1, imsi2);
	}
}
