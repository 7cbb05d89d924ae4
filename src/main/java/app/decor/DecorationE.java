/*
 * Declares an empty subclass of BaseItem with no members of its own.
 */
package app.decor;

import base.BaseItem;

public class DecorationE extends BaseItem {

}
