package events;

import base.BaseItem;

/**
 * Posted when a saved item was deleted from My Studio: the lists reload.
 */
public class DeleteEvent extends BaseItem {
}
