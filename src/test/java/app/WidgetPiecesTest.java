/*
 * Robolectric tests of Android-facing helpers: audio output routing, ViewFilter kinds, package
 * signature lookup, a text check and generated view bindings. Devices, packages and views are
 * built in the test through Robolectric builders and shadows. Each test checks results, or the
 * exception that a bad input must raise.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import android.media.AudioDeviceInfo;

import app.compat.PackageSignatures;
import app.core.AudioRouting;
import app.compat.PrecomputedTextCheck;
import app.view.ViewFilter;

import com.mivotix.brainrelax.databinding.ActivityAcousticBinding;
import com.mivotix.brainrelax.databinding.ActivityAfterSalesServiceBinding;
import com.mivotix.brainrelax.databinding.ActivityBioHealthCenterBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class WidgetPiecesTest {
    /**
     * The Robolectric application is the Context for views and the package manager in every test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void audioRoutingTellsExternalOutputsAndNeedsAPlayer() {
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        AudioDeviceInfo headphones = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build();
        // The built-in speaker must not count as an output device here, while wired headphones
        // must.
        assertFalse(AudioRouting.isOutputDevice(speaker));
        assertTrue(AudioRouting.isOutputDevice(headphones));
        // With both trailing arguments null, the call must return false rather than throw.
        assertFalse(AudioRouting.setPreferredDevice(headphones, null, null));
    }

    @Test
    public void viewFilterKinds() {
        List<String> names = List.of("a", "b");
        // Kind 0 checks a single name and answers true here because "a" is in names.
        assertEquals(true, new ViewFilter(0, names).invoke("a"));
        ArrayList<String> list = new ArrayList<>(List.of("a", "c"));
        // Kind 2 edits the passed list in place, keeping only entries found in names. "c" is
        // removed and the call still returns true.
        assertEquals(true, new ViewFilter(2, names).invoke(list));
        assertEquals(List.of("a"), list);
        View view = new View(app);
        view.setTransitionName("b");
        // Kind 3 takes a map entry and checks the view's transition name, here "b", against names.
        assertEquals(true, new ViewFilter(3, names).invoke(Map.entry("shared", view)));
    }

    @Test
    public void packageSignaturesAndPrecomputedText() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.fonts";
        info.signatures = new Signature[] {new Signature("0102")};
        // The shadow package manager registers a package with one signature so the lookup below
        // has something to find.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertArrayEquals(info.signatures, new PackageSignatures(0).c(app.getPackageManager(), "com.example.fonts"));
        assertFalse(new PrecomputedTextCheck(0).e("text"));
        try {
            // A package name that was never installed must end in NameNotFoundException; the
            // assertTrue(false) line fails the test if the call returns.
            new PackageSignatures(0).c(app.getPackageManager(), "com.example.missing");
            assertTrue(false);
        } catch (PackageManager.NameNotFoundException expected) {
        }
    }

    @Test
    public void bindingsFindTheirViews() {
        // Layouts are inflated through a ContextThemeWrapper that carries the app theme, so
        // attributes the layouts take from the theme can resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, com.mivotix.brainrelax.R.style.Theme_BrainRelax));
        assertEquals(com.mivotix.brainrelax.R.id.toolbar, ActivityAcousticBinding.inflate(inflater).toolbar.getId());
        assertEquals("提交申请", ActivityAfterSalesServiceBinding.inflate(inflater).btnSubmitApplication.getText().toString());
        FrameLayout parent = new FrameLayout(app);
        // With attachToParent true, the binding's root is added to parent as its first child.
        ActivityBioHealthCenterBinding bio = ActivityBioHealthCenterBinding.inflate(inflater, parent, true);
        assertEquals(bio.getRoot(), parent.getChildAt(0));
        try {
            // An empty FrameLayout has no card1 view, so bind throws NullPointerException with a
            // message naming the full resource id.
            ActivityBioHealthCenterBinding.bind(new FrameLayout(app));
            assertTrue(false);
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.mivotix.brainrelax:id/card1", e.getMessage());
        }
    }
}
