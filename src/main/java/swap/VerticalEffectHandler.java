/*
 * Declares no fields or methods; only the subtype of BaseItem distinguishes it.
 */
package swap;

import base.BaseItem;

public class VerticalEffectHandler extends BaseItem {
}
