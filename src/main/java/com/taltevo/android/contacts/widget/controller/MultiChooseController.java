package com.taltevo.android.contacts.widget.controller;

/**
 * Choice of any number of contacts.
 */
public class MultiChooseController extends BaseChooseController {
}
