/*
 * Keeps the given list of item configurations by reference, so later changes to the caller's list
 * are seen through this holder.
 */
package app.model;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import ads.AdSize;

import java.util.List;

import config.ItemConfig;

public class ItemListHolder {
    private final List<ItemConfig> items;

    public ItemListHolder(@RecentlyNonNull Context context, @RecentlyNonNull List<ItemConfig> items, @RecentlyNonNull Bundle extras, AdSize size) {
        this.items = items;
    }
}
