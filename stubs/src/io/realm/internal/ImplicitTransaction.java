// Stand-in for Realm Java's io.realm.internal.ImplicitTransaction (the library is not served here):
// a named group of in-memory io.realm.internal.Table objects, as the generated
// GoodsRealmProxy.initTable/validateTable reach them.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tables of one Realm, by table name ("class_" + model class name).
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The table of that name, created empty when there is none yet. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
