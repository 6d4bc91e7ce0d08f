package com.taltevo.android.forum;

/**
 * Event asking the info-flow tab to open its information-type filter.
 */
public class ShowInformationFilter {
}
