/*
 * Lets the user pick a text's time range on a RangeSeekBar. After the activity is created it looks
 * up the bar, attaches a listener and creates a TextTimePresenter that loads the range; the
 * presenter positions the bar through onRangeChanged(int, int). While a thumb moves, each change
 * is forwarded to the presenter's updateTimeRange.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import contract.TimeRangeListener;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.common.view.RangeSeekBar;

import presenter.TextTimePresenter;

public class TextTimeFragment extends BaseFragment implements TimeRangeListener {

  private RangeSeekBar rangeSeekBar;
  private TextTimePresenter presenter;

  private RangeSeekBar.OnRangeChangedListener rangeListener = new RangeSeekBar.OnRangeChangedListener() {
    @Override
    public void onRangeChanged(RangeSeekBar view, RangeSeekBar.Thumb thumb, int thumbIndex,
                               float leftRangeValue, float rightRangeValue) {
      // The float values are cast to int, which truncates toward zero, so 12.9 becomes 12.
      presenter.updateTimeRange((int) leftRangeValue, (int) rightRangeValue);
    }

    // Only onRangeChanged forwards values, so the end of a drag is not reported to the presenter.
    @Override
    public void onRangeChangeFinished(RangeSeekBar view, float leftRangeValue,
                                      float rightRangeValue) {

    }
  };

  private void initViews() {
    // The bar is bound first so that rangeSeekBar is already set in case loadTimeRange calls
    // onRangeChanged straight away.
    bindRangeSeekBar();
    initPresenter();
  }

  private void initPresenter() {
    presenter = new TextTimePresenter(this);
    presenter.loadTimeRange();
  }

  private void bindRangeSeekBar() {
    rangeSeekBar = requireView().findViewById(R.id.range_seek_bar);
    rangeSeekBar.setOnRangeChangedListener(rangeListener);
  }

  public static TextTimeFragment newInstance() {
    return new TextTimeFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_text_time, container, false);
  }

  @Override
  public void onRangeChanged(int leftRangeValue, int rightRangeValue) {
    // Moves both thumbs to the values supplied by the presenter.
    rangeSeekBar.setRangeValues(leftRangeValue, rightRangeValue);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }
}
