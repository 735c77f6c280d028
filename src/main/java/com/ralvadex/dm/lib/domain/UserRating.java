/*
 * Wraps a single integer rating value.
 */
package com.ralvadex.dm.lib.domain;

public class UserRating {
    public int rating;
}
