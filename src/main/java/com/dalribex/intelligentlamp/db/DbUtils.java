/*
 * Maps the public fields of BaseEntity subclasses to rows of the private SQLite database
 * libdata.db, using reflection. Each method opens the database, works on the table named "tb_"
 * plus the entity's dbName value, and closes the database before it returns. Reads copy each
 * result column into the public field with the same name. Writes build SQL from getFields, leaving
 * out dbName and using _id as the row key. A DbUtils must be constructed first to store the
 * Context that the static methods use, and createTable must run before the birthday table is used.
 */
package com.dalribex.intelligentlamp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalribex.intelligentlamp.db.model.BaseEntity;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    /**
     * Set only by the constructor; the other static methods need it set, and createTable simply
     * returns while it is null.
     */
    private static Context appContext = null;

    public DbUtils(Context context) {
        appContext = context;
    }

    /**
     * Passes no filter, grouping or ordering to query, so the whole table is read.
     */
    public static List queryAll(Class clz) {
        return query(clz, null, null, null, null);

    }

    /**
     * Builds one new entity per result row. An exception ends the loop and the rows read so far
     * are returned; null comes back only when db is null.
     */
    public static List query(Class clz, String whereStr, String[] value, String groupby, String orderby) {
        List reMap = new ArrayList();
        SQLiteDatabase db = appContext.openOrCreateDatabase("libdata.db", Context.MODE_PRIVATE, null);
        if (db == null) return null;
        Cursor cursor = null;
        try {

            // The table name comes from a throwaway instance, so the class needs a public
            // no-argument constructor that sets dbName; for BirthdayEntity this gives tb_birthday.
            String tableName = "tb_" + clz.getField("dbName").get(clz.newInstance());
            cursor = db.query(tableName, null,
                    whereStr, value, groupby, null, orderby, null);
            while (cursor != null && cursor.moveToNext()) {
                BaseEntity entity = (BaseEntity) clz.newInstance();
                for (int i = 0, c = cursor.getColumnCount(); i < c; i++) {
                    String columnName = cursor.getColumnName(i);
                    Field field;
                    try {
                        field = clz.getField(columnName);
                    } catch (NoSuchFieldException e) {
                        //没有同名字段的列直接跳过
                        continue;
                    }
                    String type = field.getType().getName();
                    // columnType sorts the field type into whole numbers (1), String (2) or
                    // floating point (3); any other type gives -1, matches no case, and the field
                    // keeps its default value.
                    switch (columnType(field.getType())) {
                        case 1:
                            // The whole-number value is boxed as the field's own type; a boolean
                            // is true for any nonzero value.
                            long number = cursor.getLong(i);
                            field.set(entity, "boolean|java.lang.Boolean".contains(type) ? (Object) (number != 0)
                                    : "long|java.lang.Long".contains(type) ? (Object) number
                                    : "short|java.lang.Short".contains(type) ? (Object) (short) number
                                    : "byte|java.lang.Byte".contains(type) ? (Object) (byte) number : (Object) (int) number);
                            break;
                        case 2:
                            field.set(entity, cursor.getString(i));
                            break;
                        case 3:
                            // Any type other than double or Double here is a float field, so it is
                            // read with getFloat.
                            field.set(entity, "double|java.lang.Double".contains(type) ? (Object) cursor.getDouble(i) : (Object) cursor.getFloat(i));
                            break;
                    }
                }
                reMap.add(entity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor and the connection even when reflection or
            // the query throws.
            if (cursor != null) cursor.close();
            if (db != null)
                db.close();
        }
        return reMap;
    }



    /**
     * These column names must equal BirthdayEntity's public field names, because query and the
     * writers pair columns with fields purely by name; IF NOT EXISTS makes repeated calls
     * harmless.
     */
    public static void createTable()
    {
        if(appContext==null) return;
        SQLiteDatabase db = appContext.openOrCreateDatabase("libdata.db", Context.MODE_PRIVATE, null);
        if(db!=null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_birthday" +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "number INTEGER," +
                    "name VARCHAR," +
                    "month INTEGER, " +
                    "day INTEGER, " +
                    "hour INTEGER, " +
                    "minute INTEGER, " +
                    "remain_day INTEGER, " +
                    "music INTEGER, " +
                    "remark VARCHAR);");
            db.close();
        }
    }
    /**
     * Deletes the row whose _id equals id and returns true whether or not such a row existed;
     * reflection failures while resolving the table name go to the caller.
     */
    public static boolean deleteById(Class clz, int id) throws IllegalAccessException, InstantiationException, NoSuchFieldException {
        SQLiteDatabase db = appContext.openOrCreateDatabase("libdata.db", Context.MODE_PRIVATE, null);
        if (db == null) return false;
        String tableName = "tb_" + clz.getField("dbName").get(clz.newInstance());

        Logger.logInfo("deleteFromDb SQL", tableName+" _id="+String.valueOf(id));

        db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
        if (db != null)
            db.close();
        return true;
    }

    /**
     * Runs one INSERT per element, taking the class and table from the first element, so every
     * element must be of that class.
     */
    public static boolean insert(List hopes) throws IllegalAccessException, NoSuchFieldException {
        SQLiteDatabase db = appContext.openOrCreateDatabase("libdata.db", Context.MODE_PRIVATE, null);
        if (db == null) return false;
        if (hopes == null || hopes.size() <= 0) {
            db.close();
            return false;
        }
        Class clz = hopes.get(0).getClass();
        Field[] fields = clz.getFields();
        String tableName = "tb_" + clz.getField("dbName").get(hopes.get(0));

        int size = hopes.size();
        // Holds one slot per public field other than dbName and _id, so the class must expose both
        // as public fields; the array is refilled for each element.
        Object[] value = new Object[fields.length - 2];
        for (int i = 0; i < size; i++) {
            String ssql = "INSERT INTO " + tableName + "(";
            String vsql = " VALUES(";
            int vi = 0;
            for (Field field : fields) {
                if (field.getName().equals("dbName")) continue;
                // _id is left out so its AUTOINCREMENT column assigns it. Columns and values
                // follow the same getFields order, which keeps each ? paired with its field: with
                // fields number and name the SQL is INSERT INTO tb_birthday(number,name)
                // VALUES(?,?).
                if (field.getName().equals("_id")) continue;
                ssql += field.getName() + ",";

                vsql += "?,";

                value[vi] = field.get(hopes.get(i));

                vi++;
            }
            ssql = ssql.substring(0, ssql.length() - 1) + ")";
            vsql = vsql.substring(0, vsql.length() - 1) + ")";
            ssql = ssql + vsql;
            Logger.logInfo("SQL ", ssql);
            db.execSQL(ssql, value);
        }
        if (db != null)
            db.close();
        return true;
    }

    /**
     * 按 _id 更新，_id 为 -1 的记录跳过
     */
    public static boolean update(List hopes) throws IllegalAccessException, NoSuchFieldException {
        SQLiteDatabase db = appContext.openOrCreateDatabase("libdata.db", Context.MODE_PRIVATE, null);
        if (db == null) return false;
        if (hopes == null || hopes.size() <= 0) {
            db.close();
            return false;
        }
        Class clz = hopes.get(0).getClass();
        Field[] fields = clz.getFields();
        String tableName = "tb_" + clz.getField("dbName").get(hopes.get(0));

        int size = hopes.size();
        // Every field except dbName gets a slot. SET values fill the array from the front, and _id
        // always goes in the last slot to match the closing WHERE _id=?.
        Object[] value = new Object[fields.length - 1];
        for (int i = 0; i < size; i++) {
            String ssql = "UPDATE " + tableName + " SET ";
            if (hopes.get(i).getClass().getField("_id").getInt(hopes.get(i))==-1)continue;
            int vi = 0;
            for (Field field : fields) {
                if (field.getName().equals("dbName")) continue;
                if (field.getName().equals("_id")) {
                    value[value.length-1]=field.get(hopes.get(i));
                    continue;
                }
                ssql += field.getName() + "=?,";
                value[vi] = field.get(hopes.get(i));
                vi++;
            }
            // With fields _id, number and name this gives UPDATE tb_birthday SET number=?,name=?
            // WHERE _id=?, bound to the number, the name and then the _id.
            ssql=ssql.substring(0,ssql.length()-1)+" WHERE _id=?";
            Logger.logInfo("updateDb SQL_id="+value[value.length-1],ssql);
            db.execSQL(ssql, value);
        }
        if (db != null)
            db.close();
        // true is returned even when every element was skipped for having an _id of -1.
        return true;

    }

    /**
     * Deletes each element's row by _id from the first element's table, skipping any _id of -1;
     * false comes back only for a null database or a null or empty list.
     */
    public static boolean deleteAll(List hopes) throws IllegalAccessException, NoSuchFieldException {
        SQLiteDatabase db = appContext.openOrCreateDatabase("libdata.db", Context.MODE_PRIVATE, null);
        if (db == null) return false;
        if (hopes == null || hopes.size() <= 0) {
            db.close();
            return false;
        }
        String tableName = "tb_" + ((BaseEntity) hopes.get(0)).getClass().getField("dbName").get(hopes.get(0));
        int size = hopes.size();

        for (int i = 0; i < size; i++) {
            if(((BaseEntity) hopes.get(i)).getClass().getField("_id").getInt(hopes.get(i))==-1)continue;
            Logger.logInfo("deleteFromDb SQL", tableName+" _id="+String.valueOf(((BaseEntity) hopes.get(i))._id));

            db.delete(tableName, "_id=?", new String[]{String.valueOf(((BaseEntity) hopes.get(i))._id)});
        }
        if (db != null)
            db.close();
        return true;
    }

    /**
     * Matches by substring of the '|'-joined type names, so primitive and boxed forms share a
     * code: int gives 1, java.lang.String gives 2, double gives 3 and char gives -1.
     */
    private static int columnType(Class types) {
        return "int|java.lang.Integer|short|java.lang.Short|java.lang.Long|long|byte|java.lang.Byte|boolean|java.lang.Boolean".contains(types.getName()) ? 1 :
                types.getName().equals("java.lang.String") ? 2 : "float|java.lang.Float|double|java.lang.Double".contains(types.getName()) ? 3 : -1;
    }

}
