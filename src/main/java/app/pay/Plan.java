/*
 * Describes one membership plan as a value: product id, optional name and period string resources,
 * a name from the server, length in days, price and original price, and a recommended flag. Plans
 * are compared and hashed field by field. resolveName picks the text to show, falling back from
 * the resource to the server name to the product id.
 */
package app.pay;

import android.content.Context;

import com.google.crypto.tink.shaded.protobuf.V_2;

import common.DataHelpers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Plan {

    public final String productId;

    public final Integer nameRes;

    public final String serverName;
    public final int durationDays;
    public final int priceCents;
    public final int originalPriceCents;

    public final Integer periodRes;
    public final boolean recommended;
    public final int statusRes;

    // Bit 4 of the mask defaults the server name, bit 128 defaults the recommended flag.
    public Plan(String productId, Integer nameRes, String serverName, int durationDays, int priceCents, int originalPriceCents, Integer periodRes, boolean recommended, int defaultsMask) {
        PlanDefaults defaults = PlanDefaults.INSTANCE;
        // Example: mask 132 (128 + 4) ignores both the serverName and recommended arguments,
        // giving an empty server name and false; mask 0 keeps both.
        String resolvedServerName = (defaultsMask & 4) != 0 ? "" : serverName;
        boolean resolvedRecommended = (defaultsMask & 128) != 0 ? false : recommended;
        this.productId = productId;
        this.nameRes = nameRes;
        this.serverName = resolvedServerName;
        this.durationDays = durationDays;
        this.priceCents = priceCents;
        this.originalPriceCents = originalPriceCents;
        this.periodRes = periodRes;
        this.recommended = resolvedRecommended;
        // statusRes is set to one string resource whatever arguments are given, so every plan
        // carries the same value.
        this.statusRes = 2131887252;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Plan)) {
            return false;
        }
        Plan plan = (Plan) obj;
        // Every field is compared, with the nullable resource ids matched null-safely; two plans
        // that differ only in price are unequal.
        return Intrinsics.areEqual(this.productId, plan.productId) && Intrinsics.areEqual(this.nameRes, plan.nameRes) && Intrinsics.areEqual(this.serverName, plan.serverName) && this.durationDays == plan.durationDays && this.priceCents == plan.priceCents && this.originalPriceCents == plan.originalPriceCents && Intrinsics.areEqual(this.periodRes, plan.periodRes) && this.recommended == plan.recommended && this.statusRes == plan.statusRes;
    }

    public final int hashCode() {
        int result = this.productId.hashCode() * 31;
        Integer num = this.nameRes;
        // Mixes the same fields as equals in a chain that multiplies by 31, with null resource ids
        // adding 0, so equal plans hash alike.
        int partial = DataHelpers.hashInt(this.originalPriceCents, DataHelpers.hashInt(this.priceCents, DataHelpers.hashInt(this.durationDays, DataHelpers.hashString((result + (num == null ? 0 : num.hashCode())) * 31, this.serverName, 31), 31), 31), 31);
        Integer num2 = this.periodRes;
        return Integer.hashCode(this.statusRes) + V_2.e((partial + (num2 != null ? num2.hashCode() : 0)) * 31, 31, this.recommended);
    }

    public final String resolveName(Context context) {
        Integer num = this.nameRes;
        String string = num != null ? context.getString(num.intValue()) : null;
        // Resource text wins; with no nameRes, a non-blank server name is used, else the product
        // id. Example: nameRes null and serverName of only spaces returns productId.
        return string == null ? StringsKt.isBlank(this.serverName) ? this.productId : this.serverName : string;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Plan(productId=");
        sb.append(this.productId);
        sb.append(", nameRes=");
        sb.append(this.nameRes);
        sb.append(", serverName=");
        sb.append(this.serverName);
        sb.append(", durationDays=");
        sb.append(this.durationDays);
        sb.append(", priceCents=");
        sb.append(this.priceCents);
        sb.append(", originalPriceCents=");
        sb.append(this.originalPriceCents);
        sb.append(", periodRes=");
        sb.append(this.periodRes);
        sb.append(", recommended=");
        sb.append(this.recommended);
        sb.append(", statusRes=");
        return DataHelpers.appendEnding(sb, this.statusRes, ")");
    }
}
