package save;

import base.BaseItem;

/** Asks the editor on screen to save its canvas. */
public class SaveEvent extends BaseItem {
}
