package org.ry.sweettap.utils;

import android.text.TextUtils;

public class StringUtil {


	public static boolean isContaninInArray(String[] array, String object) {
		boolean result = false;
		if (array != null && !TextUtils.isEmpty(object)) {
			int len = array.length;
			for (int i = 0; i < len; i++) {
				String eachOb = array[i];
				if (!TextUtils.isEmpty(eachOb) && object.equals(eachOb)) {
					result = true;
					return result;
				}
			}
		}
		return result;
	}
}
