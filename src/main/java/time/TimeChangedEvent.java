package time;

import base.BaseItem;

/** The seconds per photo changed (EditState colour mode). */
public class TimeChangedEvent extends BaseItem {
}
