/*
 * DoodlePresenter posts this when the redo button is clicked; it carries no data.
 */
package doodle;

import base.BaseItem;

public class SelectDoodleRedoEvent extends BaseItem {
}
