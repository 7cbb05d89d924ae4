/*
 * Builds the sticker store list from a JSON asset bundled with the app, marks each sticker by what
 * is on disk and by any stored free-unlock record, then hands the list to the list view, with ad
 * placeholders mixed in when ads are enabled. load runs the whole path on the calling thread:
 * readAssetJson, Gson parsing, updateStickerStatus for each sticker, the free check, then
 * view.showStickers. Nothing is cached between calls, so each load rereads the asset and the
 * preferences.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAd1;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAd5;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAll;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickers;

import contract.StoreStickerListView;
import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StoreStickerLoader {

    private StoreStickerListView view;

    public StoreStickerLoader(StoreStickerListView view) {
        this.view = view;
    }

    /**
     * Joins the asset's lines with no separator between them, which JSON parsing tolerates. Any
     * failure is reported and the text read so far is returned, so a missing asset yields an empty
     * string and loadStickers shows nothing.
     */
    private String readAssetJson() {
        StringBuilder builder = new StringBuilder();
        try {
            Context context = MusicVideoMakerApplication.getContext();
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("S/S/X.json");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                while ((line = in.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
        return builder.toString();
    }

    /**
     * Sets status 2 with the directory as local path only when the sticker's directory exists and
     * lists more than five entries. A missing directory, a plain file, or five or fewer entries
     * all give status 1 and an empty path.
     */
    private void updateStickerStatus(StoreSticker sticker) {
        String stickerDirPath = StorePaths.stickerPath(sticker.getId());
        File stickerDir = new File(stickerDirPath);
        if (stickerDir.exists() && stickerDir.isDirectory()) {
            String[] names = stickerDir.list();
            // 目录中文件数大于 5 视为已下载
            if (names != null && names.length > 5) {
                sticker.setLocalPath(stickerDirPath);
                sticker.setStatus(2);
            } else {
                sticker.setLocalPath("");
                sticker.setStatus(1);
            }
        } else {
            sticker.setLocalPath("");
            sticker.setStatus(1);
        }
    }

    private void loadStickers() {
        String json = readAssetJson();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            StoreStickers stickers = gson.fromJson(json, StoreStickers.class);
            List<StoreSticker> storeStickers = stickers.getStickers();
            if (storeStickers != null && storeStickers.size() > 0) {
                List<StoreSticker> freeStoreStickers = null;
                // Parsed as a JSON list of StoreSticker; StoreStickerPresenter.grantRewardAccess
                // writes this list through setFreeStoreStickers, each entry carrying an expiry
                // time in milliseconds.
                String freeStoreStickerData = AppPreferences.getInstance().getFreeStoreStickers();
                if (!TextUtils.isEmpty(freeStoreStickerData)) {
                    freeStoreStickers = new Gson().fromJson(freeStoreStickerData, new com.google.gson.reflect.TypeToken<List<StoreSticker>>() {
                    }.getType());
                }
                Log.i("myc", "loadStickers, freeStoreStickers: " + freeStoreStickerData);
                for (StoreSticker sticker : storeStickers) {
                    updateStickerStatus(sticker);
                    if (freeStoreStickers != null) {
                        // Matching uses StoreSticker.equals, so a stored entry is found for the
                        // asset sticker it equals even though they are separate objects. An expiry
                        // later than now sets free and a past one clears it. Stickers with no
                        // stored entry keep the free value parsed from the asset.
                        int position = freeStoreStickers.indexOf(sticker);
                        if (position > -1) {
                            StoreSticker lastStoreSticker = freeStoreStickers.get(position);
                            if (lastStoreSticker.getExpireTime() > System.currentTimeMillis()) {
                                sticker.setFree(true);
                            } else {
                                sticker.setFree(false);
                            }
                        }
                    }
                }
                List<StoreStickerAll> allList = new ArrayList<>();
                allList.addAll(storeStickers);
                // Both size checks use the sticker count, not the growing list. With six stickers,
                // Ad1 goes to index 0 and pushes the stickers to 1..6, then Ad5 goes to index 4,
                // after three stickers, for eight items. Two to five stickers get only Ad1, and a
                // single sticker gets no ad.
                if (AdConfig.isAdEnabled()) {
                    // 上面和第 4 个位置加广告
                    if (storeStickers.size() > 1) {
                        allList.add(0, new StoreStickerAd1());
                    }
                    if (storeStickers.size() > 5) {
                        allList.add(4, new StoreStickerAd5());
                    }
                }
                view.showStickers(allList);
            }
        }
    }

    public void load() {
        loadStickers();
    }
}
