package com.taltevo.android.modual.report;

/**
 * The codes a report is sent with (route report/detail's feedback_type and target_type): what kind of feedback it
 * is, and what kind of thing it is about.
 */
public class ReportConstant {
    /** Feedback that reports a thing as improper. */
    public static final byte FEEDBACK_TYPE_REPORT = 1;

    /** The report is about no particular thing (target id 0). */
    public static final byte TARGET_TYPE_NO_TARGET = 0;
    /** The report is about a post or a comment of one (target id: its id). */
    public static final byte TARGET_TYPE_TOPIC = 1;
}
