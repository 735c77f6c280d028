package com.ralvadex.dm.lib.domain;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.config.e;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.c;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.structure.c.f;
import com.raizlabs.android.dbflow.structure.c.g;
import com.raizlabs.android.dbflow.structure.i;
import com.raizlabs.android.dbflow.structure.j;

/**
 * Maps Image to the `Image` table. Column order _id, Id, url, absoluteUrl, acpectRation must agree
 * across the queries, the bind indices and Image_Table.
 */
public final class Image_Adapter extends j<Image> {
    /**
     * Untyped overloads cast to Image; passing any other model type throws ClassCastException.
     */
    public void bindToInsertValues(ContentValues contentValues, i model) {
        bindToInsertValues(contentValues, (Image) model);
    }

    public void bindToStatement(f statement, i model) {
        bindToStatement(statement, (Image) model);
    }

    public Image_Adapter(e holder, d databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Image> getModelClass() {
        return Image.class;
    }

    @Override
    public final String getTableName() {
        return "`Image`";
    }

    @Override
    public final void updateAutoIncrement(Image image, Number number) {
        image._id = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Image image) {
        return Long.valueOf(image._id);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final c[] getAllColumnProperties() {
        return Image_Table.getAllColumnProperties();
    }

    /**
     * Insert values leave out _id so the database assigns it. Null strings are written as explicit
     * NULL rather than skipped.
     */
    public final void bindToInsertValues(ContentValues contentValues, Image image) {
        if (image.Id != null) {
            contentValues.put(Image_Table.Id.e(), image.Id);
        } else {
            contentValues.putNull(Image_Table.Id.e());
        }
        if (image.url != null) {
            contentValues.put(Image_Table.url.e(), image.url);
        } else {
            contentValues.putNull(Image_Table.url.e());
        }
        if (image.absoluteUrl != null) {
            contentValues.put(Image_Table.absoluteUrl.e(), image.absoluteUrl);
        } else {
            contentValues.putNull(Image_Table.absoluteUrl.e());
        }
        // acpectRation is a primitive, so it is always written and never NULL.
        contentValues.put(Image_Table.acpectRation.e(), Double.valueOf(image.acpectRation));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Image image) {
        // Adds _id to the insert values, so the key is written together with the other columns.
        contentValues.put(Image_Table._id.e(), Long.valueOf(image._id));
        bindToInsertValues(contentValues, image);
    }

    @Override
    public final void bindToInsertStatement(f statement, Image image, int i) {
        if (image.Id != null) {
            statement.a(i + 1, image.Id);
        } else {
            statement.a(i + 1);
        }
        if (image.url != null) {
            statement.a(i + 2, image.url);
        } else {
            statement.a(i + 2);
        }
        if (image.absoluteUrl != null) {
            statement.a(i + 3, image.absoluteUrl);
        } else {
            statement.a(i + 3);
        }
        statement.a(i + 4, image.acpectRation);
    }

    public final void bindToStatement(f statement, Image image) {
        // _id takes placeholder 1 of the compiled query, so the rest is bound with offset 1.
        statement.a(1, image._id);
        bindToInsertStatement(statement, image, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order here must match the i+1 to i+4 positions in bindToInsertStatement.
        return "INSERT INTO `Image`(`Id`,`url`,`absoluteUrl`,`acpectRation`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Image`(`_id`,`Id`,`url`,`absoluteUrl`,`acpectRation`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // _id is the only key. The server Id is plain TEXT with no unique constraint.
        return "CREATE TABLE IF NOT EXISTS `Image`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Id` TEXT,`url` TEXT,`absoluteUrl` TEXT,`acpectRation` REAL);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Image image) {
        // Each column is looked up by name. A missing column (-1) or a NULL value gives 0, null or
        // 0.0, so a cursor with only some columns still loads.
        int columnIndex = cursor.getColumnIndex("_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            image._id = 0;
        } else {
            image._id = cursor.getLong(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("Id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            image.Id = null;
        } else {
            image.Id = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("url");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            image.url = null;
        } else {
            image.url = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("absoluteUrl");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            image.absoluteUrl = null;
        } else {
            image.absoluteUrl = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("acpectRation");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            image.acpectRation = 0.0d;
        } else {
            image.acpectRation = cursor.getDouble(columnIndex);
        }
    }

    @Override
    public final boolean exists(Image image, g wrapper) {
        // An _id of 0 or less returns false without querying. Otherwise true only when the lookup
        // by _id yields more than 0.
        if (image._id <= 0 || new q(l.a(new c[0])).a(Image.class).a(getPrimaryConditionClause(image)).a(wrapper) <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public final com.raizlabs.android.dbflow.e.a.e getPrimaryConditionClause(Image image) {
        // The primary condition uses _id alone, not the server Id.
        com.raizlabs.android.dbflow.e.a.e conditionGroup = com.raizlabs.android.dbflow.e.a.e.h();
        conditionGroup.a(Image_Table._id.a(image._id));
        return conditionGroup;
    }

    @Override
    public final Image newInstance() {
        return new Image();
    }

    @Override
    public final a_2 getProperty(String columnName) {
        return Image_Table.getProperty(columnName);
    }
}
