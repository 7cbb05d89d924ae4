/*
 * Contract for a screen that shows a loading state, then a music list.
 */
package app.editor3;

import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.util.List;

public interface MusicListView {

  void showLoading();

  void showMusicList(List<Music> musicList);

  void finish();
}
