/*
 * Host screen of the photo picker. Its layout has three slots, filled with the album list, the
 * photo grid and the selected-photo strip. AlbumPickerPresenter drives the next button's colour
 * and text. The activity reacts to bus events posted while photos and albums change, and mostly
 * asks the presenter to recompute the next button. The presenter also saves and restores picker
 * state with the activity, and reloads in onResume.
 */
package com.valrerex.musicvideomaker.pickphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;

import app.shape.base.HomeEvent;

import app.pick.event.AlbumLoadErrorEvent;
import app.pick.event.AlbumSelectedEvent;
import app.pick.event.PhotoLoadErrorEvent;
import app.pick.event.PhotoSelectedEvent;
import app.pick.event.PositionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenters.AlbumPickerPresenter;

import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

import views.PickPhotosView;

public class PickPhotosActivity extends BaseActivity implements PickPhotosView {

    private AlbumPickerPresenter presenter;
    private TextView nextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        // bindViews runs before createPresenter, so nextView is set before presenter.onResume can
        // call setNextText or the colour setters.
        bindViews();
        createPresenter();
    }

    private void createPresenter() {
        // The bus is registered in createPresenter and unregistered in onDestroy, once per
        // activity instance.
        EventBusRegistrar.register(this);
        presenter = new AlbumPickerPresenter(this);
        // This call happens once at creation. The activity's own onResume later calls
        // reloadOnRestart, including on the first start.
        presenter.onResume();
    }

    private void bindViews() {
        setContentView(R.layout.activity_pick_photos);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        nextView = findViewById(R.id.next_view);
        nextView.setOnClickListener(clickListener);
        // commit() only schedules the transaction, so the three fragments create their views, and
        // register on the bus, after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.album_list_layout, AlbumListFragment.newInstance())
                .replace(R.id.photo_list_layout, PhotoListFragment.newInstance())
                .replace(R.id.selected_list_layout, SelectedPhotoListFragment.newInstance())
                .commit();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back and next views share this listener, and the presenter branches on the view
            // id.
            presenter.onClick(view.getId());
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, PickPhotosActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setNextButtonDisabled() {
        // "Disabled" is only visual: the click listener stays attached, so taps still reach
        // presenter.onClick.
        nextView.setTextColor(getResources().getColor(R.color.black_44_color));
    }

    @Override
    public void setNextButtonEnabled() {
        nextView.setTextColor(getResources().getColor(R.color.black_dd_color));
    }

    @Override
    public void setNextText(String nextText) {
        nextView.setText(nextText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumSelectedEvent(PositionEvent event) {
        // A PositionEvent is what this activity treats as an album choice and passes to the
        // presenter.
        presenter.onAlbumSelected(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSelectedEvent(PhotoSelectedEvent event) {
        // This handler and the next four all call updateNextButton. Together they cover
        // PhotoSelectedEvent, AlbumSelectedEvent, AlbumLoadErrorEvent, AddPhotoEvent and
        // RemovePhotoEvent.
        presenter.updateNextButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListLoadFinishEvent(AlbumSelectedEvent event) {
        presenter.updateNextButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUnselectedEvent(AlbumLoadErrorEvent event) {
        presenter.updateNextButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        presenter.updateNextButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.updateNextButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoFinishEvent(PhotoLoadErrorEvent event) {
        // A PhotoLoadErrorEvent resets the presenter's album index instead of updating the button.
        presenter.resetAlbumIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        // A HomeEvent closes the picker.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before presenter.onDestroy means no bus event reaches the presenter after
        // its teardown has started.
        EventBusRegistrar.unregister(this);
        presenter.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into outState after the superclass has saved the view hierarchy.
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so the presenter built in onCreate already exists to read the
        // bundle.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.reloadOnRestart();
    }
}
