/*
 * Adds no fields or methods to BaseItem; only its type matters.
 */
package time;

import base.BaseItem;

public class TimeEffectHandler extends BaseItem {
}
