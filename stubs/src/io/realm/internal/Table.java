// Stand-in for Realm Java's io.realm.internal.Table (the library is not served here). The real one
// wraps a native table; this is a plain in-memory table of typed columns and rows, with the
// members that the generated io/realm/GoodsRealmProxy.java calls. The in-memory store behind
// io.realm.Realm does not use it: it keeps the model objects themselves.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A table of rows with typed, named columns, one optional primary-key column and optional search
 * indexes. The static native* methods reach a table through its "native pointer", a number that
 * getNativeTablePointer hands out.
 */
public class Table {

    /** Returned by the find and column-index methods when nothing matches. */
    public static final long NO_MATCH = -1;
    /** Returned by getPrimaryKey when the table has no primary key. */
    public static final long NO_PRIMARY_KEY = -2;

    private static final Map<Long, Table> TABLES_BY_POINTER = new ConcurrentHashMap<Long, Table>();
    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

    private final String name;
    private final long nativePointer;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<RealmFieldType> columnTypes = new ArrayList<RealmFieldType>();
    private final List<Boolean> columnNullable = new ArrayList<Boolean>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private long primaryKey = NO_PRIMARY_KEY;

    public Table(String name) {
        this.name = name;
        // The real Table holds the address of a native table. Here the pointer comes from a
        // counter starting at 1, and it is only a key into TABLES_BY_POINTER, which the static
        // native* methods look up.
        this.nativePointer = NEXT_POINTER.getAndIncrement();
        TABLES_BY_POINTER.put(nativePointer, this);
    }

    public String getName() {
        return name;
    }

    public long getNativeTablePointer() {
        return nativePointer;
    }

    public synchronized long addColumn(RealmFieldType type, String columnName, boolean isNullable) {
        if (getColumnIndex(columnName) != NO_MATCH) {
            throw new IllegalArgumentException("Column '" + columnName + "' already exists in " + name);
        }
        columnNames.add(columnName);
        columnTypes.add(type);
        columnNullable.add(isNullable);
        Object initial = isNullable ? null : defaultValue(type);
        for (int i = 0; i < rows.size(); i++) {
            Object[] old = rows.get(i);
            Object[] row = new Object[old.length + 1];
            System.arraycopy(old, 0, row, 0, old.length);
            row[old.length] = initial;
            rows.set(i, row);
        }
        return columnNames.size() - 1;
    }

    public synchronized long getColumnCount() {
        return columnNames.size();
    }

    public synchronized String getColumnName(long columnIndex) {
        return columnNames.get(checkColumn(columnIndex));
    }

    public synchronized RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get(checkColumn(columnIndex));
    }

    public synchronized long getColumnIndex(String columnName) {
        int index = columnNames.indexOf(columnName);
        return index < 0 ? NO_MATCH : index;
    }

    public synchronized boolean isColumnNullable(long columnIndex) {
        return columnNullable.get(checkColumn(columnIndex));
    }

    public synchronized void addSearchIndex(long columnIndex) {
        checkColumn(columnIndex);
        searchIndexes.add(columnIndex);
    }

    public synchronized boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    public synchronized void setPrimaryKey(String columnName) {
        long index = getColumnIndex(columnName);
        if (index == NO_MATCH) {
            throw new IllegalArgumentException("Field '" + columnName + "' does not exist in " + name);
        }
        primaryKey = index;
    }

    public synchronized long getPrimaryKey() {
        return primaryKey;
    }

    public synchronized long findFirstNull(long columnIndex) {
        int column = checkColumn(columnIndex);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[column] == null) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized long findFirstString(long columnIndex, String value) {
        int column = checkColumn(columnIndex);
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i)[column])) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized Row getUncheckedRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    synchronized long addEmptyRows(long count) {
        long first = rows.size();
        for (long n = 0; n < count; n++) {
            Object[] row = new Object[columnNames.size()];
            for (int c = 0; c < row.length; c++) {
                row[c] = columnNullable.get(c) ? null : defaultValue(columnTypes.get(c));
            }
            rows.add(row);
        }
        return first;
    }

    synchronized Object getValue(long columnIndex, long rowIndex) {
        return row(rowIndex)[checkColumn(columnIndex)];
    }

    synchronized void setValue(long columnIndex, long rowIndex, Object value) {
        int column = checkColumn(columnIndex);
        if (value == null && !columnNullable.get(column)) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + columnNames.get(column) + "' to null.");
        }
        if (value != null && !typeOf(value).equals(columnTypes.get(column))) {
            throw new IllegalArgumentException("Field '" + columnNames.get(column) + "' is of type "
                    + columnTypes.get(column) + ", not " + typeOf(value));
        }
        row(rowIndex)[column] = value;
    }

    private Object[] row(long rowIndex) {
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            throw new ArrayIndexOutOfBoundsException("Row " + rowIndex + " of " + rows.size() + " in " + name);
        }
        return rows.get((int) rowIndex);
    }

    private int checkColumn(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columnNames.size()) {
            throw new ArrayIndexOutOfBoundsException("Column " + columnIndex + " of " + columnNames.size() + " in " + name);
        }
        return (int) columnIndex;
    }

    /**
     * The real Table has typed setters for many column kinds, such as float, double and date. Here
     * only String, Boolean and everything else (treated as INTEGER) are told apart, so setValue
     * rejects any non-null value for a column of another type.
     */
    private static RealmFieldType typeOf(Object value) {
        if (value instanceof String) {
            return RealmFieldType.STRING;
        }
        if (value instanceof Boolean) {
            return RealmFieldType.BOOLEAN;
        }
        return RealmFieldType.INTEGER;
    }

    private static Object defaultValue(RealmFieldType type) {
        switch (type) {
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return Boolean.FALSE;
            default:
                return "";
        }
    }

    private static Table byPointer(long nativeTablePointer) {
        Table table = TABLES_BY_POINTER.get(nativeTablePointer);
        if (table == null) {
            throw new IllegalStateException("No table at pointer " + nativeTablePointer);
        }
        return table;
    }

    public static long nativeFindFirstNull(long nativeTablePointer, long columnIndex) {
        return byPointer(nativeTablePointer).findFirstNull(columnIndex);
    }

    public static long nativeFindFirstString(long nativeTablePointer, long columnIndex, String value) {
        return byPointer(nativeTablePointer).findFirstString(columnIndex, value);
    }

    /** Adds rows filled with default values and returns the index of the first one. */
    public static long nativeAddEmptyRow(long nativeTablePointer, long rows) {
        return byPointer(nativeTablePointer).addEmptyRows(rows);
    }

    public static void nativeSetString(long nativeTablePointer, long columnIndex, long rowIndex, String value) {
        byPointer(nativeTablePointer).setValue(columnIndex, rowIndex, value);
    }

    public static void nativeSetLong(long nativeTablePointer, long columnIndex, long rowIndex, long value) {
        byPointer(nativeTablePointer).setValue(columnIndex, rowIndex, value);
    }

    public static void nativeSetBoolean(long nativeTablePointer, long columnIndex, long rowIndex, boolean value) {
        byPointer(nativeTablePointer).setValue(columnIndex, rowIndex, value);
    }

    public static void nativeSetNull(long nativeTablePointer, long columnIndex, long rowIndex) {
        byPointer(nativeTablePointer).setValue(columnIndex, rowIndex, null);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("Value already exists: " + value);
    }
}
