// Stand-in for Realm Java's io.realm.exceptions.RealmMigrationNeededException (the library is not
// served here). Thrown by the generated GoodsRealmProxy.validateTable when a table's layout differs.
package io.realm.exceptions;

/**
 * The stored layout of a table does not match the model class.
 */
public class RealmMigrationNeededException extends RuntimeException {

    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
