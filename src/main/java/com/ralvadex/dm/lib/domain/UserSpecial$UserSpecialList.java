/*
 * Wraps a list of UserSpecial offers in userSpecials, keeping the given reference.
 */
package com.ralvadex.dm.lib.domain;

import java.util.List;

public class UserSpecial$UserSpecialList {
    public List<UserSpecial> userSpecials;

    public UserSpecial$UserSpecialList(List<UserSpecial> userSpecials) {
        this.userSpecials = userSpecials;
    }
}
