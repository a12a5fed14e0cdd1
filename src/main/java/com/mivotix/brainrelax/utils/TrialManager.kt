package com.mivotix.brainrelax.utils

import android.content.Context
import app.core.AudioCopyManager
import java.io.File

/**
 * 体验版管理。本构建为正式版，isTrial() 恒为 false；体验版音频位于 {cache}/trial_audio/{zoneId}/，
 * 有音频的分区即体验版可用分区。
 */
object TrialManager {

    fun isTrial(): Boolean = false

    fun isZoneAvailableInTrial(zoneId: String): Boolean {
        val context = AudioCopyManager.appContext ?: return false
        return listTrialAudios(context, zoneId).isNotEmpty()
    }

    fun getTrialAudioFile(context: Context, zoneId: String, fileName: String): File =
        File(trialZoneDir(context, zoneId), fileName)

    fun listTrialAudios(context: Context, zoneId: String): List<String> =
        trialZoneDir(context, zoneId).listFiles()
            ?.filter { it.isFile && it.length() > 0 && !it.name.endsWith(".dec") }
            ?.map { it.name }?.sorted() ?: emptyList()

    private fun trialZoneDir(context: Context, zoneId: String) =
        File(File(context.applicationContext.cacheDir, "trial_audio"), zoneId)
}
