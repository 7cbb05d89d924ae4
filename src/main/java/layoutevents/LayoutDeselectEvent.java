/*
 * Empty BaseItem subclass, so its type is all it carries.
 */
package layoutevents;

import base.BaseItem;

public class LayoutDeselectEvent extends BaseItem {
}
