/*
 * Immutable status snapshot with six fields and Kotlin data-class-style equals, hashCode and
 * toString. equals compares every field in declaration order, and trialEndAt is the only field
 * that may be null.
 */
package app.core;

public final class ServerState {
    public final boolean hasStatus;
    public final boolean active;
    public final boolean inTrial;
    public final int trialDaysLeft;
    public final String trialEndAt;
    public final int memberDaysLeft;

    /**
     * Arguments map by position: z to hasStatus, z2 to active, z3 to inTrial, i to trialDaysLeft,
     * str to trialEndAt, i2 to memberDaysLeft; nothing is validated.
     */
    public ServerState(boolean z, boolean z2, boolean z3, int i, String str, int i2) {
        this.hasStatus = z;
        this.active = z2;
        this.inTrial = z3;
        this.trialDaysLeft = i;
        this.trialEndAt = str;
        this.memberDaysLeft = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerState)) {
            return false;
        }
        ServerState companionObject = (ServerState) obj;
        if (this.hasStatus != companionObject.hasStatus) {
            return false;
        }
        if (this.active != companionObject.active) {
            return false;
        }
        if (this.inTrial != companionObject.inTrial) {
            return false;
        }
        if (this.trialDaysLeft != companionObject.trialDaysLeft) {
            return false;
        }
        // areEqual tolerates null on either side, so two null trialEndAt values count as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.trialEndAt, companionObject.trialEndAt)) {
            return false;
        }
        return this.memberDaysLeft == companionObject.memberDaysLeft;
    }

    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, matching the order equals
        // uses.
        int objectBool = com.google.crypto.tink.shaded.protobuf.V_2.e(
            com.google.crypto.tink.shaded.protobuf.V_2.e(Boolean.hashCode(this.hasStatus) * 31, 31, this.active), 31, this.inTrial);
        int i = B.r_2.d(this.trialDaysLeft, objectBool, 31);
        String str = this.trialEndAt;
        // A null trialEndAt adds 0; memberDaysLeft is added last without a further multiply.
        return Integer.hashCode(this.memberDaysLeft) + ((i + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        // Produces, for example, "ServerState(hasStatus=true, active=false, inTrial=true,
        // trialDaysLeft=3, trialEndAt=null, memberDaysLeft=0)".
        StringBuilder sb = new StringBuilder("ServerState(hasStatus=");
        sb.append(this.hasStatus);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", inTrial=");
        sb.append(this.inTrial);
        sb.append(", trialDaysLeft=");
        sb.append(this.trialDaysLeft);
        sb.append(", trialEndAt=");
        sb.append(this.trialEndAt);
        sb.append(", memberDaysLeft=");
        sb.append(this.memberDaysLeft);
        sb.append(')');
        return sb.toString();
    }
}
