// Stand-in for Realm Java's io.realm.OrderedRealmCollection (the library is not served here).
package io.realm;

import java.util.List;

/**
 * An ordered collection of stored objects; RealmResults is the one kind here.
 */
public interface OrderedRealmCollection<E extends RealmModel> extends List<E> {
}
