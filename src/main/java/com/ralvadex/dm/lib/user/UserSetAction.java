/*
 * Action1 bound to one UserRepository, run in the user request's doOnNext. It calls setUser, so
 * each fetched user also updates the loyalty card and the subject and dispatches UserChangedEvent.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.User;

final class UserSetAction implements rx.functions.Action1 {
    private final UserRepository repository;

    private UserSetAction(UserRepository repository) {
        this.repository = repository;
    }

    public static rx.functions.Action1 create(UserRepository repository) {
        return new UserSetAction(repository);
    }

    @Override
    public void call(Object x) {
        User _x = (User) x;
        repository.setUser(_x);
    }
}
