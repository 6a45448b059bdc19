// Stand-in for Realm Java's io.realm.RealmResults (the library is not served here): the live result
// of a RealmQuery on the in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * A List of the stored objects that match its query. After every committed write transaction it
 * runs its query again and then tells its change listeners (on the main thread), as long as its
 * Realm is open.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners =
            new CopyOnWriteArrayList<RealmChangeListener<RealmResults<E>>>();
    private volatile List<E> rows = Collections.emptyList();
    private volatile boolean loadedOnce;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** A query over these results' current rows. */
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return RealmQuery.createQueryFromResult(this);
    }

    public Number sum(String fieldName) {
        realm.checkIfValid();
        return realm.store.sum(rows, query.modelClass(), fieldName);
    }

    /** Deletes every object of these results from the store; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.store.checkWrite();
        List<E> current = new ArrayList<E>(rows);
        for (E object : current) {
            if (realm.store.isManaged(object)) {
                realm.store.delete(object);
            }
        }
        rows = Collections.emptyList();
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
    }

    public void removeChangeListeners() {
        listeners.clear();
    }

    /**
     * Emits these results when subscribed and again after every change, until unsubscribed; it
     * never completes.
     */
    public Observable<RealmResults<E>> asObservable() {
        final RealmResults<E> self = this;
        return Observable.create(new Observable.OnSubscribe<RealmResults<E>>() {
            @Override
            public void call(final Subscriber<? super RealmResults<E>> subscriber) {
                final RealmChangeListener<RealmResults<E>> listener = new RealmChangeListener<RealmResults<E>>() {
                    @Override
                    public void onChange(RealmResults<E> element) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(element);
                        }
                    }
                };
                self.addChangeListener(listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        self.removeChangeListener(listener);
                    }
                }));
                subscriber.onNext(self);
            }
        });
    }

    Class<E> modelClass() {
        return query.modelClass();
    }

    void load() {
        rows = Collections.unmodifiableList(query.evaluate());
        loadedOnce = true;
    }

    boolean isLoadedOnce() {
        return loadedOnce;
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
