/*
 * Two commands a car form exposes: submitting or resetting its entries.
 */
package com.ralvadex.dm.lib.profile;

public interface CarFormActions {
    void submit();
    void reset();
}
