/*
 * Shows a full-screen dialog for choosing a doodle color, either from a color picker confirmed
 * with a button or from five fixed palette swatches. The constructor takes the starting color,
 * binds the views and click handlers, then builds rounded backgrounds. The picker's observer keeps
 * selectedColor and the preview swatch in step while the user drags. Each choice dismisses the
 * dialog if it is showing, stores the color through EditState.getInstance().setTextEnd and posts a
 * SelectDoodleColorEvent. The event is built with no arguments, so the color reaches others only
 * through EditState.
 */
package com.valrerex.musicvideomaker.photomodule.doodle.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import doodle.SelectDoodleColorEvent;

import com.valrerex.musicvideomaker.R;

import app.util.ScreenUtils;

import cache.EditState;

import top.defaults.colorpicker.ColorPickerView;

import top.defaults.colorpicker.ColorObserver;

public class DoodleColorDialog extends Dialog {

    /**
     * Preview swatch drawable, created in applyBackgrounds and recolored by colorSelectListener on
     * every picker change.
     */
    private GradientDrawable pickedColorBackground;

    private View pickedColorView;
    private ColorPickerView colorPickerView;

    private View paletteColor1View;
    private View paletteColor2View;
    private View paletteColor3View;
    private View paletteColor4View;
    private View paletteColor5View;

    /**
     * Color that the confirm button applies: it starts as the constructor argument and then
     * follows the picker, while palette taps leave it unchanged.
     */
    private int selectedColor;

    /**
     * One listener shared by the close, confirm and five palette views, dispatching on view id;
     * ids that are not listed fall through and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close_view:
                    close();
                    break;

                case R.id.confirm_view:
                    applyPickedColor();
                    break;

                case R.id.palette_color_1_view:
                    applyPaletteColor1();
                    break;

                case R.id.palette_color_2_view:
                    applyPaletteColor2();
                    break;

                case R.id.palette_color_3_view:
                    applyPaletteColor3();
                    break;

                case R.id.palette_color_4_view:
                    applyPaletteColor4();
                    break;

                case R.id.palette_color_5_view:
                    applyPaletteColor5();
                    break;
            }
        }
    };

    /**
     * Only the color is used; the long-press and busy flags are ignored.
     */
    private ColorObserver colorSelectListener = new ColorObserver() {
        @Override
        public void onColor(int color, boolean isLongPressed, boolean isBusy) {
            selectedColor = color;
            pickedColorBackground.setColor(selectedColor);
        }
    };

    /**
     * selectedColor is set before init so that applyBackgrounds can seed both the preview and the
     * picker with it.
     */
    public DoodleColorDialog(Context context, int selectedColor) {
        super(context, R.style.CommonDialog);
        this.selectedColor = selectedColor;
        init();
    }

    /**
     * initViews must run first, because applyBackgrounds sets backgrounds on the view fields that
     * initViews assigns.
     */
    private void init() {
        initViews();
        applyBackgrounds();
    }

    private void applyBackgrounds() {
        // The preview gets a 25dp corner radius and the swatches 20dp, both converted to pixels.
        int radius = ScreenUtils.dpToPx(25.0F);
        int paletteRadius = ScreenUtils.dpToPx(20.0F);

        pickedColorBackground = new GradientDrawable();
        pickedColorBackground.setColor(selectedColor);
        pickedColorBackground.setCornerRadius(radius);

        pickedColorView.setBackground(pickedColorBackground);

        // Starts the picker at the passed-in color so that it matches the preview.
        colorPickerView.setInitialColor(selectedColor);

        // Each swatch gets its own GradientDrawable. Its color constant is the same one that the
        // matching applyPaletteColorN stores, so the swatch shows exactly the value it applies.
        GradientDrawable baseCornerRadius = new GradientDrawable();

        baseCornerRadius.setColor(-8071940);
        baseCornerRadius.setCornerRadius(paletteRadius);
        paletteColor1View.setBackground(baseCornerRadius);

        baseCornerRadius = new GradientDrawable();
        baseCornerRadius.setColor(-11993362);
        baseCornerRadius.setCornerRadius(paletteRadius);
        paletteColor2View.setBackground(baseCornerRadius);

        baseCornerRadius = new GradientDrawable();
        baseCornerRadius.setColor(-2318594);
        baseCornerRadius.setCornerRadius(paletteRadius);
        paletteColor3View.setBackground(baseCornerRadius);

        baseCornerRadius = new GradientDrawable();
        baseCornerRadius.setColor(-225722);
        baseCornerRadius.setCornerRadius(paletteRadius);
        paletteColor4View.setBackground(baseCornerRadius);

        baseCornerRadius = new GradientDrawable();
        baseCornerRadius.setColor(-299886);
        baseCornerRadius.setCornerRadius(paletteRadius);
        paletteColor5View.setBackground(baseCornerRadius);
    }

    private void initViews() {
        setContentView(R.layout.doodle_color_dialog);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.close_view).setOnClickListener(clickListener);

        findViewById(R.id.confirm_view).setOnClickListener(clickListener);

        pickedColorView = findViewById(R.id.picked_color_view);

        colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
        colorPickerView.subscribe(colorSelectListener);

        paletteColor1View = findViewById(R.id.palette_color_1_view);
        paletteColor1View.setOnClickListener(clickListener);

        paletteColor2View = findViewById(R.id.palette_color_2_view);
        paletteColor2View.setOnClickListener(clickListener);

        paletteColor3View = findViewById(R.id.palette_color_3_view);
        paletteColor3View.setOnClickListener(clickListener);

        paletteColor4View = findViewById(R.id.palette_color_4_view);
        paletteColor4View.setOnClickListener(clickListener);

        paletteColor5View = findViewById(R.id.palette_color_5_view);
        paletteColor5View.setOnClickListener(clickListener);
    }

    /**
     * Dismisses without storing or posting anything.
     */
    private void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Applies the last color the picker reported, or the constructor value if the picker never
     * reported one.
     */
    private void applyPickedColor() {
        if (isShowing()) {
            dismiss();
        }

        EditState.getInstance().setTextEnd(selectedColor);
        new SelectDoodleColorEvent().post();
    }

    /**
     * Palette entries ignore selectedColor and apply their fixed constant, the same value drawn on
     * paletteColor1View; the other four follow the same pattern.
     */
    private void applyPaletteColor1() {
        if (isShowing()) {
            dismiss();
        }

        EditState.getInstance().setTextEnd(-8071940);
        new SelectDoodleColorEvent().post();
    }

    private void applyPaletteColor2() {
        if (isShowing()) {
            dismiss();
        }

        EditState.getInstance().setTextEnd(-11993362);
        new SelectDoodleColorEvent().post();
    }

    private void applyPaletteColor3() {
        if (isShowing()) {
            dismiss();
        }

        EditState.getInstance().setTextEnd(-2318594);
        new SelectDoodleColorEvent().post();
    }

    private void applyPaletteColor4() {
        if (isShowing()) {
            dismiss();
        }

        EditState.getInstance().setTextEnd(-225722);
        new SelectDoodleColorEvent().post();
    }

    private void applyPaletteColor5() {
        if (isShowing()) {
            dismiss();
        }

        EditState.getInstance().setTextEnd(-299886);
        new SelectDoodleColorEvent().post();
    }

}
