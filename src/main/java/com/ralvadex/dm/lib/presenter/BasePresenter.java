package com.ralvadex.dm.lib.presenter;

import com.ralvadex.dm.lib.bus.EventBus;

public abstract class BasePresenter {
	public EventBus view;

	protected BasePresenter(EventBus view) {
		this.view = view;
		this.view.register(this);
	}
}
