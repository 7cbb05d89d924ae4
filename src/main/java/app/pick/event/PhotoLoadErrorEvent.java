/*
 * Empty BaseItem subclass with no fields or methods of its own.
 */
package app.pick.event;

import base.BaseItem;

public class PhotoLoadErrorEvent extends BaseItem {
}
