/*
 * An empty BaseItem subclass with no members of its own.
 */
package model;

import base.BaseItem;

public class Config extends BaseItem {
}
