/*
 * Carries no data; subscribers on the default EventBus tell it apart by its class.
 */
package app.misc;

import base.BaseItem;

public class PausePreviewEvent extends BaseItem {
}
