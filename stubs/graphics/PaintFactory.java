/* Stub: a renamed Compose Paint() factory: an anti-aliased Android paint in its wrapper. */
package graphics;

import android.graphics.Paint;

import androidx.room.s_2;

public final class PaintFactory {

    public static s_2 create() {
        return new s_2(new Paint(Paint.ANTI_ALIAS_FLAG));
    }
}
