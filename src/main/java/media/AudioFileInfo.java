/*
 * Immutable pair of a scheme id and its numeric version, built by AudioUtils from manifest items
 * or from file headers.
 */
package media;

/** One audio scheme as the manifest lists it, or as a downloaded file's header names it. */
public final class AudioFileInfo {
    public final String id;
    public final long version;

    public AudioFileInfo(String id, long version) {
        this.id = id;
        this.version = version;
    }
}
