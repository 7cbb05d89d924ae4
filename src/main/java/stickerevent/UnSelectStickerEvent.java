package stickerevent;

import base.BaseItem;

/** Asks the editor canvas to unselect its current sticker. */
public class UnSelectStickerEvent extends BaseItem {
}
