/*
 * Func1 bound to one UserRepository. For each poller tick it returns a new profile-update-state
 * request from that repository, which the poller's flatMap subscribes to.
 */
package com.ralvadex.dm.lib.user;

final class ProfileStateFunc implements rx.functions.Func1 {
    private final UserRepository repository;

    private ProfileStateFunc(UserRepository repository) {
        this.repository = repository;
    }

    public static rx.functions.Func1 create(UserRepository repository) {
        return new ProfileStateFunc(repository);
    }

    @Override
    public Object call(Object x) {
        Long _x = (Long) x;
		return repository.getProfileUpdateState(_x);
    }
}
