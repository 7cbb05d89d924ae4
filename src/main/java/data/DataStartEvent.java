package data;

import base.BaseItem;

/** The editor's photos and bitmaps start loading again. */
public class DataStartEvent extends BaseItem {
}
