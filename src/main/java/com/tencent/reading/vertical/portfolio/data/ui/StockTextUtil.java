/*
 * Text helpers for stock rows. One colors a change value by its sign; another turns backslash-u
 * escapes in a string into characters. setChangeColorFromText maps a formatted change string onto
 * setChangeColor by passing -1, 0 or 1.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.graphics.Color;
import android.widget.TextView;

public class StockTextUtil {
    public static void setChangeColor(TextView change, double changeValue) {
        // A null view is skipped. Positive, negative and zero values each get their own ARGB
        // color; -0.0 is neither above nor below zero, so it falls into the zero case.
        if (change != null) {
            int color;
            if (changeValue > 0.0d) {
                color = Color.parseColor("#ffe65245");
                change.setTextColor(color);
            } else if (changeValue < 0.0d) {
                color = Color.parseColor("#ff52992e");
                change.setTextColor(color);
            } else {
                color = Color.parseColor("#ffa2a2a2");
                change.setTextColor(color);
            }
        }
    }

    /**
     * Only a leading '-' counts as negative and only the exact text 0.00 counts as zero, so texts
     * such as 0 or 0.000 get the positive color. textChange must not be null.
     */
    public static void setChangeColorFromText(TextView change, String textChange) {
        if (textChange.startsWith("-")) {
            setChangeColor(change, -1.0d);
        } else if ("0.00".equals(textChange)) {
            setChangeColor(change, 0.0d);
        } else {
            setChangeColor(change, 1.0d);
        }
    }

    // Turns backslash-u escape sequences with four hex digits into characters; other characters are copied as they are.
    public static String decodeUnicodeEscapes(String s) {
        char[] basicArray = s.toCharArray();
        int i = 0;
        int basicLength = s.length();
        StringBuilder builder = new StringBuilder(basicLength);
        // State 0 copies characters, state 1 follows a backslash, and state 2 follows backslash-u
        // and reads four digits.
        int state = 0;
        while (i < basicLength) {
            int current = basicArray[i];
            switch (state) {
                case 0:
                    if (current == '\\') {
                        state = 1;
                        i++;
                        break;
                    }
                    builder.append((char) current);
                    i++;
                    break;
                case 1:
                    if (current == 'u') {
                        state = 2;
                        i++;
                        break;
                    }
                    // A backslash not followed by u is dropped, and i is not advanced, so state 0
                    // rereads the character; for example, \n becomes n.
                    state = 0;
                    break;
                case 2:
                    if (i + 4 > basicLength) {
                        state = 0;
                        break;
                    }
                    int tmpChar = 0;
                    for (int j = 0; j < 4; j++) {
                        current = basicArray[i];
                        if (current <= '9' && current >= '0') {
                            current = (byte) (current - '0');
                        } else if (current <= 'f' && current >= 'a') {
                            current = (byte) ((current - 'a') + 10);
                        } else if (current <= 'F' && current >= 'A') {
                            current = (byte) ((current - 'A') + 10);
                        }
                        tmpChar += current << ((3 - j) * 4);
                        i++;
                    }
                    builder.append((char) tmpChar);
                    state = 0;
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }
}
