/*
 * Lets the user pick a replacement photo from a four-column grid, with a vertical album list that
 * is shown over the grid and hidden again to switch albums. Each tap on the title, arrow or
 * confirm view, on a photo or on an album goes to a ReplacePresenter by view id or position. The
 * presenter drives the screen back through the ReplaceView methods such as showPhotos, showAlbums,
 * setTitle and the album list toggles. The fragment listens on the event bus while its view
 * exists, so refresh events reach the presenter, and activity results are forwarded with their
 * codes.
 */
package com.valrerex.musicvideomaker.photomodule.replace;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shape.base.PhotoListRefreshEvent;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.replace.adapter.AlbumListAdapter;
import com.valrerex.musicvideomaker.photomodule.replace.adapter.PhotoListAdapter;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import replaceview.ReplaceView;

import replace.ReplacePresenter;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplaceFragment extends BaseFragment implements ReplaceView {

    private TextView titleView;
    private ImageView arrowView;
    private RecyclerView photoListView;
    private PhotoListAdapter photoAdapter;
    private RecyclerView albumListView;
    private AlbumListAdapter albumAdapter;

    private ReplacePresenter presenter;

    /**
     * Shared by the title, arrow and confirm views; the presenter tells them apart by view id.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onClick(v.getId());
        }
    };

    private PhotoListAdapter.OnPhotoClickListener photoSelectListener
            = new PhotoListAdapter.OnPhotoClickListener() {
        @Override
        public void onItemClick(int position) {
            presenter.handlePhotoClick(position);
        }
    };

    private AlbumListAdapter.OnAlbumClickListener albumSelectListener
            = new AlbumListAdapter.OnAlbumClickListener() {
        @Override
        public void onItemClick(int position) {
            presenter.handleAlbumClick(position);
        }
    };

    /**
     * setupViews runs first so the adapters exist before presenter.start can push data into them.
     */
    private void initViews() {
        setupViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new ReplacePresenter(this);
        presenter.start();
    }

    private void setupViews() {
        titleView = (TextView) requireView().findViewById(R.id.name_view);
        titleView.setOnClickListener(confirmListener);
        arrowView = (ImageView) requireView().findViewById(R.id.arrow_view);
        arrowView.setOnClickListener(confirmListener);
        requireView().findViewById(R.id.confirm_view).setOnClickListener(confirmListener);
        photoListView = (RecyclerView) requireView().findViewById(R.id.photo_list_view);
        photoListView.addItemDecoration(new SpacingItemDecoration());
        // Four photos per row; SpacingItemDecoration adds space only below each cell, not between
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        photoListView.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoListAdapter(getContext());
        photoAdapter.setListener(photoSelectListener);
        photoListView.setAdapter(photoAdapter);

        albumListView = (RecyclerView) requireView().findViewById(R.id.album_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        albumListView.setLayoutManager(linearLayoutManager);
        albumAdapter = new AlbumListAdapter(getContext());
        albumAdapter.setListener(albumSelectListener);
        albumListView.setAdapter(albumAdapter);
    }

    public static ReplaceFragment newInstance() {
        ReplaceFragment fragment = new ReplaceFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes are forwarded; the returned Intent is not passed on.
        presenter.handleResult(requestCode, resultCode);
    }

    @Override
    public void hideAlbumList() {
        // INVISIBLE keeps the list's layout space, unlike GONE, so the surrounding views do not
        // shift when it hides.
        albumListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public Photo getPhoto(int position) {
        // Lets the presenter read the photo at a tapped position from the adapter's current data.
        return photoAdapter.getItem(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so the bus does not hold this fragment after that
        // point.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_replace, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void showPhotos(List<Photo> photos) {
        photoAdapter.setPhotos(photos);
    }

    @Override
    public void showAlbums(List<Album> albums) {
        albumAdapter.setAlbums(albums);
    }

    @Override
    public boolean isSavable() {
        return presenter.canHandleBack();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * EventBus delivers this on the main thread, so the presenter can update views directly when a
     * photo list refresh finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListRefreshFinishEvent(PhotoListRefreshEvent event) {
        presenter.onPhotoListRefresh();
    }

    @Override
    public void showAlbumList() {
        albumListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public Fragment getFragment() {
        // Gives the presenter the Fragment itself through the view interface.
        return this;
    }

    /**
     * Reads its spacing from resources when constructed, so it has to be created while the
     * fragment is attached, as it is in setupViews.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration() {
            spacing = (int) getResources().getDimension(
                    R.dimen.replace_photo_list_item_spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only bottom is set, so each photo cell gets a gap below it and none on its other
            // sides.
            outRect.bottom = spacing;
        }

    }
}
