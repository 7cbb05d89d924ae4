/*
 * Contract for a music picker screen: a loading state, a music list, launching an intent for a
 * result, and closing.
 */
package app.editor3;

import android.content.Intent;

import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.util.List;

public interface MusicPickerView {

  void showLoading();

  void showMusicList(List<Music> musicList);

  void startForResult(Intent intent, int requestAudioPicker);

  void finish();
}
