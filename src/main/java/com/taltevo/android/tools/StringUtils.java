/*
 * Turns comma-separated id strings into lists of longs and back, and makes the email addresses,
 * phone numbers and web addresses in plain text clickable. getContent and getSpannableContent both
 * call getTextSpanArray, which runs three patterns over the text in the order email, phone, web
 * through matcherContent. Each match becomes a URLSpanModel that holds an anonymous URLSpan and
 * the match's start and end offsets. On click, the span passes the type it was built with to
 * onUrlClick, and a false result falls back to URLSpan's default handling. Small helpers for
 * replacing a substring and stripping tags sit alongside.
 */
package com.taltevo.android.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final Pattern PATTERNS_EMAIL_ADDRESS
            = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );

    /**
     * An optional "+digits" prefix and an optional "(digits)" group, then a run of at least four
     * digits, dashes or dots that starts and ends with a digit; "123" is too short, while "1234"
     * and "12-34" match.
     */
    public static final Pattern PATTERNS_PHONE = Pattern.compile(
            "(\\+[0-9]+[\\-\\.]*)?"
                    + "(\\([0-9]+\\)[\\-\\.]*)?"
                    + "([0-9][0-9\\-\\.][0-9\\-\\.]+[0-9])");

    /**
     * An optional leading "@", optional href=' or href=" in lower or upper case, and an optional
     * http or https scheme, then a host with at least one dot-separated part, an optional port and
     * an optional path.
     */
    public static final Pattern PATTERNS_WEB = Pattern.compile("(@)?(href=')?(HREF=')?(HREF=\")?(href=\")?([hH][tT][tT][pP][sS]?://)?" +
            "[a-zA-Z_0-9\\-]+(\\.\\w[a-zA-Z_0-9\\-]+)+(:[0-9]+)?" +
            "(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?");

    /**
     * These type codes go from getTextSpanArray, through the span, to onUrlClick, where they
     * choose the click action.
     */
    private static final int MATCHER_TYPE_PHONE = 0x01;
    private static final int MATCHER_TYPE_WEB = 0x02;
    private static final int MATCHER_TYPE_EMAIL = 0x03;

    /**
     * Returns true when id equals one of the comma-separated numbers, e.g. 7 in "3,7,12"; null or
     * "" gives false, and a non-numeric piece makes getIntsFromString throw NumberFormatException.
     */
    public static boolean checkStringContainsNumber(long id, String str) {

        if (str == null || "".equals(str)) {
            return false;
        }

        ArrayList<Long> list = getIntsFromString(str);
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for null input. String.split drops trailing empty pieces, so the "1,2," form
     * made by getStringFromInts parses back to [1, 2]; "" or a piece containing spaces throws
     * NumberFormatException.
     */
    public static ArrayList<Long> getIntsFromString(String str) {

        if (str == null) {
            return null;
        }

        String[] strArray = str.split(",");
        ArrayList<Long> list = new ArrayList<>();
        for (int i = 0; i < strArray.length; i++) {
            list.add(Long.parseLong(strArray[i]));
        }
        return list;
    }

    /**
     * Puts a comma after every value, e.g. [1, 2] gives "1,2,"; a null or empty list gives "".
     */
    public static String getStringFromInts(ArrayList<Long> list) {

        if (list == null || list.size() == 0) {
            return "";
        }

        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            ids = ids + String.valueOf(list.get(i)) + ",";
        }
        return ids;
    }

    /**
     * Returns the text after the last dot, e.g. "photo.jpg" gives "jpg"; with no dot lastIndexOf
     * is -1, so the whole string comes back.
     */
    public static String getLastContent(String content) {
        return content.substring(content.lastIndexOf(".") + 1, content.length());
    }

    public static SpannableStringBuilder getContent(Context context, String content) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ArrayList<URLSpanModel> textSpanArray = getTextSpanArray(context, content);
        for (int i = 0; i < textSpanArray.size(); i++) {
            URLSpanModel spanModel = textSpanArray.get(i);
            // INCLUSIVE_INCLUSIVE makes text inserted later at either edge of a match part of the
            // link.
            spannableStringBuilder.setSpan(spanModel.getUrlSpan(), spanModel.getStartPoint(), spanModel.getEndPoint(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Empty content gives null, because getSpannableContent returns null for empty text.
     */
    public static SpannableString transferred(Context context, String content) {
        SpannableString spannableString = getSpannableContent(context, new SpannableString(content));
        return spannableString;
    }

    /**
     * The spans are set on the passed object itself, which is also returned, so the caller's
     * instance changes; null or empty text returns null.
     */
    public static SpannableString getSpannableContent(Context context, SpannableString spannableString) {

        if (spannableString == null || "".equals(spannableString.toString())) {
            return null;
        }

        ArrayList<URLSpanModel> textSpanArray = getTextSpanArray(context, spannableString.toString());
        for (int i = 0; i < textSpanArray.size(); i++) {
            URLSpanModel urlSpanModel = textSpanArray.get(i);
            spannableString.setSpan(urlSpanModel.getUrlSpan(), urlSpanModel.getStartPoint(), urlSpanModel.getEndPoint(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Each pattern scans the whole text on its own, so the same characters can be covered by spans
     * from more than one pattern; the list holds email matches first, then phone, then web.
     */
    private static ArrayList<URLSpanModel>  getTextSpanArray(Context context, String spannableString) {
        ArrayList<URLSpanModel> spanList = new ArrayList<URLSpanModel>();

        matcherContent(context, MATCHER_TYPE_EMAIL, spanList, spannableString, PATTERNS_EMAIL_ADDRESS);

        matcherContent(context, MATCHER_TYPE_PHONE, spanList, spannableString, PATTERNS_PHONE);

        matcherContent(context, MATCHER_TYPE_WEB, spanList, spannableString, PATTERNS_WEB);

        return spanList;
    }


    private static void matcherContent(Context context, int matcherType, ArrayList<URLSpanModel> spanList, String spannableString, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start == -1) {
                continue;
            }
            if (end == -1) {
                continue;
            }
            // The exact matched text becomes both the span's URL and the value handed to
            // onUrlClick.
            String group = spannableString.substring(start, end);
            URLSpanModel urlSpan = getUrlSpanModel(context, matcherType, group, start, end);
            if (urlSpan == null) {
                continue;
            } else {
                spanList.add(urlSpan);
            }
        }
    }

    private static URLSpanModel  getUrlSpanModel(final Context context, final int matcherType, final String url, int start, int end) {


        // The span keeps context, type and matched text, so a click is routed by match type and
        // not by parsing the URL.
        URLSpan span = new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                // Fall back to the default link handling when the type is not handled here
                if (!onUrlClick(context, matcherType, url)) {
                    super.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after super so that the link color and the absence of underline override
                // the default link styling.
                ds.setColor(ContextCompat.getColor(context, R.color.sdk_color_link));
                ds.setUnderlineText(false);
            }
        };

        URLSpanModel urlSpanModel = new URLSpanModel(span, start, end);
        return urlSpanModel;
    }

    /**
     * Returns true when the click was handled here. A phone number shows PhoneDialog only if
     * context is an Activity that is not finishing, but returns true in every case, so no default
     * handling follows. A web address goes to UrlHandler.redirect and returns true. An email
     * returns true only if an activity started, and unknown types return false.
     */
    static boolean onUrlClick(Context context, final int matcherType, final String url) {
        boolean finish = false;
        switch (matcherType) {
            case MATCHER_TYPE_PHONE:
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        new PhoneDialog(context, url).show();
                    }
                }
                finish = true;
                break;
            case MATCHER_TYPE_WEB:
                UrlHandler.redirect(context, url);
                finish = true;
                break;
            case MATCHER_TYPE_EMAIL:
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + url));
                try {
                    context.startActivity(intent);
                    finish = true;
                } catch (ActivityNotFoundException e) {
                    // No mail application; let the default link handling take the click
                    finish = false;
                }
                break;
            default:
                break;
        }
        return finish;
    }

    public static String replaceString(String content, String str, int type, int position) {
        // Replaces the characters from index type to index position (inclusive) with str
        if (position < type) {
            throw new ArrayIndexOutOfBoundsException("index out of bounds exception");
        }

        if (position > content.length() - 1) {
            throw new ArrayIndexOutOfBoundsException("index out of bounds exception");
        }

        // Example: "abcdef" with str "XY", type 1 and position 3 gives "a" + "XY" + "ef" =
        // "aXYef".
        String start = content.substring(0, type);
        String end = content.substring(position + 1);
        return start + str + end;
    }

    public static String stripTags(String html){
        if(html == null) return "";
        // The non-greedy match removes each tag on its own, so text between two tags is kept. Only
        // "&nbsp;" is removed; other entities stay.
        return html.replaceAll("\\<.*?>","").replaceAll("&nbsp;", "");
    }


    /**
     * Holds a span with the match's start and end offsets; the end is exclusive, as Matcher.end
     * and setSpan both use it.
     */
    public static class URLSpanModel {
        private URLSpan urlSpan;
        private int startPoint;
        private int endPoint;

        public URLSpanModel(URLSpan urlSpan, int startPoint, int endPoint) {
            this.urlSpan = urlSpan;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public URLSpan getUrlSpan() {
            return urlSpan;
        }

        public int getStartPoint() {
            return startPoint;
        }

        public int getEndPoint() {
            return endPoint;
        }
    }
}
