package storeevent;

import base.BaseItem;

/** A store background pack has been downloaded and unzipped. */
public class DownloadStoreBackgroundSuccessEvent extends BaseItem {
}
