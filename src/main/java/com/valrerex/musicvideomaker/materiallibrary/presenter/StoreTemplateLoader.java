/*
 * Builds the template store list from a bundled JSON asset. Each template is marked by whether its
 * preview file exists locally and whether a stored free-unlock entry is still unexpired. The list
 * then goes to the list view, with one ad placeholder first when ads are enabled. load does all of
 * this on the calling thread and rereads the asset and preferences each time.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplate;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplateAd;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplateAll;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplates;

import contract.StoreTemplateListView;
import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StoreTemplateLoader {

    private StoreTemplateListView view;

    public StoreTemplateLoader(StoreTemplateListView view) {
        this.view = view;
    }

    /**
     * Both the asset stream and the reader are opened in the try-with-resources header, so both
     * close. Lines are concatenated without separators. On any failure the exception is reported
     * and the partial or empty text is returned, and an empty result makes loadTemplates do
     * nothing.
     */
    private String readAssetJson() {
        StringBuilder builder = new StringBuilder();
        try {
            Context context = MusicVideoMakerApplication.getContext();
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open("S/T/X.json");
                 BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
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

    private void loadTemplates() {
        String json = readAssetJson();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            StoreTemplates templates = gson.fromJson(json, StoreTemplates.class);
            List<StoreTemplate> storeTemplates = templates.getTemplates();
            if (storeTemplates != null && storeTemplates.size() > 0) {

                List<StoreTemplate> freeStoreTemplates = null;
                String freeStoreTemplateData = AppPreferences.getInstance().getFreeStoreTemplates();
                if (!TextUtils.isEmpty(freeStoreTemplateData)) {
                    freeStoreTemplates = new Gson().fromJson(freeStoreTemplateData, new com.google.gson.reflect.TypeToken<List<StoreTemplate>>() {
                    }.getType());
                }
                Log.i("myc", "loadTemplates, freeStoreTemplates: " + freeStoreTemplateData);

                for (StoreTemplate template : storeTemplates) {
                    // State depends only on template.png in the template's directory: present
                    // gives 2, absent gives 1. No other files are counted.
                    String noPreviewPath = StorePaths.templateFilePath(template.getId(), "template.png");
                    File photoFile = new File(noPreviewPath);
                    if (photoFile.exists()) {
                        template.setState(2);
                    } else {
                        template.setState(1);
                    }
                    // Entries are matched with StoreTemplate.equals. An unexpired stored expiry
                    // sets free and an expired one clears it, while unmatched templates keep the
                    // free value from the asset.
                    if (freeStoreTemplates != null) {
                        int position = freeStoreTemplates.indexOf(template);
                        if (position > -1) {
                            StoreTemplate lastStoreTemplate = freeStoreTemplates.get(position);
                            if (lastStoreTemplate.getExpireTime() > System.currentTimeMillis()) {
                                template.setFree(true);
                            } else {
                                template.setFree(false);
                            }
                        }
                    }
                }

                List<StoreTemplateAll> allList = new ArrayList<>();
                // The ad placeholder is added before the templates, so with ads enabled every
                // template index in the view shifts by one; the first template sits at position 1.
                if (AdConfig.isAdEnabled()) {
                    allList.add(new StoreTemplateAd());
                }
                allList.addAll(storeTemplates);
                view.showTemplates(allList);
            }
        }
    }

    public void load() {
        loadTemplates();
    }
}
