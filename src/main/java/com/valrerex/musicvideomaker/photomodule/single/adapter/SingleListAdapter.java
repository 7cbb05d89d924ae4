/*
 * Binds Single entries into rows of an icon and a name, and on a tap posts the tapped entry's
 * event. Each bound row stores its adapter position as the view tag and shares this adapter as its
 * click listener, so onClick reads the tag back to find the entry. The item list stays null until
 * setItems is called, and the list then reports zero rows.
 */
package com.valrerex.musicvideomaker.photomodule.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.single.bean.Single;

import java.util.List;

public class SingleListAdapter extends RecyclerView.Adapter<SingleListAdapter.SingleViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;

    private List<Single> items;

    public SingleListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing before the first
        // setItems.
        return items == null ? 0 : items.size();
    }

    public Single getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, int position) {
        holder.bind(getItem(position));
        // The tag is read back in onClick; setItems triggers a full rebind, so tags are refreshed
        // whenever the list is replaced.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_list_item, parent, false);
        return new SingleViewHolder(view);
    }

    public void setItems(List<Single> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer position stored by onBindViewHolder.
        int position = (int) v.getTag();
        Single item = items.get(position);
        item.getEvent().post();
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;


        public SingleViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        public void bind(Single item) {
            // Both values are ints, so setImageResource and setText(int) treat them as resource
            // ids.
            iconView.setImageResource(item.getIcon());
            nameView.setText(item.getName());
        }
    }
}
