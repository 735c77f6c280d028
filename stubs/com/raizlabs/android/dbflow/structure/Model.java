// Small stand-in replacement for DBFlow written for this project: something that saves and deletes itself in its table.
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void delete();
}
