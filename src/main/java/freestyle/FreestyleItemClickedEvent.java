/*
 * Empty BaseItem subclass, so its type is all it carries.
 */
package freestyle;

import base.BaseItem;

public class FreestyleItemClickedEvent extends BaseItem {
}
