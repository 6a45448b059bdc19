// Stand-in for Realm Java's io.realm.ProxyState (the library is not served here): the Realm and the
// io.realm.internal.Row that a generated proxy (io/realm/GoodsRealmProxy.java) is bound to.
package io.realm;

import io.realm.internal.Row;

/**
 * Holds the Realm and the row of one proxy object. Both start unset.
 */
public final class ProxyState<E extends RealmModel> {

    private final Class<E> modelClass;
    private final E model;
    private BaseRealm realm;
    private Row row;

    public ProxyState(Class<E> modelClass, E model) {
        this.modelClass = modelClass;
        this.model = model;
    }

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(BaseRealm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }
}
