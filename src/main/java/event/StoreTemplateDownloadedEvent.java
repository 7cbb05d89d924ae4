package event;

import base.BaseItem;

/** A store template has been downloaded. */
public class StoreTemplateDownloadedEvent extends BaseItem {
}
