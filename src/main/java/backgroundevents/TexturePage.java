/*
 * An event without data, told apart from others only by its type.
 */
package backgroundevents;

import base.BaseItem;

public class TexturePage extends BaseItem {
}
