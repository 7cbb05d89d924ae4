/*
 * Has no members of its own; it only extends BaseItem.
 */
package app.state;

import base.BaseItem;

public class StateStubB extends BaseItem {
}
