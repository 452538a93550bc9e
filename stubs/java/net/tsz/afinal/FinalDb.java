// Stand-in for afinal's FinalDb: a small ORM on SQLite, one table per bean class, one column per field, keyed by its int id.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each bean class gets a table named by its full class name with dots as underscores (com.a.Note
 * becomes com_a_Note), created on first use with an autoincrement id and one column per instance
 * field, typed REAL, TEXT or INTEGER. save inserts every non-null field but id and writes the row
 * id into the bean's int id field; update rewrites those fields on the row with the bean's id;
 * queries build beans through a no-argument constructor and skip null columns.
 */
public class FinalDb {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> created = new HashSet<>();

    private FinalDb(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "afinal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FinalDb create(Context context) {
        return new FinalDb(context);
    }

    public void save(Object bean) {
        long rowId = db(bean.getClass()).insert(table(bean.getClass()), null, values(bean));
        try {
            field(bean.getClass(), "id").setInt(bean, (int) rowId);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void update(Object bean) {
        ContentValues values = values(bean);
        if (values.size() > 0) {
            db(bean.getClass()).update(table(bean.getClass()), values, "id=?", new String[]{String.valueOf(get(bean, field(bean.getClass(), "id")))});
        }
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "id=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    public void deleteById(Class<?> clazz, Object id) {
        db(clazz).delete(table(clazz), "id=?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db(clazz).delete(table(clazz), where, null);
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException(clazz.getName() + " has no field " + name);
    }

    private static Object get(Object bean, Field f) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == String.class) return "TEXT";
        return "INTEGER";
    }

    private synchronized SQLiteDatabase db(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(clazz)) {
                if (!f.getName().equals("id")) {
                    sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    // Every field but id; null fields are left out, so an update keeps what the row had.
    private static ContentValues values(Object bean) {
        ContentValues cv = new ContentValues();
        for (Field f : fields(bean.getClass())) {
            Object v = get(bean, f);
            if (f.getName().equals("id") || v == null) continue;
            if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof Number && sqlType(f.getType()).equals("REAL")) cv.put(f.getName(), ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(f.getName(), ((Number) v).longValue());
            else cv.put(f.getName(), v.toString());
        }
        return cv;
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor c = db(clazz).query(table(clazz), null, where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(bean, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(bean, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(bean, c.getLong(i));
                    else if (t == double.class || t == Double.class) f.set(bean, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(bean, c.getFloat(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }
}
