/*
 * Holds one int position set at construction, read back by getPosition.
 */
package app.pick.event;

import base.BaseItem;

public class PositionEvent extends BaseItem {

  private int position;

  public PositionEvent(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
