/*
 * Immutable value holding one usage session: its start and end times, durations, completion
 * percent, zone and audio identity, volume averages and pause statistics. The constructor stores
 * each number exactly as given, and UsageReporter.toJson does the clamping when it serializes.
 * equals, hashCode and toString each cover all fourteen fields, so two sessions are equal only
 * when every field matches. This value equality works alongside the separate duplicate key that
 * UsageReporter builds from startTime and zoneId.
 */
package app.core;

import B.HashUtils;

public final class UsageSession {
    public final int avgLeftVolume;
    public final int avgRightVolume;
    public final int avgVolume;
    public final String audioId;
    public final String audioTitle;
    public final int completionPercent;
    public final int durationSeconds;
    public final long endTime;
    public final int pauseCount;
    public final int pauseTotalSeconds;
    public final long startTime;
    public final int totalSeconds;
    public final String zoneId;
    public final String zoneName;

    /**
     * Integer fields accept any value, including negatives or percentages above 100. Callers
     * should not rely on this object for valid ranges, because only the JSON form is bounded.
     */
    public UsageSession(long startTime, long endTime, int durationSeconds, int totalSeconds, int completionPercent, String zoneId, String zoneName, String audioId, String audioTitle, int avgVolume, int pauseCount, int pauseTotalSeconds, int avgLeftVolume, int avgRightVolume) {
        // Each of these four checks throws, naming the parameter, when zoneId, zoneName, audioId
        // or audioTitle is null. They run before any field is assigned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioId, "audioId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioTitle, "audioTitle");
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationSeconds = durationSeconds;
        this.totalSeconds = totalSeconds;
        this.completionPercent = completionPercent;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.audioId = audioId;
        this.audioTitle = audioTitle;
        this.avgVolume = avgVolume;
        this.pauseCount = pauseCount;
        this.pauseTotalSeconds = pauseTotalSeconds;
        this.avgLeftVolume = avgLeftVolume;
        this.avgRightVolume = avgRightVolume;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageSession)) {
            return false;
        }
        UsageSession session = (UsageSession) obj;
        // The four strings compare by content through Intrinsics.areEqual, and the other fields
        // compare with ==. Two sessions that differ only in endTime are therefore not equal here,
        // even though UsageReporter treats them as duplicates.
        return this.startTime == session.startTime && this.endTime == session.endTime && this.durationSeconds == session.durationSeconds && this.totalSeconds == session.totalSeconds && this.completionPercent == session.completionPercent && kotlin.jvm.internal.Intrinsics.areEqual(this.zoneId, session.zoneId) && kotlin.jvm.internal.Intrinsics.areEqual(this.zoneName, session.zoneName) && kotlin.jvm.internal.Intrinsics.areEqual(this.audioId, session.audioId) && kotlin.jvm.internal.Intrinsics.areEqual(this.audioTitle, session.audioTitle) && this.avgVolume == session.avgVolume && this.pauseCount == session.pauseCount && this.pauseTotalSeconds == session.pauseTotalSeconds && this.avgLeftVolume == session.avgLeftVolume && this.avgRightVolume == session.avgRightVolume;
    }

    public final int hashCode() {
        // Combines the fields through nested HashUtils calls, passing 31 at each step. It starts
        // from startTime and ends by adding avgRightVolume's hash, and it uses the same fields as
        // equals, so equal sessions hash alike.
        return Integer.hashCode(this.avgRightVolume) + HashUtils.hashInt(this.avgLeftVolume, HashUtils.hashInt(this.pauseTotalSeconds, HashUtils.hashInt(this.pauseCount, HashUtils.hashInt(this.avgVolume, HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.completionPercent, HashUtils.hashInt(this.totalSeconds, HashUtils.hashInt(this.durationSeconds, HashUtils.hashLong(Long.hashCode(this.startTime) * 31, 31, this.endTime), 31), 31), 31), this.zoneId, 31), this.zoneName, 31), this.audioId, 31), this.audioTitle, 31), 31), 31), 31), 31);
    }

    /**
     * Lists every field in constructor order, for example UsageSession(startTime=1000,
     * endTime=...). HashUtils.appendFields writes the zone and audio string pairs.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("UsageSession(startTime=");
        builder.append(this.startTime);
        builder.append(", endTime=");
        builder.append(this.endTime);
        builder.append(", durationSeconds=");
        builder.append(this.durationSeconds);
        builder.append(", totalSeconds=");
        builder.append(this.totalSeconds);
        builder.append(", completionPercent=");
        builder.append(this.completionPercent);
        HashUtils.appendFields(builder, ", zoneId=", this.zoneId, ", zoneName=", this.zoneName);
        HashUtils.appendFields(builder, ", audioId=", this.audioId, ", audioTitle=", this.audioTitle);
        builder.append(", avgVolume=");
        builder.append(this.avgVolume);
        builder.append(", pauseCount=");
        builder.append(this.pauseCount);
        builder.append(", pauseTotalSeconds=");
        builder.append(this.pauseTotalSeconds);
        builder.append(", avgLeftVolume=");
        builder.append(this.avgLeftVolume);
        builder.append(", avgRightVolume=");
        builder.append(this.avgRightVolume);
        builder.append(")");
        return builder.toString();
    }
}
