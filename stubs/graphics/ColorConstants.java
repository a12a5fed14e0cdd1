/* Stub: renamed Compose colour constants (packed sRGB colours); boundsColor is Color.Blue. */
package graphics;

public final class ColorConstants {
    public static final long boundsColor = 0xFF0000FFL << 32;
}
