package app.player.task;

import java.io.Serializable;

public final class StartPlaybackTask extends Z2.j implements f3.f_2 {
    public StartPlaybackTask(int i, X2.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2, Serializable obj3) {
        // The first two arguments are ignored; only the third, cast to the continuation type, is
        // used.
        return new StartPlaybackTask(3, (X2.d_2) obj3).j(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object j(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return kotlin.Unit.INSTANCE;
    }
}
