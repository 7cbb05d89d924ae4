/*
 * Supplies the template tab of the store: a two-column staggered grid of templates fed by
 * StoreTemplateLoader. The layout is inflated in onCreateView. Once the host activity is created,
 * the grid and its adapter are set up before the loader is built, so the loader's callbacks find
 * an adapter ready. Loading starts in onResume, and the loader delivers results through
 * showTemplates. getTitle and createTabView give the host a label and a tab icon.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import contract.StoreTemplateListView;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreTemplateListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplateAll;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreTemplateLoader;
import com.valrerex.musicvideomaker.materiallibrary.view.TintImageView;

import java.util.List;

public class StoreTemplateFragment extends AStoreFragment implements StoreTemplateListView {

    private StoreTemplateLoader presenter;

    private RecyclerView templateListView;
    private StoreTemplateListAdapter templateAdapter;

    public static StoreTemplateFragment newInstance() {
        return new StoreTemplateFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAll();
    }

    private void initAll() {
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StoreTemplateLoader(this);
    }

    private void initRecyclerView() {
        // requireView works here because onCreateView has already returned the inflated layout; it
        // throws if no view exists.
        templateListView = requireView().findViewById(R.id.store_templates_list_view);
        // Two vertical columns, staggered so cards of different heights pack without gaps between
        // rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        templateListView.setLayoutManager(layoutManager);

        // The adapter is created empty; items arrive later through showTemplates.
        templateAdapter = new StoreTemplateListAdapter(getActivity());
        templateListView.setAdapter(templateAdapter);
    }

    @Override
    public String getTitle() {
        // Reads the string from the application instance rather than the fragment, so no attached
        // context is needed.
        return MusicVideoMakerApplication.getInstance().getString(R.string.effect_template);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_templates, container, false);
    }

    @Override
    public View createTabView(ViewGroup parent) {
        // Inflated from the application context so the tab can be built independently of the
        // fragment's attachment; attachToRoot false leaves adding the view to the caller.
        View view = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.store_tab_view, parent,
                false);
        TintImageView iconView = view.findViewById(R.id.icon_view);
        iconView.setImageResource(R.drawable.store_template);
        return view;
    }

    /**
     * 显示出要展示的模板
     */
    @Override
    public void showTemplates(List<StoreTemplateAll> templates) {
        templateAdapter.setItems(templates);
    }

    /**
     * fragment显示时才开始更新
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so presenter is already built here; every resume,
        // including a return from another screen, issues a new load.
        presenter.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if onActivityCreated never ran, for example when the fragment is
        // destroyed before its view was set up.
        if (templateAdapter != null) {
            templateAdapter.onDestroy();
        }
    }
}
