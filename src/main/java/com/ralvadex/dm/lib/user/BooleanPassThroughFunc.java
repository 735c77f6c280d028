/*
 * Shared Func1 used as the filter in the profile-state poller; it returns its Boolean unchanged,
 * so only true values pass.
 */
package com.ralvadex.dm.lib.user;

final class BooleanPassThroughFunc implements rx.functions.Func1 {
    private static final BooleanPassThroughFunc INSTANCE = new BooleanPassThroughFunc();

    private BooleanPassThroughFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
	
    @Override
    public Object call(Object x) {
        Boolean _x = (Boolean) x;
        return (UserRepository.passThrough(_x));
    }
}
