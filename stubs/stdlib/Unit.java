/* Stub: a renamed kotlin.Unit; INSTANCE is its one value. */
package stdlib;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
