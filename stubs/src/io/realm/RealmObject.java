// Stand-in for Realm Java's io.realm.RealmObject (the library is not served here): the base class
// of stored models (com.solvavex.www.solvavex.bean.Goods).
package io.realm;

/**
 * A model object. Once stored by the in-memory store (RealmStore) it is managed: queries return
 * this very object, and deleteFromRealm takes it out of the store.
 */
public abstract class RealmObject implements RealmModel {

    /** Set when the store no longer holds this object. transient: no JSON or stored field. */
    transient boolean removedFromRealm;

    /** Takes this managed object out of the store; only inside a write transaction. */
    public final void deleteFromRealm() {
        RealmStore.INSTANCE.delete(this);
    }

    /** False for an object that was stored and then deleted; true otherwise. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            return !((RealmObject) object).removedFromRealm;
        }
        return object != null;
    }
}
