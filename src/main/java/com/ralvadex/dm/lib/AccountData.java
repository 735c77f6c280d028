/*
 * Plain data holder for a user together with their brand and dealer lists.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.User;

import java.util.List;

public class AccountData {
    public User user;
    public List<Brand> brands;
    public List<Dealer> dealers;
}
