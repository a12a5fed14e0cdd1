/* Stub: the shortened name of androidx.compose.runtime.MutableState, over the runtime's own state. */
package I;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class o0_2 implements MutableState<Object> {
    final MutableState<Object> state;

    o0_2(MutableState<Object> state) {
        this.state = state;
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        state.setValue(value);
    }

    @Override
    public Object component1() {
        return state.component1();
    }

    @Override
    public Function1<Object, kotlin.Unit> component2() {
        return state.component2();
    }
}
