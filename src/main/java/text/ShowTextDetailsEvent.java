/*
 * Adds nothing to BaseItem; its type is all it carries.
 */
package text;

import base.BaseItem;

public class ShowTextDetailsEvent extends BaseItem {
}
