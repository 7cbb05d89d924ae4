/*
 * The local music tab uses the same list layout and adapter as the online tab, driven by a
 * LocalMusicPresenter that receives this fragment as MusicPickerView. The presenter can launch an
 * activity through startForResult. Since this fragment starts it, the result comes back to
 * onActivityResult here and is passed on to the presenter. Row taps go straight to preview or
 * selection, with no download step.
 */
package com.valrerex.musicvideomaker.photomodule.music;

import android.content.Intent;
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

import app.editor3.MusicPickerView;
import musicselect.LocalMusicPresenter;

/** The local music tab: the device's mp3 files, or one chosen in the system file picker. */
public class SelectLocalMusicFragment extends SelectMusicFragment implements MusicPickerView, MusicListAdapter.Callback {

    private LocalMusicPresenter presenter;
    private MusicListAdapter adapter;

    public static SelectLocalMusicFragment newInstance() {
        return new SelectLocalMusicFragment();
    }

    @Override
    public int getTitle() {
        return R.string.music_local;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = view.findViewById(R.id.music_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MusicListAdapter(this);
        listView.setAdapter(adapter);
        presenter = new LocalMusicPresenter(this);
        // The presenter receives the file-manager row's own view id.
        view.findViewById(R.id.file_manager_layout).setOnClickListener(v -> presenter.onViewClick(v.getId()));
        // As in the online tab, the adapter exists before the presenter first fills the list.
        presenter.refresh();
    }

    @Override
    public void onPause() {
        // This runs when the tab stops being the current page as well as when the screen pauses.
        // The presenter's onUseClicked is called before the fragment's own pause.
        presenter.onUseClicked();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // stopPreview is called before the view and its adapter are torn down.
        presenter.stopPreview();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment started the intent, so the framework delivers its result here, and it is
        // forwarded unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    // the list changed state
    @Override
    public void showLoading() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMusicList(List<Music> musicList) {
        adapter.setMusics(musicList);
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        // The intent is started from the fragment rather than the activity, so the result returns
        // to onActivityResult above.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        requireActivity().finish();
    }

    @Override
    public void onPreview(Music music) {
        // A playing track (preview state 2) goes to resetMusicState. Every other track goes to
        // previewMusic, whatever its download state.
        if (music.getPreviewState() == 2) {
            presenter.resetMusicState(music);
        } else {
            presenter.previewMusic(music);
        }
    }

    @Override
    public void onUse(Music music) {
        // No download state is checked here, unlike the online tab.
        presenter.onMusicSelected(music);
    }
}
