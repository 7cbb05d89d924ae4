/*
 * Hosts the text tool's option bar and swaps a detail panel beneath it. After the activity is
 * created it wires each option row and the confirm button to one click listener, tints the four
 * icons a dim grey and creates a TextPresenter, which receives every click by view id. The
 * presenter answers through the show callbacks. Each one resets all icons to the dim tint, redraws
 * the chosen one with black_dd_color and replaces the fragment in details_layout with a fresh
 * instance of the matching panel. The time row and its spacer are visible only when EffectCache
 * reports position 4.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;

import contract.TextOptionListener;

import presenter.TextPresenter;

import cache.EffectCache;

public class TextFragment extends BaseFragment implements TextOptionListener {

  private ImageView timeView;
  private View timeSpaceView;
  private ImageView fontView;
  private ImageView colorView;
  private ImageView editView;
  /**
   * Kept, together with timeSpaceView, so initPresenter can show or hide the time option and its
   * spacer as a pair.
   */
  private FrameLayout timeLayout;
  private TextPresenter presenter;

  private void setupViews() {
    // bindViews must run first, because initPresenter sets the visibility of timeLayout and
    // timeSpaceView, which only bindViews looks up.
    bindViews();
    initPresenter();
  }

  private void initPresenter() {
    presenter = new TextPresenter(this);
    // Any other position hides the time row with GONE, so it takes no space, and its spacer is
    // hidden with it.
    if (EffectCache.getInstance().getPosition() == 4) {
      timeLayout.setVisibility(View.VISIBLE);
      timeSpaceView.setVisibility(View.VISIBLE);
    } else {
      timeLayout.setVisibility(View.GONE);
      timeSpaceView.setVisibility(View.GONE);
    }
  }

  private void applyIcons() {

    VectorDrawableCompat timeDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_time, getContext().getTheme());
    timeDrawable.setTint(getContext().getResources().getColor(R.color.black_55_color));
    timeView.setImageDrawable(timeDrawable);

    VectorDrawableCompat fontDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_font, getContext().getTheme());
    fontDrawable.setTint(getContext().getResources().getColor(R.color.black_55_color));
    fontView.setImageDrawable(fontDrawable);

    VectorDrawableCompat colorDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_color, getContext().getTheme());
    colorDrawable.setTint(getContext().getResources().getColor(R.color.black_55_color));
    colorView.setImageDrawable(colorDrawable);

    VectorDrawableCompat editDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_edit, getContext().getTheme());
    editDrawable.setTint(getContext().getResources().getColor(R.color.black_55_color));
    editView.setImageDrawable(editDrawable);
  }

  private void bindViews() {
    // All option rows and the confirm button share clickListener, so the presenter can tell them
    // apart only by view id.
    requireView().findViewById(R.id.input_layout).setOnClickListener(clickListener);
    requireView().findViewById(R.id.font_layout).setOnClickListener(clickListener);
    requireView().findViewById(R.id.color_layout).setOnClickListener(clickListener);
    requireView().findViewById(R.id.edit_layout).setOnClickListener(clickListener);
    requireView().findViewById(R.id.confirm_view).setOnClickListener(clickListener);
    timeLayout = requireView().findViewById(R.id.time_layout);
    timeLayout.setOnClickListener(clickListener);

    timeView = requireView().findViewById(R.id.time_view);
    timeSpaceView = requireView().findViewById(R.id.time_space_view);
    fontView = requireView().findViewById(R.id.font_view);
    colorView = requireView().findViewById(R.id.color_view);
    editView = requireView().findViewById(R.id.edit_view);
    applyIcons();
  }

  /**
   * Reads presenter when a click happens, not when the listener is created, which lets bindViews
   * attach it before initPresenter assigns presenter.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.onViewClick(v.getId());
    }
  };

  public static TextFragment newInstance() {
    return new TextFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_text, container, false);
  }

  @Override
  public void showTimeOptions() {
    applyIcons();
    // A new drawable is created and tinted rather than reusing the one from applyIcons, giving the
    // time icon the darker selected color.
    VectorDrawableCompat timeDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_time, getContext().getTheme());
    timeDrawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
    timeView.setImageDrawable(timeDrawable);
    // replace removes the panel currently in details_layout before adding the new instance, and
    // commit schedules the change rather than applying it at once.
    getChildFragmentManager()
        .beginTransaction()
        .replace(R.id.details_layout, TextTimeFragment.newInstance())
        .commit();
  }

  @Override
  public void showEditOptions() {
    applyIcons();
    VectorDrawableCompat editDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_edit, getContext().getTheme());
    editDrawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
    editView.setImageDrawable(editDrawable);
    getChildFragmentManager()
        .beginTransaction()
        .replace(R.id.details_layout, TextEditFragment.newInstance())
        .commit();
  }

  @Override
  public void showColorOptions() {
    applyIcons();
    VectorDrawableCompat colorDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_color, getContext().getTheme());
    colorDrawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
    colorView.setImageDrawable(colorDrawable);
    getChildFragmentManager()
        .beginTransaction()
        .replace(R.id.details_layout, TextColorFragment.newInstance())
        .commit();
  }

  @Override
  public void showFontOptions() {
    applyIcons();
    VectorDrawableCompat fontDrawable = VectorDrawableCompat.create(getContext().getResources(),
        R.drawable.text_font, getContext().getTheme());
    fontDrawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
    fontView.setImageDrawable(fontDrawable);
    getChildFragmentManager()
        .beginTransaction()
        .replace(R.id.details_layout, TextFontFragment.newInstance())
        .commit();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the requireView calls in bindViews find the inflated layout.
    setupViews();
  }
}
