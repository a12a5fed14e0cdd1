/*
 * Mutable holder of an active flag and two nullable Jobs, exposed as plain JVM fields for Java
 * callers.
 */
package shared

import kotlinx.coroutines.Job

/** The scheme download under way: its jobs, stopped before the scheme cache is cleared. */
class SchemeDownloadState {
    @JvmField var active = false
    @JvmField var downloadJob: Job? = null
    @JvmField var prepareJob: Job? = null
}
