// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (the library is not served here):
// the interface that the generated io/realm/GoodsRealmProxy.java implements.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * A model object bound to a row through its ProxyState.
 */
public interface RealmObjectProxy extends RealmModel {

    ProxyState realmGet$proxyState();

    /**
     * An unmanaged copy made by createDetachedCopy, with the smallest depth at which its source
     * was reached.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
