/*
 * Null-safe membership test for Integer arrays that compares by value, not by reference.
 */
package util;

public class ArrayUtil {

    public static boolean contains(Integer[] items, Integer item) {
        if (items == null || item == null) {
            return false;
        } else {
            boolean contains = false;
            for (Integer i: items) {
                // Calling equals on the non-null item handles null elements; a null item returns
                // false even if the array holds null.
                if (item.equals(i)) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }
    }

}
