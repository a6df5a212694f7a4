/*
 * Stand-in for LitePal's LitePalSupport (LitePal is served by no registry): the base of a model
 * class, saved to the table of its class in the database opened by LitePal.use.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private transient long baseObjId;

    public void assignBaseObjId(long id) {
        baseObjId = id;
        try {
            Field idField = getClass().getField("id");
            if (idField.getType() == int.class) idField.setInt(this, (int) id);
            else if (idField.getType() == long.class) idField.setLong(this, id);
        } catch (ReflectiveOperationException ignored) {
            // the model has no numeric public id of its own
        }
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or updates its row when it was saved or found before. */
    public boolean save() {
        // LitePal's save also stores associated models inside a transaction and returns false on
        // any error; this one writes only the object's own columns and lets a failed read of a
        // field throw.
        ContentValues values = values(false);
        String table = LitePal.tableName(getClass());
        if (isSaved()) {
            return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = LitePal.getDatabase().insert(table, null, values);
        if (id > 0) {
            assignBaseObjId(id);
        }
        return id > 0;
    }

    /** Writes the fields that hold other than their type's default into every row that matches. */
    public int updateAll(String... conditions) {
        ContentValues values = values(true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(LitePal.tableName(getClass()), values, LitePal.clause(conditions), LitePal.args(conditions));
    }

    private ContentValues values(boolean onlySet) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                LitePal.put(values, field, this, onlySet);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
