/*
 * Holds the parsed manifest fields: AudioUtils.parseManifest builds it, and ManifestRefreshTask
 * unpacks it into an AudioManifest. The fields are final references, and items is the list that
 * was passed in, so later changes to that list show through.
 */
package manifest;

import java.util.ArrayList;

import media.AudioFileInfo;

/** The fields of an audio manifest as parsed from its JSON. */
public final class ManifestInfo {
    public final String version;
    public final long updatedAt;
    public final ArrayList<AudioFileInfo> items;

    public ManifestInfo(String version, long updatedAt, ArrayList<AudioFileInfo> items) {
        this.version = version;
        this.updatedAt = updatedAt;
        this.items = items;
    }
}
