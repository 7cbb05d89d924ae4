/*
 * Empty BaseItem subclass, so its type is all it carries.
 */
package fit;

import base.BaseItem;

public class FitEffectHandler extends BaseItem {
}
