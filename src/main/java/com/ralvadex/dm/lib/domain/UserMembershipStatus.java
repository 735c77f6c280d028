package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * The user's membership status, kept with the profile.
 */
public class UserMembershipStatus implements Serializable {
}
