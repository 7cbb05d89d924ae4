/*
 * Contract for a screen that hosts music selection fragments, receives their list and can close.
 */
package app.editor3;

import android.app.Activity;

import com.valrerex.musicvideomaker.photomodule.music.SelectMusicFragment;

import java.util.List;

public interface FragmentHostView {
  Activity getActivity();

  void setFragments(List<SelectMusicFragment> fragments);

  void finish();
}
