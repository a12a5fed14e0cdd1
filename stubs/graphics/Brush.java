/* Stub: a renamed Compose Brush, what text or shapes are painted with. */
package graphics;

public abstract class Brush {
}
