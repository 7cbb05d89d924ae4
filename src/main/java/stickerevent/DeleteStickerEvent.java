/*
 * A BaseItem subclass adding no fields, so an instance carries only its type.
 */
package stickerevent;

import base.BaseItem;

public class DeleteStickerEvent extends BaseItem {
}
