/*
 * Span sizes for a grid with exactly two positions: position 0 takes one span and position 1 takes
 * three, and any other position throws.
 */
package app.grid;

import androidx.recyclerview.widget.RecyclerView;

class SpanLookup extends BaseSpanLookup {

  public SpanLookup(RecyclerView parent) {
    super(parent);
  }

  @Override
  protected int getSpanSize(int position) {
    switch (position) {
      case 0:
        return 1;
      case 1:
        return 3;
      default:
        throw new IllegalArgumentException();
    }
  }
}
