/*
 * Shows the device's albums in a ListView and passes taps and event-bus events to an
 * AlbumListPresenter, which sends album data back through showAlbums. onCreateView registers the
 * fragment on the bus, but the adapter and presenter are only built later, in onActivityCreated.
 * Both must exist before either subscriber or the click listener runs. Both subscribers use
 * ThreadMode.MAIN, so the presenter and adapter are only touched on the main thread.
 */
package com.valrerex.musicvideomaker.pickphotos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import adapters.AlbumListAdapter2;

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;

import app.shape.base.PhotoListRefreshEvent;

import app.pick.event.AlbumListEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenters.AlbumListPresenter;

import views.AlbumListView;

public class AlbumListFragment extends BaseFragment implements AlbumListView {

    /**
     * Null until onActivityCreated. setupListView runs first, so albumAdapter already exists when
     * the presenter is built and may call showAlbums.
     */
    private AlbumListPresenter albumPresenter;
    private AlbumListAdapter2 albumAdapter;

    public static AlbumListFragment newInstance() {
        return new AlbumListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The matching unregister is in onDestroyView; keep the two paired so each registration is undone
        // once.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_album_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps the bus from delivering events to a fragment whose list view is
        // gone.
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        setupListView();
        createPresenter();
    }

    private void createPresenter() {
        albumPresenter = new AlbumListPresenter(this);
    }

    private void setupListView() {
        // requireView returns the view that onCreateView inflated, so it is non-null at this point
        // in the lifecycle.
        ListView listView = requireView().findViewById(R.id.album_list_view);
        listView.setOnItemClickListener(itemClickListener);
        albumAdapter = new AlbumListAdapter2(getContext());
        listView.setAdapter(albumAdapter);
    }

    /**
     * Built when the fragment is constructed, so it exists before setupListView attaches it. The
     * row position goes straight to the presenter as the album index.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            albumPresenter.selectAlbum(position);
        }
    };

    @Override
    public void showAlbums(List<Album> albumList) {
        // Replaces the adapter's whole album list with the list the presenter supplies.
        albumAdapter.setAlbums(albumList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumListEvent(AlbumListEvent event) {
        albumPresenter.showAlbum(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListRefreshFinishEvent(PhotoListRefreshEvent event) {
        // When a PhotoListRefreshEvent arrives, the presenter picks its default album rather than
        // keeping the current one.
        albumPresenter.selectDefaultAlbum();
    }
}
