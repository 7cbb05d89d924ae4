/*
 * Has no fields; post() hands it to EventBus subscribers registered for this type.
 */
package app.misc;

import base.BaseItem;

public class PlaybackStartEvent extends BaseItem {
}
