package doodle;

import base.BaseItem;

/** The doodle panel opened: the doodle layer takes touches. */
public class ShowDoodleEvent extends BaseItem {
}
