package saveevent;

import base.BaseItem;

/** The export failed. */
public class SaveFailEvent extends BaseItem {
}
