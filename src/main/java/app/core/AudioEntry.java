/*
 * Immutable record of one listed audio file: its id, its file name, the zone id it is sorted into
 * and its size, all stored as given without checks.
 */
package app.core;

/** One audio file that MediaStore lists under Download/brainrelax_audio/, and the zone it goes to. */
public final class AudioEntry {
    public final long id;
    public final String fileName;
    public final String zoneId;
    public final long size;

    public AudioEntry(long id, String fileName, String zoneId, long size) {
        this.id = id;
        this.fileName = fileName;
        this.zoneId = zoneId;
        this.size = size;
    }
}
