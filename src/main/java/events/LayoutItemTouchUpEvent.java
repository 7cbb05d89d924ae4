/*
 * BaseItem subclass with no fields; its type alone is the signal.
 */
package events;

import base.BaseItem;

public class LayoutItemTouchUpEvent extends BaseItem {
}
