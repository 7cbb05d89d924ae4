package app.editor3;

import android.app.Activity;

/**
 * Calls the editor presenter makes on its screen.
 */
public interface EditorView {
  /**
   * Hosts that need an Activity, such as for showing ads, get it here.
   */
  Activity getActivity();

  void setTitle(String title);

  void showToast(final String message);

  void showMessage(final String message);

  void setBackgroundColor(int backgroundColor);

  void setBorderColor(int color);

  void setSpeed(float speed);

  float getSpeed();

  float getVolume();

  void setMusicVolume(float volume);

  void setSelectedIndex(int selectedTab);

  void setTextValue(String textValue);

  void setFilterName(String filterName);

  void setSubtitle(String subtitle);

  void setOutputWidth(int outputWidth);

  void setRotation(float rotation);

  void setScale(float scale);
}
