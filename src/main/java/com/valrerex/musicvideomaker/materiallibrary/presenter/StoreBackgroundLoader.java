/*
 * Builds the list of store backgrounds from a JSON asset bundled with the app and hands it to a
 * list view. load() is the only public entry. It reads and parses the asset with Gson, then sets
 * each item's path and status from its folder on disk. It also sets the free flag from a list kept
 * in preferences as JSON, adds up to two ad placeholders and passes the result to the view. All of
 * this runs synchronously on the caller's thread, including the asset and folder reads.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAd1;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAd5;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAll;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgrounds;

import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;
import storeview.StoreBackgroundListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StoreBackgroundLoader {
    /**
     * Receives the finished list; it is used without a null check, so the constructor must get a
     * real view.
     */
    private StoreBackgroundListView view;

    public StoreBackgroundLoader(StoreBackgroundListView storeBackgroundListView) {
        view = storeBackgroundListView;
    }

    private String readBackgroundsJson() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager am = MusicVideoMakerApplication.getContext().getAssets();
            // Lines are joined without separators, which is harmless for JSON because line breaks
            // there are only whitespace.
            reader = new BufferedReader(new InputStreamReader(am.open("S/B/X.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Throwable e) {
            // Any failure, including a missing asset, is reported and the text read so far is
            // returned. When nothing was read, the caller gets an empty string.
            CrashReporter.reportException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    private void loadBackgrounds() {
        String backgroundsJson = readBackgroundsJson();
        // An empty string means the asset could not be read; nothing is shown then, not even an
        // empty list.
        if (!TextUtils.isEmpty(backgroundsJson)) {
            StoreBackgrounds backgrounds = new Gson().fromJson(backgroundsJson, StoreBackgrounds.class);
            List<StoreBackground> storeBackgroundList = backgrounds.getBackgrounds();
            if (storeBackgroundList != null && storeBackgroundList.size() > 0) {

                List<StoreBackground> freeStoreBackgrounds = null;
                // The saved list holds StoreBackground objects with expiry times, and indexOf
                // below finds entries through StoreBackground's equals.
                String freeStoreBackgroundsJson = AppPreferences.getInstance().getFreeStoreBackgrounds();
                if (!TextUtils.isEmpty(freeStoreBackgroundsJson)) {
                    freeStoreBackgrounds = new Gson().fromJson(freeStoreBackgroundsJson, new TypeToken<List<StoreBackground>>() {
                    }.getType());
                }
                Log.i("myc", "loadBackgrounds, freeStoreBackgrounds: " + freeStoreBackgroundsJson);

                for (StoreBackground background : storeBackgroundList) {
                    updateBackgroundStatus(background);

                    if (freeStoreBackgrounds != null) {
                        int position = freeStoreBackgrounds.indexOf(background);
                        if (position > -1) {
                            StoreBackground freeStoreBackground = freeStoreBackgrounds.get(position);
                            // An entry counts as free only while its expiry is still in the
                            // future; an expired entry sets free to false. A background missing
                            // from the saved list keeps the free value parsed from the asset.
                            if (freeStoreBackground.getExpireTime() > System.currentTimeMillis()) {
                                background.setFree(true);
                            } else {
                                background.setFree(false);
                            }
                        }
                    }
                }

                List<StoreBackgroundAll> allStoreBackgrounds = new ArrayList<>();
                allStoreBackgrounds.addAll(storeBackgroundList);

                // Example with six backgrounds B1 to B6: Ad1 goes to index 0, then Ad5 goes to
                // index 4, giving Ad1, B1, B2, B3, Ad5, B4, B5, B6. With two to five backgrounds
                // only Ad1 is added, and with one there are no ads.
                if (AdConfig.isAdEnabled()) {
                    if (storeBackgroundList.size() > 1) {
                        allStoreBackgrounds.add(0, new StoreBackgroundAd1());
                    }
                    if (storeBackgroundList.size() > 5) {
                        allStoreBackgrounds.add(4, new StoreBackgroundAd5());
                    }
                }

                view.showBackgrounds(allStoreBackgrounds);
            }
        }
    }

    private void updateBackgroundStatus(StoreBackground background) {
        String backgroundDirPath = StorePaths.backgroundPath(background.getId());
        File backgroundDir = new File(backgroundDirPath);
        // Status 2 and the folder path are set only when the folder holds more than five entries.
        // A folder with exactly five images, a missing folder or a failed list() all give status 1
        // and an empty path.
        if (backgroundDir.exists() && backgroundDir.isDirectory()) {
            String[] images = backgroundDir.list();
            if (images != null && images.length > 5) {
                background.setPath(backgroundDirPath);
                background.setStatus(2);
            } else {
                background.setPath("");
                background.setStatus(1);
            }
        } else {
            background.setPath("");
            background.setStatus(1);
        }
    }

    public void load() {
        loadBackgrounds();
    }
}
