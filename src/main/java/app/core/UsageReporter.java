/*
 * Queues finished usage sessions in UsageStorage as one JSON array and hands them to an upload
 * coroutine in batches. enqueueSession checks the usage_report_enabled preference, a non-blank
 * ThemeManager id and a stored report token. It then converts the session with toJson and appends
 * it unless an entry with the same __local_id is already pending, and calls startUpload. takeBatch
 * reads up to 50 stored entries, reshaped by toUploadJson, together with their local ids;
 * removeSessions later deletes entries by those ids. Every load, change and save of the pending
 * array runs under the shared lock, so two updates cannot interleave and lose entries.
 */
package app.core;

import app.theme.ThemeManager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class UsageReporter {
    /**
     * Coroutines run on the IO dispatcher under a SupervisorJob, so a failing child does not
     * cancel the scope or its other children.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    /**
     * Guards each load-modify-save of the pending sessions array in this class; a save outside it
     * could overwrite another thread's change.
     */
    public static final Object lock = new Object();
    /**
     * Flipped by startUpload so that a launch happens only while it goes from false to true.
     */
    public static final AtomicBoolean workerStarted = new AtomicBoolean(false);
    public static final AtomicBoolean pendingFlush = new AtomicBoolean(false);
    public static final AtomicBoolean failureNotified = new AtomicBoolean(false);

    /**
     * Rewrites the pending array without the entries whose __local_id is in localIds. Stored items
     * that are not JSON objects are dropped too, because optJSONObject yields null for them. An
     * empty list returns before storage is read.
     */
    public static final void removeSessions(Context context, List localIds) {
        if (localIds.isEmpty()) {
            return;
        }
        synchronized (lock) {
            JSONArray pending = UsageStorage.instance.loadPendingSessions(context);
            JSONArray remaining = new JSONArray();
            int length = pending.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = pending.optJSONObject(i);
                if (entry != null && !localIds.contains(entry.optString("__local_id"))) {
                    remaining.put(entry);
                }
            }
            UsageStorage.instance.savePendingSessions(context, remaining);
        }
    }

    /**
     * Returns a Triple of the constant 8, up to 50 upload-shaped sessions and their local ids in
     * the same order. The stored entries stay in place until removeSessions is called with those
     * ids, so a failed upload loses nothing. For example, 120 valid entries give a batch of the
     * first 50, and the other 70 wait for a later call.
     */
    public static final Triple<Object, JSONArray, List> takeBatch(Context context) throws JSONException {
        Triple<Object, JSONArray, List> sessionBatch;
        synchronized (lock) {
            JSONArray pending = UsageStorage.instance.loadPendingSessions(context);
            if (pending.length() == 0) {
                JSONArray empty = new JSONArray();
                sessionBatch = new Triple<>(8, empty, kotlin.collections.CollectionsKt.emptyList());
            } else {
                JSONArray valid = new JSONArray();
                int length = pending.length();
                int dropped = 0;
                for (int i = 0; i < length; i++) {
                    JSONObject entry = pending.optJSONObject(i);
                    if (entry == null) {
                        dropped++;
                    } else {
                        valid.put(entry);
                    }
                }
                // Non-object entries are purged from storage only when at least one was found,
                // which avoids a needless write.
                if (dropped > 0) {
                    UsageStorage.instance.savePendingSessions(context, valid);
                }
                // at most 50 sessions per batch
                int count = Math.min(valid.length(), 50);
                if (count <= 0) {
                    JSONArray empty = new JSONArray();
                    sessionBatch = new Triple<>(8, empty, kotlin.collections.CollectionsKt.emptyList());
                } else {
                    JSONArray uploads = new JSONArray();
                    ArrayList localIds = new ArrayList(count);
                    for (int i = 0; i < count; i++) {
                        JSONObject entry = valid.optJSONObject(i);
                        // valid holds only objects, so this check does not skip any entry here,
                        // and uploads and localIds stay aligned index by index.
                        if (entry != null) {
                            uploads.put(toUploadJson(entry));
                            String localId = entry.optString("__local_id");
                            localIds.add(localId);
                        }
                    }
                    sessionBatch = new Triple<>(8, uploads, localIds);
                }
            }
        }
        return sessionBatch;
    }

    /**
     * Returns without storing anything if reporting is switched off, the theme id is blank or no
     * report token is stored. Any Throwable is logged and swallowed, so callers get no exception.
     */
    public static void enqueueSession(Context context, UsageSession session) {
        try {
            Context applicationContext = context.getApplicationContext();
            UsageStorage usageStorage = UsageStorage.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(applicationContext);
            if (!LocaleHelper.getPreferences(applicationContext).getBoolean("usage_report_enabled", true) || kotlin.text.StringsKt.isBlank(ThemeManager.getCurrentId())) {
                return;
            }
            String reportToken = usageStorage.getReportToken(applicationContext);
            if (reportToken == null || kotlin.text.StringsKt.isBlank(reportToken)) {
                return;
            }
            // This is the same key that toJson writes as __local_id; for example, startTime 1000
            // and zoneId "a" give "1000|a". A second session with that start and zone returns here
            // without being stored, and startUpload is not called for it.
            final String localId = session.startTime + "|" + session.zoneId;
            synchronized (lock) {
                JSONArray pending = usageStorage.loadPendingSessions(applicationContext);
                int length = pending.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = pending.optJSONObject(i);
                    if (entry != null && kotlin.jvm.internal.Intrinsics.areEqual(entry.optString("__local_id"), localId)) {
                        return;
                    }
                }
                pending.put(toJson(session));
                UsageStorage.instance.savePendingSessions(applicationContext, pending);
            }
            startUpload(applicationContext);
        } catch (Throwable th) {
            Log.e("UsageReporter", "使用统计入队失败: " + th.getMessage());
        }
    }

    /**
     * Copies the stored fields into a new object and leaves out __local_id. Missing keys become 0
     * or an empty string through the opt getters.
     */
    public static JSONObject toUploadJson(JSONObject stored) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("start_time", stored.optLong("start_time"));
        json.put("end_time", stored.optLong("end_time"));
        json.put("duration_seconds", stored.optInt("duration_seconds"));
        json.put("total_seconds", stored.optInt("total_seconds"));
        json.put("completion_percent", stored.optInt("completion_percent"));
        json.put("zone_id", stored.optString("zone_id"));
        json.put("zone_name", stored.optString("zone_name"));
        json.put("audio_id", stored.optString("audio_id"));
        json.put("audio_title", stored.optString("audio_title"));
        json.put("avg_volume", stored.optInt("avg_volume"));
        json.put("pause_count", stored.optInt("pause_count"));
        json.put("pause_total_seconds", stored.optInt("pause_total_seconds"));
        json.put("avg_left_volume", stored.optInt("avg_left_volume"));
        json.put("avg_right_volume", stored.optInt("avg_right_volume"));
        return json;
    }

    /**
     * Negative pause count and pause total are stored as 0, and percent and volume fields pass
     * through RangesKt.coerceIn with bounds 0 and 100.
     */
    public static JSONObject toJson(UsageSession session) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("start_time", session.startTime);
        json.put("end_time", session.endTime);
        json.put("duration_seconds", session.durationSeconds);
        json.put("total_seconds", session.totalSeconds);
        // For example, 130 is stored as 100 and -5 as 0; the same clamping applies to the three
        // volume fields below.
        json.put("completion_percent", RangesKt.coerceIn(session.completionPercent, 0, 100));
        json.put("zone_id", session.zoneId);
        json.put("zone_name", session.zoneName);
        json.put("audio_id", session.audioId);
        json.put("audio_title", session.audioTitle);
        json.put("avg_volume", RangesKt.coerceIn(session.avgVolume, 0, 100));
        int pauseCount = session.pauseCount;
        if (pauseCount < 0) {
            pauseCount = 0;
        }
        json.put("pause_count", pauseCount);
        int pauseTotalSeconds = session.pauseTotalSeconds;
        json.put("pause_total_seconds", pauseTotalSeconds >= 0 ? pauseTotalSeconds : 0);
        json.put("avg_left_volume", RangesKt.coerceIn(session.avgLeftVolume, 0, 100));
        json.put("avg_right_volume", RangesKt.coerceIn(session.avgRightVolume, 0, 100));
        // enqueueSession uses this key for duplicate checks, and removeSessions uses it to delete
        // uploaded entries.
        json.put("__local_id", session.startTime + "|" + session.zoneId);
        return json;
    }

    /**
     * Only the caller that flips workerStarted from false to true launches an UploadTask on scope;
     * while the flag stays true, later calls return at once.
     */
    public static void startUpload(Context context) {
        if (!workerStarted.compareAndSet(false, true)) {
            return;
        }
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadTask(context, null));
    }
}
