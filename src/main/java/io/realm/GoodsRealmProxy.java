/*
 * Maps the Goods model onto a Realm table named class_Goods with fourteen columns, keyed by the
 * nullable string column goods_id. GoodsColumnInfo resolves each field's column index once, and
 * every proxy instance reads and writes its bound row through those indices after asking its Realm
 * to confirm it is still valid. The static methods cover the table's lifecycle: initTable creates
 * the schema, validateTable checks an existing file against it and returns the column info, and
 * the JSON, copy, insert and detach paths move values between plain Goods objects and rows. A
 * proxy needs both a Realm and a row set on its proxyState before any accessor, hashCode or equals
 * runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.solvavex.www.solvavex.bean.Goods;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRealmProxy extends Goods
    implements RealmObjectProxy, GoodsRealmProxyInterface {

    /**
     * Caches the column index of every Goods field as found in an opened table, so accessors never
     * look a column up by name. One instance is passed into each proxy's constructor and is read
     * through the final fields below.
     */
    static final class GoodsColumnInfo extends ColumnInfo {
        public final long goods_idIndex;
        public final long goods_priceIndex;
        public final long goods_cpriceIndex;
        public final long goods_nameIndex;
        public final long goods_picIndex;
        public final long goods_bigpicIndex;
        public final long goods_descIndex;
        public final long goods_init_stepIndex;
        public final long isCheckIndex;
        public final long moneyIndex;
        public final long order_typeIndex;
        public final long user_stepIndex;
        public final long goods_numIndex;
        public final long stock_numIndex;

        /**
         * Resolves the fourteen columns in the same order as FIELD_NAMES and records each
         * name-to-index pair; the map is sized 14 up front to match. Each lookup passes the file
         * path and the class name Goods along with the column name.
         */
        GoodsColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            this.goods_idIndex = getValidColumnIndex(path, table, "Goods", "goods_id");
            indicesMap.put("goods_id", this.goods_idIndex);
            this.goods_priceIndex = getValidColumnIndex(path, table, "Goods", "goods_price");
            indicesMap.put("goods_price", this.goods_priceIndex);
            this.goods_cpriceIndex = getValidColumnIndex(path, table, "Goods", "goods_cprice");
            indicesMap.put("goods_cprice", this.goods_cpriceIndex);
            this.goods_nameIndex = getValidColumnIndex(path, table, "Goods", "goods_name");
            indicesMap.put("goods_name", this.goods_nameIndex);
            this.goods_picIndex = getValidColumnIndex(path, table, "Goods", "goods_pic");
            indicesMap.put("goods_pic", this.goods_picIndex);
            this.goods_bigpicIndex = getValidColumnIndex(path, table, "Goods", "goods_bigpic");
            indicesMap.put("goods_bigpic", this.goods_bigpicIndex);
            this.goods_descIndex = getValidColumnIndex(path, table, "Goods", "goods_desc");
            indicesMap.put("goods_desc", this.goods_descIndex);
            this.goods_init_stepIndex = getValidColumnIndex(path, table, "Goods", "goods_init_step");
            indicesMap.put("goods_init_step", this.goods_init_stepIndex);
            this.isCheckIndex = getValidColumnIndex(path, table, "Goods", "isCheck");
            indicesMap.put("isCheck", this.isCheckIndex);
            this.moneyIndex = getValidColumnIndex(path, table, "Goods", "money");
            indicesMap.put("money", this.moneyIndex);
            this.order_typeIndex = getValidColumnIndex(path, table, "Goods", "order_type");
            indicesMap.put("order_type", this.order_typeIndex);
            this.user_stepIndex = getValidColumnIndex(path, table, "Goods", "user_step");
            indicesMap.put("user_step", this.user_stepIndex);
            this.goods_numIndex = getValidColumnIndex(path, table, "Goods", "goods_num");
            indicesMap.put("goods_num", this.goods_numIndex);
            this.stock_numIndex = getValidColumnIndex(path, table, "Goods", "stock_num");
            indicesMap.put("stock_num", this.stock_numIndex);

            // Hands the name-to-index map to the ColumnInfo base, so the indices can also be found
            // by field name and not only through the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices used by every accessor of this instance. They are fixed at construction and
     * must come from the table the bound row belongs to.
     */
    private final GoodsColumnInfo columnInfo;
    /**
     * Binds this proxy to a Realm and a row. The constructor leaves both unset; callers such as
     * createOrUpdateUsingJsonObject and copyOrUpdate attach them afterwards, and every accessor,
     * hashCode and equals reads them.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns that initTable creates. getFieldNames exposes
     * this list read-only.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("goods_id");
        fieldNames.add("goods_price");
        fieldNames.add("goods_cprice");
        fieldNames.add("goods_name");
        fieldNames.add("goods_pic");
        fieldNames.add("goods_bigpic");
        fieldNames.add("goods_desc");
        fieldNames.add("goods_init_step");
        fieldNames.add("isCheck");
        fieldNames.add("money");
        fieldNames.add("order_type");
        fieldNames.add("user_step");
        fieldNames.add("goods_num");
        fieldNames.add("stock_num");
        // Wrapped as unmodifiable, so code holding the list returned by getFieldNames cannot
        // change the shared copy.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only casts the column info and creates an empty ProxyState. Passing a ColumnInfo for another
     * class fails here with ClassCastException, and the proxy cannot be used until a Realm and a
     * row are attached to its state.
     */
    GoodsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GoodsColumnInfo) columnInfo;
        this.proxyState = new ProxyState<Goods>(Goods.class, this);
    }

    /**
     * The validity check runs before each read, so a read through a closed or invalid Realm stops
     * there instead of touching the row. goods_id is a nullable column, so this may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$goods_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.goods_idIndex);
    }

    /**
     * A null value is written as an explicit null cell instead of being passed to setString; the
     * column was created nullable, so this is allowed. goods_id is the primary key column, so this
     * writes the key of the bound row.
     */
    public void realmSet$goods_id(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.goods_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.goods_idIndex, value);
    }

    /**
     * Integer columns are stored as long and narrowed back to int here. Values written through the
     * matching setter always fit, so they round-trip unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$goods_price() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.goods_priceIndex);
    }

    /**
     * Widens to long for storage. There is no null branch because the column is non-nullable and
     * an int cannot be null.
     */
    public void realmSet$goods_price(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.goods_priceIndex, (long) value);
    }

    /**
     * Same long-backed read as goods_price, narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$goods_cprice() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.goods_cpriceIndex);
    }

    /**
     * Same widening write as goods_price. A null from JSON never reaches here, because the JSON
     * paths throw first.
     */
    public void realmSet$goods_cprice(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.goods_cpriceIndex, (long) value);
    }

    /**
     * Nullable string column; returns null when the cell holds null.
     */
    @SuppressWarnings("cast")
    public String realmGet$goods_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.goods_nameIndex);
    }

    /**
     * Null is routed to setNull, since setString is only given non-null values.
     */
    public void realmSet$goods_name(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.goods_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.goods_nameIndex, value);
    }

    /**
     * Nullable string read, guarded by the same validity check as the other getters.
     */
    @SuppressWarnings("cast")
    public String realmGet$goods_pic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.goods_picIndex);
    }

    /**
     * Follows the same null split as goods_name: null becomes setNull, anything else becomes
     * setString.
     */
    public void realmSet$goods_pic(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.goods_picIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.goods_picIndex, value);
    }

    /**
     * Nullable string read from the goods_bigpic column.
     */
    @SuppressWarnings("cast")
    public String realmGet$goods_bigpic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.goods_bigpicIndex);
    }

    /**
     * Null is stored as a null cell, which validateTable accepts because it requires this column
     * to be nullable.
     */
    public void realmSet$goods_bigpic(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.goods_bigpicIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.goods_bigpicIndex, value);
    }

    /**
     * Nullable string read from the goods_desc column.
     */
    @SuppressWarnings("cast")
    public String realmGet$goods_desc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.goods_descIndex);
    }

    /**
     * Uses the same null-to-setNull rule as the other string setters.
     */
    public void realmSet$goods_desc(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.goods_descIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.goods_descIndex, value);
    }

    /**
     * Long-backed integer read, narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$goods_init_step() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.goods_init_stepIndex);
    }

    /**
     * Widened to long; the column is non-nullable, so there is no null path.
     */
    public void realmSet$goods_init_step(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.goods_init_stepIndex, (long) value);
    }

    /**
     * Boolean columns are read directly with no narrowing; the cast changes nothing.
     */
    public boolean realmGet$isCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCheckIndex);
    }

    /**
     * Writes the boolean as is. A JSON null for isCheck is rejected before this point.
     */
    public void realmSet$isCheck(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCheckIndex, value);
    }

    /**
     * Long-backed integer read, narrowed to int like the other int fields.
     */
    @SuppressWarnings("cast")
    public int realmGet$money() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.moneyIndex);
    }

    /**
     * Widened to long on write. Any int value is accepted, including negative ones.
     */
    public void realmSet$money(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.moneyIndex, (long) value);
    }

    /**
     * Long-backed integer read for order_type.
     */
    @SuppressWarnings("cast")
    public int realmGet$order_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.order_typeIndex);
    }

    /**
     * Widened to long; the non-nullable column always receives a value.
     */
    public void realmSet$order_type(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.order_typeIndex, (long) value);
    }

    /**
     * Long-backed integer read for user_step.
     */
    @SuppressWarnings("cast")
    public int realmGet$user_step() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.user_stepIndex);
    }

    /**
     * Widened to long on write, like the other int setters.
     */
    public void realmSet$user_step(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.user_stepIndex, (long) value);
    }

    /**
     * Long-backed integer read for goods_num.
     */
    @SuppressWarnings("cast")
    public int realmGet$goods_num() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.goods_numIndex);
    }

    /**
     * Widened to long on write.
     */
    public void realmSet$goods_num(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.goods_numIndex, (long) value);
    }

    /**
     * Long-backed integer read for stock_num.
     */
    @SuppressWarnings("cast")
    public int realmGet$stock_num() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stock_numIndex);
    }

    /**
     * Widened to long on write. It is the last of the fourteen setters that copy, update and
     * createDetachedCopy call in sequence.
     */
    public void realmSet$stock_num(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stock_numIndex, (long) value);
    }

    /**
     * Creates the class_Goods table only when it is absent and returns the existing table
     * otherwise, without checking its columns; that check belongs to validateTable. The third
     * argument of addColumn marks nullability: true for the four strings and goods_id, false for
     * every int and the boolean. validateTable rejects a file whose columns break those flags.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Goods")) {
            Table table = transaction.getTable("class_Goods");
            table.addColumn(RealmFieldType.STRING, "goods_id", true);
            table.addColumn(RealmFieldType.INTEGER, "goods_price", false);
            table.addColumn(RealmFieldType.INTEGER, "goods_cprice", false);
            table.addColumn(RealmFieldType.STRING, "goods_name", true);
            table.addColumn(RealmFieldType.STRING, "goods_pic", true);
            table.addColumn(RealmFieldType.STRING, "goods_bigpic", true);
            table.addColumn(RealmFieldType.STRING, "goods_desc", true);
            table.addColumn(RealmFieldType.INTEGER, "goods_init_step", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isCheck", false);
            table.addColumn(RealmFieldType.INTEGER, "money", false);
            table.addColumn(RealmFieldType.INTEGER, "order_type", false);
            table.addColumn(RealmFieldType.INTEGER, "user_step", false);
            table.addColumn(RealmFieldType.INTEGER, "goods_num", false);
            table.addColumn(RealmFieldType.INTEGER, "stock_num", false);
            // The search index goes on goods_id before it becomes the primary key. validateTable
            // later demands both, so dropping either line makes a freshly created file fail
            // validation.
            table.addSearchIndex(table.getColumnIndex("goods_id"));
            table.setPrimaryKey("goods_id");
            return table;
        }
        // An existing table is returned as found. If its layout differs, that only surfaces when
        // validateTable runs.
        return transaction.getTable("class_Goods");
    }

    /**
     * Validates an existing class_Goods table step by step: table presence, exact column count,
     * then for each field its presence, type and nullability, plus key and index checks on
     * goods_id. The first mismatch throws RealmMigrationNeededException carrying the file path.
     * When every check passes, the resolved column info is returned for building proxies.
     */
    public static GoodsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Goods")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'Goods' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Goods");
        // The count must equal 14 exactly, so extra columns fail as well as missing ones. For
        // example, a table with 15 columns fails here, before any field name is looked at.
        if (table.getColumnCount() != 14) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 14 but was " + table.getColumnCount());
        }
        // Builds a name-to-type map from the first 14 columns, so the checks below find each field
        // by name whatever its physical position. Because the count was already checked, i runs
        // from 0 to 13 and covers every column.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 14; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need the column indices
        // it resolves.
        final GoodsColumnInfo columnInfo = new GoodsColumnInfo(transaction.getPath(), table);

        // goods_id must meet four conditions, all matching initTable: it exists, it is a STRING
        // column, it is nullable, and it is both the primary key and indexed.
        if (!columnTypes.containsKey("goods_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'goods_id' in existing Realm file.");

        }
        // The key column is required to be nullable, matching the true flag given when initTable
        // created it.
        if (!table.isColumnNullable(columnInfo.goods_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'goods_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // getPrimaryKey returns a column index. Comparing it with the index of goods_id confirms
        // that the key sits on that column and not on some other one.
        if (table.getPrimaryKey() != table.getColumnIndex("goods_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'goods_id' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index must also be on goods_id, mirroring the addSearchIndex call in
        // initTable.
        if (!table.hasSearchIndex(table.getColumnIndex("goods_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'goods_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Every int field follows the same three checks: it exists, its type is INTEGER, and it is
        // not nullable. The same pattern repeats below for goods_cprice, goods_init_step, money,
        // order_type, user_step, goods_num and stock_num.
        if (!columnTypes.containsKey("goods_price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_price") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'goods_price' in existing Realm file.");

        }
        // A nullable column is rejected for an int field because the primitive getter has no way
        // to return null for such a cell.
        if (table.isColumnNullable(columnInfo.goods_priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_price' does support null values in the existing Realm file. Use corresponding boxed type for field 'goods_price' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goods_cprice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_cprice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_cprice") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'goods_cprice' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.goods_cpriceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_cprice' does support null values in the existing Realm file. Use corresponding boxed type for field 'goods_cprice' or migrate using RealmObjectSchema.setNullable().");
        }
        // String fields get the reverse nullability rule: they must be nullable, because the
        // setters write null cells and the insert paths can leave them unset.
        if (!columnTypes.containsKey("goods_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'goods_name' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.goods_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_name' is required. Either set @Required to field 'goods_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goods_pic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'goods_pic' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.goods_picIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_pic' is required. Either set @Required to field 'goods_pic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goods_bigpic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_bigpic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_bigpic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'goods_bigpic' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.goods_bigpicIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_bigpic' is required. Either set @Required to field 'goods_bigpic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goods_desc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_desc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_desc") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'goods_desc' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.goods_descIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_desc' is required. Either set @Required to field 'goods_desc' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goods_init_step")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_init_step' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_init_step") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'goods_init_step' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.goods_init_stepIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_init_step' does support null values in the existing Realm file. Use corresponding boxed type for field 'goods_init_step' or migrate using RealmObjectSchema.setNullable().");
        }
        // The boolean field gets the int rule: it must be a BOOLEAN column and must not be
        // nullable.
        if (!columnTypes.containsKey("isCheck")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isCheck' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isCheck") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isCheck' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.isCheckIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isCheck' does support null values in the existing Realm file. Use corresponding boxed type for field 'isCheck' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("money")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'money' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("money") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'money' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.moneyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'money' does support null values in the existing Realm file. Use corresponding boxed type for field 'money' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("order_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'order_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("order_type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'order_type' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.order_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'order_type' does support null values in the existing Realm file. Use corresponding boxed type for field 'order_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_step")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'user_step' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_step") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'user_step' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.user_stepIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'user_step' does support null values in the existing Realm file. Use corresponding boxed type for field 'user_step' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("goods_num")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'goods_num' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("goods_num") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'goods_num' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.goods_numIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'goods_num' does support null values in the existing Realm file. Use corresponding boxed type for field 'goods_num' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("stock_num")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stock_num' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("stock_num") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'stock_num' in existing Realm file.");

        }
        if (table.isColumnNullable(columnInfo.stock_numIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'stock_num' does support null values in the existing Realm file. Use corresponding boxed type for field 'stock_num' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Must match the class_Goods literal used in initTable and validateTable; changing one without
     * the others would point them at different tables.
     */
    public static String getTableName() {
        return "class_Goods";
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true, it first looks for an existing row by goods_id and binds a new proxy to
     * it. Otherwise, or when nothing matches, it creates a row keyed by the JSON value. It then
     * writes only the keys present in the JSON, so absent keys keep the row's current or initial
     * values. A JSON null for an int or boolean field throws IllegalArgumentException, and any
     * fields written before that point stay written.
     */
    @SuppressWarnings("cast")
    public static Goods createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Goods obj = null;
        if (update) {
            Table table = realm.getTable(Goods.class);
            long pkColumnIndex = table.getPrimaryKey();
            // -1 is the not-found result from both lookups and is tested right below.
            long rowIndex = -1;
            // org.json's isNull is true both for an explicit null and for a missing key. So with
            // update set and no goods_id in the JSON, the lookup searches for a row whose key is
            // null.
            if (json.isNull("goods_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("goods_id"));
            }
            // A row matched. The proxy is built directly, and its Realm and row must both be set
            // before the setters below can run.
            if (rowIndex != -1) {
                obj = new GoodsRealmProxy(realm.schema.getColumnInfo(Goods.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no row matched. The key is passed to createObject, so
        // the new row gets its primary key value at creation.
        if (obj == null) {
            if (json.has("goods_id")) {
                if (json.isNull("goods_id")) {
                    obj = (GoodsRealmProxy)realm.createObject(Goods.class, null);
                } else {
                    obj = (GoodsRealmProxy)realm.createObject(Goods.class, json.getString("goods_id"));
                }
            } else {
                // With no goods_id key at all, the row is created through the overload that takes
                // no key value.
                obj = (GoodsRealmProxy)realm.createObject(Goods.class);
            }
        }
        if (json.has("goods_id")) {
            if (json.isNull("goods_id")) {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_id(null);
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_id((String) json.getString("goods_id"));
            }
        }
        // Each int field: a present numeric value is written through its setter, for example
        // {"goods_price": 12} stores 12; an explicit null throws; an absent key leaves the column
        // untouched.
        if (json.has("goods_price")) {
            if (json.isNull("goods_price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'goods_price' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_price((int) json.getInt("goods_price"));
            }
        }
        if (json.has("goods_cprice")) {
            if (json.isNull("goods_cprice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'goods_cprice' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_cprice((int) json.getInt("goods_cprice"));
            }
        }
        // String fields accept an explicit JSON null and store a null cell; an absent key leaves
        // the column as it was.
        if (json.has("goods_name")) {
            if (json.isNull("goods_name")) {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_name(null);
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_name((String) json.getString("goods_name"));
            }
        }
        if (json.has("goods_pic")) {
            if (json.isNull("goods_pic")) {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_pic(null);
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_pic((String) json.getString("goods_pic"));
            }
        }
        if (json.has("goods_bigpic")) {
            if (json.isNull("goods_bigpic")) {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_bigpic(null);
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_bigpic((String) json.getString("goods_bigpic"));
            }
        }
        if (json.has("goods_desc")) {
            if (json.isNull("goods_desc")) {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_desc(null);
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_desc((String) json.getString("goods_desc"));
            }
        }
        if (json.has("goods_init_step")) {
            if (json.isNull("goods_init_step")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'goods_init_step' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_init_step((int) json.getInt("goods_init_step"));
            }
        }
        // The boolean field is read with getBoolean. Like the int fields, it refuses null.
        if (json.has("isCheck")) {
            if (json.isNull("isCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCheck' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$isCheck((boolean) json.getBoolean("isCheck"));
            }
        }
        if (json.has("money")) {
            if (json.isNull("money")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'money' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$money((int) json.getInt("money"));
            }
        }
        if (json.has("order_type")) {
            if (json.isNull("order_type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'order_type' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$order_type((int) json.getInt("order_type"));
            }
        }
        if (json.has("user_step")) {
            if (json.isNull("user_step")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'user_step' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$user_step((int) json.getInt("user_step"));
            }
        }
        if (json.has("goods_num")) {
            if (json.isNull("goods_num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'goods_num' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$goods_num((int) json.getInt("goods_num"));
            }
        }
        if (json.has("stock_num")) {
            if (json.isNull("stock_num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stock_num' to null.");
            } else {
                ((GoodsRealmProxyInterface) obj).realmSet$stock_num((int) json.getInt("stock_num"));
            }
        }
        // Returns the proxy with every present JSON field applied.
        return obj;
    }

    /**
     * Always creates a new row through the no-key createObject, with no lookup for an existing
     * goods_id, and then reads name/value pairs in stream order. Names it does not recognise are
     * skipped. Unlike the JSONObject path, a goods_id in the stream is written through the setter
     * after the row already exists.
     */
    @SuppressWarnings("cast")
    public static Goods createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object exists before the stream is read, so a parse error or a rejected null
        // part-way leaves a row with only the earlier fields set.
        Goods obj = realm.createObject(Goods.class);
        // The stream must be positioned at the start of a JSON object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("goods_id")) {
                // When the next token is null, skipValue consumes it before the null is stored, so
                // the reader stays aligned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_id(null);
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_id((String) reader.nextString());
                }
            } else if (name.equals("goods_price")) {
                // The null is consumed before the throw, but the exception still ends parsing
                // inside the object, without reaching endObject.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'goods_price' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_price((int) reader.nextInt());
                }
            } else if (name.equals("goods_cprice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'goods_cprice' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_cprice((int) reader.nextInt());
                }
            } else if (name.equals("goods_name")) {
                // String fields take the same consume-then-set-null step as goods_id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_name(null);
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_name((String) reader.nextString());
                }
            } else if (name.equals("goods_pic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_pic(null);
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_pic((String) reader.nextString());
                }
            } else if (name.equals("goods_bigpic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_bigpic(null);
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_bigpic((String) reader.nextString());
                }
            } else if (name.equals("goods_desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_desc(null);
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_desc((String) reader.nextString());
                }
            } else if (name.equals("goods_init_step")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'goods_init_step' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_init_step((int) reader.nextInt());
                }
            } else if (name.equals("isCheck")) {
                // A null boolean is rejected just like a null int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCheck' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$isCheck((boolean) reader.nextBoolean());
                }
            } else if (name.equals("money")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'money' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$money((int) reader.nextInt());
                }
            } else if (name.equals("order_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'order_type' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$order_type((int) reader.nextInt());
                }
            } else if (name.equals("user_step")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'user_step' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$user_step((int) reader.nextInt());
                }
            } else if (name.equals("goods_num")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'goods_num' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$goods_num((int) reader.nextInt());
                }
            } else if (name.equals("stock_num")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stock_num' to null.");
                } else {
                    ((GoodsRealmProxyInterface) obj).realmSet$stock_num((int) reader.nextInt());
                }
            } else {
                // skipValue consumes the whole value, including any nested object or array, so
                // unknown fields of any shape are passed over.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for whatever the
        // caller reads next.
        reader.endObject();
        // Returns the newly created managed object.
        return obj;
    }

    /**
     * Runs its checks in a fixed order: Realm thread, same Realm file, the per-operation cache,
     * then a primary-key lookup when update is true. A matched row is updated in place; in every
     * other case a new row is created through copy.
     */
    public static Goods copyOrUpdate(Realm realm, Goods object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A null Realm on the proxy state marks an unmanaged object, and both Realm-based checks
        // are skipped for it. A managed object from another thread's Realm is refused.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm with the same path is returned unchanged instead of
        // being copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to proxies already produced in this operation, so the same
        // source met twice resolves to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Goods) cachedRealmObject;
        }
        Goods realmObject = null;
        boolean canUpdate = update;
        // Looks up the key of the source object, treating null as its own key value, and binds a
        // proxy to the matching row if there is one.
        if (canUpdate) {
            Table table = realm.getTable(Goods.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            String value = ((GoodsRealmProxyInterface) object).realmGet$goods_id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != -1) {
                realmObject = new GoodsRealmProxy(realm.schema.getColumnInfo(Goods.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The cache entry is added before update runs, so later references to the same
                // source reuse this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the object falls through to copy and a new row is
                // created.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with the source's goods_id as key, caches it, then writes all fourteen
     * fields through the setters, goods_id included.
     */
    public static Goods copy(Realm realm, Goods newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source already copied in this operation returns its existing proxy, so it is not
        // created twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Goods) cachedRealmObject;
        }

        // Passing the key here means a row with this goods_id is created; whether an existing key
        // is refused is left to createObject.
        Goods realmObject = realm.createObject(Goods.class, ((GoodsRealmProxyInterface) newObject).realmGet$goods_id());
        // Cached right after creation and before the fields are filled, so a repeat lookup of the
        // same source during this copy finds it.
        cache.put(newObject, (RealmObjectProxy) realmObject);

            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_id(((GoodsRealmProxyInterface) newObject).realmGet$goods_id());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_price(((GoodsRealmProxyInterface) newObject).realmGet$goods_price());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_cprice(((GoodsRealmProxyInterface) newObject).realmGet$goods_cprice());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_name(((GoodsRealmProxyInterface) newObject).realmGet$goods_name());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_pic(((GoodsRealmProxyInterface) newObject).realmGet$goods_pic());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_bigpic(((GoodsRealmProxyInterface) newObject).realmGet$goods_bigpic());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_desc(((GoodsRealmProxyInterface) newObject).realmGet$goods_desc());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_init_step(((GoodsRealmProxyInterface) newObject).realmGet$goods_init_step());
            ((GoodsRealmProxyInterface) realmObject).realmSet$isCheck(((GoodsRealmProxyInterface) newObject).realmGet$isCheck());
            ((GoodsRealmProxyInterface) realmObject).realmSet$money(((GoodsRealmProxyInterface) newObject).realmGet$money());
            ((GoodsRealmProxyInterface) realmObject).realmSet$order_type(((GoodsRealmProxyInterface) newObject).realmGet$order_type());
            ((GoodsRealmProxyInterface) realmObject).realmSet$user_step(((GoodsRealmProxyInterface) newObject).realmGet$user_step());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_num(((GoodsRealmProxyInterface) newObject).realmGet$goods_num());
            ((GoodsRealmProxyInterface) realmObject).realmSet$stock_num(((GoodsRealmProxyInterface) newObject).realmGet$stock_num());
        // Returns the managed copy, not the source object.
        return realmObject;
    }

    /**
     * Writes one object straight through the native table pointer, without building a proxy, and
     * returns its row index. An object already in this Realm returns its current index. Otherwise
     * an existing row with the same key raises a duplicate-key exception, and a missing key gets a
     * new empty row. Null strings are simply not written, leaving the new row's initial cell
     * value.
     */
    public static long insert(Realm realm, Goods object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Goods.class);
        // The native pointer and the column info are fetched once and used for every write in this
        // call.
        long tableNativePtr = table.getNativeTablePointer();
        GoodsColumnInfo columnInfo = (GoodsColumnInfo) realm.schema.getColumnInfo(Goods.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1;
        String primaryKeyValue = ((GoodsRealmProxyInterface) object).realmGet$goods_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // nativeAddEmptyRow with count 1 appends one row and returns its index. The key is written
        // only when it is non-null.
        if (rowIndex == -1) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        } else {
            // A row already holds this key, so insert refuses it before any cache entry or field
            // write happens.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the object-to-row mapping, so the caller can resolve repeated references to this
        // object.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_priceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_price());
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_cpriceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_cprice());
        // Skipping null is enough here because the row was just created; insertOrUpdate below must
        // clear such cells explicitly.
        String realmGet$goods_name = ((GoodsRealmProxyInterface)object).realmGet$goods_name();
        if (realmGet$goods_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_nameIndex, rowIndex, realmGet$goods_name);
        }
        String realmGet$goods_pic = ((GoodsRealmProxyInterface)object).realmGet$goods_pic();
        if (realmGet$goods_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_picIndex, rowIndex, realmGet$goods_pic);
        }
        String realmGet$goods_bigpic = ((GoodsRealmProxyInterface)object).realmGet$goods_bigpic();
        if (realmGet$goods_bigpic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_bigpicIndex, rowIndex, realmGet$goods_bigpic);
        }
        String realmGet$goods_desc = ((GoodsRealmProxyInterface)object).realmGet$goods_desc();
        if (realmGet$goods_desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_descIndex, rowIndex, realmGet$goods_desc);
        }
        // Primitive fields have no null case and are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_init_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_init_step());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$isCheck());
        Table.nativeSetLong(tableNativePtr, columnInfo.moneyIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$money());
        Table.nativeSetLong(tableNativePtr, columnInfo.order_typeIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$order_type());
        Table.nativeSetLong(tableNativePtr, columnInfo.user_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$user_step());
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_num());
        Table.nativeSetLong(tableNativePtr, columnInfo.stock_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$stock_num());
        return rowIndex;
    }

    /**
     * Inserts many objects with one table pointer, one column info and one key index fetched
     * before the loop. Objects already in the cache are skipped, so a repeated reference in the
     * iterator is inserted only once. Each remaining object follows the same key, duplicate and
     * null-string rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Goods.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoodsColumnInfo columnInfo = (GoodsColumnInfo) realm.schema.getColumnInfo(Goods.class);
        long pkColumnIndex = table.getPrimaryKey();
        Goods object = null;
        while (objects.hasNext()) {
            object = (Goods) objects.next();
            if(!cache.containsKey(object)) {
                // An object already managed by this Realm file is recorded with its existing row
                // index and is not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1;
                String primaryKeyValue = ((GoodsRealmProxyInterface) object).realmGet$goods_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                } else {
                    // A duplicate key in the middle of a batch throws; rows written for earlier
                    // objects in the loop are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_priceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_price());
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_cpriceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_cprice());
                String realmGet$goods_name = ((GoodsRealmProxyInterface)object).realmGet$goods_name();
                if (realmGet$goods_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_nameIndex, rowIndex, realmGet$goods_name);
                }
                String realmGet$goods_pic = ((GoodsRealmProxyInterface)object).realmGet$goods_pic();
                if (realmGet$goods_pic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_picIndex, rowIndex, realmGet$goods_pic);
                }
                String realmGet$goods_bigpic = ((GoodsRealmProxyInterface)object).realmGet$goods_bigpic();
                if (realmGet$goods_bigpic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_bigpicIndex, rowIndex, realmGet$goods_bigpic);
                }
                String realmGet$goods_desc = ((GoodsRealmProxyInterface)object).realmGet$goods_desc();
                if (realmGet$goods_desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_descIndex, rowIndex, realmGet$goods_desc);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_init_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_init_step());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$isCheck());
                Table.nativeSetLong(tableNativePtr, columnInfo.moneyIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$money());
                Table.nativeSetLong(tableNativePtr, columnInfo.order_typeIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$order_type());
                Table.nativeSetLong(tableNativePtr, columnInfo.user_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$user_step());
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_num());
                Table.nativeSetLong(tableNativePtr, columnInfo.stock_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$stock_num());
            }
        }
    }

    /**
     * Like insert, but a row that already has this key is reused and overwritten rather than
     * refused. Because that row may hold old values, a null string is written as an explicit null
     * cell. For example, an existing row with goods_name "A", given an object whose goods_name is
     * null, ends with a null cell.
     */
    public static long insertOrUpdate(Realm realm, Goods object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Goods.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoodsColumnInfo columnInfo = (GoodsColumnInfo) realm.schema.getColumnInfo(Goods.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1;
        String primaryKeyValue = ((GoodsRealmProxyInterface) object).realmGet$goods_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key adds a row. There is no else branch, so a found row is simply
        // overwritten in place.
        if (rowIndex == -1) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        // The cache is filled for both new and reused rows.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_priceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_price());
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_cpriceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_cprice());
        String realmGet$goods_name = ((GoodsRealmProxyInterface)object).realmGet$goods_name();
        if (realmGet$goods_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_nameIndex, rowIndex, realmGet$goods_name);
        } else {
            // Clears the old value on a reused row; on a fresh row this simply stores null.
            Table.nativeSetNull(tableNativePtr, columnInfo.goods_nameIndex, rowIndex);
        }
        String realmGet$goods_pic = ((GoodsRealmProxyInterface)object).realmGet$goods_pic();
        if (realmGet$goods_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_picIndex, rowIndex, realmGet$goods_pic);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.goods_picIndex, rowIndex);
        }
        String realmGet$goods_bigpic = ((GoodsRealmProxyInterface)object).realmGet$goods_bigpic();
        if (realmGet$goods_bigpic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_bigpicIndex, rowIndex, realmGet$goods_bigpic);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.goods_bigpicIndex, rowIndex);
        }
        String realmGet$goods_desc = ((GoodsRealmProxyInterface)object).realmGet$goods_desc();
        if (realmGet$goods_desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.goods_descIndex, rowIndex, realmGet$goods_desc);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.goods_descIndex, rowIndex);
        }
        // Primitive fields overwrite the reused row's old values directly.
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_init_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_init_step());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$isCheck());
        Table.nativeSetLong(tableNativePtr, columnInfo.moneyIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$money());
        Table.nativeSetLong(tableNativePtr, columnInfo.order_typeIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$order_type());
        Table.nativeSetLong(tableNativePtr, columnInfo.user_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$user_step());
        Table.nativeSetLong(tableNativePtr, columnInfo.goods_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_num());
        Table.nativeSetLong(tableNativePtr, columnInfo.stock_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$stock_num());
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Table data is fetched once, cached objects are skipped,
     * objects already in this Realm only record their index, and every other object finds or adds
     * its row by key and has all fourteen columns written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Goods.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoodsColumnInfo columnInfo = (GoodsColumnInfo) realm.schema.getColumnInfo(Goods.class);
        long pkColumnIndex = table.getPrimaryKey();
        Goods object = null;
        while (objects.hasNext()) {
            object = (Goods) objects.next();
            // The cache check makes repeated references in one call write their row only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1;
                String primaryKeyValue = ((GoodsRealmProxyInterface) object).realmGet$goods_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No row has this key, so one is appended and keyed; otherwise the found row is
                // overwritten.
                if (rowIndex == -1) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_priceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_price());
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_cpriceIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_cprice());
                String realmGet$goods_name = ((GoodsRealmProxyInterface)object).realmGet$goods_name();
                if (realmGet$goods_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_nameIndex, rowIndex, realmGet$goods_name);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.goods_nameIndex, rowIndex);
                }
                String realmGet$goods_pic = ((GoodsRealmProxyInterface)object).realmGet$goods_pic();
                if (realmGet$goods_pic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_picIndex, rowIndex, realmGet$goods_pic);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.goods_picIndex, rowIndex);
                }
                String realmGet$goods_bigpic = ((GoodsRealmProxyInterface)object).realmGet$goods_bigpic();
                if (realmGet$goods_bigpic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_bigpicIndex, rowIndex, realmGet$goods_bigpic);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.goods_bigpicIndex, rowIndex);
                }
                String realmGet$goods_desc = ((GoodsRealmProxyInterface)object).realmGet$goods_desc();
                if (realmGet$goods_desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.goods_descIndex, rowIndex, realmGet$goods_desc);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.goods_descIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_init_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_init_step());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$isCheck());
                Table.nativeSetLong(tableNativePtr, columnInfo.moneyIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$money());
                Table.nativeSetLong(tableNativePtr, columnInfo.order_typeIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$order_type());
                Table.nativeSetLong(tableNativePtr, columnInfo.user_stepIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$user_step());
                Table.nativeSetLong(tableNativePtr, columnInfo.goods_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$goods_num());
                Table.nativeSetLong(tableNativePtr, columnInfo.stock_numIndex, rowIndex, ((GoodsRealmProxyInterface)object).realmGet$stock_num());
            }
        }
    }

    /**
     * Produces an unmanaged Goods holding the row's values, or null when realmObject is null or
     * the depth limit has been passed. The cache maps each managed object to its copy and the
     * shallowest depth it was reached at. Goods has no link fields, so the depth only gates
     * whether a copy is made at all.
     */
    public static Goods createDetachedCopy(Goods realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // For example, a call with currentDepth 3 and maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Goods unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object cached at depth 1 and met again at depth 2 returns the
                // cached copy as is.
                return (Goods)cachedObject.object;
            }
            // For example, an object cached at depth 2 and met at depth 1 keeps its cached
            // instance, records depth 1, and has its fields copied again below.
            unmanagedObject = (Goods)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new plain Goods is cached before its fields are filled, so repeated references to
            // the same managed object share one copy.
            unmanagedObject = new Goods();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_id(((GoodsRealmProxyInterface) realmObject).realmGet$goods_id());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_price(((GoodsRealmProxyInterface) realmObject).realmGet$goods_price());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_cprice(((GoodsRealmProxyInterface) realmObject).realmGet$goods_cprice());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_name(((GoodsRealmProxyInterface) realmObject).realmGet$goods_name());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_pic(((GoodsRealmProxyInterface) realmObject).realmGet$goods_pic());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_bigpic(((GoodsRealmProxyInterface) realmObject).realmGet$goods_bigpic());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_desc(((GoodsRealmProxyInterface) realmObject).realmGet$goods_desc());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_init_step(((GoodsRealmProxyInterface) realmObject).realmGet$goods_init_step());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$isCheck(((GoodsRealmProxyInterface) realmObject).realmGet$isCheck());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$money(((GoodsRealmProxyInterface) realmObject).realmGet$money());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$order_type(((GoodsRealmProxyInterface) realmObject).realmGet$order_type());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$user_step(((GoodsRealmProxyInterface) realmObject).realmGet$user_step());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$goods_num(((GoodsRealmProxyInterface) realmObject).realmGet$goods_num());
            ((GoodsRealmProxyInterface) unmanagedObject).realmSet$stock_num(((GoodsRealmProxyInterface) realmObject).realmGet$stock_num());
        // The result is a plain Goods with no Realm attached, so its values no longer follow later
        // changes to the row.
        return unmanagedObject;
    }

    /**
     * Overwrites thirteen fields of the managed object with the source's values and leaves
     * goods_id alone, since copyOrUpdate found the row by that very key.
     */
    static Goods update(Realm realm, Goods realmObject, Goods newObject, Map<RealmModel, RealmObjectProxy> cache) {
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_price(((GoodsRealmProxyInterface) newObject).realmGet$goods_price());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_cprice(((GoodsRealmProxyInterface) newObject).realmGet$goods_cprice());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_name(((GoodsRealmProxyInterface) newObject).realmGet$goods_name());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_pic(((GoodsRealmProxyInterface) newObject).realmGet$goods_pic());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_bigpic(((GoodsRealmProxyInterface) newObject).realmGet$goods_bigpic());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_desc(((GoodsRealmProxyInterface) newObject).realmGet$goods_desc());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_init_step(((GoodsRealmProxyInterface) newObject).realmGet$goods_init_step());
            ((GoodsRealmProxyInterface) realmObject).realmSet$isCheck(((GoodsRealmProxyInterface) newObject).realmGet$isCheck());
            ((GoodsRealmProxyInterface) realmObject).realmSet$money(((GoodsRealmProxyInterface) newObject).realmGet$money());
            ((GoodsRealmProxyInterface) realmObject).realmSet$order_type(((GoodsRealmProxyInterface) newObject).realmGet$order_type());
            ((GoodsRealmProxyInterface) realmObject).realmSet$user_step(((GoodsRealmProxyInterface) newObject).realmGet$user_step());
            ((GoodsRealmProxyInterface) realmObject).realmSet$goods_num(((GoodsRealmProxyInterface) newObject).realmGet$goods_num());
            ((GoodsRealmProxyInterface) realmObject).realmSet$stock_num(((GoodsRealmProxyInterface) newObject).realmGet$stock_num());
        // Returns the same managed object it was given, now holding the source's values.
        return realmObject;
    }

    /**
     * Builds a readable dump of every field in column order, or returns "Invalid object" when the
     * object is no longer valid. For example, goods_id "a1", price 5 and a null name give "Goods =
     * [{goods_id:a1},{goods_price:5},{goods_name:null},...]".
     */
    @Override
    public String toString() {
        // Checked first, because every getter below would otherwise fail the Realm validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Goods = [");
        stringBuilder.append("{goods_id:");
        // Null strings print as the literal text null; each string getter is called twice here,
        // once to test and once to append.
        stringBuilder.append(realmGet$goods_id() != null ? realmGet$goods_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_price:");
        stringBuilder.append(realmGet$goods_price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_cprice:");
        stringBuilder.append(realmGet$goods_cprice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_name:");
        stringBuilder.append(realmGet$goods_name() != null ? realmGet$goods_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_pic:");
        stringBuilder.append(realmGet$goods_pic() != null ? realmGet$goods_pic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_bigpic:");
        stringBuilder.append(realmGet$goods_bigpic() != null ? realmGet$goods_bigpic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_desc:");
        stringBuilder.append(realmGet$goods_desc() != null ? realmGet$goods_desc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_init_step:");
        stringBuilder.append(realmGet$goods_init_step());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCheck:");
        stringBuilder.append(realmGet$isCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{money:");
        stringBuilder.append(realmGet$money());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order_type:");
        stringBuilder.append(realmGet$order_type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_step:");
        stringBuilder.append(realmGet$user_step());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods_num:");
        stringBuilder.append(realmGet$goods_num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stock_num:");
        stringBuilder.append(realmGet$stock_num());
        stringBuilder.append("}");
        // A single closing bracket ends the list; there is no comma after the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state that the static paths use to attach a Realm and row and to compare
     * Realm paths.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its field values: Realm path, table name and row
     * index, combined with the usual 17 and 31 multipliers. Two proxies bound to the same row
     * therefore hash the same. It needs a bound Realm and row, like the accessors.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long index = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR-ing its high half into the low half. For
        // example, index 5 contributes 5, since its high half is zero.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file; field values are not compared. The exact-class check means a plain Goods is never
     * equal to a proxy, even when it holds the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GoodsRealmProxy aGoods = (GoodsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGoods.proxyState.getRealm$realm().getPath();
        // A null path on both sides counts as equal; a null on one side only does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGoods.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, and this comparison settles the result once path and
        // table agree.
        if (proxyState.getRow$realm().getIndex() != aGoods.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
