/*
 * Carries no data of its own; only its type tells listeners which event it is.
 */
package crop;

import base.BaseItem;

public class CropEvent extends BaseItem {
}
