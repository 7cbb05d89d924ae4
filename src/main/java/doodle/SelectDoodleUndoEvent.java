/*
 * DoodlePresenter posts this when the undo button is clicked; it carries no data.
 */
package doodle;

import base.BaseItem;

public class SelectDoodleUndoEvent extends BaseItem {
}
