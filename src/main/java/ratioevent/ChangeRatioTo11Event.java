package ratioevent;

import base.BaseItem;

/** The ratio was forced back to the first entry of the list. */
public class ChangeRatioTo11Event extends BaseItem {
}
