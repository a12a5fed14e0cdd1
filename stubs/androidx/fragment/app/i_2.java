/*
 * Stub: a shortened name for fragment's SpecialEffectsInfo (internal to fragment): a =
 * completeSpecialEffect, which tells the operation that this effect is done.
 */
package androidx.fragment.app;

public class i_2 {
    public final Runnable onComplete;

    public i_2(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void a() {
        onComplete.run();
    }
}
