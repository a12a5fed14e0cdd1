/* Stub: the shortened name of kotlin.io.FilesKt: r0 = readText. */
package d3;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

public final class j {

    public static String r0(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
