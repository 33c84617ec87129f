/*
 * Reports whether a non-empty string equals a non-empty array element; a null array or empty
 * string yields false.
 */
package org.ry.sweettap.utils;

import android.text.TextUtils;

public class StringUtil {


	public static boolean isContainedInArray(String[] array, String object) {
		if (array != null && !TextUtils.isEmpty(object)) {
			int len = array.length;
			for (int i = 0; i < len; i++) {
				String eachOb = array[i];
				if (!TextUtils.isEmpty(eachOb) && object.equals(eachOb)) {
					return true;
				}
			}
		}
		return false;
	}
}
