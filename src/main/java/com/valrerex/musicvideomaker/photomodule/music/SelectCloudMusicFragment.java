/*
 * The online music tab of the picker. Once its view exists it puts a MusicListAdapter on the list,
 * hands itself to a MusicDownloadPresenter as MusicListView, and asks the presenter to reload. Row
 * taps come back through MusicListAdapter.Callback and go to the presenter according to each
 * Music's download and preview states. The presenter is cancelled on each pause and released when
 * the view is destroyed.
 */
package com.valrerex.musicvideomaker.photomodule.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.adapter.MusicListAdapter;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.util.List;

import app.editor3.MusicListView;
import musicselect.MusicDownloadPresenter;

/** The online music tab: preview, download, use. */
public class SelectCloudMusicFragment extends SelectMusicFragment implements MusicListView, MusicListAdapter.Callback {

    private MusicDownloadPresenter presenter;
    private MusicListAdapter adapter;

    public static SelectCloudMusicFragment newInstance() {
        return new SelectCloudMusicFragment();
    }

    @Override
    public int getTitle() {
        return R.string.music_online;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is shared with the local tab, and its file-manager row is hidden here.
        view.findViewById(R.id.file_manager_layout).setVisibility(View.GONE);
        RecyclerView listView = view.findViewById(R.id.music_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built before the presenter and before onReload, since the presenter's
        // calls to showLoading or showMusicList need it.
        adapter = new MusicListAdapter(this);
        listView.setAdapter(adapter);
        presenter = new MusicDownloadPresenter(this);
        presenter.onReload();
    }

    @Override
    public void onPause() {
        // With the pager's resume-only-current behaviour, this also runs when the user swipes to
        // another tab.
        presenter.onCancel();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    // the list changed state
    @Override
    public void showLoading() {
        // Redraws every row from its Music object, so state fields changed on those objects become
        // visible.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMusicList(List<Music> musicList) {
        adapter.setMusics(musicList);
    }

    @Override
    public void finish() {
        requireActivity().finish();
    }

    @Override
    public void onPreview(Music music) {
        // Preview state 2 is playing and download state 2 is on disk. For example, a track in
        // download state 1 goes to onDownloadClick instead of being previewed.
        if (music.getPreviewState() == 2) {
            presenter.resetMusicState(music);
        } else if (music.getDownloadState() == 2) {
            presenter.previewMusic(music);
        } else {
            presenter.onDownloadClick(music);
        }
    }

    @Override
    public void onUse(Music music) {
        // Only a track on disk (state 2) is selected. States 1 and 3, and the default 0, go to
        // onDownloadClick.
        if (music.getDownloadState() == 2) {
            presenter.onMusicSelected(music);
        } else {
            presenter.onDownloadClick(music);
        }
    }
}
