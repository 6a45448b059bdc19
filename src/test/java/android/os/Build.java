package android.os;

/**
 * Test class path only. RxJava reads android.os.Build$VERSION through the system class loader, where
 * the plain android-all jar's Build cannot initialise (it calls native code) and breaks RxJava's
 * schedulers for the whole JVM. This class comes first on the test class path and answers SDK 35;
 * Robolectric's sandbox still loads the real Build from its own android-all.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
