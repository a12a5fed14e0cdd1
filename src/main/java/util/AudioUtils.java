/*
 * Holds two static readers. parseManifest turns manifest JSON into a ManifestInfo of AudioFileInfo
 * items. readFileInfo checks a downloaded file's leading version against an expected one. Both
 * fall back on ordinary bad input: missing manifest keys become empty or zero values, and an
 * unreadable or short file gives null.
 */
package util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import manifest.ManifestInfo;

import media.AudioFileInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The audio manifest's JSON ({"version", "updated_at", "items": [{"id", "version"}]}) and the
 * header of a downloaded scheme file ("<schemeId>.dl", starting with its version as an 8-byte
 * big-endian number).
 */
public final class AudioUtils {

    public static ManifestInfo parseManifest(JSONObject json) {
        ArrayList<AudioFileInfo> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("items");
        // The null check in the loop condition makes a missing or non-array items yield an empty
        // list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects, or whose id is missing or empty, are skipped. version
            // defaults to 0 when it is absent.
            if (item != null && !item.optString("id").isEmpty()) {
                items.add(new AudioFileInfo(item.optString("id"), item.optLong("version")));
            }
        }
        // Missing top-level keys give version "" and updatedAt 0.
        return new ManifestInfo(json.optString("version"), json.optLong("updated_at"), items);
    }

    /** The file's scheme and version when its header holds the expected version, else null. */
    public static AudioFileInfo readFileInfo(File file, long expectedVersion) {
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            // readLong takes the first eight bytes as a big-endian long. A shorter file throws
            // EOFException, which is an IOException, so the result is null, just as for a missing
            // file.
            long version = input.readLong();
            String name = file.getName();
            // Only the text after the last dot is cut, so "calm.v2.dl" gives id "calm.v2". A
            // header holding 5 against expectedVersion 6 gives null.
            return version == expectedVersion ? new AudioFileInfo(name.substring(0, name.lastIndexOf('.')), version) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
