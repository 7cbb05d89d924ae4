package ratio;

import base.BaseItem;

/** Another canvas ratio was picked. */
public class ChangeRatioEvent extends BaseItem {
}
