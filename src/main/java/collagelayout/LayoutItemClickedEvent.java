/*
 * An empty subclass of BaseItem; it adds no fields or methods of its own.
 */
package collagelayout;

import base.BaseItem;

public class LayoutItemClickedEvent extends BaseItem {
}
