/* Stub: the shortened name of kotlinx.coroutines.CoroutineScope as a declared type (see p3.A_2). */
package u3;

public interface e_2 extends p3.A_2 {
}
