/*
 * Room query that returns every stimulation record, oldest start time first.
 */
package com.mivotix.brainrelax.ui.electro;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StimRecordDao {
    @Query("SELECT * FROM stim_records ORDER BY startTime")
    List<StimRecord> getAll();
}
