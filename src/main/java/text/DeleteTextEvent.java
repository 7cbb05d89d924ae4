/*
 * An empty BaseItem subclass with no fields or methods.
 */
package text;

import base.BaseItem;

public class DeleteTextEvent extends BaseItem {
}
