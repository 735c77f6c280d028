/*
 * Plain holder of a user with the brand and dealer lists attached.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.User;

import java.util.List;

public class BrandAccountData {
    public User user;
    public List<Brand> brands;
    public List<Dealer> dealers;
}
