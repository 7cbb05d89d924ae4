/*
 * Event with no fields; receivers can tell it apart only by its class.
 */
package filter;

import base.BaseItem;

public class FilterStartEvent extends BaseItem {
}
