// Stand-in for Realm Java's io.realm.Realm (the library is not served here, and its native core
// would not load on a JVM). An in-memory store, one per process: queries by field name, upsert by
// the @PrimaryKey field, write transactions (sync, and async ones run later on the main looper),
// and change listeners told after every commit.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.internal.Table;

/**
 * A handle on the process's one in-memory store. getDefaultInstance() gives a new handle each
 * time; close() ends that handle only.
 */
public class Realm extends BaseRealm {

    private static final String TAG = "Realm";

    private static volatile Context applicationContext;

    Realm() {
        super(RealmStore.INSTANCE);
    }

    /** Kept for callers that set up Realm at start; the in-memory store needs nothing more. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return RealmQuery.createQuery(this, clazz);
    }

    /**
     * Stores a copy of object, or, when an object with the same @PrimaryKey value is stored,
     * copies object's fields into that one. Returns the stored object. Only inside a transaction.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        return store.copyOrUpdate(object);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return store.create(clazz, true, primaryKeyValue);
    }

    /**
     * Runs transaction inside a write transaction on this thread and commits it; if it throws,
     * every change is rolled back and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkIfValid();
        store.begin(this);
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.isInTransaction(this)) {
                store.cancel(this);
            }
            throw e;
        }
        store.commit(this);
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs transaction later, posted to the main looper, through a Realm of its own, then calls
     * onSuccess or onError (on the main looper too) if this Realm is still open.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkIfValid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                Realm transactionRealm = new Realm();
                try {
                    transactionRealm.executeTransaction(transaction);
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    transactionRealm.close();
                }
                if (isClosed()) {
                    return;
                }
                if (failure == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(failure);
                } else {
                    Log.e(TAG, "Async transaction failed", failure);
                }
            }
        });
    }

    /** The plain table of clazz ("class_" + its simple name); the store itself keeps objects. */
    Table getTable(Class<? extends RealmModel> clazz) {
        return store.tables.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * The work of a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
