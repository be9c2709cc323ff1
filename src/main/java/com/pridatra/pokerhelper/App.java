package com.pridatra.pokerhelper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridatra.common.Core;
import com.pridatra.common.ServiceRegistry;
import com.pridatra.pokerhelper.calc.CardMonitor;
import com.pridatra.pokerhelper.calc.PackageStateHelper;
import com.pridatra.pokerhelper.calc.PokerAppRegistry;
import com.pridatra.pokerhelper.pay.SubscriptionState;
import com.pridatra.pokerhelper.service.PokerManager;
import com.pridatra.pokerhelper.util.PackageChecker;
import com.pridatra.pokerhelper.window.FloatWindowManager;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Providers are created before onCreate, so Core must be ready here, in every process.
        Core.getInstance().setCallback(new Core.Callback() {
            @Override
            public void onReady() {
                // Runs in the process that hosts SupermeGuradProvider: the engine.
                PokerManager.start(App.this);
                ServiceRegistry.register(PokerManagerClient.SERVICE_NAME, PokerManager.getCurrent());
            }
        });
        Core.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Core.getInstance().isMainProcess()) {
            Core.getInstance().ensureServerStarted();
            watchPokerApps();
        }
    }

    /**
     * While an installed supported poker app is in front, the engine reads its screen and the
     * overlay runs over it: live monitoring when the subscription is paid, else the locked view.
     */
    private void watchPokerApps() {
        PackageStateHelper helper = PackageStateHelper.getInstance();
        for (String packageName : PokerAppRegistry.getSupportedPackages()) {
            if (PackageChecker.isPackageInstalled(this, packageName)) {
                helper.addPackage(packageName);
            }
        }
        // The helper calls back on its own thread; the overlay's views live on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        helper.setListener(new PackageStateHelper.PackageStateListener() {
            @Override
            public void onPackageActivated(String packageName) {
                PokerManagerClient.getInstance().setChannel(packageName);
                mainHandler.post(() -> {
                    FloatWindowManager.getInstance().showHud();
                    if (SubscriptionState.isBasicUsable()) {
                        CardMonitor.getInstance().setEnabled(true);
                        CardMonitor.getInstance().start();
                    } else {
                        FloatWindowManager.getInstance().showLockedView();
                    }
                });
            }

            @Override
            public void onPackageDeactivated(String packageName) {
                mainHandler.post(() -> {
                    CardMonitor.getInstance().stop();
                    CardMonitor.getInstance().setEnabled(false);
                    FloatWindowManager.getInstance().hideAll();
                });
            }
        });
        helper.start();
    }
}
