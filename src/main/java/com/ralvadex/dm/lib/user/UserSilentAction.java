package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.User;

/**
 * Stores the updated user without dispatching UserChangedEvent, unlike UserSetAction.
 */
final class UserSilentAction implements rx.b.b_2 {
    private final UserRepository repository;

    private UserSilentAction(UserRepository repository) {
        this.repository = repository;
    }

    public static rx.b.b_2 create(UserRepository repository) {
        return new UserSilentAction(repository);
    }

    @Override
    public void call(Object x) {
        User _x = (User) x;
        repository.setUserSilently(_x);
    }
}
