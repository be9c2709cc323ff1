// Stand-in for the outside "mirror" reflection helpers, which no registry serves:
// android.app.usage.UsageStats's hidden field, read by reflection.
package mirror.android.app.usage;

import mirror.RefInt;

public class UsageStats {
    public static final RefInt mLastEvent = new RefInt(android.app.usage.UsageStats.class, "mLastEvent");
}
