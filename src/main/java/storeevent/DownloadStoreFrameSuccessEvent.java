package storeevent;

import base.BaseItem;

/** A store frame has been downloaded. */
public class DownloadStoreFrameSuccessEvent extends BaseItem {
}
