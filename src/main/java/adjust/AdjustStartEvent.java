/*
 * An event without data, sent by post on the default EventBus.
 */
package adjust;

import base.BaseItem;

public class AdjustStartEvent extends BaseItem {
}
