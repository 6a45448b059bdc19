// Stand-in for Realm Java's io.realm.RealmSchema (the library is not served here): the column
// information of each model class, as the generated io/realm/GoodsRealmProxy.java asks for it
// (realm.schema.getColumnInfo(Goods.class)).
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Column information by model class. Nothing registers any here: the in-memory store keeps the
 * model objects themselves and needs no columns, and the app has no module mediator that would
 * validate the generated proxies' tables.
 */
public class RealmSchema {

    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos =
            new HashMap<Class<? extends RealmModel>, ColumnInfo>();

    synchronized ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo info = columnInfos.get(clazz);
        if (info == null) {
            throw new IllegalStateException("No validated schema information found for " + clazz.getName());
        }
        return info;
    }
}
