/* Stub: a shortened name for Compose's DefaultFlingBehavior, over the decay it flings with (a plain stand-in). */
package u;

public final class p {
    public final n1.c_2 decay;

    public p(n1.c_2 decay) {
        this.decay = decay;
    }
}
