/*
 * An empty BaseItem subclass with no data of its own.
 */
package text;

import base.BaseItem;

public class StickerSelectedEvent extends BaseItem {
}
