package com.valrerex.musicvideomaker;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * The process's application: one instance, reachable from everywhere. getLocale() keeps the
 * device's locale as it was before any app language was applied.
 */
public class MusicVideoMakerApplication extends Application {

    private static MusicVideoMakerApplication instance;

    private static Locale locale;

    public static MusicVideoMakerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Locale getLocale() {
        return locale;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locale = getResources().getConfiguration().getLocales().get(0);
    }
}
