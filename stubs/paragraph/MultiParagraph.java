/* Stub: a renamed Compose MultiParagraph: its paragraphs, top to bottom. */
package paragraph;

import java.util.ArrayList;

public final class MultiParagraph {
    public final ArrayList paragraphInfos;

    /**
     * Takes ready paragraphs; Compose's MultiParagraph lays them out from the text itself.
     */
    public MultiParagraph(ArrayList paragraphInfos) {
        this.paragraphInfos = paragraphInfos;
    }
}
