package util;

/**
 * Use instead of null checks in order to avoid unexpected behavior caused by Autoboxing.
 */
public class AnimacyChecker {

    /**
     * @param value Value which should be checked for null
     * @return {@code true} only if the given value is a non-null {@code true}.
     * Useful to avoid {@code NullPointerException} when unboxing a nullable {@code Boolean}
     * object.
     */
    public static boolean unboxOrFalse(Boolean value) {
        // The return unboxes value; the null branch must come first or a null input throws
        // NullPointerException.
        if (value == null) {
            return false;
        } else {
            return value;
        }
    }

}
