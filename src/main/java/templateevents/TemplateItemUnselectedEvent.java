/*
 * An empty BaseItem subclass; only its type sets it apart.
 */
package templateevents;

import base.BaseItem;

public class TemplateItemUnselectedEvent extends BaseItem {
}
