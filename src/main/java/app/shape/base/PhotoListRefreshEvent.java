/*
 * Empty BaseItem subclass; only its class type tells it apart from other items.
 */
package app.shape.base;

import base.BaseItem;

public class PhotoListRefreshEvent extends BaseItem {

}
