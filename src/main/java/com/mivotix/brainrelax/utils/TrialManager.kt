/*
 * Helpers for trial audio kept per zone under the app cache. getTrialAudioFile prepares a zone
 * folder and names a file in it, and listTrialAudios and isZoneAvailableInTrial read back what is
 * there. It also stores the first launch time once in the brainrelax_trial preferences and logs it
 * with the build kind.
 */
package com.mivotix.brainrelax.utils

import android.content.Context
import android.util.Log
import app.core.AudioCopyManager
import java.io.File

/**
 * 体验版管理：体验版的音频放在 {cache}/trial_audio/{zoneId}/。
 * This is the full release build (StartTrial sends is_trial_build=false), so isTrial() is false
 * and the trial paths only apply to a trial build.
 */
object TrialManager {

    /**
     * Always false here, so logAccessState always logs the release label.
     */
    fun isTrial(): Boolean = false

    fun trialRoot(context: Context): File = File(context.applicationContext.cacheDir, "trial_audio")

    /** A zone is offered in the trial when trial audio for it is present. */
    fun isZoneAvailableInTrial(zoneId: String): Boolean {
        // Uses the context that AudioCopyManager holds. Until that context is set, every zone
        // counts as unavailable.
        val context = AudioCopyManager.appContext ?: return false
        return listTrialAudios(context, zoneId).isNotEmpty()
    }

    fun getTrialAudioFile(context: Context, zoneId: String, fileName: String): File {
        val zoneDir = File(trialRoot(context), zoneId)
        // Creates the folder so callers can write the returned file straight away. The file itself
        // is not created.
        if (!zoneDir.exists()) zoneDir.mkdirs()
        return File(zoneDir, fileName)
    }

    /** Names of the non-empty trial audio files of a zone, sorted. */
    fun listTrialAudios(context: Context, zoneId: String): List<String> =
        File(trialRoot(context), zoneId).listFiles()
            ?.filter { it.isFile && it.length() > 0 && it.extension.lowercase() in AudioCopyManager.AUDIO_EXTENSIONS }
            ?.map { it.name }?.sorted() ?: emptyList()

    /** Stores the time of the first launch once. */
    fun recordFirstLaunchIfNeeded(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences("brainrelax_trial", Context.MODE_PRIVATE)
        // Tests contains rather than a default value, so once a time is stored it is never
        // overwritten.
        if (!prefs.contains("first_launch_at")) {
            prefs.edit().putLong("first_launch_at", System.currentTimeMillis()).apply()
        }
    }

    fun logAccessState(context: Context) {
        val firstLaunch = context.applicationContext.getSharedPreferences("brainrelax_trial", Context.MODE_PRIVATE)
            .getLong("first_launch_at", 0L)
        Log.i("TrialManager", "${if (isTrial()) "体验版" else "正式版"}，首次启动 $firstLaunch")
    }
}
