/* Stub: a renamed Compose Placeable: a measured size that its parent places at a packed position. */
package layout;

import kotlin.jvm.functions.Function1;

public abstract class Placeable {
    /**
     * Settable here, while Compose clamps the measured size to the constraints.
     */
    public int width;
    public int height;

    public abstract void placeAt(long position, float zIndex, Function1 layerBlock);
}
