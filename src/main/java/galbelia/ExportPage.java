/*
 * An empty BaseItem subclass that adds no members of its own.
 */
package galbelia;

import base.BaseItem;

public class ExportPage extends BaseItem {}
