/*
 * Fragment that lists frames in a horizontal RecyclerView and hands decisions to a FramePresenter.
 * Adapter selection callbacks and confirm clicks go to the presenter, which answers through the
 * FrameView methods that load the list, select a frame or clear the selection. Store download and
 * store-use events from the event bus are forwarded to the presenter on the main thread. Views and
 * presenter are set up in onActivityCreated, after onCreateView has inflated the layout and
 * registered for events.
 */
package com.valrerex.musicvideomaker.photomodule.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.frame.adapter.FrameListAdapter;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;

import storeevent.StartUseStoreFrameEvent;

import cache.EditState;
import repository.FrameRepository;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import frameview.FrameView;
import framepresenter.FramePresenter;
import storeevent.DownloadStoreFrameSuccessEvent;

public class FrameFragment extends BaseFragment implements FrameView {
  private RecyclerView frameListView;
  private FrameListAdapter frameAdapter;
  private FramePresenter presenter;
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      presenter.onClick(view.getId());
    }
  };
  /**
   * Deselecting maps to the presenter's no-frame path, and selecting passes the chosen frame
   * through.
   */
  private FrameListAdapter.FrameSelectionListener adapterListener = new FrameListAdapter.FrameSelectionListener() {
    @Override
    public void onFrameDeselected() {
      presenter.onNoFrameClicked();
    }

    @Override
    public void onFrameSelected(Frame frame) {
      presenter.onFrameClicked(frame);
    }
  };

  private void setupViews() {
    // bindViews runs first so that frameAdapter and frameListView exist if loadFrames delivers
    // onFramesLoaded right away.
    bindViews();
    initPresenter();

  }

  private void initPresenter() {
    presenter = new FramePresenter(this);
    presenter.loadFrames();
  }

  private void bindViews() {
    View view = requireView().findViewById(R.id.confirm_view);
    view.setOnClickListener(clickListener);

    frameListView = (RecyclerView) requireView().findViewById(R.id.frame_list_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    frameListView.setLayoutManager(layoutManager);
    frameAdapter = new FrameListAdapter(getContext());
    frameAdapter.setListener(adapterListener);
    frameListView.setAdapter(frameAdapter);
  }

  public static FrameFragment newInstance() {
    return new FrameFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroyView(). The two calls must stay paired so the fragment
    // stops receiving events once torn down.
    EventBusRegistrar.register(this);
    return inflater.inflate(R.layout.fragment_frame, container, false);
  }

  @Override
  public void onFrameSelected(Frame frame) {
    frameAdapter.selectFrame(frame);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBusRegistrar.unregister(this);
    // The presenter is released only after unregistering, so no bus event can reach it once
    // released.
    presenter.release();
  }

  @Override
  public void onFramesLoaded(List<Frame> frames) {
    frameAdapter.setFrames(frames);
    // The stored selection index is used both for scrolling and, below, for indexing frames. It
    // must lie within the list: with 2 frames, an index of 3 makes frames.get throw.
    frameListView.scrollToPosition(EditState.getInstance().getFrameSelection());
    // a frame chosen in the store is applied: the list's build points the selection at it
    if (FrameRepository.getInstance().getFrame() != null) {
      frameAdapter.selectFrame(frames.get(EditState.getInstance().getFrameSelection()));
    }
  }


  /**
   * ThreadMode.MAIN delivers this handler on the main thread whichever thread posted the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDownloadStoreFrameSuccessEvent(final DownloadStoreFrameSuccessEvent event) {
    presenter.onStoreFrameDownloaded();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStartUseStoreFrameEvent(final StartUseStoreFrameEvent event) {
    presenter.onStoreFrameUsed();
  }

  @Override
  public void clearFrameSelection() {
    frameAdapter.clearSelection();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // By this point onCreateView has returned, so requireView() inside setupViews finds the
    // inflated layout.
    super.onActivityCreated(savedInstanceState);

    setupViews();
  }
}
