/*
 * Plain JUnit tests of value-like pieces: font weight ordering and range checks, theme shape
 * tokens, bit-index collection, equality of ServerState and UsageSession, and a log-line
 * formatter. Each test builds its inputs directly and compares them with literal expectations.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.core.ServerState;
import app.core.UsageSession;
import app.flow.BitIndexCollectorKt;
import app.flow.BitMaskState;
import app.font.FontWeight;
import app.theme.ShapeTokens;

import java.util.List;

import kotlin.sequences.SequencesKt;

import org.junit.Test;

import shape.CornerRadius;
import shape.CornerShape;
import shape.FullShape;
import state.ComposeContext;
import tokens.ShapeKey;

public class PlainPiecesTest {

    @Test
    public void fontWeightsCompareByWeightWithinOneToThousand() {
        // Ordering compares the numeric weight, so Normal sorts before Bold.
        assertTrue(FontWeight.Normal.compareTo(FontWeight.Bold) < 0);
        // Equality is by weight value, so a new weight of 600 equals the DemiBold constant.
        assertEquals(new FontWeight(600), FontWeight.DemiBold);
        assertEquals("FontWeight(weight=700)", FontWeight.Bold.toString());
        try {
            // 1001 is one past the allowed 1 to 1000, so construction must throw; fail() runs only
            // if it does not.
            new FontWeight(1001);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Font weight can be in range [1, 1000]. Current value: 1001", e.getMessage());
        }
    }

    @Test
    public void shapeKeysGiveThemeShapesWithCornersZeroed() {
        // A fresh ComposeContext is passed as the composer, with changed flags 0, for each token
        // lookup.
        ComposeContext composer = new ComposeContext();
        CornerRadius zero = new CornerRadius(0f);
        // SmallTop keeps the radius of 8 on its top corners and zeroes the bottom ones.
        CornerShape smallTop = (CornerShape) ShapeTokens.getValue(ShapeKey.SmallTop, composer, 0);
        assertEquals(new CornerRadius(8f), smallTop.topStart);
        assertEquals(zero, smallTop.bottomEnd);
        assertEquals(zero, smallTop.bottomStart);
        // MediumEnd zeroes the start side and keeps the radius of 12 on the end side.
        CornerShape mediumEnd = (CornerShape) ShapeTokens.getValue(ShapeKey.MediumEnd, composer, 0);
        assertEquals(zero, mediumEnd.topStart);
        assertEquals(new CornerRadius(12f), mediumEnd.bottomEnd);
        // assertSame checks identity: Full resolves to the shared FullShape singleton.
        assertSame(FullShape.INSTANCE, ShapeTokens.getValue(ShapeKey.Full, composer, 0));
    }

    @Test
    public void bitMaskGivesExplicitIndexesThenMaskBitsFromBase() {
        BitMaskState state = new BitMaskState(new int[] {3}, 5L, 1L, 10);
        // The expected list traces as follows. The explicit index 3 comes first. Bits 0 and 2 of
        // mask 5, offset by base 10, give 10 and 12. Bit 0 of the second mask word 1 gives 10 + 64
        // = 74.
        assertEquals(List.of(3, 10, 12, 74), SequencesKt.toList(BitIndexCollectorKt.collectBitIndexes(state)));
    }

    @Test
    public void serverStatesEqualByAllFields() {
        ServerState state = new ServerState(true, true, false, 3, null, 30);
        assertEquals(state, new ServerState(true, true, false, 3, null, 30));
        // Equal objects must also give equal hash codes.
        assertEquals(state.hashCode(), new ServerState(true, true, false, 3, null, 30).hashCode());
        // Differs only in the fifth argument, a date string instead of null, so the inequality
        // shows that this field takes part in equals.
        assertNotEquals(state, new ServerState(true, true, false, 3, "2025-01-01", 30));
    }

    @Test
    public void usageSessionsEqualByAllFields() {
        UsageSession session = new UsageSession(1000, 61000, 60, 120, 50, "z1", "专注", "a.flac", "a", 70, 1, 5, 60, 80);
        UsageSession same = new UsageSession(1000, 61000, 60, 120, 50, "z1", "专注", "a.flac", "a", 70, 1, 5, 60, 80);
        assertEquals(session, same);
        assertEquals(session.hashCode(), same.hashCode());
        // Only endTime differs, 61000 against 62000, and that alone breaks equality.
        assertNotEquals(session, new UsageSession(1000, 62000, 60, 120, 50, "z1", "专注", "a.flac", "a", 70, 1, 5, 60, 80));
        // toString is expected to start with the class name, followed by name=value pairs for
        // startTime and endTime.
        assertTrue(session.toString().startsWith("UsageSession(startTime=1000, endTime=61000"));
    }

    @Test
    public void logLinesPairKeysWithValues() {
        assertEquals("[x] k:v,z", com.alipay.sdk.m.e.a_2.a("x", "k", "v", "z"));
        assertEquals("[-] :5", com.alipay.sdk.m.e.a_2.a(null, null, 5));
    }
}
