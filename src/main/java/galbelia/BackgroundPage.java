/*
 * An empty BaseItem subclass; RatioPresenter posts one when the ratio is confirmed.
 */
package galbelia;

import base.BaseItem;

public class BackgroundPage extends BaseItem {}
