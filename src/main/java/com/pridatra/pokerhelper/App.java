package com.pridatra.pokerhelper;

import android.app.Application;
import android.content.Context;

import com.pridatra.common.Core;
import com.pridatra.common.ServiceRegistry;
import com.pridatra.pokerhelper.service.PokerManager;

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
        }
    }
}
