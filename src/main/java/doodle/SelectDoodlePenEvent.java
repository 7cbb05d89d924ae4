/*
 * DoodlePresenter posts this after storing a new stroke type; it carries no data, so listeners
 * read EditState.
 */
package doodle;

import base.BaseItem;

public class SelectDoodlePenEvent extends BaseItem {
}
