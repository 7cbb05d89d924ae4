package data;

import base.BaseItem;

/** The editor's photos and bitmaps have finished loading. */
public class CacheUpdateTask extends BaseItem {
}
