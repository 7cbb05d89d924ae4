/*
 * Shows the contents of one store sticker pack as a grid and acts as the passive view for
 * StoreStickerPresenter. onCreate binds the views first, then builds the presenter and hands it
 * the launching Intent, which carries the pack under the STORE_STICKER extra set by start. The
 * presenter drives the screen through the view callbacks: showLoading or hideContent for state,
 * initDetailsList to set up the grid, showDetails to fill it, and showFreeButton or showUseButton
 * to style the action button. Clicks on the back view and the action layout are forwarded to the
 * presenter by view id.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.StoreStickerDetailView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreStickerAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerDetails;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreStickerPresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class StoreStickerDetailsActivity extends BaseActivity implements StoreStickerDetailView {

    private CircularProgressBar loadingView;
    private RecyclerView detailsList;
    private LinearLayout freeOrUseLayout;
    private TextView freeOrUseName;

    private StoreStickerAdapter adapter;
    private StoreStickerPresenter presenter;

    /**
     * One listener serves both clickable views; the presenter tells them apart by id, so the
     * activity holds no click logic of its own.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClicked(v.getId());
        }
    };

    public static void start(Context context, StoreSticker data) {
        Intent intent = new Intent(context, StoreStickerDetailsActivity.class);
        // The key must match the one the presenter reads when handed this Intent in handleIntent.
        intent.putExtra("STORE_STICKER", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initAll() {
        initViews();
        // Views are bound before the presenter is created, because handleIntent can call back into
        // methods that touch these fields.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StoreStickerPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_store_sticker_details);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        detailsList = findViewById(R.id.store_sticker_details_list_view);
        loadingView = findViewById(R.id.loading_view);
        freeOrUseLayout = findViewById(R.id.free_or_use_layout);
        freeOrUseLayout.setOnClickListener(clickListener);
        freeOrUseName = findViewById(R.id.free_or_use_name_view);
    }

    @Override
    public Activity getActivity() {
        return StoreStickerDetailsActivity.this;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout, so the screen does not
        // jump when content appears.
        detailsList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideContent() {
        loadingView.setVisibility(View.INVISIBLE);
        detailsList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initDetailsList(StoreSticker data) {
        // The column count comes from the pack itself; a span count of 4 lays out four stickers
        // per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, data.getSpanCount());
        detailsList.setLayoutManager(layoutManager);

        // adapter stays null until this runs, so showDetails must only be called after
        // initDetailsList.
        adapter = new StoreStickerAdapter(this);
        detailsList.setAdapter(adapter);
    }

    @Override
    public boolean isAlive() {
        // Lets the presenter check, through the view interface, that the screen is still usable;
        // false once finish() was called or the activity is destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showDetails(List<StoreStickerDetails> details) {
        // Hides the spinner and reveals the grid together, the reverse of showLoading.
        loadingView.setVisibility(View.INVISIBLE);
        detailsList.setVisibility(View.VISIBLE);
        adapter.setItems(details);
    }

    @Override
    public void showFreeButton() {
        // Only the background and label change; the click still goes to the presenter, which
        // decides what the button does in each state.
        freeOrUseLayout.setBackgroundResource(R.drawable.store_free_bg);
        freeOrUseName.setText(R.string.store_free);
    }

    @Override
    public void showUseButton() {
        freeOrUseLayout.setBackgroundResource(R.drawable.store_use_bg);
        freeOrUseName.setText(R.string.store_use);
    }
}
