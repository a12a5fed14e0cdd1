/*
 * Names the schemes subdirectory of the app cache directory; building the File does not create it
 * on disk.
 */
package stdlib

import android.content.Context
import java.io.File

/** SchemeDownloadActivity's holder: where the downloaded schemes are kept (the scheme cache). */
class SchemeDownloadHolder {
    fun schemeDir(context: Context) = File(context.cacheDir, "schemes")
}
