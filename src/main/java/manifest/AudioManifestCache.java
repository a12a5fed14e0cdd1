package manifest;

import java.io.File;

import kotlinx.coroutines.flow.StateFlowKt;

import media.AudioFileInfo;

/**
 * The audio manifest of this process (manifestState, null until loaded) and its cache file
 * audio_manifest.json, read once at app start and rewritten by each refresh.
 */
public final class AudioManifestCache {
    public static final AudioManifestCache INSTANCE = new AudioManifestCache();
    public static volatile boolean initialized;
    public static volatile File cacheFile;
    public static final s3.G_2 manifestState = new s3.G_2(StateFlowKt.MutableStateFlow(null));
    public static final u3.e_2 scope = p3.B_2.a(R1.ScopeUtils.plus(p3.B_2.b(), p3.J_2.b));

    /** The version the manifest gives a scheme, or null when the scheme (or the manifest) is absent. */
    public static Long getVersion(String schemeId) {
        AudioManifest manifest = (AudioManifest) manifestState.flow.getValue();
        if (manifest != null) {
            for (AudioFileInfo item : manifest.items) {
                if (item.id.equals(schemeId)) {
                    return item.version;
                }
            }
        }
        return null;
    }
}
