/*
 * Contract the editor screen implements so other code can drive it: time labels, seek bar and
 * play-head colors and positions, the play/pause icon, the selected music's details and progress
 * values.
 */
package app.editor3;

import android.app.Activity;

public interface EditorView {
  Activity getActivity();

  void setEndTime(String time);

  void setStartTime(String time);

  void setCurrentTime(String time);

  void setSeekBarColor(int color);

  void setPlayHeadColor(int color);

  void setPlayHeadX(float x);

  float getStartPercent();

  float getSeekBarWidth();

  void setStartMarkX(float x);

  void setPlayPauseIcon(int icon);

  void setMusicPath(String path);

  void setMusicName(String name);

  void setMusicTitle(String title);

  void setPlayHeadVisibility(int visibility);

  void setSecondaryProgress(float percent);

  void setProgress(float percent);
}
