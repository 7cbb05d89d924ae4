/*
 * Empty BaseItem subclass; it adds no fields or methods of its own.
 */
package app.placeholder;

import base.BaseItem;

public class PlaceholderTaskB extends BaseItem {
}
