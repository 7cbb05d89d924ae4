/*
 * Shows the current album's photos in a GridView, and PhotoPickerPresenter supplies the data
 * through showPhotos and release. Grid taps, activity results and five bus event types go to the
 * presenter. Each subscriber maps one event type to exactly one presenter call. For example,
 * AlbumSelectedEvent goes to onCancelCapture with the adapter, and RemovePhotoEvent goes to
 * onDestroy. Registration happens in onCreateView, while the grid and presenter are only built in
 * onActivityCreated.
 */
package com.valrerex.musicvideomaker.pickphotos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import adapters.PhotoAdapter;

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import app.pick.event.AlbumLoadErrorEvent;
import app.pick.event.AlbumSelectedEvent;
import app.pick.event.PhotoListEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenters.PhotoPickerPresenter;

import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

import views.PhotoListView;

public class PhotoListFragment extends BaseFragment implements PhotoListView {

    private PhotoPickerPresenter photoPresenter;
    private PhotoAdapter photoAdapter;

    public static PhotoListFragment newInstance() {
        return new PhotoListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_photo_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView runs before this unregister, so the bus can still reach the fragment
        // during the superclass teardown.
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        setupGridView();
        // The grid and adapter are set up before the presenter, so photoAdapter exists whenever
        // the presenter calls back.
        createPresenter();
    }

    private void createPresenter() {
        photoPresenter = new PhotoPickerPresenter(this);
    }

    private void setupGridView() {
        GridView gridView = requireView().findViewById(R.id.photo_list_view);
        gridView.setOnItemClickListener(itemClickListener);
        photoAdapter = new PhotoAdapter(getContext());
        gridView.setAdapter(photoAdapter);
    }

    @Override
    public void showPhotos(List<Photo> photoList) {
        // Replaces the adapter's whole photo list with the one the presenter passes in.
        photoAdapter.setPhotos(photoList);
    }

    @Override
    public void release() {
        // Only tells the grid to redraw from the data the adapter already holds; the list itself
        // is not replaced.
        photoAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter itself is passed along, so the presenter can look up the tapped item by
            // its grid position.
            photoPresenter.onPhotoClicked(photoAdapter, position);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request and result codes are forwarded; the result Intent is not passed on.
        photoPresenter.onActivityResult(requestCode, resultCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListEvent(PhotoListEvent event) {
        photoPresenter.onPhotosLoaded(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        // An AddPhotoEvent triggers the presenter's onPause, not the fragment's lifecycle.
        photoPresenter.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListLoadFinishEvent(AlbumSelectedEvent event) {
        // An AlbumSelectedEvent calls onCancelCapture with the adapter, so the presenter can act
        // on the grid's data.
        photoPresenter.onCancelCapture(photoAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUnselectedEvent(AlbumLoadErrorEvent event) {
        // An AlbumLoadErrorEvent triggers presenter.onStop.
        photoPresenter.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        // A RemovePhotoEvent triggers presenter.onDestroy; the fragment itself stays alive.
        photoPresenter.onDestroy();
    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment for presenter code that needs a Fragment rather than an Activity.
        return this;
    }
}
