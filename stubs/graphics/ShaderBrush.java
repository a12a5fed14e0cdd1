/*
 * Stub: a renamed Compose ShaderBrush, as a horizontal linear gradient over the given ARGB colours
 * (Brush.horizontalGradient); createShader takes a packed Compose Size.
 */
package graphics;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class ShaderBrush extends Brush {
    public final int[] colors;

    public ShaderBrush(int[] colors) {
        this.colors = colors;
    }

    public Shader createShader(long size) {
        float width = Float.intBitsToFloat((int) (size >> 32));
        return new LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP);
    }
}
