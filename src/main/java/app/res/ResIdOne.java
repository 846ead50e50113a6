/*
 * Exposes one fixed integer id, resourceId, as a compile-time constant.
 */
package app.res;

public final class ResIdOne {
    public static final int resourceId = 0x7f0801b5;
}
