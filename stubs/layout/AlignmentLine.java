/* Stub: a renamed Compose AlignmentLine (such as a text baseline), a key for a position. */
package layout;

public final class AlignmentLine {
}
