// Stand-in for the outside "mirror" reflection helpers, which no registry serves:
// android.app.ActivityThread's hidden members, reached by reflection.
package mirror.android.app;

import mirror.RefMethod;
import mirror.RefStaticMethod;

public class ActivityThread {
    private static final String CLASS = "android.app.ActivityThread";
    public static final RefStaticMethod<Object> currentActivityThread = new RefStaticMethod<>(CLASS, "currentActivityThread");
    public static final RefMethod<String> getProcessName = new RefMethod<>(CLASS, "getProcessName");
}
