// Stand-in for Realm Java's io.realm.internal.ColumnInfo (the library is not served here): the base
// of the generated GoodsRealmProxy.GoodsColumnInfo, which resolves column indices once.
package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Collections;
import java.util.Map;

/**
 * Column indices of one model class in its Table, by field name.
 */
public abstract class ColumnInfo {

    private Map<String, Long> indicesMap = Collections.emptyMap();

    /**
     * The index of columnName in table; a missing column means the stored layout is out of date.
     */
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long columnIndex = table.getColumnIndex(columnName);
        if (columnIndex == Table.NO_MATCH) {
            throw new RealmMigrationNeededException(realmPath,
                    "Field '" + columnName + "' not found for type " + className);
        }
        return columnIndex;
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = Collections.unmodifiableMap(indicesMap);
    }
}
