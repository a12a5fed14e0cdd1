package app.pay;

import com.mivotix.brainrelax.ui.member.MemberCenterActivity;

/**
 * Coroutine body that redraws the given plan and reloads member info on the activity it was built
 * with.
 */
public final class MemberRefreshCoroutine extends Z2.j implements f3.e_2 {
    public final MemberCenterActivity activity;
    public final Plan state;

    public MemberRefreshCoroutine(MemberCenterActivity memberCenterActivity, Plan plan, X2.d_2 continuation) {
        super(2, continuation);
        this.activity = memberCenterActivity;
        this.state = plan;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        p3.A_2 coroutineScope = (p3.A_2) scope;
        MemberRefreshCoroutine coroutine = (MemberRefreshCoroutine) e((X2.d_2) continuation, coroutineScope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final X2.d_2 e(X2.d_2 continuation, Object scope) {
        // Each start gets a fresh instance sharing the same activity and plan.
        return new MemberRefreshCoroutine(this.activity, this.state, continuation);
    }

    @Override
    public final Object j(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MemberCenterActivity memberCenterActivity = this.activity;
        // All UI work is skipped once the activity is finishing or destroyed, because its views
        // may no longer be usable.
        if (!memberCenterActivity.isFinishing() && !memberCenterActivity.isDestroyed()) {
            memberCenterActivity.renderPlan(this.state);
            memberCenterActivity.loadMemberInfo();
        }
        return kotlin.Unit.INSTANCE;
    }
}
