/*
 * One staff member of a dealer department, with contact details and a photo image.
 */
package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

public class Employee implements Serializable {
    public String fullName;
    public String title;
    public String description;
    public String phone;
    public String phoneAdd;
    public String email;
    public Image photo;
}
