/*
 * Subclass of BaseItem with no fields or methods of its own.
 */
package app.cache.event;

import base.BaseItem;

public class CacheErrorEvent extends BaseItem {
}
