/*
 * Serializable holder for one filter entry: a numeric id, an int name, pro and selected flags, and
 * the preset that builds its GPU filter. Equality and hashing use only the id, so two entries with
 * the same id compare equal even when their selected flags differ.
 */
package com.valrerex.musicvideomaker.photomodule.filter.bean;

import java.io.Serializable;
import java.util.Objects;

import app.filter.FilterPresetBase;

public class Filter implements Serializable {
  private long id;
  /**
   * The adapter passes this value to TextView.setText(int), which treats it as a string resource
   * id.
   */
  private int name;
  private boolean pro;
  private boolean selected;
  private FilterPresetBase filterFilter;

  public FilterPresetBase getFilterFilter() {
    return filterFilter;
  }

  public long getId() {
    return id;
  }

  public int getName() {
    return name;
  }

  public boolean isPro() {
      return pro;
  }

  public boolean isSelected() {
    return selected;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Filter item = (Filter) obj;
    return id == item.id;
  }

  public void setFilterFilter(FilterPresetBase filterFilter) {
    this.filterFilter = filterFilter;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setName(int name) {
    this.name = name;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  public void setPro(boolean pro) {
    this.pro = pro;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
