package com.ralvadex.dm.lib.presenter;

public class ErrorEvent extends BaseEvent {
	private Throwable throwable;

	public ErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
