package com.ralvadex.dm.lib.domain;

/**
 * A full news article as loaded by id.
 */
public class News {
}
