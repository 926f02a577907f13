/*
 * Wraps the model-info database helper in a static `instance` slot, which `close` empties after
 * the database is closed.
 */
package com.telmetia.tigershark.content;

import android.app.Application;

public class ModelInfoAppDbOpenHelper extends DbOpenHelper {

    public static ModelInfoAppDbOpenHelper instance;

    public ModelInfoAppDbOpenHelper(Application application, String databaseName) {
        super(application, databaseName);
    }

    @Override
    public final void close() {
        super.close();
        instance = null;
    }
}
