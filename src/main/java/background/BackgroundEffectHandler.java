/*
 * An event without data, told apart from others only by its type.
 */
package background;

import base.BaseItem;

public class BackgroundEffectHandler extends BaseItem {
}
