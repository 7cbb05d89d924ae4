/*
 * Store tab page that shows frame groups in a two-column grid. The layout is inflated in
 * onCreateView, and the views plus StoreFrameLoader are built later in onActivityCreated. The
 * loader runs on each resume and hands results back through showFrames. The title and tab view use
 * the application context, so they need no attached activity.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storeview.StoreFrameView;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFrameListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrameAll;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreFrameLoader;
import com.valrerex.musicvideomaker.materiallibrary.view.TintImageView;

import java.util.List;

public class StoreFrameFragment extends AStoreFragment implements StoreFrameView {
    private RecyclerView recyclerView;
    private StoreFrameListAdapter adapter;
    private StoreFrameLoader presenter;

    private void initAll() {
        initView();
        initPresenter();
    }

    /**
     * presenter is assigned only here. onResume calls presenter.load, so onActivityCreated must run before onResume.
     */
    private void initPresenter() {
        presenter = new StoreFrameLoader(this);
    }

    /**
     * requireView throws unless onCreateView has already returned the layout; calling this from
     * onActivityCreated meets that.
     */
    private void initView() {
        recyclerView = requireView().findViewById(R.id.store_frame_list_view);
        // Two columns per row; each adapter item takes one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreFrameListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public static StoreFrameFragment newInstance() {
        return new StoreFrameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_frame, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads again every time onResume runs.
        presenter.load();
    }

    @Override
    public String getTitle() {
        // Reads the title through the application context, so it works while the fragment is
        // detached.
        return MusicVideoMakerApplication.getInstance().getString(R.string.effect_frame);
    }

    @Override
    public void showFrames(List<StoreFrameAll> items) {
        adapter.setItems(items);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // The tab view is inflated unattached from the application context; the tab layout adds it
        // to the container.
        View tabView = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.store_tab_view, container, false);
        TintImageView tabIcon = tabView.findViewById(R.id.icon_view);
        tabIcon.setImageResource(R.drawable.store_frame);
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
        // adapter only exists after initView, so it is null if the fragment is destroyed before
        // onActivityCreated.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
