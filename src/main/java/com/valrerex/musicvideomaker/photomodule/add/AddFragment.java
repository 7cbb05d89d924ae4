/*
 * Hosts the photo-picking screen: a four-column photo grid, a vertical album list, and a folder
 * name with an arrow. A PhotoPickerPresenter holds the logic, and this fragment acts as its
 * PickerView. Views are bound in onActivityCreated, and only then is the presenter built and asked
 * for the album list, so its calls into showAlbums, showPhotos and showFolder find the adapters
 * ready. Taps on the name, arrow, confirm button, photos and albums go to the presenter by view id
 * or position. From onCreateView to onDestroyView the fragment is on the event bus and reacts to
 * photo-list refreshes and photo removals.
 */
package com.valrerex.musicvideomaker.photomodule.add;

import app.pickphotos.PhotoPickerPresenter;

import picker.PickerView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.add.adapter.AlbumListAdapter;
import com.valrerex.musicvideomaker.photomodule.add.adapter.PhotoListAdapter;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.shape.base.PhotoListRefreshEvent;

import photoevent.RemovePhotoEvent;

public class AddFragment extends BaseFragment implements PickerView {

    private TextView nameView;
    private ImageView arrowView;
    private RecyclerView photoRecycler;
    private PhotoListAdapter photoAdapter;
    private RecyclerView albumRecycler;
    private AlbumListAdapter albumAdapter;

    private PhotoPickerPresenter presenter;
    /**
     * Shared by the name, arrow and confirm views; the presenter tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            presenter.onViewClick(view.getId());
        }
    };

    /**
     * Receives the adapter position of a tapped grid cell; PhotoListAdapter skips this call while
     * its effect-position/fit-photos guard is active.
     */
    private PhotoListAdapter.PhotoItemClickListener photoItemListener = new PhotoListAdapter.PhotoItemClickListener() {

        @Override
        public void onItemClick(int position) {

            presenter.chooseSource(position);
        }
    };

    private AlbumListAdapter.AlbumItemClickListener albumItemListener = new AlbumListAdapter.AlbumItemClickListener() {

        @Override
        public void onItemClick(int position) {

            presenter.selectAlbum(position);
        }
    };

    /**
     * Order matters: the presenter is built after the views exist, because its first call,
     * showAlbumList, can already push data into the adapters.
     */
    private void initView() {

        bindViews();
        initPresenter();
    }

    private void initPresenter() {

        presenter = new PhotoPickerPresenter(this);
        presenter.showAlbumList();
    }

    private void bindViews() {

        // getView() is non-null here only because initView runs from onActivityCreated, after
        // onCreateView has returned the inflated layout.
        nameView = getView().findViewById(R.id.name_view);
        nameView.setOnClickListener(clickListener);

        arrowView = getView().findViewById(R.id.arrow_view);
        arrowView.setOnClickListener(clickListener);

        getView().findViewById(R.id.confirm_view).setOnClickListener(clickListener);

        photoRecycler = getView().findViewById(R.id.photo_list_view);
        photoRecycler.addItemDecoration(new SpacingDecoration());

        GridLayoutManager photoLayout = new GridLayoutManager(getContext(), 4);
        photoRecycler.setLayoutManager(photoLayout);

        photoAdapter = new PhotoListAdapter(getContext());
        photoAdapter.setOnItemClickListener(photoItemListener);
        photoRecycler.setAdapter(photoAdapter);

        albumRecycler = getView().findViewById(R.id.album_list_view);

        LinearLayoutManager albumLayout = new LinearLayoutManager(getContext());
        albumLayout.setOrientation(LinearLayoutManager.VERTICAL);
        albumRecycler.setLayoutManager(albumLayout);

        albumAdapter = new AlbumListAdapter(getContext());
        albumAdapter.setOnItemClickListener(albumItemListener);
        albumRecycler.setAdapter(albumAdapter);
    }

    public static AddFragment newInstance() {

        return new AddFragment();
    }

    /**
     * Only the request and result codes reach the presenter; the returned Intent is not passed on,
     * and presenter is set only once onActivityCreated has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        presenter.onActivityResult(requestCode, resultCode);
    }

    /**
     * hideLoading and clearPhotos toggle the album list: this one makes it INVISIBLE, keeping its
     * layout space, and clearPhotos makes it VISIBLE again.
     */
    @Override
    public void hideLoading() {

        albumRecycler.setVisibility(View.INVISIBLE);
    }

    @Override
    public Photo getPhoto(int index) {

        return photoAdapter.getPhoto(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView, so bus events arrive only while the view
        // exists.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_add, container, false);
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

    /**
     * The answer comes straight from the presenter's handleBack.
     */
    @Override
    public boolean isSavable() {

        return presenter.handleBack();
    }

    @Override
    public void showFolder(String folderName) {

        nameView.setText(folderName);
    }

    /**
     * A finished photo-list refresh makes the presenter reload the albums, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListRefreshFinishEvent(PhotoListRefreshEvent event) {

        presenter.refreshAlbums();
    }

    /**
     * Posted by PhotoListAdapter's delete button after it removes a photo from SelectedPhotos; the
     * grid is redrawn so its badges match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {

        refreshList();
    }

    @Override
    public void refreshList() {

        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearPhotos() {

        albumRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public Fragment getCurrentFragment() {

        return this;
    }

    /**
     * Gives every grid item a bottom gap equal to the spacing dimension; left and right offsets
     * stay zero. As an inner class it reads the fragment's resources, so it can only be built
     * while the fragment is attached.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration() {

            this.spacing = (int) getResources().getDimension(R.dimen.add_photo_list_item_spacing);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            outRect.bottom = spacing;
        }
    }
}
