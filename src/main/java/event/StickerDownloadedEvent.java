package event;

import base.BaseItem;

public class StickerDownloadedEvent extends BaseItem {
}
