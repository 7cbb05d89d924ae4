/*
 * Shows a full-screen dialog for choosing a background color, either by dragging the picker view
 * and pressing confirm or by tapping one of five preset swatches. Construction first inflates and
 * wires the views, then paints the preview and the swatches, because that second step uses the
 * fields the first one sets. The picker's observer keeps selectedColor and the preview in step.
 * Each pick dismisses the dialog, writes the chosen value into the shared Color bean, and hands
 * the Background and the Color to both the edit-state cache and a BackgroundApplier.
 */
package com.valrerex.musicvideomaker.photomodule.background.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;

import background.BackgroundApplier;

import top.defaults.colorpicker.ColorPickerView;

import top.defaults.colorpicker.ColorObserver;

public class ColorPickerDialog extends Dialog {

    private View pickedColorView;
    private ColorPickerView colorPickerView;

    private View paletteColor1View;
    private View paletteColor2View;
    private View paletteColor3View;
    private View paletteColor4View;
    private View paletteColor5View;

    /**
     * Beans passed in by the caller. Picks change the color object itself through setPaletteColor,
     * and both beans are then stored in the edit state.
     */
    private Background background;
    private Color color;

    /**
     * Value applied on confirm. It starts equal to the first swatch and to the picker's initial
     * color, so confirming without dragging applies that value.
     */
    private int selectedColor;
    /**
     * The preview view uses this same drawable as its background, so the observer only needs to
     * recolor it to update the preview.
     */
    private GradientDrawable selectedColorDrawable;

    public ColorPickerDialog(Context context, Background background, Color color) {
        super(context, R.style.CommonDialog);
        this.background = background;
        this.color = color;
        initialize();
    }

    private void initialize() {
        setupViews();
        setupPaletteColors();
    }

    private void setupPaletteColors() {

        // Has to match the picker's initial color set below; otherwise the preview and the
        // confirmed value would disagree with the picker until the first drag.
        selectedColor = -8071940;
        selectedColorDrawable = new GradientDrawable();
        selectedColorDrawable.setColor(-8071940);
        pickedColorView.setBackground(selectedColorDrawable);
        colorPickerView.setInitialColor(-8071940);

        GradientDrawable paletteColor1 = new GradientDrawable();
        paletteColor1.setColor(-8071940);
        paletteColor1View.setBackground(paletteColor1);

        GradientDrawable paletteColor2 = new GradientDrawable();
        paletteColor2.setColor(-11993362);
        paletteColor2View.setBackground(paletteColor2);

        GradientDrawable paletteColor3 = new GradientDrawable();
        paletteColor3.setColor(-2318594);
        paletteColor3View.setBackground(paletteColor3);

        GradientDrawable paletteColor4 = new GradientDrawable();
        paletteColor4.setColor(-225722);
        paletteColor4View.setBackground(paletteColor4);

        GradientDrawable paletteColor5 = new GradientDrawable();
        paletteColor5.setColor(-299886);
        paletteColor5View.setBackground(paletteColor5);
    }

    private void setupViews() {

        setContentView(R.layout.background_color_picker_dialog);
        // Sizes the window to match its parent in both directions, so the layout fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The listener fields are initialised before the constructor body runs, so they are
        // already set when initialize() wires them here.
        findViewById(R.id.close_view).setOnClickListener(clickListener);
        findViewById(R.id.confirm_view).setOnClickListener(clickListener);

        pickedColorView = findViewById(R.id.picked_color_view);

        colorPickerView = findViewById(R.id.color_picker_view);
        // Routes every color change from the picker to colorChangeListener.
        colorPickerView.subscribe(colorChangeListener);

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
     * Leaves the Color bean and the edit state untouched; only confirm and the swatches change
     * them.
     */
    private void closeDialog() {
        if (isShowing())
            dismiss();
    }

    private void confirmColor() {

        // Dismisses before applying, and still applies the color if the dialog was already gone.
        if (isShowing())
            dismiss();

        // Uses the picker's latest value, as reported by colorChangeListener.
        color.setPaletteColor(selectedColor);
        applyBackground();
    }

    private void pickPaletteColor1() {

        if (isShowing())
            dismiss();

        // Swatch picks apply at once, without going through the picker or selectedColor.
        color.setPaletteColor(-8071940);
        applyBackground();
    }

    private void pickPaletteColor2() {

        if (isShowing())
            dismiss();

        color.setPaletteColor(-11993362);
        applyBackground();
    }

    private void pickPaletteColor3() {

        if (isShowing())
            dismiss();

        color.setPaletteColor(-2318594);
        applyBackground();
    }

    private void pickPaletteColor4() {

        if (isShowing())
            dismiss();

        color.setPaletteColor(-225722);
        applyBackground();
    }

    private void pickPaletteColor5() {

        if (isShowing())
            dismiss();

        color.setPaletteColor(-299886);
        applyBackground();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than the seven wired in setupViews fall through with no effect.
            switch (v.getId()) {
                case R.id.close_view:
                    closeDialog();
                    break;

                case R.id.confirm_view:
                    confirmColor();
                    break;

                case R.id.palette_color_1_view:
                    pickPaletteColor1();
                    break;

                case R.id.palette_color_2_view:
                    pickPaletteColor2();
                    break;

                case R.id.palette_color_3_view:
                    pickPaletteColor3();
                    break;

                case R.id.palette_color_4_view:
                    pickPaletteColor4();
                    break;

                case R.id.palette_color_5_view:
                    pickPaletteColor5();
                    break;
            }
        }
    };

    private ColorObserver colorChangeListener = new ColorObserver() {
        @Override
        public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
            // Takes every change whether or not the user made it; fromUser and shouldPropagate are
            // ignored.
            selectedColor = color;
            selectedColorDrawable.setColor(color);
        }
    };

    private void applyBackground() {

        // Records the choice in the edit-state singleton and clears the gradient and texture
        // there, so only the color stays set.
        cache.EditState.getInstance().setBackground(background);
        cache.EditState.getInstance().setColor(color);
        cache.EditState.getInstance().setGradient(null);
        cache.EditState.getInstance().setTexture(null);
        // Stores the background id one lower, so id 3 becomes index 2. The color index is reset to
        // 0.
        cache.EditState.getInstance().setBackgroundIndex(background.getId() - 1);
        cache.EditState.getInstance().setColorIndex(0);

        // Builds a new applier for each pick and gives it the same two beans before post() is
        // called.
        BackgroundApplier applier = new BackgroundApplier();
        applier.setBackground(background);
        applier.setColor(color);
        applier.post();
    }
}
