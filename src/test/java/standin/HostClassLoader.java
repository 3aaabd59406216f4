package standin;

/**
 * The test JVM's system class loader: android-all is on the test class path, but code running outside Robolectric's
 * sandbox (TLS providers, RxJava's platform probe) must not find its uninstrumented Android classes.
 */
public class HostClassLoader extends ClassLoader {
    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if ((name.startsWith("android.") && !name.startsWith("android.support.") && !name.startsWith("android.arch."))
                || name.startsWith("com.android.internal.") || name.startsWith("dalvik.") || name.startsWith("libcore.")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
