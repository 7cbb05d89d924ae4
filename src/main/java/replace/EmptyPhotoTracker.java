/*
 * Event type with no data; SinglePresenter attaches one to the replace tool's entry.
 */
package replace;

import base.BaseItem;

public class EmptyPhotoTracker extends BaseItem {
}
