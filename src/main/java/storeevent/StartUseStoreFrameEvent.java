package storeevent;

import base.BaseItem;

/** A store frame is chosen for use: the frame tool reloads and the store closes. */
public class StartUseStoreFrameEvent extends BaseItem {
}
