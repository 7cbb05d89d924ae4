/*
 * Carries no data; post() sends it on the default EventBus, matched only by type.
 */
package app.misc;

import base.BaseItem;

public class CreateFlowEvent extends BaseItem {
}
