/*
 * Runs three playback steps as hand-written coroutine state machines. Each step saves its
 * arguments in its own continuation state object, yields once so other coroutines can run, and
 * finally returns the owner saved before the yield. The first call returns COROUTINE_SUSPENDED
 * when the yield suspends. A later entry with the resuming state returns the owner, or rethrows
 * the failure.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

/**
 * Playback steps as suspend functions. Each gives way once (a yield) and, when its state resumes
 * it, ends with the owner it was started for, kept in the state across the suspension.
 */
public final class PlaybackController {

    public static Object start(n0.z_2 owner, n0.j flow, Continuation continuation) {
        PlaybackSuspendState state;
        // A state whose label has the sign bit set is being re-entered, so it is reused and the
        // bit cleared; any other continuation belongs to the caller, and a new state wraps it.
        // Example: label 1 marked becomes 0x80000001, and subtracting MIN_VALUE gives 1 again.
        if (continuation instanceof PlaybackSuspendState && (((PlaybackSuspendState) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (PlaybackSuspendState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new PlaybackSuspendState(continuation);
        }
        // Label 0 is the first entry, and the arguments must be saved before yielding because this
        // frame is gone by the time the state resumes.
        if (state.label == 0) {
            state.owner = owner;
            state.flow = flow;
            state.label = 1;
            if (YieldKt.yield(state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else {
            // On re-entry, a failed yield, such as one in a cancelled job, is rethrown here
            // instead of returning the owner.
            kotlin.ResultKt.throwOnFailure(state.result);
        }
        // Also reached when the yield did not suspend; either way the owner is read from the
        // state.
        return state.owner;
    }

    /**
     * Same pattern as start, with the flag kept in the state as well.
     */
    public static Object prepare(n0.z_2 owner, boolean flag, n0.j flow, Continuation continuation) {
        PrepareSuspendState state;
        if (continuation instanceof PrepareSuspendState && (((PrepareSuspendState) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (PrepareSuspendState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new PrepareSuspendState(continuation);
        }
        if (state.label == 0) {
            state.owner = owner;
            state.flag = flag;
            state.flow = flow;
            state.label = 1;
            if (YieldKt.yield(state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else {
            kotlin.ResultKt.throwOnFailure(state.result);
        }
        return state.owner;
    }

    /**
     * Same pattern, with only the owner kept across the yield.
     */
    public static Object stop(n0.z_2 owner, Continuation continuation) {
        StopSuspendState state;
        if (continuation instanceof StopSuspendState && (((StopSuspendState) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (StopSuspendState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new StopSuspendState(continuation);
        }
        if (state.label == 0) {
            state.owner = owner;
            state.label = 1;
            if (YieldKt.yield(state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else {
            kotlin.ResultKt.throwOnFailure(state.result);
        }
        return state.owner;
    }
}
