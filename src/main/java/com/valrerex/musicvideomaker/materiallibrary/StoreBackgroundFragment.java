/*
 * Store tab page that lists background groups in a vertical RecyclerView. Its views and
 * StoreBackgroundLoader are set up in onActivityCreated, after onCreateView has inflated the
 * layout. The loader is asked to load on every resume, and results come back through
 * showBackgrounds. The title and the tab view are built from the application context, so they work
 * without an attached activity.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storeview.StoreBackgroundListView;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreBackgroundListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAll;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreBackgroundLoader;
import com.valrerex.musicvideomaker.materiallibrary.view.TintImageView;

import java.util.List;

public class StoreBackgroundFragment extends AStoreFragment implements StoreBackgroundListView {
    private RecyclerView recyclerView;
    private StoreBackgroundListAdapter adapter;
    private StoreBackgroundLoader presenter;

    private void initAll() {
        initView();
        initPresenter();
    }

    /**
     * presenter is assigned only here. onResume calls presenter.load, so onActivityCreated must run before onResume.
     */
    private void initPresenter() {
        presenter = new StoreBackgroundLoader(this);
    }

    /**
     * requireView throws if onCreateView has not returned a view yet, so this must run after it,
     * as it does from onActivityCreated.
     */
    private void initView() {
        recyclerView = requireView().findViewById(R.id.store_background_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreBackgroundListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public static StoreBackgroundFragment newInstance() {
        return new StoreBackgroundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_background, container, false);
    }

    @Override
    public void showBackgrounds(List<StoreBackgroundAll> items) {
        adapter.setData(items);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads again every time onResume runs.
        presenter.load();
    }

    @Override
    public String getTitle() {
        // Uses the application context, so the title can be read while the fragment has no
        // activity.
        return MusicVideoMakerApplication.getInstance().getString(R.string.effect_background);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // Inflated with the application context and not attached, so the tab layout adds the view
        // itself.
        View tabView = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.store_tab_view, container, false);
        TintImageView tabIcon = tabView.findViewById(R.id.icon_view);
        tabIcon.setImageResource(R.drawable.store_background);
        return tabView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is set only in initView, so it is still null if the fragment is destroyed before
        // onActivityCreated.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
