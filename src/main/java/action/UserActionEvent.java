package action;

import base.BaseItem;

/** Posted on each tap of the music panel. */
public class UserActionEvent extends BaseItem {
}
