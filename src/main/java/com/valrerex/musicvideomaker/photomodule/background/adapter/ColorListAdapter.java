/*
 * Shows the color swatches of one background entry and applies the tapped color. setBackground has
 * to be called before binding or selecting, since bind and selectColor read that entry's id. A tap
 * on the id 99 entry opens ColorPickerDialog for the entry. Any other tap runs selectColor, which
 * records the color and background in the EditState singleton, clears gradient and texture, and
 * posts a BackgroundApplier. A swatch is marked only while this adapter's background is the one in
 * EditState.
 */
package com.valrerex.musicvideomaker.photomodule.background.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.view.ColorPickerDialog;

import background.BackgroundApplier;

import java.util.List;

import cache.EditState;

public class ColorListAdapter 
    extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> 
    implements View.OnClickListener {

    public class ColorViewHolder 
        extends RecyclerView.ViewHolder {

        private View colorView;
        private View selectedView;
        
        public ColorViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.color_view);
            selectedView = itemView.findViewById(R.id.selected_view);
        } //ColorViewHolder

        public void bind(Color color) {
            // id 99 is the entry that opens the color picker
            if (color.getId() == 99) {
                // For the picker entry getColor() is a drawable resource id; for every other entry
                // it is a color resource id painted into a GradientDrawable.
                Drawable drawable = resources.getDrawable(color.getColor());
                colorView.setBackground(drawable);
            } else {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(resources.getColor(color.getColor()));
                colorView.setBackground(drawable);
            } //if-else

            // The selected flag can stay set while another background is active in EditState, so
            // both checks are needed before showing the mark.
            if (background.getId() == EditState.getInstance().getBackground().getId()
                && color.isSelected()) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.INVISIBLE);
            } //if-else
        } //bind

    } //ColorViewHolder

    private List<Color> colors;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Last color picked here; null after clearSelection, when the list's flags are scanned
     * instead.
     */
    private Color selectedColor;
    private Background background;

    private Context context;

    public ColorListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = this.context.getResources();
    } //ColorListAdapter

    /**
     * Resets the pick and EditState's color index to 0; the index is reset even when no list is
     * loaded yet.
     */
    public void clearSelection() {
        selectedColor = null;

        EditState.getInstance().setColorIndex(0);

        if (colors == null || colors.size() <= 0) {
            return;
        } //if

        for (Color color : colors) {
            if (color.isSelected()) {
                color.setSelected(false);
                break;
            } //if
        } //for

        notifyDataSetChanged();
    } //clearSelection

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    } //getItemCount

    @Override
    public void onClick(View v) {
        int index = (Integer)v.getTag();
        Color color = getColor(index);

        // The picker entry is not selected here and leaves the color index unchanged.
        if (color.getId() == 99) {
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context, background, color);
            colorPickerDialog.show();
        } else {
            selectColor(color);

            // The index is written after selectColor, so it is stored even when selectColor
            // returns early for the color already picked.
            EditState.getInstance().setColorIndex(index);
        } //if
    } //onClick

    private Color getColor(int position) {
        return colors == null ? null : colors.get(position);
    } //getColor

    @Override
    public void onBindViewHolder(ColorViewHolder colorViewHolder, int index) {
        Color color = getColor(index); 
        colorViewHolder.bind(color);

        colorViewHolder.itemView.setTag(index);
        colorViewHolder.itemView.setOnClickListener(this);
    } //onBindViewHolder

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.background_color_list_item, parent, false);
        return new ColorViewHolder(view);
    } //onCreateViewHolder

    public void selectColor(Color newColor) {
        if (newColor == null) {
            return;
        }

        if (selectedColor == null) {
            for (Color color : colors) {
                if (color.isSelected()) {
                    color.setSelected(false);
                    break;
                } //if
            } //for
        } else {
            // Colors are matched by id, so a repeat tap stops before EditState is written or a new
            // BackgroundApplier is posted.
            if (selectedColor.getId() == newColor.getId()) {
                return;
            } else {
                selectedColor.setSelected(false);
            }
        } //if-else

        newColor.setSelected(true);
        selectedColor = newColor;

        EditState.getInstance().setBackground(background);
        EditState.getInstance().setColor(newColor);
        EditState.getInstance().setGradient(null);
        EditState.getInstance().setTexture(null);

        // The background index is the entry id minus one; for example, id 3 gives index 2.
        EditState.getInstance().setBackgroundIndex(background.getId() - 1);

        BackgroundApplier backgroundApplier = new BackgroundApplier();
        backgroundApplier.setBackground(background);
        backgroundApplier.post();

        notifyDataSetChanged();
    } //selectColor

    public void setBackground(Background background) {
        this.background = background;
    } //setBackground

    /**
     * Only the first non-empty list is taken, and later calls are ignored, so the existing flags
     * and selectedColor stay consistent.
     */
    public void setColors(List<Color> colors) {
        if (colors == null || colors.size() <= 0) {
            return;
        }

        if (this.colors != null && this.colors.size() > 0) {
            // don't need set data anymore
            return;
        } //if

        this.colors = colors;

        notifyDataSetChanged();
    } //setColors
    
} //ColorListAdapter
