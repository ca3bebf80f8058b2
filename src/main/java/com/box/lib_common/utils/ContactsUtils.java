/*
 * Holds a contact picked for an invite. Each Contact keeps its name and phone unchanged once it is
 * built; either may be null.
 */
package com.box.lib_common.utils;

/**
 * Contacts picked for an invite by SMS.
 */
public class ContactsUtils {

    public static class Contact {
        private final String name;
        private final String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
