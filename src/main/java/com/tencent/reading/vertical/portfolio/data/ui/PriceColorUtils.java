package com.tencent.reading.vertical.portfolio.data.ui;

import android.graphics.Color;
import android.widget.TextView;

public class PriceColorUtils {
	/**
	 * 设置股票数值显示呢颜色
	 *
	 * @param valueView
	 * @param value
	 */
	public static void setPriceColor(TextView valueView, double value) {
		// A null view is ignored.
		if (valueView != null) {
			int color;
			// Only the sign decides the colour. NaN is neither above nor below zero, so it gets
			// the zero colour.
			if (value > 0) {
				color = Color.parseColor("#ffe65245");
			} else if (value < 0) {
				color = Color.parseColor("#ff52992e");
			} else {
				color = Color.parseColor("#ffa2a2a2");
			}
			valueView.setTextColor(color);
		}

	}
	
	/**
	 * 设置股票数值显示呢颜色
	 *
	 * @param valueView
	 * @param value
	 */
	public static void setPriceColor(TextView valueView, String value) {
        // value must be non-null. Only a leading "-" counts as negative, and only the exact text
        // "0.00" counts as zero. Anything else, including "0" and "", takes the positive colour.
        if (value.startsWith("-")) {
            setPriceColor(valueView, -1.00d);
        } else if ("0.00".equals(value)) {
        	setPriceColor(valueView, 0d);
        } else {
        	setPriceColor(valueView, 1d);
        }
	}
	
	/**
	 * Replaces \\uXXXX escapes in the input with the characters they stand for.
	 */
	public static String unescapeUnicode(String input) {
		char[] chars = input.toCharArray();
		int len = input.length();
		StringBuilder sb = new StringBuilder();
		
		int state = 0;
		char ch = 0;
		int b = 0;
		int i = 0;
		while (i < len) {
			ch = chars[i];
			
			switch (state) {
			case 0:
				if (ch == '\\') {
					state = 1;
					i++;
				} else {
					sb.append(ch);
					i++;
				}
				break;
			case 1:
				if (ch == 'u') {
					i++;
					state = 2;
				} else {
					// A backslash not followed by 'u' is dropped. Because i is not advanced, the
					// next character is handled again as plain text.
					state = 0;
				}
				break;
			case 2:
				if (i + 4 <= len) {
					int res = 0;
					for (int j = 0; j < 4; j++, i++) {
						ch = chars[i];
						// a character that is no hex digit is used as it is
						b = ch;
						if (ch <= '9' && ch >= '0') {
							b = (byte)(ch - '0');
						} else if (ch <= 'f' && ch >= 'a') {
							b = (byte)(ch - 'a' + 10);
						} else if (ch <= 'F' && ch >= 'A') {
							b = (byte)(ch - 'A' + 10);
						}
						res += b << ((3 - j) * 4);
					}
					sb.append((char)res);
				}
				state = 0;
				break;
			}
		}
		
		return sb.toString();
	}
}
