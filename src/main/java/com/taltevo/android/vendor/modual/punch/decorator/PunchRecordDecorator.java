/*
 * Draws one cell of a punch calendar for MaterialCalendarView as custom bitmaps. shouldDecorate
 * matches only the stored CalendarDay, and decorate hides the library's own day label and installs
 * a state list: the checked and pressed states show a filled circle, and the default state shows
 * plain coloured text. Callers set the day's status with setMonthDayStatusDTO and
 * setGetPunchDayStatusResponse before decoration, because both bitmaps are built from those fields
 * inside decorate. Each bitmap shows the day number, plus a two-character shift name for the
 * PAIBAN rule type, plus a coloured status dot under the circle for past days or finished punches.
 * Size, margins and the today Calendar are static, so all instances share them.
 */
package com.taltevo.android.vendor.modual.punch.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.techpark.punch.ExceptionStatus;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.techpark.punch.PunchType;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.Date;

public class PunchRecordDecorator implements DayViewDecorator {

    private static final String TAG = PunchRecordDecorator.class.getSimpleName();

    /**
     * The status fields below are copied from the MonthDayStatusDTO by setMonthDayStatusDTO and
     * cleared to null when it receives null; the drawing code reads them on every decorate.
     */
    private ExceptionStatus mExceptionStatus;
    private Long mPunchDate;
    private PunchRuleType mPunchRuleType;
    /**
     * A null id means no shift, 0 is labelled 休息 for PAIBAN and drawn in the muted 106 colour, and
     * only a positive id can get a status dot.
     */
    private Long mTimeRuleId;
    /**
     * For PAIBAN the drawing code overwrites this with 无 or 休息 when the id is null or 0, so after
     * a decorate the getter returns the substituted label.
     */
    private String mTimeRuleName;
    private MonthDayStatusDTO mMonthDayStatusDTO;
    /**
     * Its punch date and punch type can turn the status dot on even for today's cell or a later
     * one.
     */
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;
    private Context context;
    /**
     * The single day this decorator draws; decorate reads it without a null check and relies on
     * shouldDecorate having matched it.
     */
    private CalendarDay mCalendarDay;

    // 高度
    private static int mHeight = StaticUtils.dpToPixel(50);
    // 宽度
    private static int mWidth = StaticUtils.dpToPixel(51);
    // 圆形布局距顶部距离
    private static float top = 0;
    // 圆形布局距左部距离
    private static float left = StaticUtils.dpToPixel(8);
    // 圆形布局距右边部距离
    private static float right = StaticUtils.dpToPixel(8);
    // 圆形布局距底部距离
    private static float bottom = StaticUtils.dpToPixel(12);

    // 数字（几号）距离顶部距离
    private static float textTop = StaticUtils.dpToPixel(4);
    // 班次距离底部的距离
    private static float textBottom = 0;

    // 绘制的圆形的半径
    private static float radius = StaticUtils.dpToPixel(37) / 2;
    // 状态点的半径
    private static float pointRadius = StaticUtils.dpToPixel(7) / 2;
    // 状态点距离圆的底部距离
    private static float pointTop = StaticUtils.dpToPixel(4);

    /**
     * Refreshed at each decorate, so "today" in every comparison below is the date of the latest
     * decorate, shared by all instances.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Day-of-month text, rebuilt in decorate before the bitmaps are drawn; the draw helpers
     * measure it to centre it horizontally.
     */
    private String mDay;

    /**
     * The day may be null here, in which case shouldDecorate matches nothing until setCalendarDay
     * supplies one.
     */
    public PunchRecordDecorator(Context context, CalendarDay mCalendarDay) {
        this.context = context;
        this.mCalendarDay = mCalendarDay;
    }

    /**
     * Assigns the static width through this, so it resizes the bitmaps of all instances, taking
     * effect at their next decorate.
     */
    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if (mCalendarDay == null) {
            return false;
        } else {
            if (mCalendarDay.equals(day)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void decorate(DayViewFacade view) {

        // Colour 0 is fully transparent, which hides the library's own day label so only the
        // digits drawn into the bitmaps show.
        view.addSpan(new ForegroundColorSpan(0));
        mDay = mCalendarDay.getDay() + "";
        // This must run before generateSelector, which reads it for every today and past-day
        // comparison.
        calendar = Calendar.getInstance();
        view.setSelectionDrawable(generateSelector());
    }

    /**
     * Draws the number in the upper half of the circle to leave room for the shift name; with
     * radius 55, textSize 42 and textTop 12 the baseline is 55 - 14 + 12 = 53.
     */
    private void drawDay(Canvas canvas, int textColor) {
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        float width = mTextPaint.measureText(mDay);
        // Centres on the full bitmap width; the circle is also centred at mWidth / 2, so text and
        // circle line up.
        float startStarIconX = (mWidth - width) / 2;
        canvas.drawText(mDay, startStarIconX, top + radius - textSize / 3 + textTop, mTextPaint);
    }

    /**
     * Centres the number vertically on the circle, with textSize / 3 standing in for half the
     * digit height: radius 55 and textSize 42 give a baseline at 14 + 55 = 69.
     */
    private void drawCenterDay(Canvas canvas, int textColor) {
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        float width = mTextPaint.measureText(mDay);
        float startStarIconX = (mWidth - width) / 2;
        canvas.drawText(mDay, startStarIconX, textSize / 3 + (top + radius), mTextPaint);
    }

    /**
     * 选中状态的圆形背景
     * @param canvas
     */
    private void drawSelectedCircle(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.sdk_color_114));
        // The centre x uses integer halving of mWidth, so a width of 153 gives 76.
        canvas.drawCircle(mWidth / 2, top + radius, radius, mPaint);
    }

    /**
     * 圆形下方的状态点
     * @param canvas
     * @param color
     */
    private void drawPoint(Canvas canvas, int color) {
        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(color);
        // The dot centre sits pointTop below the circle's bottom edge plus its own radius: radius
        // 55, pointTop 12 and pointRadius 10 give 55 + 55 + 12 + 10 = 132. mHeight must exceed
        // that plus pointRadius, or the dot is clipped.
        canvas.drawCircle(mWidth / 2, top + radius + radius + pointTop + pointRadius, pointRadius, pointPaint);
    }

    /**
     * 班次名称，最多显示两个字
     * @param canvas
     * @param textColor
     */
    private void drawName(Canvas canvas, int textColor) {
        // Nothing is drawn when Utils.isNullString reports the name, for example a positive rule
        // id that arrived without a name.
        if (Utils.isNullString(mTimeRuleName)) {
            return;
        }

        // Keeps at most the first two characters, so a three-character name shows only its first
        // two.
        int length = mTimeRuleName.length();
        String timeRuleName = null;
        if (length <= 2) {
            timeRuleName = mTimeRuleName;
        } else {
            timeRuleName = mTimeRuleName.substring(0, 2);
        }

        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        float width = mTextPaint.measureText(timeRuleName);
        float startStarIconX = (mWidth - width) / 2;
        // Places the baseline near the circle's bottom: with radius 55 and an 8sp textSize of 24
        // it is 110 - 0 - 16 = 94, below the day number.
        canvas.drawText(timeRuleName, startStarIconX, top + radius * 2- textBottom - textSize / 3 * 2, mTextPaint);
    }

    /**
     * Must be called before decorate, because the bitmaps read the copied fields only there; a DTO
     * with a null rule type leaves mPunchRuleType null, which selects the plain centred-number
     * drawing.
     */
    public void setMonthDayStatusDTO(MonthDayStatusDTO monthDayStatusDTO) {
        mMonthDayStatusDTO = monthDayStatusDTO;
        if (mMonthDayStatusDTO != null) {
            mPunchDate = mMonthDayStatusDTO.getPunchDate();
            mTimeRuleName = mMonthDayStatusDTO.getTimeRuleName();
            mTimeRuleId = mMonthDayStatusDTO.getTimeRuleId();
            // The exception code is converted even when the rule type is absent; a null status
            // later just suppresses the dot.
            mExceptionStatus = ExceptionStatus.fromCode(mMonthDayStatusDTO.getExceptionStatus());
            if (mMonthDayStatusDTO.getRuleType() != null) {
                mPunchRuleType = PunchRuleType.fromCode(mMonthDayStatusDTO.getRuleType());
            } else {
                mPunchRuleType = null;
            }
        } else {
            // Clearing every copied field makes a reused decorator draw the cell as a day with no
            // rule.
            this.mPunchDate = null;
            this.mTimeRuleName = null;
            this.mTimeRuleId = null;
            this.mExceptionStatus = null;
            this.mPunchRuleType = null;
        }
    }

    /**
     * Stored as given; the bitmaps read its punch date and punch type only at decorate time.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse getPunchDayStatusResponse) {
        mGetPunchDayStatusResponse = getPunchDayStatusResponse;
    }

    /**
     * Replaces the matched day; shouldDecorate and the date comparisons use it on their next call.
     */
    public void setCalendarDay(CalendarDay calendarDay) {
        mCalendarDay = calendarDay;
    }

    /**
     * 点击效果
     */
    private Drawable generateSelector() {
        StateListDrawable out = new StateListDrawable();
        // A zero fade duration swaps bitmaps at once when the cell leaves the checked or pressed
        // state.
        out.setExitFadeDuration(0);
        Drawable clickedDrawable = generateSelectedDrawable();
        Drawable normalDrawable = generateNormalDrawable();
        out.addState(new int[]{android.R.attr.state_checked}, clickedDrawable); //选中的状态
        out.addState(new int[]{android.R.attr.state_pressed}, clickedDrawable);//按下的状态
        // StateListDrawable uses the first entry whose states match, and an empty set matches any
        // state, so this fallback must stay last.
        out.addState(new int[]{}, normalDrawable);
        return out;
    }

    private Drawable generateSelectedDrawable() {
        // Selected bitmap: a filled circle in colour 114 with white text; the rule type chooses
        // between a centred number and a number with a shift name.
        Bitmap selecetd = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(selecetd);

        drawSelectedCircle(canvas);


        // Without a rule type only the centred number is drawn, and there is no dot.
        if (mPunchRuleType == null) {
            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
        } else {
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH);
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The deprecated Date(year, month, day) constructor adds 1900 to the year, but the
            // now, cell and punch dates all go through it, so their order is kept; each lands at
            // local midnight, which makes the comparisons day-granular. Calendar and CalendarDay
            // months are compared directly, so both must use the same numbering.
            Date nowDate = new Date(nowYear, nowMonth, nowDay);
            Date cellDate = new Date(mCalendarDay.getYear(), mCalendarDay.getMonth(), mCalendarDay.getDay());
            // 打卡时间
            Date punchDate = null;
            // 预加载记录不为空，并且打卡时间不为空
            if (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchDate() != null) {
                Date mpunchDate = new Date(mGetPunchDayStatusResponse.getPunchDate());
                Calendar cal = Calendar.getInstance();
                cal.setTime(mpunchDate);
                // Reduces the punch timestamp to its calendar day, so a morning punch and an
                // evening punch on the same day compare equal.
                punchDate = new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }
            switch (mPunchRuleType) {
                // 固定班次
                case GUDING:
                    drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));

                    // The dot is shown when the cell is before today, when the punch day is after
                    // today, or when the punch type equals the FINISH code; the last two tests
                    // ignore the cell's own date.
                    if (nowDate.getTime() > cellDate.getTime()
                            || ((punchDate != null && punchDate.getTime() > nowDate.getTime())
                            || (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchType() != null && mGetPunchDayStatusResponse.getPunchType().byteValue() == PunchType.FINISH.getCode()))
                            ) {
                        // Only a positive rule id earns a dot. A null exception status breaks out
                        // of the rule-type switch, because the nested switch has not begun, which
                        // here just skips the dot.
                        if (mTimeRuleId != null && mTimeRuleId > 0) {
                            if(mExceptionStatus == null) {
                                break;
                            }
                            // NORMAL gets a dot in colour 114, the same colour as the circle;
                            // EXCEPTION gets an orange dot; any other status gets none.
                            switch (mExceptionStatus) {
                                // 正常
                                case NORMAL:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114));
                                    break;
                                // 异常
                                case EXCEPTION:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_orange));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                // 排班
                case PAIBAN:
                    // The label is written back to the field, so drawName has text for a null or 0
                    // id, and getPunchRuleName returns the label afterwards.
                    if (mTimeRuleId == null) {
                        mTimeRuleName = "无";
                    } else if (mTimeRuleId == 0) {
                        mTimeRuleName = "休息";
                    }
                    // Scheduled days show the number high and the shift name low instead of a
                    // centred number.
                    drawDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    drawName(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    if (nowDate.getTime() > cellDate.getTime()
                            || ((punchDate != null && punchDate.getTime() > nowDate.getTime())
                            || (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchType() != null && mGetPunchDayStatusResponse.getPunchType().byteValue() == PunchType.FINISH.getCode()))
                            ) {
                        if (mTimeRuleId != null && mTimeRuleId > 0) {
                            if(mExceptionStatus == null) {
                                break;
                            }
                            switch (mExceptionStatus) {
                                // 正常
                                case NORMAL:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114));
                                    break;
                                // 异常
                                case EXCEPTION:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_orange));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    // Rule types other than GUDING and PAIBAN fall back to the centred number with
                    // no dot.
                    drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    break;
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(selecetd);
        return drawable;
    }

    /**
     * Unselected bitmap: no circle, only coloured text and the same dot rules as the selected
     * bitmap; today's cell uses colour 114 so it matches the selected circle.
     */
    private Drawable generateNormalDrawable() {
        Bitmap normal = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(normal);

        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        Date nowDate = new Date(nowYear, nowMonth, nowDay);
        Date cellDate = new Date(mCalendarDay.getYear(), mCalendarDay.getMonth(), mCalendarDay.getDay());
        // 打卡时间
        Date punchDate = null;
        // 预加载记录不为空，并且打卡时间不为空
        if (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchDate() != null) {
            Date mpunchDate = new Date(mGetPunchDayStatusResponse.getPunchDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(mpunchDate);
            punchDate = new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        }
        if (mPunchRuleType == null) {

            // Today is found by comparing the three fields directly, separately from the midnight
            // Date values used for the dot test.
            if (nowYear == mCalendarDay.getYear() && nowMonth == mCalendarDay.getMonth() && nowDay == mCalendarDay.getDay()) {
                drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
            } else {
                Calendar calendarNow = Calendar.getInstance();
                calendarNow.setTime(mCalendarDay.getDate());
                drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
            }
        } else {
            switch (mPunchRuleType) {
                // 固定班次
                case GUDING:
                    if (nowYear == mCalendarDay.getYear() && nowMonth == mCalendarDay.getMonth() && nowDay == mCalendarDay.getDay()) {
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    } else {
                        // A null or 0 rule id draws the number in the muted 106 colour; a positive
                        // id uses dark gray.
                        if (mTimeRuleId == null){
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_106));

                        } else if (mTimeRuleId == 0){
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
                        } else {
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                        }
                    }

                    // This is the same dot condition as in the selected bitmap; keep the two in
                    // step when changing either.
                    if ( nowDate.getTime() > cellDate.getTime()
                            || ((punchDate != null && punchDate.getTime() > nowDate.getTime())
                            || (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchType() != null && mGetPunchDayStatusResponse.getPunchType().byteValue() == PunchType.FINISH.getCode()))
                            ) {
                        if (mTimeRuleId != null && mTimeRuleId > 0) {
                            if(mExceptionStatus == null) {
                                break;
                            }
                            switch (mExceptionStatus) {
                                // 正常
                                case NORMAL:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114));
                                    break;
                                // 异常
                                case EXCEPTION:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_orange));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                // 排班
                case PAIBAN:
                    // Repeats the label substitution from the selected bitmap; running it twice
                    // gives the same result because it depends only on mTimeRuleId.
                    if (mTimeRuleId == null) {
                        mTimeRuleName = "无";
                    } else if (mTimeRuleId == 0) {
                        mTimeRuleName = "休息";
                    }
                    if (nowYear == mCalendarDay.getYear() && nowMonth == mCalendarDay.getMonth() && nowDay == mCalendarDay.getDay()) {
                        drawDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                        drawName(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    } else {
                        // A null id is coloured like a positive one, with a dark number and a
                        // light name, and differs only by the 无 label; 0 draws both in colour 106.
                        if (mTimeRuleId == null) {
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_gray_light));
                        } else if (mTimeRuleId == 0) {
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_106));

                        } else {
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_gray_light));

                        }
                    }
                    if ( nowDate.getTime() > cellDate.getTime()
                            || ((punchDate != null && punchDate.getTime() > nowDate.getTime())
                            || (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchType() != null && mGetPunchDayStatusResponse.getPunchType().byteValue() == PunchType.FINISH.getCode()))
                            ) {
                        if (mTimeRuleId != null && mTimeRuleId > 0) {
                            if(mExceptionStatus == null) {
                                break;
                            }
                            switch (mExceptionStatus) {
                                // 正常
                                case NORMAL:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114));
                                    break;
                                // 异常
                                case EXCEPTION:
                                    drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_orange));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                break;
                default:
                    // Unknown rule types are coloured the same way as a missing rule type: colour
                    // 114 for today, dark gray otherwise.
                    if (nowYear == mCalendarDay.getYear() && nowMonth == mCalendarDay.getMonth() && nowDay == mCalendarDay.getDay()) {
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    } else {
                        Calendar calendarNow = Calendar.getInstance();
                        calendarNow.setTime(mCalendarDay.getDate());
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                    }
                    break;
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(normal);
        return drawable;
    }

    /**
     * Reflects the last setMonthDayStatusDTO call; null when the DTO or its rule type was null.
     */
    public PunchRuleType getPunchRuleType() {
        return mPunchRuleType;
    }

    /**
     * After a PAIBAN cell has been decorated this may hold the substituted 无 or 休息 label, and it
     * is never truncated to two characters.
     */
    public String getPunchRuleName() {
        return mTimeRuleName;
    }

    public Long getTimeRuleId() {
        return mTimeRuleId;
    }

    public ExceptionStatus getExceptionStatus() {
        return mExceptionStatus;
    }
}
