/*
 * Coroutine body that redraws the member center screen with a plan and reloads member info, but
 * only while the activity is still alive. create copies the activity and plan into a fresh
 * instance for each start. invoke builds that instance and runs invokeSuspend once with Unit, so
 * the body never actually suspends.
 */
package app.pay;

import com.mivotix.brainrelax.ui.member.MemberCenterActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MemberRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MemberCenterActivity activity;
    public final Plan state;

    public MemberRefreshCoroutine(MemberCenterActivity memberCenterActivity, Plan plan, Continuation continuation) {
        super(2, continuation);
        this.activity = memberCenterActivity;
        this.state = plan;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        MemberRefreshCoroutine coroutine = (MemberRefreshCoroutine) create(scope, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new MemberRefreshCoroutine(this.activity, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MemberCenterActivity memberCenterActivity = this.activity;
        // The coroutine can outlive the screen, so the UI update is skipped once the activity is
        // finishing or destroyed.
        if (!memberCenterActivity.isFinishing() && !memberCenterActivity.isDestroyed()) {
            memberCenterActivity.renderPlan(this.state);
            memberCenterActivity.loadMemberInfo();
        }
        return kotlin.Unit.INSTANCE;
    }
}
