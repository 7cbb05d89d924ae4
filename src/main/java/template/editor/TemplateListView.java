package template.editor;

import android.app.Activity;

import com.valrerex.musicvideomaker.phototemplate.bean.TemplateAll;

import java.util.List;

/**
 * Shows a list of templates, with a loading indicator and finish.
 */
public interface TemplateListView {
    Activity getActivity();

    void showLoading();

    void hideLoading();

    void finish();

    void showTemplates(List<TemplateAll> templates);
}
