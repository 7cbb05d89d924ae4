/*
 * Declares an empty subclass of BaseItem that adds no members of its own.
 */
package app.stubs;

import base.BaseItem;

public class StubB extends BaseItem {
}
