/*
 * Provides the control panel of a doodle tool as the passive view of a presenter: undo, redo,
 * confirm, five brush size buttons, brush, eraser and a color swatch. Every tap is handed to the
 * presenter by view id, and so is a color change posted on the event bus. The presenter answers
 * through the DoodleView methods, which highlight one size or one tool, or repaint the swatch. Bus
 * registration is paired across onCreateView and onDestroyView. Views are bound and the presenter
 * is created and started in onActivityCreated, once the fragment's view exists.
 */
package com.valrerex.musicvideomaker.photomodule.doodle;

import doodleview.DoodleView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import doodle.SelectDoodleColorEvent;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;

import doodlepresenter.DoodlePresenter;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoodleFragment extends BaseFragment implements DoodleView {

    private DoodlePresenter presenter;
    private View size1View, size2View, size3View, size4View, size5View;
    private ImageView brushView;
    private ImageView eraserView;
    private View colorView;

    /**
     * One listener covers all ten clickable views, and the presenter tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onViewClick(view.getId());
        }
    };

    /**
     * Views are bound first, so the presenter can call the DoodleView methods against assigned
     * fields once it starts.
     */
    private void init() {
        bindViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new DoodlePresenter(this);
        presenter.start();
    }

    /**
     * Puts both tool icons back to the unselected tint. onBrushSelected and onEraserSelected call
     * this first and then re-tint only their own tool, so a single tool appears highlighted.
     */
    private void updateBrushIcons() {
        VectorDrawableCompat brushDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.doodle_brush, getContext().getTheme());
        brushDrawable.setTint(getContext().getResources().getColor(R.color.black_44_color));
        brushView.setImageDrawable(brushDrawable);

        VectorDrawableCompat eraserDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.doodle_eraser, getContext().getTheme());
        eraserDrawable.setTint(getContext().getResources().getColor(R.color.black_44_color));
        eraserView.setImageDrawable(eraserDrawable);
    }

    /**
     * Sizes follow the same reset pattern: each selectSizeN clears all five backgrounds here
     * before marking its own, which keeps a single size highlighted.
     */
    private void resetSizeBackgrounds() {
        size1View.setBackgroundResource(R.drawable.doodle_size_normal);
        size2View.setBackgroundResource(R.drawable.doodle_size_normal);
        size3View.setBackgroundResource(R.drawable.doodle_size_normal);
        size4View.setBackgroundResource(R.drawable.doodle_size_normal);
        size5View.setBackgroundResource(R.drawable.doodle_size_normal);
    }

    private void bindViews() {
        // requireView throws unless the view from onCreateView exists, which is why binding waits
        // for onActivityCreated.
        requireView().findViewById(R.id.undo_view).setOnClickListener(clickListener);
        requireView().findViewById(R.id.redo_view).setOnClickListener(clickListener);
        requireView().findViewById(R.id.confirm_view).setOnClickListener(clickListener);

        requireView().findViewById(R.id.size_1_layout).setOnClickListener(clickListener);
        requireView().findViewById(R.id.size_2_layout).setOnClickListener(clickListener);
        requireView().findViewById(R.id.size_3_layout).setOnClickListener(clickListener);
        requireView().findViewById(R.id.size_4_layout).setOnClickListener(clickListener);
        requireView().findViewById(R.id.size_5_layout).setOnClickListener(clickListener);

        brushView = (ImageView) requireView().findViewById(R.id.brush_view);
        brushView.setOnClickListener(clickListener);

        eraserView = (ImageView) requireView().findViewById(R.id.eraser_view);
        eraserView.setOnClickListener(clickListener);

        colorView = requireView().findViewById(R.id.color_view);
        colorView.setOnClickListener(clickListener);

        // Only the inner size views are kept for highlighting, while clicks are registered on the
        // surrounding size layouts.
        size1View = requireView().findViewById(R.id.size_1_view);
        size2View = requireView().findViewById(R.id.size_2_view);
        size3View = requireView().findViewById(R.id.size_3_view);
        size4View = requireView().findViewById(R.id.size_4_view);
        size5View = requireView().findViewById(R.id.size_5_view);

        // The panel starts with no tool and no size highlighted until the presenter selects them.
        updateBrushIcons();
        resetSizeBackgrounds();
    }

    public static DoodleFragment newInstance() {
        DoodleFragment fragment = new DoodleFragment();
        return fragment;
    }

    @Override
    public void setPaintColor(int color) {
        // color is an int color value, not a resource id.
        colorView.setBackgroundColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is undone in onDestroyView, so it spans the view's lifetime and a
        // recreated view registers again.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_doodle, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void selectSize5() {
        resetSizeBackgrounds();
        size5View.setBackgroundResource(R.drawable.doodle_size_selected);
    }

    @Override
    public void onBrushSelected() {
        updateBrushIcons();
        // A fresh drawable is created with the selected tint rather than reusing the one that
        // updateBrushIcons set.
        VectorDrawableCompat brushDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.doodle_brush, getContext().getTheme());
        brushDrawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
        brushView.setImageDrawable(brushDrawable);
    }

    @Override
    public void selectSize1() {
        resetSizeBackgrounds();
        size1View.setBackgroundResource(R.drawable.doodle_size_selected);
    }

    @Override
    public void selectSize3() {
        resetSizeBackgrounds();
        size3View.setBackgroundResource(R.drawable.doodle_size_selected);
    }

    @Override
    public void selectSize4() {
        resetSizeBackgrounds();
        size4View.setBackgroundResource(R.drawable.doodle_size_selected);
    }

    @Override
    public void onEraserSelected() {
        updateBrushIcons();
        VectorDrawableCompat eraserDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.doodle_eraser, getContext().getTheme());
        eraserDrawable.setTint(getContext().getResources().getColor(R.color.black_dd_color));
        eraserView.setImageDrawable(eraserDrawable);
    }

    /**
     * EventBus delivers this on the main thread, so the presenter can touch views directly; the
     * event's contents are not read, and the presenter is only told that the color changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleColorEvent(SelectDoodleColorEvent event) {
        presenter.onColorChanged();
    }

    @Override
    public void selectSize2() {
        resetSizeBackgrounds();
        size2View.setBackgroundResource(R.drawable.doodle_size_selected);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }
}
