package doodle;

import base.BaseItem;

/** The doodle panel closed. */
public class HideDoodleEvent extends BaseItem {
}
