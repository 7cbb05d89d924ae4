/*
 * Empty BaseItem subclass; only its class type tells it apart from other items.
 */
package app.shape.extra;

import base.BaseItem;

public class ExtraItem extends BaseItem {

}
