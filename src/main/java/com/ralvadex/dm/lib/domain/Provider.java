/*
 * A news provider read by Gson, with its RSS address and a flag saying whether it can be disabled.
 * Identity rests on id alone.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Provider implements Serializable
{

    @SerializedName("ProviderId")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("RssUrl")
    public String rssUrl;

    @SerializedName("CanBeDisabled")
    public boolean canBeDisabled;


    /**
     * Two providers are equal when their ids match; name, URL and flag are ignored. This object's
     * id must be non-null, because id.equals is called on it directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Comparing with getClass means a subclass instance never equals a plain Provider.
        if (o == null || getClass() != o.getClass()) return false;

        Provider provider = (Provider) o;

        return id.equals(provider.id);
    }

    /**
     * Hashes on id only, matching equals, so hash sets and maps treat providers with the same id
     * as one.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
