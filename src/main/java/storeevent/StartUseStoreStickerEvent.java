package storeevent;

import base.BaseItem;

/** A store sticker pack is chosen for use: the sticker tool reloads and the store closes. */
public class StartUseStoreStickerEvent extends BaseItem {
}
