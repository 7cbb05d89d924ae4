package storeevent;

import base.BaseItem;

/** A store template is chosen for use: the template list reloads and the store closes. */
public class StartUseStoreTemplatesEvent extends BaseItem {
}
