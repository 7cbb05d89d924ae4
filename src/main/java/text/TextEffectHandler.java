/*
 * Declares no fields or methods; only its BaseItem subtype distinguishes it.
 */
package text;

import base.BaseItem;

public class TextEffectHandler extends BaseItem {
}
