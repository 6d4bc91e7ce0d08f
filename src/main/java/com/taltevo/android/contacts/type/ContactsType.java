package com.taltevo.android.contacts.type;

/**
 * The kinds of contact screen NewContactsFragment can host (the argument key_contact_type): the enterprise
 * contacts, the contacts to message, the contacts to start a conversation with, and single choice of a contact.
 */
public enum ContactsType {
    ENTERPRISE,
    MESSAGE,
    NEW_SESSION,
    CHOOSE,
    CONTACTS_SINGLE_CHOOSE
}
