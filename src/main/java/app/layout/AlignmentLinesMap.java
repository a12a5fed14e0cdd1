/*
 * A mutable, untyped map of alignment lines, created empty with each instance.
 */
package app.layout;

import java.util.HashMap;

/** Alignment line positions by line. */
public class AlignmentLinesMap {
    public final HashMap alignmentLines = new HashMap();
}
