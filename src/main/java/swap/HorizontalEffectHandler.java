/*
 * An empty BaseItem subclass; its type alone is all it adds.
 */
package swap;

import base.BaseItem;

public class HorizontalEffectHandler extends BaseItem {
}
