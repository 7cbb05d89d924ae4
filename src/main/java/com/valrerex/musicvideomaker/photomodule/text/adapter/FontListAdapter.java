/*
 * Shows each font as a 48 dp row of the sample text in that typeface. A row is pink when its font
 * id matches the font id of the TextSticker held as EditState's overlay, and grey otherwise. A tap
 * posts SelectTextFontEvent and then redraws every row, which re-reads the highlight from
 * EditState. setData must be called before any rows appear, since the list starts empty.
 */
package com.valrerex.musicvideomaker.photomodule.text.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.photomodule.text.bean.Font;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import cache.EditState;
import sticker.handler.TextSticker;
import text.SelectTextFontEvent;

/** One sample line per font, drawn in that font; the selected text's font is highlighted. */
public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * setData copies the caller's entries into this list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private final List<Font> fonts = new ArrayList<>();

    public FontListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Font> list) {
        fonts.clear();
        fonts.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(48)));
        view.setGravity(android.view.Gravity.CENTER);
        view.setText("Abc");
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Font font = fonts.get(position);
        TextView view = (TextView) holder.itemView;
        // A null path gives Typeface.DEFAULT. Any other path is loaded from the app's assets, and
        // a new Typeface is created on each bind.
        view.setTypeface(font.getPath() == null ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), font.getPath()));
        // instanceof is false for null, so no row is highlighted when there is no overlay or the
        // overlay is not a TextSticker.
        boolean selected = EditState.getInstance().getOverlay() instanceof TextSticker
                && ((TextSticker) EditState.getInstance().getOverlay()).getFontId() == font.getId();
        // Both values are opaque ARGB colours: pink for the selected font, dark grey for the rest.
        view.setTextColor(selected ? 0xFFFF4081 : 0xFF555555);
        view.setOnClickListener(v -> {
            new SelectTextFontEvent(font).post();
            // A full refresh is used because the adapter does not track which row was highlighted
            // before.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
