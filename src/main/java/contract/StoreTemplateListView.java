package contract;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplateAll;

import java.util.List;

/** The template tab as its loader sees it. */
public interface StoreTemplateListView {
    void showTemplates(List<StoreTemplateAll> templates);
}
