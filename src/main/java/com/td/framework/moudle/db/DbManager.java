/*
 * Stores annotated bean classes as SQLite tables. getDb hands out one DbManager per database name,
 * and each manager owns a SQLiteOpenHelper and a cache of TableEntity objects built by reflection
 * over @Column fields. save gathers the beans and inserts them in one transaction through
 * TableEntity.insert, which creates the table first when it is missing. Selector builds a WHERE,
 * ORDER BY and LIMIT query, and TableEntity.read turns each cursor row back into a bean. Runtime
 * failures of the raw SQL helpers come out as DbException.
 */
package com.td.framework.moudle.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.td.framework.ex.DbException;
import com.td.framework.global.app.App;
import com.td.framework.moudle.db.annotation.Column;
import com.td.framework.moudle.db.annotation.Table;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small SQLite store of beans annotated with {@link Table} and {@link Column}: tables are
 * created on first save, rows are read back through {@link #selector(Class)}. Values always go
 * to SQLite as bound arguments.
 */
public class DbManager {

    /**
     * Which database to open.
     */
    public static class DaoConfig {
        /**
         * The name is also the key of the OPEN cache, so two configs with the same name share one
         * manager.
         */
        private String dbName = "app.db";
        private int dbVersion = 1;
        /**
         * When this is left null, getDb uses the running App instance instead.
         */
        private Context context;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setContext(Context context) {
            this.context = context;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }
    }

    /**
     * Open managers keyed by database name; read and written only inside the synchronized getDb.
     */
    private static final Map<String, DbManager> OPEN = new HashMap<>();

    /**
     * The manager of the database the config names (one per name); a later version drops the old
     * tables.
     */
    public static synchronized DbManager getDb(DaoConfig config) {
        DbManager db = OPEN.get(config.dbName);
        // The check opens the database when needed, which runs onUpgrade if the file's version is
        // lower than the helper's; getWritableDatabase also reopens a helper shut by close().
        if (db == null || !db.helper.getWritableDatabase().isOpen()) {
            // App.newInstance() is null until App.onCreate has run, so a config without a context
            // needs the App to be created first.
            Context context = config.context != null ? config.context : App.newInstance();
            db = new DbManager(context, config);
            OPEN.put(config.dbName, db);
        }
        return db;
    }

    private final SQLiteOpenHelper helper;
    /**
     * Per-class cache, so the reflection over a bean class runs once per manager.
     */
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    private DbManager(Context context, DaoConfig config) {
        // The application context is used when there is one, so the helper does not hold on to an
        // activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                config.dbName, null, config.dbVersion) {
            // No table is created up front; each one is created on its first insert through
            // createIfMissing.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Lists the user tables, leaving out SQLite's own tables and Android's
                // android_metadata table.
                Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
                List<String> names = new ArrayList<>();
                while (c.moveToNext()) {
                    names.add(c.getString(0));
                }
                c.close();
                // Names are collected and the cursor closed before any DROP runs. Every listed
                // table is dropped, so an upgrade discards all stored rows; the tables come back
                // on the next insert.
                for (String name : names) {
                    db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
                }
            }
        };
    }

    /**
     * Each call goes through the helper, so the database opens again after close().
     */
    SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    /**
     * The unchecked cast holds because each entry is stored under its own class.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) {
            // Throws DbException when the class has no @Table; nothing is cached then.
            table = new TableEntity<>(this, entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    /**
     * Inserts a bean, or every bean of a collection / array (all in one transaction).
     */
    public void save(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        List<Object> items = new ArrayList<>();
        // A collection or array is flattened one level. Each element is inserted under its own
        // runtime class, so beans of different types can be saved in one call.
        if (entity instanceof Collection) {
            items.addAll((Collection<?>) entity);
        } else if (entity.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(entity); i++) {
                items.add(Array.get(entity, i));
            }
        } else {
            items.add(entity);
        }
        if (items.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (Object item : items) {
                // A null element makes getClass throw, which is wrapped and rolls back every
                // insert of this call.
                getTable(item.getClass()).insert(db, item);
            }
            // Marked successful only after all inserts; any RuntimeException leaves it unmarked,
            // so endTransaction rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            db.endTransaction();
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        try {
            // After the drop, the next save of this type creates the table again.
            database().execSQL("DROP TABLE IF EXISTS \"" + table.getName() + "\"");
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes every row of the bean's table.
     */
    public void delete(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        // Checking first avoids the missing-table error that delete would raise before the first
        // save.
        if (table.tableIsExist()) {
            // A null where clause deletes every row.
            database().delete(table.getName(), null, null);
        }
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(getTable(entityType));
    }

    /**
     * The caller owns the returned cursor and has to close it.
     */
    public Cursor execQuery(String sql) throws DbException {
        try {
            return database().rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql, String[] args) throws DbException {
        try {
            return database().rawQuery(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database().execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * The args are bound to the ? placeholders of sql in order.
     */
    public void execNonQuery(String sql, Object[] args) throws DbException {
        try {
            database().execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Closes the database; the next use opens it again.
     */
    public synchronized void close() {
        // The manager stays in OPEN, and its next database() call opens the file again.
        helper.close();
    }

    /**
     * A bean class and its table.
     */
    public static class TableEntity<T> {
        private final DbManager db;
        private final Class<T> type;
        private final String name;
        private final String onCreated;
        /**
         * fields and columns are parallel lists: the Column at index i annotates the Field at
         * index i.
         */
        private final List<Field> fields = new ArrayList<>();
        private final List<Column> columns = new ArrayList<>();

        TableEntity(DbManager db, Class<T> type) throws DbException {
            this.db = db;
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            if (table == null) {
                throw new DbException(type.getName() + " has no @Table");
            }
            this.name = table.name();
            this.onCreated = table.onCreated();
            // Walks from the class up through its superclasses, stopping before Object, so
            // inherited @Column fields are mapped too; the subclass's own fields come first.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    // Static fields are skipped; setAccessible lets private fields be read and
                    // written.
                    if (column != null && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.add(f);
                        columns.add(column);
                    }
                }
            }
        }

        public String getName() {
            return name;
        }

        public Class<T> getEntityType() {
            return type;
        }

        public boolean tableIsExist() {
            Cursor c = db.database().rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{name});
            try {
                return c.moveToFirst() && c.getInt(0) > 0;
            } finally {
                c.close();
            }
        }

        void createIfMissing(SQLiteDatabase sql) {
            // Example: an int id marked isId and autoGen plus a String name gives CREATE TABLE IF
            // NOT EXISTS "t" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT).
            StringBuilder b = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            for (int i = 0; i < fields.size(); i++) {
                Column column = columns.get(i);
                if (i > 0) {
                    b.append(", ");
                }
                b.append('"').append(column.name()).append("\" ").append(sqlType(fields.get(i).getType()));
                if (column.isId()) {
                    b.append(" PRIMARY KEY");
                    // AUTOINCREMENT is added only for integer types, because SQLite accepts it
                    // only on an INTEGER PRIMARY KEY.
                    if (column.autoGen() && isInteger(fields.get(i).getType())) {
                        b.append(" AUTOINCREMENT");
                    }
                }
            }
            b.append(')');
            // Existence is checked before the CREATE, so onCreated runs only on the call that
            // really made the table.
            boolean existed = tableIsExist();
            sql.execSQL(b.toString());
            if (!existed && !onCreated.isEmpty()) {
                sql.execSQL(onCreated);
            }
        }

        void insert(SQLiteDatabase sql, Object item) {
            // Runs for every row, so each insert also checks for the table and issues CREATE TABLE
            // IF NOT EXISTS, which does nothing once the table exists.
            createIfMissing(sql);
            ContentValues values = new ContentValues();
            Field idField = null;
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Column column = columns.get(i);
                Object value;
                try {
                    value = f.get(item);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (column.isId() && column.autoGen()) {
                    idField = f;
                    if (value == null || (value instanceof Number && ((Number) value).longValue() == 0)) {
                        continue;
                    }
                }
                put(values, column.name(), value);
            }
            // insertOrThrow raises SQLException on a constraint failure, such as a duplicate id,
            // which save wraps and rolls back.
            long rowId = sql.insertOrThrow(name, null, values);
            // The new row id is written back into an int or long id field, e.g. rowId 42 sets an
            // int id to 42; ids of other types keep their value.
            if (idField != null && rowId != -1) {
                try {
                    Class<?> t = idField.getType();
                    if (t == int.class || t == Integer.class) {
                        idField.set(item, (int) rowId);
                    } else if (t == long.class || t == Long.class) {
                        idField.set(item, rowId);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }

        T read(Cursor cursor) {
            try {
                // The bean needs a no-argument constructor of any visibility; otherwise the
                // ReflectiveOperationException becomes an IllegalStateException.
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T item = constructor.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    // A column absent from the cursor leaves its field at the value the
                    // constructor gave it.
                    int index = cursor.getColumnIndex(columns.get(i).name());
                    if (index < 0) {
                        continue;
                    }
                    Field f = fields.get(i);
                    f.set(item, value(cursor, index, f.getType()));
                }
                return item;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
        }

        private static boolean isInteger(Class<?> t) {
            return t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
        }

        private static String sqlType(Class<?> t) {
            // Booleans are stored as INTEGER 0 or 1, matching put and value.
            if (isInteger(t) || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            // Any other type is stored as TEXT; put writes it with toString.
            return "TEXT";
        }

        private static void put(ContentValues values, String key, Object value) {
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Short) {
                values.put(key, (Short) value);
            } else if (value instanceof Byte) {
                values.put(key, (Byte) value);
            } else if (value instanceof Boolean) {
                // true is stored as 1 and false as 0.
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else {
                values.put(key, value.toString());
            }
        }

        private static Object value(Cursor c, int index, Class<?> t) {
            // SQL NULL becomes zero or false for primitive fields, which cannot hold null, and
            // null for boxed and all other types.
            if (c.isNull(index)) {
                if (t == int.class) {
                    return 0;
                } else if (t == short.class) {
                    return (short) 0;
                } else if (t == byte.class) {
                    return (byte) 0;
                } else if (t == long.class) {
                    return 0L;
                } else if (t == boolean.class) {
                    return false;
                } else if (t == double.class) {
                    return 0d;
                } else if (t == float.class) {
                    return 0f;
                }
                return null;
            }
            if (t == int.class || t == Integer.class) {
                return c.getInt(index);
            } else if (t == long.class || t == Long.class) {
                return c.getLong(index);
            } else if (t == short.class || t == Short.class) {
                return c.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                // Cursor has no byte getter, so the value is read as an int and narrowed.
                return (byte) c.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                return c.getInt(index) != 0;
            } else if (t == double.class || t == Double.class) {
                return c.getDouble(index);
            } else if (t == float.class || t == Float.class) {
                return c.getFloat(index);
            } else if (t == byte[].class) {
                return c.getBlob(index);
            }
            return c.getString(index);
        }
    }

    /**
     * A query of one table: where/and conditions, order and limit; values are bound arguments.
     */
    public static class Selector<T> {
        private final TableEntity<T> table;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<>();
        private String orderBy;
        /**
         * -1 means no limit; only values above 0 add a LIMIT clause.
         */
        private int limit = -1;

        Selector(TableEntity<T> table) {
            this.table = table;
        }

        /**
         * A condition such as ("code", "IN", arrayOf("A", "B")), ("name", "=", "x") or
         * ("name", "LIKE", "%x%").
         */
        public Selector<T> where(String column, String op, Object value) {
            where.setLength(0);
            // where starts the condition over, dropping earlier and() conditions and their bound
            // args.
            args.clear();
            return and(column, op, value);
        }

        public Selector<T> and(String column, String op, Object value) {
            // Conditions are joined only with AND.
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('"').append(column).append("\" ");
            // The operator is trimmed and upper-cased, so " in " is treated as IN.
            String operator = op.trim().toUpperCase();
            // Three forms: IN or NOT IN with a list of values, a null value turned into IS NULL or
            // IS NOT NULL, or one bound value.
            if (operator.equals("IN") || operator.equals("NOT IN")) {
                List<Object> values = new ArrayList<>();
                // The value may be a collection, an array or a single object; it is flattened into
                // one list.
                if (value instanceof Collection) {
                    values.addAll((Collection<?>) value);
                } else if (value != null && value.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        values.add(Array.get(value, i));
                    }
                } else {
                    values.add(value);
                }
                where.append(operator).append(" (");
                for (int i = 0; i < values.size(); i++) {
                    where.append(i == 0 ? "?" : ", ?");
                    // Each value is bound as its String.valueOf text, e.g. ("code", "IN",
                    // arrayOf("A", "B")) gives "code" IN (?, ?) with args A and B.
                    args.add(String.valueOf(values.get(i)));
                }
                // An empty list gives IN (NULL) or NOT IN (NULL), and neither matches any row.
                if (values.isEmpty()) {
                    where.append("NULL");
                }
                where.append(')');
            } else if (value == null) {
                where.append(operator.equals("=") ? "IS NULL" : "IS NOT NULL");
            } else {
                where.append(operator).append(" ?");
                // A null value turns = into IS NULL and any other operator into IS NOT NULL,
                // binding nothing. Booleans bind as 1 or 0 to match the stored values, e.g.
                // ("vip", "=", true) gives "vip" = ? with arg 1.
                args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
            }
            return this;
        }

        public Selector<T> orderBy(String column, boolean desc) {
            // Calling again replaces the earlier order; only one ORDER BY column is kept.
            orderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
            return this;
        }

        public Selector<T> orderBy(String column) {
            return orderBy(column, false);
        }

        public Selector<T> limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * The matching rows (empty when the table does not exist yet).
         */
        public List<T> findAll() throws DbException {
            List<T> result = new ArrayList<>();
            // With no table yet, the result is an empty list and no table is created.
            if (!table.tableIsExist()) {
                return result;
            }
            // Example: SELECT * FROM "user" WHERE "name" = ? ORDER BY "id" DESC LIMIT 1.
            String sql = "SELECT * FROM \"" + table.getName() + "\""
                    + (where.length() > 0 ? " WHERE " + where : "")
                    + (orderBy != null ? " ORDER BY " + orderBy : "")
                    + (limit > 0 ? " LIMIT " + limit : "");
            // try-with-resources closes the cursor even when read throws; read's
            // IllegalStateException is a RuntimeException, so it comes out as a DbException.
            try (Cursor cursor = table.db.database().rawQuery(sql, args.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    result.add(table.read(cursor));
                }
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            return result;
        }

        public T findFirst() throws DbException {
            // Sets limit 1 on this selector itself, so a later findAll on the same selector stays
            // limited to one row.
            limit(1);
            List<T> all = findAll();
            return all.isEmpty() ? null : all.get(0);
        }
    }
}
