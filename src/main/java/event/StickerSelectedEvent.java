package event;

import base.BaseItem;

public class StickerSelectedEvent extends BaseItem {
}
