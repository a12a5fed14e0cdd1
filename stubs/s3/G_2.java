/* Stub: the shortened name of kotlinx.coroutines.flow.MutableStateFlow: k = compareAndSet. */
package s3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class G_2 {
    public final MutableStateFlow<Object> flow;

    public G_2(MutableStateFlow<Object> flow) {
        this.flow = flow;
    }

    public boolean k(Object expect, Object update) {
        return flow.compareAndSet(expect, update);
    }
}
