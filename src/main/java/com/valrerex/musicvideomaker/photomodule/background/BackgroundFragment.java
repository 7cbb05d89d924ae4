/*
 * Hosts the background editing screen: a horizontal list of backgrounds plus blur, colour,
 * gradient and texture panels, each with its own list and confirm button. Clicks, blur seek bar
 * moves and background picks are forwarded to a BackgroundPresenter, which calls back through the
 * BackgroundView methods to fill the adapters. Event bus subscribers react to selection and panel
 * events. Choosing one kind of background clears the selection in the other adapters, and show and
 * hide events go to the presenter. Views are looked up before the presenter is created in
 * onActivityCreated, so presenter callbacks find the adapters in place.
 */
package com.valrerex.musicvideomaker.photomodule.background;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.background.adapter.BackgroundListAdapter;
import com.valrerex.musicvideomaker.photomodule.background.adapter.BlurPhotoListAdapter;
import com.valrerex.musicvideomaker.photomodule.background.adapter.ColorListAdapter;
import com.valrerex.musicvideomaker.photomodule.background.adapter.GradientListAdapter;
import com.valrerex.musicvideomaker.photomodule.background.adapter.TextureListAdapter;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import background.BackgroundView;

import backgroundevents.BlurPage;
import backgroundevents.ColorPage;
import backgroundevents.GradientPage;
import backgroundevents.TexturePage;
import background.BlurBackgroundTask;
import background.BackgroundApplier;
import background.GradientApplyTask;
import background.SelectTextureEvent;
import background.ColorBackgroundTask;
import backgroundevents.BlurPanelEvent;
import backgroundevents.ColorPanelEvent;
import backgroundevents.GradientPanelEvent;
import backgroundevents.GifBackgroundTask;

import app.background.BackgroundPresenter;

import storeevent.DownloadStoreBackgroundSuccessEvent;
import storeevent.StartUseStoreBackgroundEvent;

import cache.EditState;

import bus.EventBusRegistrar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackgroundFragment extends BaseFragment implements BackgroundView {

    public static BackgroundFragment newInstance() {
        return new BackgroundFragment();
    }

    /**
     * Created in initPresenter after the views exist. Every listener and subscriber below calls
     * into it, so they rely on initialize having run.
     */
    private BackgroundPresenter presenter;

    private RecyclerView backgroundListView;
    private BackgroundListAdapter backgroundAdapter;

    private RecyclerView blurPhotoListView;
    private BlurPhotoListAdapter blurPhotoAdapter;

    private RecyclerView colorListView;
    private ColorListAdapter colorAdapter;

    private RecyclerView gradientListView;
    private GradientListAdapter gradientAdapter;

    private RecyclerView textureListView;
    private TextureListAdapter textureAdapter;

    private LinearLayout blurLayout;
    private LinearLayout colorLayout;
    private LinearLayout gradientLayout;
    private LinearLayout textureLayout;
    private TextView textureTitleView;

    /**
     * One listener serves the main confirm button, each panel's confirm button and the select
     * layout. The presenter tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onOptionSelected(view.getId());
        }
    };

    private OnSeekChangeListener seekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Called on every change while dragging, so the blur radius is applied live. Touch
            // start and stop need no action.
            presenter.applyBlurRadius(seekParams.progress);
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }
    };

    /**
     * Clearing the pressed background cancels any download in progress. Picking a background
     * starts downloading it through the presenter.
     */
    private BackgroundListAdapter.SelectionListener backgroundItemListener = new BackgroundListAdapter.SelectionListener() {
        @Override
        public void onSelectionCleared() {
            presenter.cancelDownload();
        }

        @Override
        public void onBackgroundSelected(Background background) {
            presenter.downloadBackground(background);
        }
    };

    /**
     * Views come first because presenter callbacks such as setBackgrounds and setColors use the
     * adapters, which only exist after initViews.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new BackgroundPresenter(this);
        presenter.refreshAll();
    }

    private void initViews() {
        requireView().findViewById(R.id.background_confirm_view).setOnClickListener(clickListener);
        backgroundListView = requireView().findViewById(R.id.background_list_view);
        // Each list gets its own horizontal LinearLayoutManager. A RecyclerView layout manager
        // cannot be shared between lists, so a new one is made for every list below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundListView.setLayoutManager(layoutManager);
        backgroundAdapter = new BackgroundListAdapter(getContext());
        backgroundAdapter.setSelectionListener(backgroundItemListener);
        backgroundListView.setAdapter(backgroundAdapter);

        blurLayout = requireView().findViewById(R.id.blur_layout);
        requireView().findViewById(R.id.blur_confirm_view).setOnClickListener(clickListener);
        requireView().findViewById(R.id.select_layout).setOnClickListener(clickListener);
        ((IndicatorSeekBar) requireView().findViewById(R.id.blur_indicator_seek_bar))
            .setOnSeekChangeListener(seekChangeListener);

        blurPhotoListView = requireView().findViewById(R.id.blur_photo_list_view);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blurPhotoListView.setLayoutManager(layoutManager);
        // The blur photo adapter gets no selection listener here. Its photos arrive later through
        // setPhotos.
        blurPhotoAdapter = new BlurPhotoListAdapter(getContext());
        blurPhotoListView.setAdapter(blurPhotoAdapter);

        colorLayout = requireView().findViewById(R.id.color_layout);
        requireView().findViewById(R.id.color_confirm_view).setOnClickListener(clickListener);
        colorListView = requireView().findViewById(R.id.color_list_view);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListView.setLayoutManager(layoutManager);
        colorAdapter = new ColorListAdapter(getContext());
        colorListView.setAdapter(colorAdapter);

        gradientLayout = requireView().findViewById(R.id.gradient_layout);
        requireView().findViewById(R.id.gradient_confirm_view).setOnClickListener(clickListener);
        gradientListView = requireView().findViewById(R.id.gradient_list_view);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradientListView.setLayoutManager(layoutManager);
        gradientAdapter = new GradientListAdapter(getContext());
        gradientListView.setAdapter(gradientAdapter);

        textureLayout = requireView().findViewById(R.id.texture_layout);
        requireView().findViewById(R.id.texture_confirm_view).setOnClickListener(clickListener);
        textureTitleView = requireView().findViewById(R.id.texture_title_view);
        textureListView = requireView().findViewById(R.id.texture_list_view);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textureListView.setLayoutManager(layoutManager);
        textureAdapter = new TextureListAdapter(getContext());
        textureListView.setAdapter(textureAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; every subscriber below runs on the main thread because
        // it touches adapters and views.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_background, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops bus events from reaching adapters whose views are going away.
        // After that the presenter is told to shut down.
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
        presenter.onDestroy();
    }

    /**
     * The four view getters hand the panel layouts to the BackgroundView contract: blur as the
     * preview view, colour as the content view, gradient as the empty view and texture as the
     * toolbar view.
     */
    @Override
    public View getPreviewView() {
        return blurLayout;
    }

    @Override
    public View getContentView() {
        return colorLayout;
    }

    @Override
    public View getEmptyView() {
        return gradientLayout;
    }

    @Override
    public View getToolbarView() {
        return textureLayout;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The answer is whatever the presenter's onBackPressed returns.
     */
    @Override
    public boolean isSavable() {
        return presenter.onBackPressed();
    }

    /**
     * True only while the fragment is attached to its activity.
     */
    @Override
    public boolean hasBackground() {
        return isAdded();
    }

    /**
     * Hiding loading clears the pressed item in the background list.
     */
    @Override
    public void hideLoading() {
        backgroundAdapter.clearPressedBackground();
    }

    @Override
    public void setBackground(Background background) {
        backgroundAdapter.applyBackground(background);
    }

    @Override
    public void setBackgrounds(List<Background> backgrounds) {
        backgroundAdapter.setBackgrounds(backgrounds);
        // Scrolls to the background index kept in the shared EditState singleton.
        backgroundListView.scrollToPosition(EditState.getInstance().getBackgroundIndex());
    }

    @Override
    public void selectBackground(Background background) {
        colorAdapter.setBackground(background);
    }

    @Override
    public void setColors(List<Color> colors) {
        colorAdapter.setColors(colors);
        colorListView.scrollToPosition(EditState.getInstance().getColorIndex());
    }

    @Override
    public void showBackground(Background background) {
        gradientAdapter.setBackground(background);
    }

    /**
     * Reloads the background list once a store background has finished downloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStoreBackgroundSuccessEvent(DownloadStoreBackgroundSuccessEvent event) {
        presenter.reloadBackgrounds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBlurEvent(BlurPage event) {
        presenter.hideBlurPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideColorEvent(ColorPage event) {
        presenter.hideColorPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideGradientEvent(GradientPage event) {
        presenter.hideGradientPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTextureEvent(TexturePage event) {
        presenter.hideTexturePanel();
    }

    /**
     * Choosing blur leaves no colour, gradient or texture item selected. The main background list
     * is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBlurEvent(BlurBackgroundTask event) {
        colorAdapter.clearSelection();
        gradientAdapter.clearSelection();
        textureAdapter.clearSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectColorEvent(BackgroundApplier event) {
        colorAdapter.selectColor(event.getColor());
        gradientAdapter.clearSelection();
        textureAdapter.clearSelection();
        backgroundAdapter.selectBackground(event.getBackground());
    }

    /**
     * Gradient and texture picks clear the other two panel kinds and select the event's background
     * in the main list. The picked kind's own adapter is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectGradientEvent(GradientApplyTask event) {
        colorAdapter.clearSelection();
        textureAdapter.clearSelection();
        backgroundAdapter.selectBackground(event.getBackground());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextureEvent(SelectTextureEvent event) {
        colorAdapter.clearSelection();
        gradientAdapter.clearSelection();
        backgroundAdapter.selectBackground(event.getBackground());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWhiteEvent(ColorBackgroundTask event) {
        // A white background clears all three panel selections, as blur does.
        colorAdapter.clearSelection();
        gradientAdapter.clearSelection();
        textureAdapter.clearSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlurEvent(BlurPanelEvent event) {
        // Show events carry their payload to the presenter, which opens the matching panel.
        presenter.showBlurPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowColorEvent(ColorPanelEvent event) {
        presenter.showColorPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGradientEvent(GradientPanelEvent event) {
        presenter.showGradientPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextureEvent(GifBackgroundTask event) {
        presenter.showTexturePanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartUseStoreBackgroundEvent(StartUseStoreBackgroundEvent event) {
        presenter.refreshBackgrounds();
    }

    @Override
    public void setGradients(List<Gradient> gradients) {
        gradientAdapter.setGradients(gradients);
        // Gradients scroll to EditState's layout index, and textures further down scroll to its
        // adjust index.
        gradientListView.scrollToPosition(EditState.getInstance().getLayoutIndex());
    }

    @Override
    public void setPhotos(List<Photo> photos) {
        blurPhotoAdapter.setPhotos(photos);
    }

    @Override
    public void setTextures(List<Texture> textures) {
        textureAdapter.setTextures(textures);
        textureListView.scrollToPosition(EditState.getInstance().getAdjustIndex());
    }

    @Override
    public void applyBackground(Background background) {
        // Sets the texture panel title from the background's name before passing the background to
        // the texture adapter.
        textureTitleView.setText(background.getName());
        textureAdapter.setBackground(background);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs initialize here, after onCreateView has returned the layout, so the requireView
        // lookups succeed.
        initialize();
    }
}
