// Part of the stand-in for Realm Java (io.realm; the library is not served here): the one
// in-memory store of the process behind every io.realm.Realm instance. It keeps the model objects
// themselves, by class, so an object returned by a query is the stored one and edits made to it
// inside a write transaction are stored. Not a class of the real library.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.ImplicitTransaction;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Objects by model class, in insertion order; one write transaction at a time (a lock held by the
 * writing thread, with a copy of every object's fields to roll back to); the live RealmResults,
 * held weakly as the real library does, which are re-evaluated after each commit and whose
 * listeners are then told on the main thread.
 */
final class RealmStore {

    static final RealmStore INSTANCE = new RealmStore();

    static final String PATH = "default.realm";

    final ImplicitTransaction tables = new ImplicitTransaction(PATH);
    final RealmSchema schema = new RealmSchema();

    private final Map<Class<?>, List<RealmModel>> objects = new LinkedHashMap<Class<?>, List<RealmModel>>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<WeakReference<RealmResults<?>>>();
    private final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<Class<?>, List<Field>>();
    private final ReentrantLock writeLock = new ReentrantLock();

    private BaseRealm writer;
    private Map<Class<?>, List<RealmModel>> rollbackLists;
    private IdentityHashMap<RealmModel, Object[]> rollbackValues;

    private RealmStore() {
    }

    // ---- transactions ----

    void begin(BaseRealm realm) {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // Like the real library, beginTransaction on a second thread blocks here until the current
        // writer commits or cancels. This lock only covers threads of this process, while the real
        // library also coordinates writers across processes through its file.
        writeLock.lock();
        synchronized (this) {
            writer = realm;
            rollbackLists = new HashMap<Class<?>, List<RealmModel>>();
            rollbackValues = new IdentityHashMap<RealmModel, Object[]>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : objects.entrySet()) {
                rollbackLists.put(entry.getKey(), new ArrayList<RealmModel>(entry.getValue()));
                for (RealmModel object : entry.getValue()) {
                    // The real library rolls a cancelled transaction back in its storage engine.
                    // Here begin copies every field of every stored object by reflection, so
                    // cancel can write those values back.
                    rollbackValues.put(object, readAll(object));
                }
            }
        }
    }

    void commit(BaseRealm realm) {
        checkWriter(realm);
        synchronized (this) {
            writer = null;
            rollbackLists = null;
            rollbackValues = null;
        }
        writeLock.unlock();
        afterCommit();
    }

    void cancel(BaseRealm realm) {
        checkWriter(realm);
        synchronized (this) {
            for (List<RealmModel> list : objects.values()) {
                for (RealmModel object : list) {
                    setRemoved(object, true);
                }
            }
            objects.clear();
            objects.putAll(rollbackLists);
            for (List<RealmModel> list : objects.values()) {
                for (RealmModel object : list) {
                    setRemoved(object, false);
                    writeAll(object, rollbackValues.get(object));
                }
            }
            writer = null;
            rollbackLists = null;
            rollbackValues = null;
        }
        writeLock.unlock();
    }

    boolean isInTransaction(BaseRealm realm) {
        synchronized (this) {
            return writer == realm && writeLock.isHeldByCurrentThread();
        }
    }

    private void checkWriter(BaseRealm realm) {
        if (!isInTransaction(realm)) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- objects ----

    synchronized <E extends RealmModel> List<E> objectsOf(Class<E> clazz) {
        List<RealmModel> list = objects.get(clazz);
        List<E> copy = new ArrayList<E>();
        if (list != null) {
            for (RealmModel object : list) {
                copy.add(clazz.cast(object));
            }
        }
        return copy;
    }

    synchronized boolean isManaged(RealmModel object) {
        // The real library judges an object managed by whether it is a generated proxy bound to a
        // row. Here it is managed only when that very instance sits in the list for its class.
        List<RealmModel> list = objects.get(object.getClass());
        return list != null && indexOfIdentity(list, object) >= 0;
    }

    /** Stores a copy of object, or copies its fields into the stored one with the same key. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyOrUpdate(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (this) {
            if (isManaged(object)) {
                return object;
            }
            Class<E> clazz = (Class<E>) object.getClass();
            Field key = primaryKeyField(clazz);
            if (key == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
            }
            E stored = findByKey(clazz, key, read(key, object));
            if (stored == null) {
                // The real library returns a generated proxy backed by a table row. Here the
                // stored object is a plain instance of the model class, made through its
                // no-argument constructor by reflection, with the fields copied from the argument.
                stored = newInstance(clazz);
                writeAll(stored, readAll(object));
                add(clazz, stored);
            } else {
                writeAll(stored, readAll(object));
            }
            return stored;
        }
    }

    <E extends RealmModel> E create(Class<E> clazz, boolean withKey, Object keyValue) {
        checkWrite();
        synchronized (this) {
            E created = newInstance(clazz);
            if (withKey) {
                Field key = primaryKeyField(clazz);
                if (key == null) {
                    throw new IllegalStateException(clazz.getName() + " has no @PrimaryKey field.");
                }
                if (findByKey(clazz, key, keyValue) != null) {
                    throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                }
                write(key, created, keyValue);
            }
            add(clazz, created);
            return created;
        }
    }

    void delete(RealmModel object) {
        checkWrite();
        synchronized (this) {
            List<RealmModel> list = objects.get(object.getClass());
            int index = list == null ? -1 : indexOfIdentity(list, object);
            if (index < 0) {
                throw new IllegalStateException("Object is not managed by Realm, or was already deleted.");
            }
            list.remove(index);
            setRemoved(object, true);
        }
    }

    private void add(Class<?> clazz, RealmModel object) {
        List<RealmModel> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<RealmModel>();
            objects.put(clazz, list);
        }
        list.add(object);
        setRemoved(object, false);
    }

    private <E extends RealmModel> E findByKey(Class<E> clazz, Field key, Object value) {
        List<RealmModel> list = objects.get(clazz);
        if (list != null) {
            for (RealmModel object : list) {
                Object stored = read(key, object);
                if (stored == null ? value == null : stored.equals(value)) {
                    return clazz.cast(object);
                }
            }
        }
        return null;
    }

    private static int indexOfIdentity(List<RealmModel> list, RealmModel object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static void setRemoved(RealmModel object, boolean removed) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).removedFromRealm = removed;
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }

    // ---- fields, by reflection on the model class ----

    /** The stored fields of clazz and its superclasses below RealmObject: not static, not transient. */
    synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }

    Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    private Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object[] readAll(RealmModel object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = read(fields.get(i), object);
        }
        return values;
    }

    private void writeAll(RealmModel object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        for (int i = 0; i < values.length; i++) {
            write(fields.get(i), object, values[i]);
        }
    }

    /** Sum of a numeric field over items: a Long for whole numbers, a Double otherwise. */
    Number sum(List<? extends RealmModel> items, Class<?> clazz, String fieldName) {
        Field field = field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean decimal = type == float.class || type == double.class
                || type == Float.class || type == Double.class;
        long longSum = 0;
        double doubleSum = 0;
        for (RealmModel item : items) {
            Object value = read(field, item);
            if (value == null) {
                continue;
            }
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
            }
            if (decimal) {
                doubleSum += ((Number) value).doubleValue();
            } else {
                longSum += ((Number) value).longValue();
            }
        }
        return decimal ? (Number) doubleSum : (Number) longSum;
    }

    // ---- live results and notifications ----

    synchronized void register(RealmResults<?> results) {
        liveResults.add(new WeakReference<RealmResults<?>>(results));
    }

    /** Re-evaluates every live result of an open Realm, then tells their listeners on the main thread. */
    private void afterCommit() {
        final List<RealmResults<?>> alive = new ArrayList<RealmResults<?>>();
        synchronized (this) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null || results.realm.isClosed()) {
                    it.remove();
                } else {
                    alive.add(results);
                }
            }
        }
        for (RealmResults<?> results : alive) {
            results.load();
        }
        // The real library delivers change notifications on the looper thread of each Realm
        // instance. Here every listener is called on the main thread, and results of instances
        // opened on other threads are told there too.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (RealmResults<?> results : alive) {
                    if (!results.realm.isClosed()) {
                        results.notifyListeners();
                    }
                }
            }
        });
    }

    static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
