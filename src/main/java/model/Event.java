/*
 * Extends BaseItem without adding any fields, constructors or methods.
 */
package model;

import base.BaseItem;

public class Event extends BaseItem {
}
