/*
 * An empty event type; a listener must get any colour data from elsewhere.
 */
package doodle;

import base.BaseItem;

public class SelectDoodleColorEvent extends BaseItem {
}
