package com.ralvadex.dm.lib.dealers;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class DealerQAResetEvent extends BaseEvent {
}
