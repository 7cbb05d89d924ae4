/*
 * Shows the textures of one background in a RecyclerView and records a tapped texture as the
 * editor's current choice. setBackground must be called before rows bind or are tapped, because
 * both paths read that background. setTextures supplies the list. Each bound row stores its
 * position as a tag and sends clicks to this adapter, which maps the tag back to a texture, moves
 * the selected flag, writes the choice into the shared EditState singleton, posts a
 * SelectTextureEvent and redraws every row.
 */
package com.valrerex.musicvideomaker.photomodule.background.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;

import background.SelectTextureEvent;

import java.util.List;

import cache.EditState;

public class TextureListAdapter extends RecyclerView.Adapter<TextureListAdapter.TextureViewHolder> implements View.OnClickListener {
    private Context context;

    private LayoutInflater inflater;
    private List<Texture> textures;
    private int unselectedColor;
    private int selectedColor;
    /**
     * Background these textures belong to; its id sets the EditState background index and decides
     * whether rows may show as selected.
     */
    private Background background;
    /**
     * Last texture picked here; setTextures and clearSelection reset it to null, which makes the
     * next pick scan the list for a flagged texture instead.
     */
    private Texture selectedTexture;


    public TextureListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        unselectedColor = context.getResources().getColor(R.color.black_55_color);
        selectedColor = context.getResources().getColor(R.color.black_dd_color);
    }

    private Texture getTexture(int position) {
        return textures == null ? null : textures.get(position);
    }

    private void selectTexture(int adjustIndex, Texture texture) {
        if (texture == null) {
            return;
        }

        // With no remembered pick, the first texture already flagged in the list is unflagged; the
        // loop stops there, so only one flag is cleared.
        if (selectedTexture == null) {
            for (Texture texture1 : textures) {
                if (texture1.isSelected()) {
                    texture1.setSelected(false);
                    break;
                }
            }
        } else {
            // Tapping the texture that is already chosen (same id) returns early, with no state
            // change, no event and no redraw.
            if (selectedTexture.getId() == texture.getId()) {
                return;
            } else {
                selectedTexture.setSelected(false);
            }
        }

        texture.setSelected(true);
        selectedTexture = texture;

        EditState.getInstance().setBackground(background);
        // 选中纹理
        EditState.getInstance().setTexture(texture);
        // 清除颜色
        EditState.getInstance().setColor(null);
        // 清除渐变颜色
        EditState.getInstance().setGradient(null);
        // The index is the id minus one, so a background with id 5 gives index 4, which is its
        // place in BackgroundFactory's list for built-in entries.
        EditState.getInstance().setBackgroundIndex(background.getId() - 1);
        EditState.getInstance().setAdjustIndex(adjustIndex);

        SelectTextureEvent event = new SelectTextureEvent();
        event.setBackground(background);
        event.post();

        notifyDataSetChanged();
    }

    public class TextureViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private View selectedView;
        private TextView nameView;

        public TextureViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            selectedView = itemView.findViewById(R.id.selected_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        public void bind(Texture texture) {
            String iconUrl;
            // A from value of 1 means path is already loadable; any other value treats path as
            // relative to the app assets and prefixes the asset URI.
            if (1 == texture.getFrom()) {
                iconUrl = texture.getPath();
            } else {
                iconUrl = "file:///android_asset/" + texture.getPath();
            }
            Glide.with(context)
                    .load(iconUrl)
                    .centerCrop().into(iconView);

            // The highlight needs both the texture's flag and a match by id between this adapter's
            // background and EditState's, so a flag on another background's texture stays hidden.
            if (background.getId() == EditState.getInstance().getBackground().getId() && texture.isSelected()) {
                selectedView.setVisibility(View.VISIBLE);
                nameView.setTextColor(selectedColor);
            } else {
                selectedView.setVisibility(View.INVISIBLE);
                nameView.setTextColor(unselectedColor);
            }

            nameView.setText(texture.getName());
        }

    }

    @Override
    public int getItemCount() {
        return textures == null ? 0 : textures.size();
    }

    /**
     * Forgets the pick, resets EditState's adjust index to 0 and unflags the first flagged
     * texture; rows are redrawn only when the list is non-empty.
     */
    public void clearSelection() {
        selectedTexture = null;
        EditState.getInstance().setAdjustIndex(0);
        if (textures != null && textures.size() > 0) {
            for (Texture texture : textures) {
                if (texture.isSelected()) {
                    texture.setSelected(false);
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder, used both as the list index and as the
        // adjust index stored in EditState.
        int adjustIndex = (int) v.getTag();
        selectTexture(adjustIndex, getTexture(adjustIndex));
    }

    @Override
    public void onBindViewHolder(TextureViewHolder holder, int i) {
        Texture texture = getTexture(i);
        holder.bind(texture);

        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public TextureViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = inflater.inflate(R.layout.background_texture_list_item, parent, false);
        TextureViewHolder holder = new TextureViewHolder(itemView);
        return holder;
    }

    public void setTextures(List<Texture> textures) {
        // A null or empty list is ignored, and the previous textures stay shown.
        if (textures == null || textures.size() <= 0) {
            return;
        }
        selectedTexture = null;
        this.textures = textures;

        notifyDataSetChanged();
    }

    public void setBackground(Background background) {
        this.background = background;
    }

}
