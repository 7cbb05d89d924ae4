package photoedit;

import base.BaseItem;

/**
 * Removes the selected photo from the collage.
 */
public class DeleteEvent extends BaseItem {
}
