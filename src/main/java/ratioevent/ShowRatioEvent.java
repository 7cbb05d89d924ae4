package ratioevent;

import base.BaseItem;

/** Asks the layout panel to show its ratio list. */
public class ShowRatioEvent extends BaseItem {
}
