/* Stub: a renamed Compose Placeable: a measured size that its parent places at a packed position. */
package layout;

import functions.OneArgFunction;

public abstract class Placeable {
    public int width;
    public int height;

    public abstract void placeAt(long position, float zIndex, OneArgFunction layerBlock);
}
