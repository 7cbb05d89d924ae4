/*
 * Empty BaseItem subclass, so its type is all it carries.
 */
package filter;

import base.BaseItem;

public class FilterFinishEvent extends BaseItem {
}
