/*
 * Adds nothing to BaseItem: no fields, constructors or methods are declared.
 */
package app.state;

import base.BaseItem;

public class StateStubC extends BaseItem {
}
