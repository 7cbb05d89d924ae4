/*
 * A BaseItem subclass adding no fields, so an instance carries only its type.
 */
package sticker;

import base.BaseItem;

public class StickerEffectHandler extends BaseItem {
}
