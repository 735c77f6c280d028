package com.ralvadex.dm.lib.history;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * a call order was placed at the dealer
 */
public class OrderPlacedEvent extends BaseEvent{

}
