/*
 * A compiled Program that is run as an insert or an update/delete.
 */
package db;

public interface Statement extends Program {

    long executeInsert();

    int executeUpdateDelete();
}
