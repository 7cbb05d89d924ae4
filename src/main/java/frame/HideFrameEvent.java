/*
 * Empty BaseItem subclass, so its type is all it carries.
 */
package frame;

import base.BaseItem;

public class HideFrameEvent extends BaseItem {
}
