package com.taltevo.android.vendor.modual.resourcereservation;

/**
 * Told when the count of a good chosen with a booking changes: price is the change of the total it makes (negative
 * when the count went down), count the good's new count, position its row.
 */
public interface OnChangeListener {
    void onChange(double price, Integer count, int position);
}
