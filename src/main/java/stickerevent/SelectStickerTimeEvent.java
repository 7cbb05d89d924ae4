/*
 * An empty BaseItem subclass; it adds no fields or methods of its own.
 */
package stickerevent;

import base.BaseItem;

public class SelectStickerTimeEvent extends BaseItem {
}
