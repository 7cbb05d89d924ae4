package storeevent;

import base.BaseItem;

/** A store sticker pack has been downloaded and unzipped. */
public class DownloadStoreStickerSuccessEvent extends BaseItem {
}
