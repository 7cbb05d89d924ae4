/*
 * Adds nothing to BaseItem; it holds no fields and no methods.
 */
package templateevents;

import base.BaseItem;

public class PhotoSelectTracker extends BaseItem {
}
