/*
 * An empty doodle event type; its class is its only content.
 */
package doodle;

import base.BaseItem;

public class DoodleEvent extends BaseItem {
}
