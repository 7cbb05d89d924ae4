/*
 * Subclass of BaseItem that declares no fields or methods itself.
 */
package app.pick.event;

import base.BaseItem;

public class AlbumSelectedEvent extends BaseItem {
}
