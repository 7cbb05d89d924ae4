/*
 * An empty BaseItem subclass; it declares no fields or methods.
 */
package text;

import base.BaseItem;

public class SelectTextTimeEvent extends BaseItem {
}
