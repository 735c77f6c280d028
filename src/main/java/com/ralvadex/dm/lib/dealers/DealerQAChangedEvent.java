package com.ralvadex.dm.lib.dealers;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class DealerQAChangedEvent extends BaseEvent {
}
