/*
 * Refreshes the audio manifest when invoked as a suspend function. It makes a blocking GET through
 * the shared auth OkHttpClient, parses the reply with AudioUtils.parseManifest, publishes the
 * result to AudioManifestCache.manifestState and then saves the raw JSON text. All of it sits in
 * one try, so a non-2xx status, bad JSON or a write error skips the remaining steps and only logs
 * a warning.
 */
package manifest

import android.content.Context
import android.util.Log
import app.auth.HttpSettings
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.AudioUtils
import kotlin.coroutines.Continuation

/**
 * Fetches the audio manifest from the auth server, puts it in AudioManifestCache.manifestState
 * and writes it to the cache file. A failed fetch keeps what is there.
 */
class ManifestRefreshTask(private val app: Context, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val request = Request.Builder().url("https://auth.example/audio/manifest").get().build()
            // The lazily built client value is cast to OkHttpClient. use closes the response
            // whether check throws or the body is read, and a non-2xx status fails check with
            // "HTTP <code>".
            val json = (HttpSettings.client.value as OkHttpClient).newCall(request).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                response.body!!.string()
            }
            val info = AudioUtils.parseManifest(JSONObject(json))
            // State is published before the file is written, so a failed write leaves memory
            // updated and the file unchanged. The path falls back to audio_manifest.json in
            // filesDir when cacheFile is null.
            AudioManifestCache.manifestState.value = AudioManifest(info.version, info.updatedAt, info.items)
            (AudioManifestCache.cacheFile ?: app.filesDir.resolve("audio_manifest.json")).writeText(json)
        } catch (e: Exception) {
            Log.w("AudioManifest", "音频清单更新失败: ${e.message}")
        }
    }
}
