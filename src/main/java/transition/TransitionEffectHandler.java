/*
 * An empty BaseItem subclass; it declares nothing of its own.
 */
package transition;

import base.BaseItem;

public class TransitionEffectHandler extends BaseItem {
}
