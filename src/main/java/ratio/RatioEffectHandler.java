/*
 * A BaseItem subclass adding no fields, so an instance carries only its type.
 */
package ratio;

import base.BaseItem;

public class RatioEffectHandler extends BaseItem {
}
