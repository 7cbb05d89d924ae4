/*
 * Declares nothing beyond BaseItem; its type is its only content.
 */
package text;

import base.BaseItem;

public class ImageSelectedEvent extends BaseItem {
}
