/* Stub: the shortened name of kotlin.jvm.functions.Function0 (also taken as func.Action). */
package f3;

public interface a_2 extends func.Action {
}
