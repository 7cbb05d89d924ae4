/*
 * Declares no state or behaviour beyond BaseItem; only its type distinguishes it.
 */
package stickerevent;

import base.BaseItem;

public class StickerTouchedDownEvent extends BaseItem {
}
