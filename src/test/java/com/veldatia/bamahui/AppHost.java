package com.veldatia.bamahui;

import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;

import com.veldatia.bamahui.service.RecycleService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does with the app's services and Robolectric leaves to its host: a bind of RecycleService gets that
 * service's binder (MainActivity casts it and starts the banners' timer), and a started IntentService
 * (ConfigService: user info and plates) runs its intent. Used by the start and the job tests.
 */
public final class AppHost {

    /** The RecycleService of the last start: its timer would go on broadcasting into the next one. */
    private static ServiceController<RecycleService> recycle;

    private AppHost() {
    }

    /** Before the launcher starts: binds to RecycleService reach a created RecycleService. */
    public static void bindServices(Application app) {
        if (recycle != null) {
            recycle.destroy();
        }
        recycle = Robolectric.buildService(RecycleService.class).create();
        Intent intent = new Intent(app, RecycleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecycleService.class),
                recycle.get().onBind(intent));
    }

    /** Runs every IntentService that the app started since the last call; true if one ran. */
    @SuppressWarnings("unchecked")
    public static boolean runStartedServices(Application app) {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService((Class<IntentService>) cls, intent).create().handleIntent().destroy();
                    ran = true;
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return ran;
    }
}
