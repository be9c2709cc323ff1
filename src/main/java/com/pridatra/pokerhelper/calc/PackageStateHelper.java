/*
 * Tracks whether one of a set of watched packages is in the foreground, and tells a listener when
 * one becomes or stops being the current one. A worker HandlerThread polls every three seconds,
 * using usage stats on Lollipop and later and running processes before that. It feeds the top
 * package into onPackageResumed. While the thread runs, edits to the watched list go through it
 * too, so they are ordered with the checks. At most one package is current, and a switch
 * deactivates the old one before activating the new one.
 */
package com.pridatra.pokerhelper.calc;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pridatra.common.util.Logger;
import com.pridatra.pokerhelper.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackageStateHelper {
    public static final String TAG = "PackageStateHelper";

    /**
     * Milliseconds between foreground checks.
     */
    public static final int CHECK_INTERVAL = 3 * 1000;

    private static final int MSG_CHECK = 10;
    private static final int MSG_ADD = 11;
    private static final int MSG_REMOVE = 12;
    private static final int MSG_RESUMED = 13;

    private static PackageStateHelper instance = new PackageStateHelper();
    /**
     * Watched packages without duplicates; synchronized because add and remove run directly on the
     * caller's thread when the worker is not started.
     */
    private List<String> runningPackages = Collections.synchronizedList(new ArrayList<>());
    private Handler handler;
    private HandlerThread thread;
    private String currentPackage;
    private PackageStateListener listener;
    /**
     * Elapsed realtime at construction; checkUsageStats starts its query window there.
     */
    private long startTime = SystemClock.elapsedRealtime();

    public static PackageStateHelper getInstance() {
        return instance;
    }

    public void setListener(PackageStateListener listener) {
        this.listener = listener;
    }

    /**
     * With the worker running, the add is queued behind any pending check; otherwise it happens at
     * once on this thread.
     */
    public void addPackage(String packageName) {
        Logger.info(TAG, "add package(" + packageName + ") to " + runningPackages.toString());
        if (handler != null) {
            handler.obtainMessage(MSG_ADD, packageName).sendToTarget();
        } else {
            addRunningPackage(packageName);
        }
    }

    private void addRunningPackage(String packageName) {
        if (!runningPackages.contains(packageName)) {
            runningPackages.add(packageName);
        }
    }

    public void removePackage(String packageName) {
        if (handler != null) {
            handler.obtainMessage(MSG_REMOVE, packageName).sendToTarget();
        } else {
            removeRunningPackage(packageName);
        }
    }

    private void removeRunningPackage(String packageName) {
        runningPackages.remove(packageName);
    }

    /**
     * Repeated calls reuse the thread and handler, and removing pending checks before queueing
     * keeps a single check loop.
     */
    public void start() {
        if (thread == null) {
            thread = new HandlerThread("PackageStateChecker");
            thread.start();
        }

        if (handler == null) {
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_CHECK: {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                checkUsageStats();
                            } else {
                                checkRunningProcesses();
                            }
                            // Removes any duplicate check before queueing the next one, so only
                            // one is ever pending.
                            removeMessages(MSG_CHECK);
                            sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL);
                        }
                        break;
                        case MSG_ADD: {
                            addRunningPackage((String) msg.obj);
                        }
                        break;
                        case MSG_REMOVE: {
                            removeRunningPackage((String) msg.obj);
                        }
                        break;
                        case MSG_RESUMED: {
                            onPackageResumed((String) msg.obj);
                        }
                        break;
                        default:
                            Logger.warn(TAG, "mWorkerHandler Unhandled msg:" + msg.what);
                            break;
                    }
                }
            };
        }

        handler.removeMessages(MSG_CHECK);
        handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL);
    }

    /**
     * Quitting the looper drops queued messages. With the handler nulled, later add and remove
     * calls act directly, and a new start() builds a new thread and handler.
     */
    public void stop() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    /**
     * The window runs from construction to now, with elapsed time turned into wall-clock time.
     * Example: constructed at elapsed 10 000 ms and now at 70 000 ms, the query covers the last 60
     * 000 ms. Getting no stats, or none in the foreground, returns without changing the current
     * package.
     */
    private void checkUsageStats() {
        UsageStatsManager usm = (UsageStatsManager) App.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time -
                (SystemClock.elapsedRealtime() - startTime), time);
        if (appList == null || appList.size() == 0) {
            return;
        }

        for (int i = appList.size() - 1; i >= 0; i--) {
            UsageStats us = appList.get(i);
            // Keeps only entries whose last event, read through the mirror accessor, is a move to
            // the foreground; walking backwards keeps the indexes valid while removing.
            if (mirror.android.app.usage.UsageStats.mLastEvent.get(us) !=
                    UsageEvents.Event.MOVE_TO_FOREGROUND) {
                appList.remove(i);
            }
        }

        if (appList.size() == 0) {
            return;
        }

        // Sorted newest first by last use, so index 0 is the most recently used package.
        Collections.sort(appList, comparator);
        onPackageResumed(appList.get(0).getPackageName());
    }

    UsageStatsComparator comparator = new UsageStatsComparator();

    /**
     * Raw Comparator that orders by lastTimeUsed, descending; before Lollipop every pair compares
     * equal.
     */
    static class UsageStatsComparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            return compareLastUsed((UsageStats) arg0,
                    (UsageStats) arg1);
        }

        public int compareLastUsed(UsageStats a, UsageStats b) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (a.getLastTimeUsed() > b.getLastTimeUsed()) {
                    return -1;
                } else if (a.getLastTimeUsed() == b.getLastTimeUsed()) {
                    return 0;
                }
                return 1;
            }
            return 0;
        }
    }

    /**
     * While the lock screen is up, no package counts as current. Otherwise the first process
     * marked foreground or visible wins, and its process name is used as the package name; if none
     * is found, null clears the current package.
     */
    private void checkRunningProcesses() {
        KeyguardManager km = (KeyguardManager) App.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            clearCurrentPackage();
            return;
        }

        ActivityManager am = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> taskLists = am.getRunningAppProcesses();

        String topProcessPackage = null;
        boolean isBackground;
        Logger.debug(TAG, "appProcess:" + (taskLists == null ? 0 : taskLists.size()) + " mRunPackage:" + runningPackages.size());
        if (taskLists != null) {
            for (ActivityManager.RunningAppProcessInfo info : taskLists) {
                Logger.debug(TAG, "info.processName:" + info.processName);

                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isBackground = false;
                } else {
                    isBackground = true;
                }
                Logger.debug(TAG, "processName:" + info.processName + " isBackground:" + isBackground);
                if (!isBackground) {
                    topProcessPackage = info.processName;
                    break;
                }
            }
        }

        onPackageResumed(topProcessPackage);
    }

    /**
     * Only watched packages become current; empty and unwatched names clear it.
     */
    protected void onPackageResumed(String packageName) {
        Logger.debug(TAG, "mCurPackageName:" + currentPackage + " resumedPackage:" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            clearCurrentPackage();
            return;
        }

        if (runningPackages.contains(packageName)) {
            switchPackage(packageName);
        } else {
            clearCurrentPackage();
        }
    }

    /**
     * The same package again does nothing, so the listener hears of each change only once; the old
     * package is deactivated before the new one is activated.
     */
    private void switchPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (TextUtils.equals(currentPackage, packageName)) {
            return;
        }

        Logger.debug(TAG, "onActivityResumed packageName:" + packageName + " mCurPackageName:" + currentPackage);

        if (currentPackage != null) {
            clearCurrentPackage();
        }

        // Shares the lock with clearCurrentPackage, so the field and the listener call change
        // together.
        synchronized (this) {
            currentPackage = packageName;
            if (listener != null) {
                listener.onPackageActivated(packageName);
            }
        }
    }

    /**
     * Returns early when nothing is current, so each activation gets one deactivation.
     */
    private void clearCurrentPackage() {
        synchronized (this) {
            if (currentPackage == null) {
                return;
            }
            if (listener != null) {
                listener.onPackageDeactivated(currentPackage);
            }
            currentPackage = null;
        }
    }

    public interface PackageStateListener {
        void onPackageActivated(String packageName);
        void onPackageDeactivated(String packageName);
    }
}
