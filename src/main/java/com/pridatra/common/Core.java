/*
 * Process-wide singleton that stores the application context, points ServiceClient at the provider
 * authority built from the package name, and classifies the current process as main, server or
 * child. init must run before the other methods, because getContext, isEngineProcessRunning and
 * getEngineProcessName all use the stored context; a second init call changes nothing. The process
 * type is decided once, inside init, by comparing the running process name read through
 * ActivityThread with the application's main process name and the engine process name resource.
 */
package com.pridatra.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import com.pridatra.pokerhelper.R;

import mirror.android.app.ActivityThread;

public class Core {

    /**
     * Created eagerly, so getInstance never returns null, and the private constructor keeps this
     * the only instance.
     */
    private static Core instance = new Core();
    private ProcessType processType;
    private boolean initialized;//是否初始化
    private Context context;
    private Callback callback;

    public static Core getInstance() {
        return instance;
    }

    private Core() {
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        if (!initialized) {
            this.context = context;
            // This must be set before ServiceClient first contacts the provider; for package "a.b"
            // the authority becomes "a.b.superme.server.SupermeGuradProvider".
            ServiceClient.serviceAuthority = context.getPackageName() + ".superme." + "server.SupermeGuradProvider";
            detectProcessType();
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    //开启服务
    public void ensureServerStarted() {
        ServiceClient.ensureServerCreated();
    }

    public boolean isEngineProcessRunning() {
        String processName = getEngineProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            // This is a suffix match, so any listed process whose name ends with the engine
            // process name counts, not only an exact match.
            if (info.processName.endsWith(processName)) {
                return true;
            }
        }
        return false;
    }

    public String getEngineProcessName() {
        return context.getString(R.string.engine_process_name);
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public boolean isMainProcess() {
        return ProcessType.Main == processType;
    }

    public boolean isServerProcess() {
        return ProcessType.Server == processType;
    }

    public boolean isChildProcess() {
        return ProcessType.CHILD == processType;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    private void detectProcessType() {
        String mainProcess = context.getApplicationInfo().processName;
        Object activityThread = ActivityThread.currentActivityThread.call();
        String processName = ActivityThread.getProcessName.call(activityThread);
        // Main is tested first, so the main process is classed as Main even if its name also ends
        // with the engine process name.
        if (processName.equals(mainProcess)) {
            processType = ProcessType.Main;
        } else if (processName.endsWith(getEngineProcessName())) {
            processType = ProcessType.Server;
        } else {
            processType = ProcessType.CHILD;
        }
    }

    private enum ProcessType {
        Server,
        Main,
        CHILD
    }

    public static class Callback {
        public void onReady() {
        }
    }
}
