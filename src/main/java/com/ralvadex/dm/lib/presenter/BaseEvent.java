package com.ralvadex.dm.lib.presenter;

public class BaseEvent {
}
