/*
 * Maps Image objects to and from the `Image` SQLite table for the ORM. Writes take two routes:
 * ContentValues keyed by column name, and prepared statements bound by position. Each route has an
 * insert form that leaves out _id, so the database assigns it, and a full form that puts _id
 * first. Reads copy cursor columns back onto an Image, and rows are matched by _id alone, with
 * column keys taken from Image_Table.
 */
package com.ralvadex.dm.lib.domain;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Image_Adapter extends ModelAdapter<Image> {
    /**
     * Untyped overload that casts and delegates, so a model that is not an Image throws
     * ClassCastException.
     */
    public void bindToInsertValues(ContentValues contentValues, Model model) {
        bindToInsertValues(contentValues, (Image) model);
    }

    public void bindToStatement(DatabaseStatement statement, Model model) {
        bindToStatement(statement, (Image) model);
    }

    /**
     * Only the database definition is passed on; holder is not used.
     */
    public Image_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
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
    public final IProperty[] getAllColumnProperties() {
        return Image_Table.getAllColumnProperties();
    }

    /**
     * Writes every column except _id. Missing strings are put as explicit nulls rather than being
     * left out, and the ratio is always written, as 0.0 when unset.
     */
    public final void bindToInsertValues(ContentValues contentValues, Image image) {
        if (image.Id != null) {
            contentValues.put(Image_Table.Id.getCursorKey(), image.Id);
        } else {
            contentValues.putNull(Image_Table.Id.getCursorKey());
        }
        if (image.url != null) {
            contentValues.put(Image_Table.url.getCursorKey(), image.url);
        } else {
            contentValues.putNull(Image_Table.url.getCursorKey());
        }
        if (image.absoluteUrl != null) {
            contentValues.put(Image_Table.absoluteUrl.getCursorKey(), image.absoluteUrl);
        } else {
            contentValues.putNull(Image_Table.absoluteUrl.getCursorKey());
        }
        contentValues.put(Image_Table.acpectRation.getCursorKey(), Double.valueOf(image.acpectRation));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Image image) {
        // _id goes in first, then the shared columns, giving a full row that includes the key.
        contentValues.put(Image_Table._id.getCursorKey(), Long.valueOf(image._id));
        bindToInsertValues(contentValues, image);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Image image, int i) {
        if (image.Id != null) {
            statement.bindString(i + 1, image.Id);
        } else {
            statement.bindNull(i + 1);
        }
        if (image.url != null) {
            statement.bindString(i + 2, image.url);
        } else {
            statement.bindNull(i + 2);
        }
        if (image.absoluteUrl != null) {
            statement.bindString(i + 3, image.absoluteUrl);
        } else {
            statement.bindNull(i + 3);
        }
        statement.bindDouble(i + 4, image.acpectRation);
    }

    /**
     * _id takes position 1 and the rest bind with offset 1, landing at 2 to 5 to match the five
     * placeholders of getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, Image image) {
        statement.bindLong(1, image._id);
        bindToInsertStatement(statement, image, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out _id so that AUTOINCREMENT supplies it; the placeholder order must match
        // bindToInsertStatement.
        return "INSERT INTO `Image`(`Id`,`url`,`absoluteUrl`,`acpectRation`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Image`(`_id`,`Id`,`url`,`absoluteUrl`,`acpectRation`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Image`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Id` TEXT,`url` TEXT,`absoluteUrl` TEXT,`acpectRation` REAL);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Image image) {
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
    public final boolean exists(Image image, DatabaseWrapper wrapper) {
        // When _id is 0 or less, no query runs; otherwise a COUNT on the _id clause decides, so
        // _id 5 with no stored row gives false.
        if (image._id <= 0 || new Select(Method.count(new IProperty[0])).from(Image.class).where(getPrimaryConditionClause(image)).count(wrapper) <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(Image image) {
        com.raizlabs.android.dbflow.sql.language.ConditionGroup conditionGroup = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        conditionGroup.and(Image_Table._id.eq(image._id));
        return conditionGroup;
    }

    @Override
    public final Image newInstance() {
        return new Image();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return Image_Table.getProperty(columnName);
    }
}
