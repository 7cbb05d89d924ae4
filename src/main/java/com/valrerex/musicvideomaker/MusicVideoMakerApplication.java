/*
 * At startup it stores the process's application object in a static field so the static getters
 * can hand it out as a Context. It then sets up FileDownloader with no download database and
 * DownloadHosts as its connection creator, and records the first locale of the starting
 * configuration.
 */
package com.valrerex.musicvideomaker;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.database.NoDatabaseImpl;

import java.util.Locale;

import app.photoloader.DownloadHosts;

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
        // This is set before the setup calls below, so code they reach can already use the static
        // getters, which return null until onCreate runs.
        instance = this;
        sticker.handler.AppContextHolder.setApplication(this);
        FileDownloader.setupOnApplicationOnCreate(this)
                .database(new NoDatabaseImpl.Maker())
                .connectionCreator(new DownloadHosts())
                .commit();
        locale = getResources().getConfiguration().getLocales().get(0);
    }
}
