/*
 * Shows a vertical list of fonts and keeps it current. onCreateView inflates the layout and
 * registers with the event bus. onActivityCreated then builds the RecyclerView and its adapter,
 * followed by a FontListPresenter that loads the fonts. The presenter hands results back through
 * showFonts, which fills the adapter, and a StickerChangedEvent asks the presenter to refresh the
 * list.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.FontListView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.text.adapter.FontListAdapter;
import com.valrerex.musicvideomaker.photomodule.text.bean.Font;

import java.util.List;

import presenter.FontListPresenter;

import event.StickerChangedEvent;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextFontFragment extends BaseFragment implements FontListView {

  private FontListPresenter presenter;
  private FontListAdapter fontAdapter;

  /**
   * The list is built before the presenter so that fontAdapter already exists if loadFonts calls
   * showFonts straight away.
   */
  private void initComponents() {
    initFontList();
    initPresenter();
  }

  private void initPresenter() {
    presenter = new FontListPresenter(this);
    presenter.loadFonts();
  }

  private void initFontList() {
    // requireView succeeds here because this runs from onActivityCreated, after onCreateView has
    // returned the inflated view.
    RecyclerView fontListView = requireView().findViewById(R.id.font_list_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    fontListView.setLayoutManager(linearLayoutManager);
    fontAdapter = new FontListAdapter(getContext());
    fontListView.setAdapter(fontAdapter);
  }

  public static TextFontFragment newInstance() {
    return new TextFontFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registration starts at view creation and is paired with the unregister in onDestroyView; events are
    // delivered only between the two.
    EventBusRegistrar.register(this);
    return inflater.inflate(R.layout.fragment_text_font, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBusRegistrar.unregister(this);
  }

  @Override
  public void showFonts(List<Font> fonts) {
    // Replaces the adapter's current data with whatever list the presenter supplies, so a refresh
    // is just another call here.
    fontAdapter.setData(fonts);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshTextUIEvent(StickerChangedEvent event) {
    presenter.refreshFonts();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initComponents();
  }
}
