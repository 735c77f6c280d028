/*
 * A named department of a dealer, with the employees it lists.
 */
package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable {
    public String name;
    public List<Employee> staff;
}
