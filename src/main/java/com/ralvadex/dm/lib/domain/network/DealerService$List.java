/*
 * Concrete ArrayList of DealerService, fixing the element type in a non-generic class.
 */
package com.ralvadex.dm.lib.domain.network;

import java.util.ArrayList;

public class DealerService$List extends ArrayList<DealerService> {
}
