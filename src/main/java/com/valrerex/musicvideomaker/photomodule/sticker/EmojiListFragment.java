/*
 * A single sticker page that shows emojis in a six-column grid and turns a tap into an emoji
 * sticker. onActivityCreated runs initialize, which sets a side margin, builds the grid and then
 * creates the EmojiStickerPresenter. onResume calls presenter.load, and showEmojis passes the
 * resulting list to the adapter. A tap hands the Emoji at that position to
 * presenter.addEmojiSticker. createTabView builds the page's tab from an icon stored in the app
 * assets.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.adapter.EmojiListAdapter;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;

import java.util.List;

import app.util.LayoutUtils;
import app.util.ScreenUtils;

import stickerview.EmojiView;

import app.sticker.presenter.EmojiStickerPresenter;

public class EmojiListFragment extends AStickerListFragment implements EmojiView {

    private EmojiStickerPresenter presenter;
    private EmojiListAdapter adapter;
    private RecyclerView recyclerView;


    private void initialize() {
        initRecyclerView();
        initPresenter();
    }

    /**
     * Unlike the other pages, no load happens here; loading is left to onResume.
     */
    private void initPresenter() {
        presenter = new EmojiStickerPresenter(this);
    }

    private void initRecyclerView() {
        recyclerView = requireView().findViewById(R.id.emoji_list_view);

        // The gap is what remains of the screen width after six 30dp cells, split into seven gaps.
        // For example, a 1080px screen at density 3 gives 30dp = 90px, so (1080 - 540) / 7 = 77px
        // after integer division. In a left-to-right layout the gap goes on the right side, and
        // otherwise on the left.
        int leftSpacing = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30.0F) * 6) / 7;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        if (!LayoutUtils.isLtrLayout()) {
            params.leftMargin = leftSpacing;
        } else {
            params.rightMargin = leftSpacing;
        }
        // Setting the params again applies the changed margin, because editing the object alone
        // does not request a new layout.
        recyclerView.setLayoutParams(params);

        adapter = new EmojiListAdapter(getContext());
        // clickListener is a field initializer, so it is already set when this runs, even though
        // it is declared further down.
        adapter.setOnItemClickListener(clickListener);
        // The six spans match the six cells used in the margin calculation above.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 2 takes one cell, every other type spans the whole row
                if (adapter.getItemViewType(position) != 2) {
                    return 6;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Adds only a 20dp gap below each item; the other offsets stay zero.
        recyclerView.addItemDecoration(new EmojiSpacingDecoration());
        recyclerView.setAdapter(adapter);
    }

    public static EmojiListFragment newInstance() {
        EmojiListFragment fragment = new EmojiListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_list, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs presenter, which exists only after initialize has run from onActivityCreated.
        presenter.load();
    }

    @Override
    public void showEmojis(List<Emoji> list) {
        adapter.setEmojis(list);
    }

    private EmojiListAdapter.OnItemClickListener clickListener = new EmojiListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // getItem maps the tapped adapter position to its Emoji.
            presenter.addEmojiSticker(adapter.getItem(position));
        }
    };

    @Override
    public View createTabView() {
        // Inflated with the application context and a null parent, so the returned view is
        // unattached and can be placed in the tab strip by its caller.
        View view = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.sticker_tab_view, null, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
        String assetsUri = new StringBuffer()
                .append("file:///android_asset/")
                .append("Stickers/Emoji/")
                .append("People")
                .append("/")
                .append("icon.png")
                .toString();
        Glide.with(MusicVideoMakerApplication.getInstance()).load(assetsUri).into(iconView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize needs the inflated view, which exists by this point.
        initialize();
    }

    private class EmojiSpacingDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpacing;

        public EmojiSpacingDecoration() {
            bottomSpacing = ScreenUtils.dpToPx(20.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpacing;
        }
    }
}
