/*
 * Empty BaseItem subclass, so its type is the only information it carries.
 */
package event;

import base.BaseItem;

public class StickerChangedEvent extends BaseItem {
}
