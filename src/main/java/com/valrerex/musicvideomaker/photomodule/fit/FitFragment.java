/*
 * Fragment with a confirm button and two options, fit and original, whose clicks are all forwarded
 * by view id to a ToolbarController. The controller is built with this fragment as its
 * PlaybackControl once the view exists. pause() highlights fit with the darker tint and text color
 * and dims original, and resume() does the reverse.
 */
package com.valrerex.musicvideomaker.photomodule.fit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;

import app.playback.PlaybackControl;
import app.editor.control.ToolbarController;

public class FitFragment extends BaseFragment implements PlaybackControl {
  private ImageView fitIconView;
  private TextView fitNameView;
  private ImageView originalIconView;
  private TextView originalNameView;
  private ToolbarController presenter;
  /**
   * Shared by the confirm, fit and original views. presenter is assigned in the same setup pass
   * that attaches this listener, so it is set before any click can be handled.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      presenter.onClick(view.getId());
    }
  };

  private void setupViews() {
    bindViews();
    // This runs after bindViews, so the icon and name views are already bound if the controller's
    // refresh calls back into pause() or resume().
    initPresenter();
  }

  private void initPresenter() {
    presenter = new ToolbarController(this);
    presenter.refresh();
  }

  private void bindViews() {
    View view = requireView().findViewById(R.id.confirm_view);
    view.setOnClickListener(clickListener);

    view = requireView().findViewById(R.id.fit_layout);
    view.setOnClickListener(clickListener);

    view = requireView().findViewById(R.id.original_layout);
    view.setOnClickListener(clickListener);

    fitIconView = (ImageView) requireView().findViewById(R.id.fit_icon_view);
    fitNameView = (TextView) requireView().findViewById(R.id.fit_name_view);
    originalIconView = (ImageView) requireView().findViewById(R.id.original_icon_view);
    originalNameView = (TextView) requireView().findViewById(R.id.original_name_view);
  }

  public static FitFragment newInstance() {
    return new FitFragment();
  }

  @Override
  public void pause() {
    // Each call creates fresh vector drawables and tints that instance. getContext() must be
    // non-null here, so this only works while the fragment is attached.
    VectorDrawableCompat drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.music_video_fit, getContext().getTheme());
    drawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
    fitIconView.setImageDrawable(drawable);
    fitNameView.setTextColor(getContext().getResources().getColor(R.color.black_dd_color));
    drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.music_video_original, getContext().getTheme());
    drawable.setTint(getContext().getResources().getColor(R.color.black_44_color));
    originalIconView.setImageDrawable(drawable);
    originalNameView.setTextColor(getContext().getResources().getColor(R.color.black_44_color));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_fit, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupViews();
  }

  @Override
  public void resume() {
    // Mirror of pause(): fit gets the lighter color and original gets the darker one.
    VectorDrawableCompat drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.music_video_fit, getContext().getTheme());
    drawable.setTint(getContext().getResources().getColor(R.color.black_44_color));
    fitIconView.setImageDrawable(drawable);
    fitNameView.setTextColor(getContext().getResources().getColor(R.color.black_44_color));
    drawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.music_video_original, getContext().getTheme());
    drawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
    originalIconView.setImageDrawable(drawable);
    originalNameView.setTextColor(getContext().getResources().getColor(R.color.black_dd_color));
  }
}
