// Stand-in for Realm Java's io.realm.RealmModel (the library is not served here).
package io.realm;

/**
 * Marks a class whose objects can be kept by the in-memory store behind io.realm.Realm.
 */
public interface RealmModel {
}
