/*
 * Plain holder of a parsed manifest. AudioManifestCache.getVersion scans the items in order and
 * takes the first scheme with a matching id.
 */
package manifest;

import java.util.ArrayList;

import media.AudioFileInfo;

/** The audio manifest in use: its version, when it was updated, and its schemes. */
public final class AudioManifest {
    public final String version;
    public final long updatedAt;
    public final ArrayList<AudioFileInfo> items;

    public AudioManifest(String version, long updatedAt, ArrayList<AudioFileInfo> items) {
        this.version = version;
        this.updatedAt = updatedAt;
        this.items = items;
    }
}
