/*
 * Stub: the shortened name of kotlinx.coroutines.CoroutineScope. A scope that comes from the
 * library is wrapped by of() where it crosses into compiled code that casts to this name.
 */
package p3;

import kotlinx.coroutines.CoroutineScope;

public interface A_2 extends CoroutineScope {

    static A_2 of(CoroutineScope scope) {
        return scope instanceof A_2 ? (A_2) scope : (u3.e_2) scope::getCoroutineContext;
    }
}
