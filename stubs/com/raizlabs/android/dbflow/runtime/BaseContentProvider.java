// Small stand-in replacement for DBFlow written for this project: only the column-name converter type the _Table classes declare.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
