/*
 * Room entity in which each row of stim_records holds one stimulation session: its start and end
 * times, its actual and planned lengths in seconds, the stimulation settings and whether it
 * completed.
 */
package com.mivotix.brainrelax.ui.electro;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One stimulation session as the stimulator screen records it. */
@Entity(tableName = "stim_records")
public class StimRecord {
    /**
     * Room assigns the id on insert while it is still zero.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long startTime;
    public long endTime;
    public int durationSeconds;
    public int plannedSeconds;
    public String mode;
    public int amp;
    public int openTime;
    public int closeTime;
    public int frequency;
    public int pulseWidth;
    public boolean completed;
}
