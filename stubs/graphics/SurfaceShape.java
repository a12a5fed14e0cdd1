/* Stub: a renamed Compose Shape, the type of every theme shape (a plain stand-in: a marker type). */
package graphics;

public interface SurfaceShape {
}
