package app.splash

import android.content.Context
import com.mivotix.brainrelax.utils.TrialManager

/** 体验版音频统计 */
object TrialAudioCopyManager {
    /** The number of trial audio files over every zone under the trial root. */
    fun countTrialAudio(context: Context): Int =
        TrialManager.trialRoot(context).listFiles()?.filter { it.isDirectory }
            ?.sumOf { TrialManager.listTrialAudios(context, it.name).size } ?: 0
}
