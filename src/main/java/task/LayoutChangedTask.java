package task;

import base.BaseItem;

/** The layout list was reloaded for a new photo count. */
public class LayoutChangedTask extends BaseItem {
}
