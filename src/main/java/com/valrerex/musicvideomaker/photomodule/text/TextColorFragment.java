/*
 * Builds four horizontal swatch rows (text colour, text gradient, outline colour and outline
 * gradient) plus an outline-thickness seek bar. Every tap or user drag posts a bus event, and the
 * fragment keeps no state of its own. One colour list, taken from ColorFactory minus its first
 * entry, backs both colour rows. One GradientFactory list backs both gradient rows. bind decides
 * which event a swatch posts from the item's class and the outline flag.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.model.ColorFactory;
import com.valrerex.musicvideomaker.photomodule.background.model.GradientFactory;

import java.util.List;

import app.util.ScreenUtils;
import text.OutlineGradientEvent;
import text.OutlineThicknessEvent;
import text.SelectTextColorEvent;
import text.SelectTextGradientEvent;
import text.SelectTextOutlineColorEvent;

/** Text colour and gradient, outline colour, gradient and thickness of the selected text. */
public class TextColorFragment extends BaseFragment {

    public static TextColorFragment newInstance() {
        return new TextColorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_color, container, false);
        // The factory list must hold at least one entry, because subList(1, size) throws
        // IndexOutOfBoundsException on an empty list. The result is a view of that list, shared
        // below by the text and outline colour rows.
        List<Color> colors = new ColorFactory().getColorList();
        // entry 0 opens the background's colour picker, which no text takes
        colors = colors.subList(1, colors.size());
        List<Gradient> gradients = new GradientFactory().getGradientList();
        // The text row and the outline row get the same lists. Only the boolean passed here
        // decides whether a tap posts a text event or an outline event.
        bind(view.findViewById(R.id.color_list_view), colors, false);
        bind(view.findViewById(R.id.gradient_list_view), gradients, false);
        bind(view.findViewById(R.id.outline_color_list_view), colors, true);
        bind(view.findViewById(R.id.outline_gradient_list_view), gradients, true);
        ((SeekBar) view.findViewById(R.id.outline_thickness_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // fromUser drops progress set from code, so only user drags post. Each progress
                // step posts one OutlineThicknessEvent carrying the raw bar value.
                if (fromUser) new OutlineThicknessEvent(value).post();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    /**
     * Gives the list a horizontal layout and an adapter that draws each item as a square ImageView
     * swatch. Items must be Color or Gradient, because anything that is not a Color is cast to
     * Gradient when bound.
     */
    private void bind(RecyclerView listView, final List<?> items, final boolean outline) {
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView swatch = new ImageView(getContext());
                // The swatch is 36 dp square with an 8 dp end margin, all set in code, so no item
                // layout is inflated.
                int size = ScreenUtils.dpToPx(36);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
                params.setMarginEnd(ScreenUtils.dpToPx(8));
                swatch.setLayoutParams(params);
                return new RecyclerView.ViewHolder(swatch) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object item = items.get(position);
                ImageView swatch = (ImageView) holder.itemView;
                if (item instanceof Color) {
                    // The Color's value is resolved through getResources().getColor, so it has to
                    // be a colour resource id. The click listener is set again on every bind, so a
                    // recycled swatch posts for the item it now shows.
                    swatch.setImageDrawable(new ColorDrawable(getResources().getColor(((Color) item).getColor())));
                    swatch.setOnClickListener(v -> (outline ? new SelectTextOutlineColorEvent((Color) item)
                            : new SelectTextColorEvent((Color) item)).post());
                } else {
                    Gradient gradient = (Gradient) item;
                    // The gradient runs top to bottom from the start colour to the end colour,
                    // both resolved as resource ids.
                    swatch.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            getResources().getColor(gradient.getStartColor()), getResources().getColor(gradient.getEndColor())}));
                    swatch.setOnClickListener(v -> (outline ? new OutlineGradientEvent(gradient)
                            : new SelectTextGradientEvent(gradient)).post());
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
