/*
 * Serializable user profile that Gson fills from the JSON keys named in the annotations, holding
 * personal details, contact and login fields, ids, the linked dealer, membership status and a
 * photo bitmap.
 */
package com.ralvadex.dm.lib.domain;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances written with Java serialization readable as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 20162359367825689L;

    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("Password")
    public String password;
    @SerializedName("BirthDate")
    public Date birthDate;
    /**
     * Boxed, so an absent value stays null, apart from true and false.
     */
    @SerializedName("Sex")
    public Boolean sex;
    @SerializedName("City")
    public City city;
    @SerializedName("CardNumber")
    public String cardNumber;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("EMail")
    public  String email;
    @SerializedName("NewPhone")
    public String newPhone;
    @SerializedName("TokenUrl")
    public String tokenUrl;
    @SerializedName("LoginClient")
    public String loginClient;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("DealerNetworkId")
    public String dealerNetworkId;
    @SerializedName("PasswordClient")
    public String passwordClient;
    /**
     * Plain int, so it reads 0 when the JSON lacks the key.
     */
    @SerializedName("FillPercent")
    public int fillPercent;
    @SerializedName("Dealer")
    public Dealer dealer;
    @SerializedName("MembershipStatus")
    public UserMembershipStatus userMembershipStatus;
    @SerializedName("Photo")
    public Bitmap photo;
}
