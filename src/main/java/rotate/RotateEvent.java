/*
 * Event type with no data; SinglePresenter attaches one to the rotate tool's entry.
 */
package rotate;

import base.BaseItem;

public class RotateEvent extends BaseItem {
}
