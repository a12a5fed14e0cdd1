/*
 * Posted to the main thread, it shows the usage-report failure toast for the given context.
 */
package app.tasks

import android.content.Context
import android.widget.Toast
import com.mivotix.brainrelax.R

/** A notice on the main thread (kind 4: the usage upload failed). */
class ContextRunnable(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(context, R.string.usage_report_failed, Toast.LENGTH_SHORT).show()
    }
}
