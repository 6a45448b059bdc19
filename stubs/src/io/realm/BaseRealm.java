// Stand-in for Realm Java's io.realm.BaseRealm (the library is not served here): what every Realm
// instance has, as the generated io/realm/GoodsRealmProxy.java reaches it through ProxyState
// (threadId, schema, getPath(), checkIfValid()).
package io.realm;

import java.io.Closeable;

/**
 * One handle on the in-memory store (RealmStore). A handle is usable until close(); its results
 * stop following changes once it is closed.
 */
public abstract class BaseRealm implements Closeable {

    final long threadId;
    final RealmSchema schema;
    final RealmStore store;
    private volatile boolean closed;

    BaseRealm(RealmStore store) {
        this.store = store;
        this.schema = store.schema;
        this.threadId = Thread.currentThread().getId();
    }

    public String getPath() {
        return RealmStore.PATH;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    boolean isClosed() {
        return closed;
    }

    /** Closes this handle; an open write transaction of it is cancelled. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.isInTransaction(this)) {
            store.cancel(this);
        }
        closed = true;
    }
}
