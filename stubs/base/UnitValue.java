/* Stub: a renamed kotlin.Unit; INSTANCE is its one value. */
package base;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
