/*
 * Hosts an image crop screen as the passive view of a presenter: the activity binds its widgets,
 * then creates the presenter and starts it with the launching intent. Taps on the close and
 * confirm buttons, ratio picks from the horizontal list and the cropper's completion callback are
 * each handed to the presenter unchanged. The presenter drives the screen back through the
 * CropView methods: loading the image, listing ratios, fixing or freeing the aspect ratio, showing
 * the busy overlay and saving the crop.
 */
package com.valrerex.musicvideomaker.photomodule.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.photomodule.crop.adapter.CropRatioListAdapter;
import com.valrerex.musicvideomaker.photomodule.crop.bean.CropRatio;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

import cropview.CropView;
import croppresenter.CropPresenter;

public class CropActivity extends BaseActivity implements CropView {

    private LinearLayout processingLayout;
    private ImageView processingView;
    private CropImageView cropImageView;
    private CropPresenter presenter;
    private RecyclerView ratioListView;
    private CropRatioListAdapter ratioAdapter;

    /**
     * One listener serves both buttons, and the presenter tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onViewClick(view.getId());
        }
    };

    private CropRatioListAdapter.OnRatioSelectedListener ratioSelectListener = new CropRatioListAdapter.OnRatioSelectedListener() {
        @Override
        public void onRatioSelected(CropRatio ratio) {
            presenter.onRatioSelected(ratio);
        }
    };

    /**
     * The cropper fires this after saveCroppedImageAsync finishes, so the presenter learns how
     * showCropResult ended here.
     */
    private CropImageView.OnCropImageCompleteListener cropCompleteListener = new CropImageView.OnCropImageCompleteListener() {
        @Override
        public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult cropResult) {
            presenter.onCropComplete(cropResult);
        }
    };

    /**
     * Views are bound before the presenter is built and started, so any CropView call the
     * presenter makes from start finds the fields already assigned.
     */
    private void setup() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new CropPresenter(this);
        presenter.start(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_crop);
        findViewById(R.id.close_view).setOnClickListener(clickListener);
        findViewById(R.id.confirm_view).setOnClickListener(clickListener);

        cropImageView = findViewById(R.id.crop_image_view);
        // The library's own spinner is turned off, and the busy state is shown through
        // processingLayout instead.
        cropImageView.setShowProgressBar(false);
        cropImageView.setOnCropImageCompleteListener(cropCompleteListener);

        ratioListView = findViewById(R.id.crop_ratio_list_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ratioListView.setLayoutManager(manager);

        ratioAdapter = new CropRatioListAdapter(this);
        ratioAdapter.setOnRatioSelectedListener(ratioSelectListener);
        ratioListView.setAdapter(ratioAdapter);

        processingLayout = findViewById(R.id.processing_layout);
        processingView = findViewById(R.id.processing_view);
    }

    /**
     * Both URIs travel under these exact keys in the intent that initPresenter hands to
     * presenter.start, so renaming a key here leaves the reader of that intent without the URI.
     */
    public static void start(Context context, Uri image, Uri outUri) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("EXTRA_INPUT_URI", image);
        intent.putExtra("EXTRA_OUTPUT_URI", outUri);
        context.startActivity(intent);
    }

    @Override
    public void setImageUri(Uri uri) {
        cropImageView.setImageUriAsync(uri);
    }

    @Override
    public void showProcessing() {
        processingLayout.setVisibility(View.VISIBLE);
        // The cast requires processing_view's drawable to be an AnimationDrawable, and the
        // animation starts only after the overlay is made visible.
        AnimationDrawable animationDrawable = (AnimationDrawable) processingView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void setAspectRatio(int widthRatio, int heightRatio) {
        // Fixed mode makes the cropper keep the window at widthRatio:heightRatio, for example 16
        // and 9; unlockAspectRatio turns it off again for free-form cropping.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(widthRatio, heightRatio);
    }

    @Override
    public void showRatios(List<CropRatio> ratios) {
        ratioAdapter.setRatios(ratios);
    }

    @Override
    public void unlockAspectRatio() {
        cropImageView.setFixedAspectRatio(false);
    }

    @Override
    public void showCropResult(Uri uri) {
        // Crops and writes to uri off the main thread, and the result comes back through
        // cropCompleteListener.
        cropImageView.saveCroppedImageAsync(uri);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }
}
