// Stand-in for Realm Java's io.realm.RealmFieldType (the library is not served here): the column
// types that io.realm.internal.Table keeps, as the generated GoodsRealmProxy names them.
package io.realm;

/**
 * Type of a column in an io.realm.internal.Table.
 */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING
}
