/*
 * Groups a dealer, its list of specials and a user in one holder with public fields.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.User;

import java.util.List;

class DealerData {
    public Dealer dealer;
    public List<DealerSpecial> specials;
    public User user;
}
