// Stand-in for Realm Java's io.realm.RealmQuery (the library is not served here): a query on the
// in-memory store, by field name (reflection on the model's fields).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by AND; or() starts another group, so a.or().b matches either. Runs over all
 * stored objects of the class, or over the rows of the RealmResults it was made from.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmResults<E> source;
    private final List<List<Condition>> groups = new ArrayList<List<Condition>>();

    private RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.add(new ArrayList<Condition>());
    }

    public static <E extends RealmModel> RealmQuery<E> createQuery(Realm realm, Class<E> clazz) {
        return new RealmQuery<E>(realm, clazz, null);
    }

    static <E extends RealmModel> RealmQuery<E> createQueryFromResult(RealmResults<E> results) {
        return new RealmQuery<E>(results.realm, results.modelClass(), results);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    /** The matching objects now; the results follow later commits. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        RealmResults<E> results = new RealmResults<E>(realm, copy());
        results.load();
        realm.store.register(results);
        return results;
    }

    /**
     * Empty results that load on the main looper a moment later, telling their listeners when they
     * have; after that they follow later commits like findAll's.
     */
    public RealmResults<E> findAllAsync() {
        realm.checkIfValid();
        final RealmResults<E> results = new RealmResults<E>(realm, copy());
        realm.store.register(results);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!results.realm.isClosed() && !results.isLoadedOnce()) {
                    results.load();
                    results.notifyListeners();
                }
            }
        });
        return results;
    }

    /** The first matching object (the stored one itself), or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> matches = evaluate();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public Number sum(String fieldName) {
        realm.checkIfValid();
        return realm.store.sum(evaluate(), clazz, fieldName);
    }

    Class<E> modelClass() {
        return clazz;
    }

    List<E> evaluate() {
        List<E> candidates = source != null ? new ArrayList<E>(source) : realm.store.objectsOf(clazz);
        List<E> matches = new ArrayList<E>();
        for (E candidate : candidates) {
            if (matches(candidate)) {
                matches.add(candidate);
            }
        }
        return matches;
    }

    private boolean matches(E candidate) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.matches(candidate)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        Field field = realm.store.field(clazz, fieldName);
        groups.get(groups.size() - 1).add(new Condition(field, value));
        return this;
    }

    /** A copy with the conditions as they are now, so later calls on this query don't change results. */
    private RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<E>(realm, clazz, source);
        copy.groups.clear();
        for (List<Condition> group : groups) {
            copy.groups.add(new ArrayList<Condition>(group));
        }
        return copy;
    }

    private static final class Condition {
        private final Field field;
        private final Object value;

        Condition(Field field, Object value) {
            this.field = field;
            this.value = value;
        }

        boolean matches(Object candidate) {
            Object actual = RealmStore.read(field, candidate);
            return actual == null ? value == null : actual.equals(value);
        }
    }
}
