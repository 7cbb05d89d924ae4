/*
 * An empty BaseItem subclass; its type alone sets it apart.
 */
package textevent;

import base.BaseItem;

public class UnSelectTextStickerEvent extends BaseItem {
}
