package de.robv.android.xposed;

/** A hooking framework's class, loadable in the tests: IntegrityChecker reports a hook. */
public class XposedBridge {
}
