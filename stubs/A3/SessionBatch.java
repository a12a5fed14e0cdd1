/*
 * Stub: kotlin.Triple under the name that UsageReporter.takeBatch gives it: (first, second =
 * the upload array, third = the local ids of the same entries).
 */
package A3;

import java.util.List;

import org.json.JSONArray;

public final class SessionBatch {
    public final Object first;
    public final JSONArray second;
    public final List third;

    public SessionBatch(Object first, JSONArray second, List third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
