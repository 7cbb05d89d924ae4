/*
 * A BaseItem subclass adding no fields, so an instance carries only its type.
 */
package re;

import base.BaseItem;

public class TemplateEffectHandler extends BaseItem {
}
