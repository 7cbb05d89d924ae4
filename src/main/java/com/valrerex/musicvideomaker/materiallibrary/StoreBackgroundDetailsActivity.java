/*
 * Detail screen for one store background: it lists the items in a three-column grid and shows one
 * button styled as either free or use. StoreBackgroundPresenter reads the launching Intent and
 * drives the loading state, the button and the list through the StoreBackgroundView methods. It
 * also receives every click by view id. isActive reports false once the activity is finishing or
 * destroyed, and onDestroy passes destruction on to the presenter.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storeview.StoreBackgroundView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreBackgroundDetailsAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetails;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreBackgroundPresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class StoreBackgroundDetailsActivity extends BaseActivity implements StoreBackgroundView {
    private RecyclerView recyclerView;
    private StoreBackgroundDetailsAdapter adapter;
    private CircularProgressBar loadingView;
    private LinearLayout freeOrUseLayout;
    private TextView freeOrUseName;
    private StoreBackgroundPresenter presenter;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClick(v.getId());
        }
    };

    private void initAll() {
        initView();
        initPresenter();
    }

    /**
     * Runs after initView, so the presenter's callbacks find the views bound. handleIntent gets
     * the Intent that start filled.
     */
    private void initPresenter() {
        presenter = new StoreBackgroundPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initView() {
        setContentView(R.layout.activity_store_background_details);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.store_background_details_list_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreBackgroundDetailsAdapter(this);
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.loading_view);

        freeOrUseLayout = findViewById(R.id.free_or_use_layout);
        freeOrUseLayout.setOnClickListener(clickListener);
        freeOrUseName = findViewById(R.id.free_or_use_name_view);
    }

    /**
     * Stores the StoreBackground under the "STORE_BACKGROUND" key. putExtra only accepts it if its
     * type is one Intent extras support, such as Serializable or Parcelable.
     */
    public static void start(Context context, StoreBackground storeBackground) {
        Intent intent = new Intent(context, StoreBackgroundDetailsActivity.class);
        intent.putExtra("STORE_BACKGROUND", storeBackground);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the spinner but also leaves the list invisible; the list becomes visible only through
     * showBackgroundDetails.
     */
    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFreeButton() {
        freeOrUseLayout.setBackgroundResource(R.drawable.store_free_bg);
        freeOrUseName.setText(R.string.store_free);
    }

    @Override
    public void showUseButton() {
        freeOrUseLayout.setBackgroundResource(R.drawable.store_use_bg);
        freeOrUseName.setText(R.string.store_use);
    }

    @Override
    public void showBackgroundDetails(List<StoreBackgroundDetails> items) {
        loadingView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the presenter after super.onDestroy has run.
        presenter.onDestroy();
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
