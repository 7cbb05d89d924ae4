/*
 * Drives the template list screen: it builds the list shown to the user, downloads a template's
 * file on demand, and routes the user onward after leaving or returning. The list is built in a
 * fixed order: a blank entry, then the unexpired free store templates saved in preferences, then
 * the templates bundled in an asset JSON. Each entry's state and cover path come from whether its
 * template.png exists on disk. The `from` value read in init decides whether the screen posts
 * SelectTemplateEvent and closes, or starts TemplateActivity. Only one download is tracked;
 * starting another, or onDestroy, cancels it.
 */
package com.valrerex.musicvideomaker.phototemplate.presenter;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.materiallibrary.StoreTemplateActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplate;
import com.valrerex.musicvideomaker.phototemplate.TemplateActivity;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.phototemplate.bean.TemplateAll;
import com.valrerex.musicvideomaker.phototemplate.bean.Templates;
import cache.EditState;
import app.photoloader.FileDownloadTask;
import re.SelectTemplateEvent;
import template.editor.TemplateListView;
import paths.SavedPhotoDir;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TemplateListPresenter {

    private TemplateListView view;
    /**
     * Read from the FROM extra in init, defaulting to 1. A value of 2 makes openMainOrFinish and
     * onResume post SelectTemplateEvent and close.
     */
    private int from;
    /**
     * Only the latest download is kept. It is set back to null on completion or cancel.
     */
    private FileDownloadTask downloader;

    public TemplateListPresenter(TemplateListView view) {
        this.view = view;
    }

    private String readTemplatesJson() {
        // Lines are joined without newline characters. On any error the error is reported and
        // whatever was read so far is returned, possibly an empty string.
        StringBuilder json = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager assetManager = MusicVideoMakerApplication.getAppContext().getAssets();
            br = new BufferedReader(new InputStreamReader(assetManager.open("T/X.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        } finally {
            // The reader is closed whether reading succeeded or not, and a failure to close is
            // ignored.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
        return json.toString();
    }

    private void loadTemplates() {
        List<TemplateAll> templates = new ArrayList<TemplateAll>();
        // The blank entry is always first, even when both other sources yield nothing.
        templates.add(Template.createBlank());

        String json = AppPreferences.getInstance().getFreeStoreTemplates();
        Log.i("TemplateList", "loadTemplates, freeStoreTemplates: " + json);
        if (!TextUtils.isEmpty(json)) {
            List<StoreTemplate> data = new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<List<StoreTemplate>>() {
            }.getType());
            if (null != data && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    StoreTemplate temp = data.get(i);
                    // Only entries whose expire time is still in the future are kept. An entry
                    // that expired 1 ms ago is skipped.
                    if (temp.getExpireTime() > System.currentTimeMillis()) {
                        Template tp = temp.toTemplate();
                        resolveFreeCover(tp);
                        templates.add(tp);
                    }
                }
            }
        }

        json = readTemplatesJson();
        if (!TextUtils.isEmpty(json)) {
            Templates data = new Gson().fromJson(json, Templates.class);
            List<Template> temp = data.getTemplates();
            if (null != temp && temp.size() > 0) {
                // Cover state is resolved on every bundled template before the whole list is
                // appended after the store entries.
                for (Template template : temp) {
                    resolveCover(template);
                }
                templates.addAll(temp);
            }
        }

        // Builds the list afresh on each call, so refreshTemplates picks up covers downloaded
        // since the last call.
        view.showTemplates(templates);
    }

    private void finishView() {
        view.finish();
    }

    /**
     * state 2 means the cover file exists and coverPath points to it. state 1 means it
     * is absent and coverPath is empty. This looks under StorePaths; resolveCover uses
     * SavedPhotoDir.
     */
    private void resolveFreeCover(Template template) {
        String path = StorePaths.templateFilePath(template.getId(), "template.png");
        if (new File(path).exists()) {
            template.setCoverPath(path);
            template.setState(2);
        } else {
            template.setCoverPath("");
            template.setState(1);
        }
    }

    private void resolveCover(Template template) {
        String path = SavedPhotoDir.getTemplateFile(template.getId(), "template.png");
        if (new File(path).exists()) {
            template.setCoverPath(path);
            template.setState(2);
        } else {
            template.setCoverPath("");
            template.setState(1);
        }
    }

    public void cancelDownload() {
        // Safe to call repeatedly: after the first call the reference is null and later calls do
        // nothing.
        if (null != downloader) {
            downloader.cancel();
            downloader = null;
        }
    }

    public void init(Intent intent) {
        // Missing network only shows a toast; the screen still initialises.
        from = intent.getIntExtra("FROM", 1);

        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getAppContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        // A fresh banner is requested before the interstitial is shown.
        if (AdConfig.isAdEnabled()) {
            view.reloadAd();
            InterstitialAdManager.getInstance().show(view.getActivity());
        }
    }

    public void openMainOrFinish() {
        // From 2 the list hands back through SelectTemplateEvent and closes. Otherwise
        // TemplateActivity is started and this screen stays.
        if (2 == from) {
            new SelectTemplateEvent().post();
            view.finish();
        } else {
            TemplateActivity.start(view.getActivity());
        }
    }

    public void openStore() {
        StoreTemplateActivity.start(view.getActivity());
    }

    public void onDestroy() {
        cancelDownload();
    }

    public void refreshTemplates() {
        loadTemplates();
    }

    public void onResume() {
        // From 2 it always hands back and closes. Otherwise TemplateActivity starts only while
        // EditState holds no cover bitmap.
        if (2 == from) {
            new SelectTemplateEvent().post();
            view.finish();
        } else if (EditState.getInstance().getCoverBitmap() == null) {
            TemplateActivity.start(view.getActivity());
        }
    }

    public void onToolbarClick(int viewId) {
        if (viewId == R.id.back_view) {
            finishView();
        }
    }

    public void downloadTemplate(final Template template) {
        if (null == template) {
            return;
        }

        // Without network the template is marked state 1 with an empty cover, and the list is
        // refreshed without any download.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getAppContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            template.setCoverPath("");
            template.setState(1);
            view.notifyTemplatesChanged();
            return;
        }

        // A download that is still running is cancelled before the new one replaces it.
        cancelDownload();

        String url = template.getDownloadUrl();
        // Source type 1 saves under StorePaths, where resolveFreeCover looks; any other type saves
        // under SavedPhotoDir, where resolveCover looks. A later loadTemplates therefore finds the
        // downloaded file.
        String template_png_path = 1 == template.getSourceType() ? StorePaths.templateFilePath(template.getId(), "template.png") :
                SavedPhotoDir.getTemplateFile(template.getId(), "template.png");
        downloader = new FileDownloadTask(url, template_png_path, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(MusicVideoMakerApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                // Both outcomes clear downloader before updating the template, so a later
                // cancelDownload does nothing.
                downloader=null;
                template.setCoverPath("");
                template.setState(1);
                view.notifyTemplatesChanged();
            }

            @Override
            public void onSuccess(String path) {
                Toast.makeText(MusicVideoMakerApplication.getAppContext(), R.string.download_success, Toast.LENGTH_SHORT).show();
                downloader=null;

                // The cover path is the one the task reports, not template_png_path.
                template.setCoverPath(path);
                template.setState(2);
                view.notifyTemplatesChanged();
            }
        });
        downloader.start();
    }
}
