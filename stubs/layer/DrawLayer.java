/* Stub: a renamed Compose GraphicsLayer, passed through drawing (a plain stand-in: no member is called). */
package layer;

/**
 * Holds nothing; Compose's AlignmentLine also carries a merger for two positions.
 */
public final class DrawLayer {
}
