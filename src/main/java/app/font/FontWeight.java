/*
 * Models a font weight as an int from 1 to 1000, with named constants for 400, 500, 600 and 700.
 * Equality, hashing and ordering all go by the number alone, so a freshly built weight equals the
 * matching constant and sorts among the others.
 */
package app.font;

import common.DataHelpers;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FontWeight implements Comparable {

    public static final FontWeight SemiBold;

    public static final FontWeight Normal;

    public static final FontWeight Medium;

    public static final FontWeight DemiBold;

    public static final FontWeight Bold;

    public final int weight;

    static {
        FontWeight fontWeight = new FontWeight(400);
        Normal = fontWeight;
        FontWeight fontWeight2 = new FontWeight(500);
        Medium = fontWeight2;
        // SemiBold and DemiBold hold the same 600 instance, so the two names are identical as well
        // as equal.
        FontWeight fontWeight3 = new FontWeight(600);
        SemiBold = fontWeight3;
        DemiBold = fontWeight3;
        FontWeight fontWeight4 = new FontWeight(700);
        Bold = fontWeight4;
        CollectionsKt.listOf(new FontWeight[] {new FontWeight(100), new FontWeight(200), new FontWeight(300), fontWeight, fontWeight2, fontWeight3, fontWeight4, new FontWeight(800), new FontWeight(900)});
    }

    public FontWeight(int weight) {
        this.weight = weight;
        // Accepts 1 through 1000 inclusive; 0 or 1001 falls through and throws with the bad value
        // in the message.
        if (1 <= weight && weight < 1001) {
            return;
        }
        throw new IllegalArgumentException(DataHelpers.concat(weight, "Font weight can be in range [1, 1000]. Current value: ").toString());
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // A non-FontWeight argument fails this cast with ClassCastException.
        FontWeight fontWeight = (FontWeight) obj;
        return Intrinsics.compare(this.weight, fontWeight.weight);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FontWeight) && this.weight == ((FontWeight) obj).weight;
    }

    public final int hashCode() {
        return this.weight;
    }

    public final String toString() {
        return DataHelpers.appendClosing(new StringBuilder("FontWeight(weight="), this.weight, ')');
    }
}
