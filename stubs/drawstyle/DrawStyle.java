/* Stub: a renamed Compose DrawStyle: fill or stroke. */
package drawstyle;

public abstract class DrawStyle {
}
