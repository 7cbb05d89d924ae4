/*
 * Supplies the sticker tab of the store: a vertical list of sticker groups fed by
 * StoreStickerLoader. The layout is inflated in onCreateView. Once the host activity is created,
 * the list and its adapter are set up before the loader is built, so the loader's callbacks find
 * an adapter ready. Loading starts in onResume, and the loader delivers results through
 * showStickers. getTitle and createTabView give the host a label and a tab icon.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.StoreStickerListView;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreStickerListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAll;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreStickerLoader;
import com.valrerex.musicvideomaker.materiallibrary.view.TintImageView;

import java.util.List;

public class StoreStickerFragment extends AStoreFragment implements StoreStickerListView {

    private StoreStickerLoader presenter;

    private RecyclerView stickerListView;
    private StoreStickerListAdapter stickerAdapter;

    public static StoreStickerFragment newInstance() {
        return new StoreStickerFragment();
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
        presenter = new StoreStickerLoader(this);
    }

    private void initRecyclerView() {
        // requireView works here because onCreateView has already returned the inflated layout; it
        // throws if no view exists.
        stickerListView = requireView().findViewById(R.id.store_sticker_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        stickerListView.setLayoutManager(layoutManager);

        // The adapter is created empty; rows arrive later through showStickers.
        stickerAdapter = new StoreStickerListAdapter(getActivity());
        stickerListView.setAdapter(stickerAdapter);
    }

    @Override
    public String getTitle() {
        // Reads the string from the application instance rather than the fragment, so no attached
        // context is needed.
        return MusicVideoMakerApplication.getInstance().getString(R.string.effect_sticker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_sticker, container, false);
    }

    @Override
    public View createTabView(ViewGroup parent) {
        // Inflated from the application context so the tab can be built independently of the
        // fragment's attachment; attachToRoot false leaves adding the view to the caller.
        View view = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.store_tab_view, parent,
                false);
        TintImageView iconView = view.findViewById(R.id.icon_view);
        iconView.setImageResource(R.drawable.store_sticker);
        return view;
    }

    /**
     * 显示出要展示的贴纸
     */
    @Override
    public void showStickers(List<StoreStickerAll> stickers) {
        stickerAdapter.setStickers(stickers);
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
        if (stickerAdapter != null) {
            stickerAdapter.onDestroy();
        }
    }
}
