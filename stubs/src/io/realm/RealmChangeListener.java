// Stand-in for Realm Java's io.realm.RealmChangeListener (the library is not served here).
package io.realm;

/**
 * Told after every committed write transaction (and when an async query has loaded), on the main
 * thread, with the collection it was added to.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
