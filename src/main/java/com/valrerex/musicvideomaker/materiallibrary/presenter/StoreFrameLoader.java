/*
 * Builds the store frame list from a bundled JSON asset, following the same steps as
 * StoreBackgroundLoader but for frames. load() reads and parses the asset, then marks each frame
 * from a single file on disk and from a free-frame list kept in preferences as JSON. It puts one
 * ad placeholder first when ads are enabled and passes the list to the view. All of this runs
 * synchronously on the caller's thread.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrameAd;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrameAll;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrames;

import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;
import storeview.StoreFrameView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StoreFrameLoader {
    private StoreFrameView view;

    public StoreFrameLoader(StoreFrameView storeFrameView) {
        view = storeFrameView;
    }

    private String readFramesJson() {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = MusicVideoMakerApplication.getContext().getAssets();
            // try-with-resources closes the reader even when a read fails. Any error is reported
            // and the text read so far is returned, so an unreadable asset yields an empty string
            // and nothing is shown.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("S/F/X.json")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
        return sb.toString();
    }

    private void loadFrames() {
        String frameJson = readFramesJson();
        if (!TextUtils.isEmpty(frameJson)) {
            StoreFrames backgrounds = new Gson().fromJson(frameJson, StoreFrames.class);
            List<StoreFrame> storeFrameList = backgrounds.getFrames();
            if (storeFrameList != null && storeFrameList.size() > 0) {

                List<StoreFrame> freeStoreFrames = null;
                String freeStoreFramesJson = AppPreferences.getInstance().getFreeStoreFrames();
                if (!TextUtils.isEmpty(freeStoreFramesJson)) {
                    freeStoreFrames = new Gson().fromJson(freeStoreFramesJson, new TypeToken<List<StoreFrame>>() {
                    }.getType());
                }
                Log.i("myc", "loadFrames, freeStoreFrames: " + freeStoreFramesJson);

                for (StoreFrame frame : storeFrameList) {
                    String frameFilePath = StorePaths.frameFilePath(frame.getId(), "frame.png");
                    // A frame gets status 2 and its path only when frame.png exists. Unlike
                    // backgrounds, no file count is checked, and a missing file gives status 1
                    // with an empty path.
                    if (new File(frameFilePath).exists()) {
                        frame.setPath(frameFilePath);
                        frame.setStatus(2);
                    } else {
                        frame.setPath("");
                        frame.setStatus(1);
                    }
                    if (freeStoreFrames != null) {
                        // The match relies on StoreFrame's equals.
                        int position = freeStoreFrames.indexOf(frame);
                        if (position > -1) {
                            StoreFrame freeStoreFrame = freeStoreFrames.get(position);
                            // A frame is free only while the saved expiry is in the future. Frames
                            // absent from the saved list keep the free value parsed from the
                            // asset.
                            if (freeStoreFrame.getExpireTime() > System.currentTimeMillis()) {
                                frame.setFree(true);
                            } else {
                                frame.setFree(false);
                            }
                        }
                    }
                }

                List<StoreFrameAll> allStoreFrames = new ArrayList<>();
                // The placeholder is always added first, so with ads enabled the first frame sits
                // at index 1 and the view must handle the shift.
                if (AdConfig.isAdEnabled()) {
                    allStoreFrames.add(new StoreFrameAd());
                }
                allStoreFrames.addAll(storeFrameList);

                view.showFrames(allStoreFrames);
            }
        }
    }

    public void load() {
        loadFrames();
    }
}
