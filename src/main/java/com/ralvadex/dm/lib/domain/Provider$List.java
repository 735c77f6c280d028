/*
 * A concrete, non-generic list type for Provider, which Gson can take as a target class without a
 * type token.
 */
package com.ralvadex.dm.lib.domain;

import java.util.ArrayList;

public class Provider$List extends ArrayList<Provider> {}
