/*
 * Stand-in for LitePal (served by no registry): an object store on Android's SQLite. Each model
 * class of the database in use gets a table named after the class, with an "id" key and one column
 * per plain field (text, integer or real); fields of other types and @Column(ignore = true) fields
 * are left out. Conditions are written as the callers write them ("resource_id = ?", id), and
 * their values go to SQLite as parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static LitePalDB current;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Opens (creating or upgrading) the given database and makes it the one all calls use. */
    public static synchronized void use(final LitePalDB db) {
        if (helper != null) {
            helper.close();
        }
        current = db;
        helper = new SQLiteOpenHelper(context, db.name + ".db", null, db.version) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase database) {
                for (String className : db.classNames) {
                    try {
                        createOrAlter(database, Class.forName(className));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException("No model class " + className, e);
                    }
                }
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            // Without an earlier use call this throws. The library instead falls back to the
            // database described in its litepal.xml asset.
            throw new IllegalStateException("LitePal.use has not been called");
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(tableName(modelClass), clause(conditions), args(conditions));
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = query(modelClass, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> query(Class<T> modelClass, String limit) {
            List<T> result = new ArrayList<>();
            Cursor cursor = getDatabase().query(tableName(modelClass), null, clause(conditions), args(conditions),
                    null, null, "id", limit);
            try {
                List<Field> fields = columns(modelClass);
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(model, read(cursor, index, field.getType()));
                        }
                    }
                    if (model instanceof LitePalSupport) {
                        ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The persisted fields of a model: plain values, not static or transient, not ignored. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (column != null && column.ignore()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "text";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) return "integer";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        return null;
    }

    static void createOrAlter(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
        List<String> existing = new ArrayList<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
        }
        cursor.close();
        for (Field field : columns(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                // Columns are only ever added, on every open. A field that is removed keeps its
                // column, and a field whose type changes keeps its old column type. The library's
                // upgrade drops the columns of removed fields.
                db.execSQL("alter table " + table + " add column " + field.getName() + " " + sqlType(field.getType()));
            }
        }
    }

    static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == char.class || type == Character.class) return cursor.getString(index).charAt(0);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    /** Puts a field's value; with onlySet, a value equal to the type's default is left out. */
    public static void put(ContentValues values, Field field, Object model, boolean onlySet) throws IllegalAccessException {
        Object value = field.get(model);
        if (field.getName().equals("id")) {
            return;
        }
        if (onlySet && (value == null || value.equals(0) || value.equals(0L) || value.equals(false)
                || value.equals(0f) || value.equals(0d) || value.equals((short) 0) || value.equals((byte) 0))) {
            return;
        }
        if (value == null) values.putNull(field.getName());
        else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
        else if (value instanceof Float || value instanceof Double) values.put(field.getName(), ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
        else values.put(field.getName(), value.toString());
    }
}
