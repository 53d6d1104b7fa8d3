// Stand-in for LitePal (org.litepal): keeps LitePalSupport models in SQLite tables. The database
// name, version and mapped classes come from assets/litepal.xml; a table is the lower-cased simple
// class name with an id column plus one column per plain field of the model.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    /** Must run before any other call (the Application does it). */
    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        synchronized (LitePal.class) {
            if (helper != null) helper.close();
            helper = null;
            context = app != null ? app : ctx;
        }
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database(), tableName(modelClass));
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** conditions[0] is the where clause, the rest its ? arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(first(conditions), rest(conditions), null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(null, null, column);
    }

    /** No conditions deletes every row; returns the number deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database().delete(tableName(modelClass), first(conditions), rest(conditions));
    }

    /** sql[0] is the statement, the rest its ? arguments. */
    public static Cursor findBySQL(String... sql) {
        // As with rawQuery, the statement runs only when the cursor is first stepped.
        return database().rawQuery(sql[0], rest(sql));
    }

    // ---- used by FluentQuery and LitePalSupport ----

    public static synchronized SQLiteDatabase database() {
        if (context == null) throw new IllegalStateException("call LitePal.initialize(Context) first");
        if (helper == null) helper = openHelper();
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String k = f.getName();
                if (v == null) values.putNull(k);
                else if (v instanceof String) values.put(k, (String) v);
                else if (v instanceof Integer) values.put(k, (Integer) v);
                else if (v instanceof Long) values.put(k, (Long) v);
                else if (v instanceof Boolean) values.put(k, (Boolean) v);
                else if (v instanceof Double) values.put(k, (Double) v);
                else if (v instanceof Float) values.put(k, (Float) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String order, String limit) {
        List<Field> fields = fields(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor c = database().query(tableName(modelClass), null, where, args, null, null, order, limit)) {
            Field idField = LitePalSupport.class.getDeclaredField("id");
            idField.setAccessible(true);
            int idIndex = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    Object v = i < 0 ? null : read(c, i, f.getType());
                    if (v != null || (i >= 0 && !f.getType().isPrimitive())) f.set(model, v);
                }
                if (model instanceof LitePalSupport) idField.setLong(model, c.getLong(idIndex));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    // ---- mapping ----

    /** Non-static, non-transient fields of a storable type, below LitePalSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of other types, such as Date, get no column and stay unset on read,
                // whereas LitePal stores Date fields.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) return null;
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getFloat(i);
    }

    /** The no-arg constructor if there is one, else the shortest one with placeholder arguments. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : modelClass.getDeclaredConstructors()) {
            if (!k.isSynthetic() && (best == null || k.getParameterCount() < best.getParameterCount())) best = k;
        }
        if (best == null) throw new NoSuchMethodException(modelClass.getName() + " has no constructor");
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) args[i] = placeholder(types[i]);
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(args));
    }

    private static Object placeholder(Class<?> t) {
        if (t == String.class) return "";
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == double.class) return 0d;
        if (t == float.class) return 0f;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == char.class) return '\0';
        return null;
    }

    // ---- database ----

    private static SQLiteOpenHelper openHelper() {
        String name = "litepal";
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                switch (p.getName()) {
                    case "dbname": name = value.trim(); break;
                    case "version": version = Integer.parseInt(value.trim()); break;
                    case "mapping": classes.add(Class.forName(p.getAttributeValue(null, "class").trim())); break;
                    default: break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!name.endsWith(".db")) name += ".db";
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Upgrading here only adds tables, columns and indexes, so columns or tables
                // dropped from the models stay, whereas LitePal removes them.
                createTables(db, classes);
            }
        };
    }

    /** Creates missing tables, adds columns a model gained, and makes the @Column(index = true) indexes. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> modelClass : classes) {
            String table = tableName(modelClass);
            List<Field> fields = fields(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
            for (Field f : fields) {
                String col = f.getName();
                if (!have.contains(col.toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + col + "\" " + sqlType(f.getType()));
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.index()) {
                    db.execSQL("CREATE INDEX IF NOT EXISTS \"" + table + "_" + col + "_index\" ON \"" + table + "\" (\"" + col + "\")");
                }
            }
        }
    }

    private static String first(String[] a) {
        return a == null || a.length == 0 ? null : a[0];
    }

    private static String[] rest(String[] a) {
        return a == null || a.length < 2 ? null : Arrays.copyOfRange(a, 1, a.length);
    }
}
