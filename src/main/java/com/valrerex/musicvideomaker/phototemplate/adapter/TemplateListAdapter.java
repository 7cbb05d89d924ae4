/*
 * Feeds a staggered grid in which position 0 is the store card spanning every column, and position
 * n maps to templates.get(n - 1). Each template row sets its cover height from half the screen
 * width and the template's aspect. The cover is loaded from disk only in state 2, and state 3
 * shows a downloading marker. A tap on a state 2 template stores it in EditState and opens the
 * editor. A tap on a state 1 template marks it 3, redraws and asks the listener to download it.
 * The first template row is drawn blank with an icon but follows the same tap rules.
 */
package com.valrerex.musicvideomaker.phototemplate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.phototemplate.bean.TemplateAll;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import cache.EditState;

/**
 * The store card over the full width, then the templates two a row, each card as tall as its
 * template's aspect. A downloaded template (state 2) opens the editor; another one is downloaded.
 */
public class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onOpenMainClick();

        void onOpenStoreClick();

        void onTemplateClick(Template template);
    }

    private final Activity activity;
    /**
     * setTemplates replaces this reference rather than copying it. It must not be null, because
     * getItemCount reads its size.
     */
    private List<TemplateAll> templates = new ArrayList<>();
    /**
     * Must be set before the user taps, since both click paths call it directly.
     */
    private ItemListener itemListener;

    public TemplateListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setTemplates(List<TemplateAll> templates) {
        this.templates = templates;
        notifyDataSetChanged();
    }

    public void notifyTemplatesChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the store card, so 3 templates give 4 rows.
        return templates.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.template_list_store_item, parent, false);
            // Full span makes the card cover every column. The inflated layout params are copied
            // into the grid's own params type, because only that type has setFullSpan.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
            params.setFullSpan(true);
            view.setLayoutParams(params);
            view.setOnClickListener(v -> itemListener.onOpenStoreClick());
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new TemplateHolder(inflater.inflate(R.layout.template_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each TemplateAll in the list is cast to Template. Position 1, the first template, is
        // bound as the blank card.
        if (holder instanceof TemplateHolder) {
            ((TemplateHolder) holder).bind((Template) templates.get(position - 1), position == 1);
        }
    }

    private class TemplateHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final View iconView;
        private final View downloadingView;
        private Template template;

        TemplateHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.cover_view);
            iconView = view.findViewById(R.id.icon_view);
            downloadingView = view.findViewById(R.id.downloading_view);
            view.setOnClickListener(v -> onClick());
        }

        void bind(Template template, boolean blank) {
            this.template = template;
            // Integer arithmetic runs left to right, and the width must not be 0. For example, a
            // 1080 px screen and a 900 by 1600 template give 1080 / 2 * 1600 / 900 = 540 * 1600 /
            // 900 = 960 px.
            coverView.getLayoutParams().height = ScreenUtils.getScreenWidth() / 2 * template.getHeight() / template.getWidth();
            if (template.getState() == 2 && !blank) {
                Glide.with(activity).load(new File(template.getPath())).into(coverView);
            } else {
                // Clearing the image stops a recycled holder from showing another template's
                // cover.
                coverView.setImageDrawable(null);
            }
            iconView.setVisibility(blank ? View.VISIBLE : View.GONE);
            downloadingView.setVisibility(template.getState() == 3 ? View.VISIBLE : View.GONE);
        }

        private void onClick() {
            // State 2 opens the editor and state 1 starts a download. State 3 and any other state
            // do nothing, so repeat taps during a download are ignored.
            if (template.getState() == 2) {
                EditState.getInstance().setTemplate(template);
                itemListener.onOpenMainClick();
            } else if (template.getState() == 1) {
                // The state is set to 3 before the listener runs, so the grid shows the
                // downloading marker at once and further taps fall through.
                template.setState(3);
                notifyDataSetChanged();
                itemListener.onTemplateClick(template);
            }
        }
    }
}
