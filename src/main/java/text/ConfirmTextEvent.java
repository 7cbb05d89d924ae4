/*
 * Carries no data; an empty subclass of BaseItem, nothing else.
 */
package text;

import base.BaseItem;

public class ConfirmTextEvent extends BaseItem {
}
