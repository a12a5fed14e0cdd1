/*
 * Checks AppInitializer's dependency-ordered startup with three small Initializer classes that log
 * into a shared static list. First depends on Second, Second depends on nothing and Loop depends
 * on itself. Discovery from metadata must create Second before First, and initializing Loop
 * directly must fail.
 */
package app.startup;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static so create can record the order without a reference to the test; it survives between
     * tests, so the ordering test clears it first.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer {
        public Object create(Context context) {
            created.add("first");
            return "first";
        }

        public List dependencies() {
            return List.of(Second.class);
        }
    }

    public static class Second implements Initializer {
        public Object create(Context context) {
            created.add("second");
            return "second";
        }

        public List dependencies() {
            return List.of();
        }
    }

    public static class Loop implements Initializer {
        public Object create(Context context) {
            return "loop";
        }

        public List dependencies() {
            return List.of(Loop.class);
        }
    }

    @Test
    public void listedInitializersAreCreatedOnceDependenciesFirst() {
        created.clear();
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        Bundle metaData = new Bundle();
        // Only keys whose value is this marker string are read as initializer class names; the
        // unrelated key with another value is passed over without being loaded.
        metaData.putString(First.class.getName(), "androidx.startup");
        metaData.putString(Second.class.getName(), "androidx.startup");
        metaData.putString("not.a.Class", "other");
        initializer.discoverInitializers(metaData);
        assertEquals(List.of("second", "first"), created);
        // The instance cache is keyed by class and holds what create returned.
        assertEquals("first", initializer.initializedInstances.get(First.class));
    }

    @Test(expected = StartupException.class)
    public void aCycleIsRefused() {
        // The empty set tracks initializers in progress; since Loop lists itself, it is found
        // already in progress when its dependency is reached, which raises StartupException.
        new AppInitializer(RuntimeEnvironment.getApplication()).initialize(Loop.class, new HashSet());
    }
}
