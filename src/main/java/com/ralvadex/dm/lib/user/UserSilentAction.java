/*
 * Action1 bound to one UserRepository, run after updateUser's response. It stores the returned
 * user with setUserSilently, so there is no event, loyalty-card update or subject emission.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.User;

final class UserSilentAction implements rx.functions.Action1 {
    private final UserRepository repository;

    private UserSilentAction(UserRepository repository) {
        this.repository = repository;
    }

    public static rx.functions.Action1 create(UserRepository repository) {
        return new UserSilentAction(repository);
    }

    @Override
    public void call(Object x) {
        User _x = (User) x;
        repository.setUserSilently(_x);
    }
}
