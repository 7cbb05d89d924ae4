/*
 * An empty subclass of BaseItem; it adds no fields or methods of its own.
 */
package border;

import base.BaseItem;

public class BorderEffectHandler extends BaseItem {
}
