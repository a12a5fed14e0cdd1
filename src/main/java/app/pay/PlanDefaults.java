/*
 * Lists the three membership plans, month, quarter and year, in that order in the plans list of
 * one shared INSTANCE. Each Plan pairs a product id with string resources, a day count, two prices
 * and a period label. Only the quarter plan is marked recommended.
 */
package app.pay;

import com.mivotix.brainrelax.R;

import java.util.Arrays;
import java.util.List;

/** The plans the member center offers; the payment server sells the same product ids at these prices. */
public final class PlanDefaults {
    public static final PlanDefaults INSTANCE = new PlanDefaults();

    // Mask 4 leaves the server name empty and 128 the recommended flag off
    public final List<Plan> plans = Arrays.asList(
            new Plan("vip_month", R.string.member_plan_month, null, 30, 1800, 2800, R.string.member_period_month, false, 132),
            new Plan("vip_quarter", R.string.member_plan_quarter, null, 90, 4800, 8400, R.string.member_period_quarter, true, 4),
            new Plan("vip_year", R.string.member_plan_year, null, 365, 16800, 33600, R.string.member_period_year, false, 132));
}
