/*
 * Process-wide state reached through statics. manifestState holds the current AudioManifest typed
 * as Object, so readers cast it. scope runs I/O work on Dispatchers.IO under a SupervisorJob, so
 * one failed child does not cancel the others. getVersion reads the flow's current value without
 * suspending.
 */
package manifest;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import media.AudioFileInfo;

/**
 * The audio manifest of this process (manifestState, null until loaded) and its cache file
 * audio_manifest.json, read once at app start and rewritten by each refresh.
 */
public final class AudioManifestCache {
    public static final AudioManifestCache INSTANCE = new AudioManifestCache();
    /**
     * Volatile so that writes from one thread are seen by the others.
     */
    public static volatile boolean initialized;
    public static volatile File cacheFile;
    public static final MutableStateFlow<Object> manifestState = StateFlowKt.MutableStateFlow(null);
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    /** The version the manifest gives a scheme, or null when the scheme (or the manifest) is absent. */
    public static Long getVersion(String schemeId) {
        // The cast throws if anything other than an AudioManifest or null has been stored.
        AudioManifest manifest = (AudioManifest) manifestState.getValue();
        if (manifest != null) {
            for (AudioFileInfo item : manifest.items) {
                // Compares with equals on item.id, so a null schemeId never matches. The first
                // match wins.
                if (item.id.equals(schemeId)) {
                    return item.version;
                }
            }
        }
        return null;
    }
}
