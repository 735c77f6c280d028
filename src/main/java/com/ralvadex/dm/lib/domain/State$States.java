package com.ralvadex.dm.lib.domain;

import java.util.List;

/**
 * Wraps a state list. The list is stored as given, not copied, and may be null.
 */
public class State$States {
    public List<State> list;

    public State$States(List<State> list) {
        this.list = list;
    }
}
