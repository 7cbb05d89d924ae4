/*
 * Holds nothing; only its class distinguishes it when post() sends it on EventBus.
 */
package app.misc;

import base.BaseItem;

public class PreviewFlowEvent extends BaseItem {
}
