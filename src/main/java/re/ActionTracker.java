package re;

import base.BaseItem;

/** The drag of a template slot has ended. */
public class ActionTracker extends BaseItem {
}
