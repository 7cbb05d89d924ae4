/*
 * Displays a copy of the given languages as CheckedTextView rows. Each row shows its name resource
 * and is checked when the language is selected, and a tapped row passes its Language to the
 * consumer given at construction.
 */
package com.valrerex.musicvideomaker.language;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.language.bean.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Language> languages = new ArrayList<>();

    private final Consumer<Language> clickListener;

    LanguageListAdapter(Consumer<Language> clickListener) {
        this.clickListener = clickListener;
    }

    void setLanguages(List<Language> languages) {
        // The list is copied, so later changes to the caller's list show up only after another
        // setLanguages call.
        this.languages.clear();
        this.languages.addAll(languages);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Language language = languages.get(position);
        // The root of the inflated row layout must be a CheckedTextView, or this cast throws.
        CheckedTextView nameView = (CheckedTextView) holder.itemView;
        nameView.setText(language.getNameRes());
        nameView.setChecked(language.isSelected());
        // The listener is set again on each bind, so a recycled row reports the language it
        // currently shows.
        nameView.setOnClickListener(v -> clickListener.accept(language));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
