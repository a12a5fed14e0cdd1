/* Stub: a renamed Compose ParagraphInfo: one paragraph of a MultiParagraph. */
package paragraph;

public final class ParagraphEntry {
    public final Paragraph paragraph;

    /**
     * Keeps no indices and no top or bottom, unlike Compose's ParagraphInfo.
     */
    public ParagraphEntry(Paragraph paragraph) {
        this.paragraph = paragraph;
    }
}
