package com.ralvadex.dm.lib.domain;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c;
import com.raizlabs.android.dbflow.e.a.a.e;
import com.raizlabs.android.dbflow.e.a.a.f;
import com.raizlabs.android.dbflow.e.c_2;

public final class Image_Table {
    public static final com.raizlabs.android.dbflow.d.b_2 PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.d.b_2() {
        public c fromName(String columnName) {
            return Image_Table.getProperty(columnName);
        }
    };
    public static final f<String> Id = new f<>(Image.class, "Id");
    public static final e _id = new e(Image.class, "_id");
    public static final f<String> absoluteUrl = new f<>(Image.class, "absoluteUrl");
    public static final b_2 acpectRation = new b_2(Image.class, "acpectRation");
    public static final f<String> url = new f<>(Image.class, "url");

    /**
     * Same order as the CREATE TABLE columns; a new array is built on every call.
     */
    public static final c[] getAllColumnProperties() {
        return new c[]{_id, Id, url, absoluteUrl, acpectRation};
    }

    public static a_2 getProperty(String columnName) {
        String quotedName = c_2.b(columnName);
        // Cases are back-quoted and case-sensitive, so `Id` and `id` differ. Any other name throws
        // IllegalArgumentException.
        switch (quotedName) {
            case "`_id`":
                return _id;
            case "`Id`":
                return Id;
            case "`url`":
                return url;
            case "`absoluteUrl`":
                return absoluteUrl;
            case "`acpectRation`":
                return acpectRation;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
