/*
 * Shows the gradient swatches of one background entry and applies the tapped one. Each swatch is a
 * two-color GradientDrawable, either radial from the top center or linear from top to bottom. A
 * tap runs selectGradient, which keeps one gradient flagged and writes the background, gradient,
 * background index and tapped position into the EditState singleton. It also clears color and
 * texture, then posts a GradientApplyTask. setBackground has to be called first, because bind and
 * selectGradient read that entry's id.
 */
package com.valrerex.musicvideomaker.photomodule.background.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;

import java.util.List;

import app.util.ScreenUtils;

import cache.EditState;

import background.GradientApplyTask;

public class GradientListAdapter 
    extends RecyclerView.Adapter<GradientListAdapter.GradientViewHolder> 
    implements View.OnClickListener {

    public class GradientViewHolder 
        extends RecyclerView.ViewHolder {
        
        private View gradientView;
        private View selectedView;

        public GradientViewHolder(View itemView) {
            super(itemView);

            gradientView = itemView.findViewById(R.id.gradient_view);
            selectedView = itemView.findViewById(R.id.selected_view);
        } //GradientViewHolder

        public void bind(Gradient gradient) {
            GradientDrawable drawable = new GradientDrawable();
            // type 2 is drawn as a radial gradient
            if (gradient.getType() == 2) {
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // Center (0.5, 0) puts the radial center at the top middle, and the radius is the
                // 60 dp value converted in the constructor.
                drawable.setGradientCenter(0.5f, 0);
                drawable.setGradientRadius(gradientRadius);
            } else {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            } //if-else

            // Start and end hold color resource ids, resolved to color values here.
            int[] colors 
                = { 
                    resources.getColor(gradient.getStartColor()), 
                    resources.getColor(gradient.getEndColor()) 
                  };

            drawable.setColors(colors);

            gradientView.setBackground(drawable);

            // The mark shows only when this adapter's background is the one active in EditState
            // and the gradient is flagged; a flag left from an earlier pick stays hidden
            // otherwise.
            if (background.getId() == EditState.getInstance().getBackground().getId()
                && gradient.isSelected()) {

                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.INVISIBLE);
            } //if-else
        } //bind

    } //GradientViewHolder

    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Radius in pixels for radial swatches, converted once from 60 dp.
     */
    private int gradientRadius;

    private List<Gradient> gradients;
    /**
     * Last gradient picked here; null after clearSelection, when the list's flags are scanned
     * instead.
     */
    private Gradient selectedGradient;
    private Background background;

    public GradientListAdapter(Context context) {
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);

        this.gradientRadius 
            = ScreenUtils.dpToPx(60.0F);
    } //GradientListAdapter

    @Override
    public int getItemCount() {
        return gradients == null ? 0 : gradients.size();
    } //getItemCount

    private Gradient getGradient(int position) {
        return gradients == null ? null : gradients.get(position);
    } //getGradient

    @Override
    public void onClick(View view) {
        // The position is passed on so selectGradient can store it as the layout index.
        int position = (Integer)view.getTag();
        Gradient gradient = getGradient(position);
        selectGradient(position, gradient);
    } //onClick

    @Override
    public void onBindViewHolder(GradientViewHolder gradientViewHolder, int position) {
        Gradient gradient = getGradient(position); 
        gradientViewHolder.bind(gradient);

        gradientViewHolder.itemView.setTag(position);
        gradientViewHolder.itemView.setOnClickListener(this);
    } //onBindViewHolder

    @Override
    public GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.background_gradient_list_item, parent, false);
        return new GradientViewHolder(view);
    } //onCreateViewHolder

    private void selectGradient(int layoutIndex, Gradient newGradient) {
        if (newGradient == null) {
            return;
        }

        // Same single-selection rule as the other lists: without a remembered pick the first
        // flagged item is unmarked, and a repeat tap on the same id stops before EditState is
        // touched.
        if (selectedGradient == null) {
            for (Gradient gradient : gradients) {
                if (gradient.isSelected()) {
                    gradient.setSelected(false);
                    break;
                } //if
            } //for
        } else {
            if (selectedGradient.getId() == newGradient.getId()) {
                return;
            } else {
                selectedGradient.setSelected(false);
            }
        } //if-else

        newGradient.setSelected(true);
        selectedGradient = newGradient;

        EditState.getInstance().setBackground(background);
        EditState.getInstance().setGradient(newGradient);
        EditState.getInstance().setColor(null);
        EditState.getInstance().setTexture(null);
        // For example, an entry with id 4 stores background index 3, and tapping position 2 stores
        // layout index 2.
        EditState.getInstance().setBackgroundIndex(background.getId() - 1);
        EditState.getInstance().setLayoutIndex(layoutIndex);

        GradientApplyTask backgroundApplier = new GradientApplyTask();
        backgroundApplier.setBackground(background);
        backgroundApplier.post();

        notifyDataSetChanged();
    } //selectGradient

    public void setGradients(List<Gradient> gradients) {
        if (gradients == null || gradients.size() <= 0) {
            return;
        }

        // Only the first non-empty list is accepted; later calls are ignored so existing flags and
        // selectedGradient stay consistent.
        if (this.gradients != null && this.gradients.size() > 0) {
            return;
        }

        this.gradients = gradients;

        notifyDataSetChanged();
    } //setGradients

    /**
     * Resets the pick and EditState's layout index to 0, the index even when no list is loaded
     * yet.
     */
    public void clearSelection() {
        selectedGradient = null;

        EditState.getInstance().setLayoutIndex(0);

        if (gradients == null || gradients.size() <= 0) {
            return;
        } //if

        for (Gradient gradient : gradients) {
            if (gradient.isSelected()) {
                gradient.setSelected(false);
                break;
            } //if
        } //for

        notifyDataSetChanged();
    } //clearSelection

    public void setBackground(Background background) {
        this.background = background;
    } //setBackground
    
} //GradientListAdapter
