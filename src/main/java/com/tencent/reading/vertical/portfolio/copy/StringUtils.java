/*
 * Tells whether a string is null or has no characters.
 */
package com.tencent.reading.vertical.portfolio.copy;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
