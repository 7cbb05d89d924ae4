package storeevent;

import base.BaseItem;

/** A store background is chosen for use: the background tool reloads and the store closes. */
public class StartUseStoreBackgroundEvent extends BaseItem {
}
