/*
 * Keeps the doodle settings in EditState and mirrors them to the view. start restores the tool,
 * size and colour from EditState. A tool or size click writes the new value back first and then
 * posts an event, so listeners read the updated state. Undo and redo only post events, and confirm
 * posts a BackgroundPage. The colour dialog opens on the current colour, and onColorChanged
 * rereads that colour from EditState to set the view's paint.
 */
package doodlepresenter;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.doodle.view.DoodleColorDialog;

import app.decor.SpacingValues;
import cache.EditState;
import doodle.SelectDoodlePenEvent;
import doodle.SelectDoodleRedoEvent;
import doodle.SelectDoodleUndoEvent;
import doodleview.DoodleView;
import galbelia.BackgroundPage;

/**
 * The doodle panel. The canvas's sketch view reads the stroke type (EditState textIndex: 1 eraser,
 * 2 pen), the size in px (photoIndex) and the colour (textEnd).
 */
public class DoodlePresenter {
    private final DoodleView view;

    public DoodlePresenter(DoodleView view) {
        this.view = view;
    }

    public void start() {
        // Any type other than 1, including an unset 0, shows the brush.
        if (EditState.getInstance().getTextIndex() == 1) {
            view.onEraserSelected();
        } else {
            view.onBrushSelected();
        }
        showSize(EditState.getInstance().getPhotoIndex());
        onColorChanged();
    }

    private void showSize(int size) {
        // Only the five SpacingValues sizes select a button; any other stored size leaves every
        // size button as it was.
        if (size == SpacingValues.SPACE_4) {
            view.selectSize1();
        } else if (size == SpacingValues.SPACE_8) {
            view.selectSize2();
        } else if (size == SpacingValues.SPACE_12) {
            view.selectSize3();
        } else if (size == SpacingValues.SPACE_16) {
            view.selectSize4();
        } else if (size == SpacingValues.SPACE_20) {
            view.selectSize5();
        }
    }

    private void selectSize(int size) {
        // The size is stored before the SpacingValues event is posted, so its listeners read the
        // new value.
        EditState.getInstance().setPhotoIndex(size);
        showSize(size);
        new SpacingValues().post();
    }

    private void selectStroke(int type) {
        // Type 1 means eraser and any other value means brush; the click handlers pass 2 for the
        // brush.
        EditState.getInstance().setTextIndex(type);
        if (type == 1) {
            view.onEraserSelected();
        } else {
            view.onBrushSelected();
        }
        new SelectDoodlePenEvent().post();
    }

    public void onViewClick(int id) {
        switch (id) {
            case R.id.undo_view:
                new SelectDoodleUndoEvent().post();
                break;
            case R.id.redo_view:
                new SelectDoodleRedoEvent().post();
                break;
            case R.id.brush_view:
                selectStroke(2);
                break;
            case R.id.eraser_view:
                selectStroke(1);
                break;
            case R.id.size_1_layout:
                selectSize(SpacingValues.SPACE_4);
                break;
            case R.id.size_2_layout:
                selectSize(SpacingValues.SPACE_8);
                break;
            case R.id.size_3_layout:
                selectSize(SpacingValues.SPACE_12);
                break;
            case R.id.size_4_layout:
                selectSize(SpacingValues.SPACE_16);
                break;
            case R.id.size_5_layout:
                selectSize(SpacingValues.SPACE_20);
                break;
            case R.id.color_view:
                // The dialog starts on the current colour from EditState textEnd.
                new DoodleColorDialog(view.getContext(), EditState.getInstance().getTextEnd()).show();
                break;
            case R.id.confirm_view:
                // Confirm only posts a BackgroundPage event; nothing here closes the panel.
                new BackgroundPage().post();
                break;
        }
    }

    public void onColorChanged() {
        view.setPaintColor(EditState.getInstance().getTextEnd());
    }
}
