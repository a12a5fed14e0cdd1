/*
 * Room database whose only table is stim_records, with schema version 1. It is built lazily as one
 * shared instance per process.
 */
package com.mivotix.brainrelax.ui.electro;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The stimulation record database, one per process. */
@Database(entities = {StimRecord.class}, version = 1, exportSchema = false)
public abstract class StimRecordDatabase extends RoomDatabase {
    private static volatile StimRecordDatabase instance;

    public abstract StimRecordDao stimRecordDao();

    // Synchronized so that two first callers cannot build two databases. The application context
    // keeps an activity from being held by the singleton.
    public static synchronized StimRecordDatabase getInstance(Context context) {
        if (instance == null) {
            // The builder does not allow main-thread queries, so DAO calls must run off the main
            // thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), StimRecordDatabase.class, "stim_records.db").build();
        }
        return instance;
    }
}
