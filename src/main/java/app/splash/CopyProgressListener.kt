/*
 * Turns each copy progress report into one status line in the splash screen's inputState, with
 * done, total and the file name inserted into a fixed text.
 */
package app.splash

import com.mivotix.brainrelax.SplashActivity

/** The audio copy's progress (done, total, file name) shown in the splash's inputState. */
class CopyProgressListener(private val activity: SplashActivity) : (Int, Int, String) -> Unit {
    override fun invoke(done: Int, total: Int, fileName: String) {
        activity.inputState.value = "\u6B63\u5728\u5BFC\u5165\u97F3\u9891 $done/$total\uFF1A$fileName"
    }
}
