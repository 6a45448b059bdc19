package com.solvavex.estate.bean;

/**
 * One row of the phone book (queryTelephoneBook, body.data[]).
 */
public class ContactData {
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
