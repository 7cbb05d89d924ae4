/*
 * An empty BaseItem subclass with no data of its own.
 */
package templateevent;

import base.BaseItem;

public class TemplateItemClickedEvent extends BaseItem {
}
