/*
 * Empty BaseItem subclass, so its type is all it carries.
 */
package photo;

import base.BaseItem;

public class AddEffectHandler extends BaseItem {
}
