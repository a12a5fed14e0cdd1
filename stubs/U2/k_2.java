/* Stub: the shortened name of kotlin.collections.ArrayDeque, as the JDK's ArrayDeque. */
package U2;

public final class k_2 extends java.util.ArrayDeque<Object> {
}
