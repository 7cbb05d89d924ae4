package template.editor;

import android.app.Activity;

import com.valrerex.musicvideomaker.phototemplate.bean.TemplateAll;

import java.util.List;

/**
 * Shows a list of templates, redraws it when a template changes, reloads its banner ad and finishes.
 */
public interface TemplateListView {
    Activity getActivity();

    void notifyTemplatesChanged();

    void reloadAd();

    void finish();

    void showTemplates(List<TemplateAll> templates);
}
