/*
 * String helpers that mostly tolerate null input: padding, bounded substrings, blank tests,
 * integer parsing, splitting, joining, and building a StringChunkList from space-separated words.
 * Several of them build their result by repeated concatenation.
 */
package util;

import android.content.Context;
import android.text.Editable;

import app.util.StringChunkList;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Left-pads to totalLen, so pad("7", '0', 3) gives "007"; a longer string comes back
     * unchanged, and a null str yields "null".
     */
    public static String pad(String str, char fillChar, int totalLen) {
        String res = "";
        if (str != null && str.length() < totalLen) {
            for (int i = 0; i < totalLen - str.length(); i++) {
                res += fillChar;
            }
        }
        res += str;
        return res;
    }

    public static String substring(String str, int start, int len) {
        if (str == null || str.length() == 0 || start < 0 || start >= str.length() || len <= 0) {
            return "";
        } else {
            // Clamps the end, so substring("hello", 3, 10) gives "lo".
            int endIndex = start + len >= str.length() ? str.length() : start + len;
            return str.substring(start, endIndex);
        }
    }

    /**
     * A null Editable counts as not blank, unlike isBlank(String), so isNotBlank(Editable) is true
     * for null.
     */
    public static boolean isBlank(Editable text) {
        if (text == null) {
            return false;
        } else {
            String s = text.toString();
            return isBlank(s);
        }
    }

    public static boolean isBlank(String text) {
        return (text == null || text.trim().length() == 0);
    }

    public static boolean isNotBlank(Editable text) {
        return !isBlank(text);
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static Integer toInteger(String text) {
        // "null" in any letter case gives null; other non-numeric text throws
        // NumberFormatException.
        if (isBlank(text) || text.equalsIgnoreCase("null")) {
            return null;
        } else {
            return Integer.parseInt(text);
        }
    }

    public static String[] split(String str, char ch) {
        return split(str, ch, false);
    }

    /**
     * split("a,,b", ',') gives ["a", "b"], or ["a", "", "b"] with keepEmpty; "a," with keepEmpty
     * gives ["a", ""]; a null str gives an empty array.
     */
    public static String[] split(String str, char ch, boolean keepEmpty) {
        List<String> res = new ArrayList<>();
        String cur = "";
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == ch) {
                    if (keepEmpty || cur.length() > 0) {
                        res.add(cur);
                    }
                    cur = "";
                } else {
                    cur += str.charAt(i);
                }
            }
            if (keepEmpty || cur.length() > 0) {
                res.add(cur);
            }
        }
        String[] arr = new String[res.size()];
        res.toArray(arr);
        return arr;
    }

    /**
     * join(["a", "b"], ", ") gives "a, b"; a null element is appended as "null".
     */
    public static String join(String[] strs, String delim) {
        String res = "";
        if (strs != null) {
            for (int i = 0; i < strs.length; i++) {
                if (i > 0) {
                    res += delim;
                }
                res += strs[i];
            }
        }
        return res;
    }

    public static StringChunkList buildWordTrie(ArrayList<String> words) {
        StringChunkList list = new StringChunkList();
        for (int i = 0; i < words.size(); i++) {
            // Each entry can hold several space-separated variants, and each one is added
            // separately; split drops the empty pieces left by repeated spaces.
            String[] wordVariants = split(words.get(i), ' ');
            for (String w : wordVariants) {
                list.add(w);
            }
        }
        return list;
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * The word written back to front: "кошка" gives "акшок".
     */
    public static String reverse(String str) {
        // Throws NullPointerException on a null str.
        return new StringBuilder(str).reverse().toString();
    }

    public static <T> ArrayList<T> emptyIfNull(ArrayList<T> list) {
        // Returns the same list object when it is not null.
        return list == null ? new ArrayList<>() : list;
    }

}
