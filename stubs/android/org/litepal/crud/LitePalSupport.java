// Stand-in for LitePal's model base class (org.litepal): save() inserts or updates the model's row,
// delete() removes it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    // row id, 0 until saved; transient so a model's JSON holds only its own fields
    protected transient long id;

    /** Inserts the row and sets id; a model that already has an id updates its row. */
    public boolean save() {
        SQLiteDatabase db = LitePal.database();
        String table = LitePal.tableName(getClass());
        ContentValues values = LitePal.toValues(this);
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
        long row = db.insert(table, null, values);
        if (row == -1) return false;
        id = row;
        return true;
    }

    /** Deletes the row by id; returns the number of rows deleted. */
    public int delete() {
        if (id <= 0) return 0;
        int n = LitePal.database().delete(LitePal.tableName(getClass()), "id = ?", new String[]{String.valueOf(id)});
        if (n > 0) id = 0;
        return n;
    }
}
