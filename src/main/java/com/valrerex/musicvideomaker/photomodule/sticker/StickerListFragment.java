/*
 * One sticker category page: a grid sized by the category's span count, with a lock overlay and a
 * download progress bar. The category comes from the constructor or, when the fragment manager
 * recreates the page, from the "CATEGORY" argument. onActivityCreated runs initialize, which
 * resolves the category, builds the views and creates a StickerCategoryPresenter. onResume calls
 * presenter.load and onPause calls presenter.onPause; the presenter then drives showLoading,
 * showStickers, hideContent and setLockVisibility. A sticker tap calls addSticker, and a tap on
 * the lock calls showRatingDialog.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.adapter.StickerListAdapter;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import stickerview.StickerListView;

import app.sticker.presenter.StickerCategoryPresenter;

import app.util.ScreenUtils;

public class StickerListFragment extends AStickerListFragment implements StickerListView {

    private ImageView lockView;
    private CircularProgressBar progressBar;
    private StickerCategoryPresenter presenter;
    private StickerListAdapter adapter;
    private RecyclerView recyclerView;

    public StickerListFragment() {
    }

    /**
     * Sets the category directly; newInstance also stores it in the arguments, so the page can
     * rebuild it after being recreated.
     */
    public StickerListFragment(StickerCategory category) {
        super(category);
    }

    private void initialize() {
        // A page the fragment manager recreates has only the category kept in its arguments.
        if (category == null) {
            // The key must match the one used in newInstance.
            category = (StickerCategory) requireArguments().getSerializable("CATEGORY");
        }
        // initRecyclerView and the spacing decoration both read category, so the category has to
        // be resolved first.
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StickerCategoryPresenter(this, category);
    }

    private void initRecyclerView() {
        recyclerView = requireView().findViewById(R.id.sticker_list_view);
        // The number of columns comes from the category, so different categories can use different
        // grid widths.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), category.getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StickerSpacingDecoration());
        adapter = new StickerListAdapter(getContext(), category);
        adapter.setOnItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);

        lockView = requireView().findViewById(R.id.lock_view);
        lockView.setOnClickListener(lockClickListener);

        progressBar = requireView().findViewById(R.id.downloading_view);
    }

    public static StickerListFragment newInstance(StickerCategory category) {
        StickerListFragment fragment = new StickerListFragment(category);
        Bundle args = new Bundle();
        args.putSerializable("CATEGORY", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideContent() {
        // Hides both the list and the spinner; the lock overlay is controlled separately through
        // setLockVisibility.
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_list, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter exists here because initialize runs in onActivityCreated, before the first
        // resume.
        presenter.onPause();
    }

    @Override
    public void setLockVisibility(int visibility) {
        lockView.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.load();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently attached to its activity.
        return isAdded();
    }

    @Override
    public void showLoading() {
        // The list and the spinner swap visibility here and again in showStickers, so only one of
        // them shows at a time.
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View createTabView() {
        View view = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.sticker_tab_view, null, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
        // category can still be null in a recreated page until initialize reads it from the
        // arguments; an empty icon string is also skipped, leaving the tab icon blank.
        if (category != null && !TextUtils.isEmpty(category.getIcon())) {
            Glide.with(MusicVideoMakerApplication.getInstance()).load(category.getIcon()).into(iconView);
        }

        return view;
    }

    @Override
    public void showStickers(List<Sticker> stickers) {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        adapter.setStickers(stickers);
    }

    private StickerListAdapter.OnItemClickListener clickListener = new StickerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // getItem maps the tapped position to its Sticker.
            presenter.addSticker(adapter.getItem(position));
        }
    };

    private View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.showRatingDialog();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private class StickerSpacingDecoration extends RecyclerView.ItemDecoration {

        private int leftSpacing;
        private int bottomSpacing;

        public StickerSpacingDecoration() {
            // The screen width left after count items is divided into one share per item, and half
            // of that share becomes each item's left offset. For example, a 1080px screen with an
            // item width of 200 and 4 columns gives 1080 - 800 = 280, then 280 / 4 / 2 = 35px.
            int count = category.getSpanCount();
            int availableWidth = ScreenUtils.getScreenWidth();
            availableWidth -= category.getItemWidth() * count;
            leftSpacing = availableWidth / count / 2;
            bottomSpacing = ScreenUtils.dpToPx(20.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = leftSpacing;
            // Each item also gets a fixed 20dp gap below it.
            outRect.bottom = bottomSpacing;
        }
    }
}
