package db;

/**
 * Values bound to a compiled SQL program; indexes start at 1.
 */
public interface Program {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    /**
     * Statement inherits this, so statements are closed through it as well.
     */
    void close();
}
