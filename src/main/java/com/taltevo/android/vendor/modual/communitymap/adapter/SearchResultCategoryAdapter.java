/*
 * Binds a flat list of search results to list rows, and flags on each result, not the adapter,
 * decide whether a row shows a category heading above it and a "more" link below it. The keyword
 * given through setKeyWord is coloured in the subject and content texts. It is also passed on when
 * the "more" link opens that category's full list. The field is read at bind time and again when
 * the link is tapped, so a new keyword applies to rows bound or tapped after it is set.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.SearchDetailsListActivity;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;

import java.util.List;

/**
 * Map search results grouped by category: a row shows its category's heading when it opens the category, the
 * subject with the keyword marked and the content, and a "more" line when it closes a category (that line opens
 * the category's full list).
 */
public class SearchResultCategoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SearchResultDTO> mData;
    /**
     * Null or empty until setKeyWord is called, and mark then leaves every text uncoloured.
     */
    private String mKeyWord;

    public SearchResultCategoryAdapter(Context context, List<SearchResultDTO> data) {
        mContext = context;
        mData = data;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchResultDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_result, parent, false);
        }
        final SearchResultDTO dto = getItem(position);
        TextView header = (TextView) convertView.findViewById(R.id.tv_category);
        // Each visibility is set on every bind because convertView may be a recycled row that
        // showed a heading, content or link for another result.
        header.setVisibility(dto.isShowHeader ? View.VISIBLE : View.GONE);
        header.setText(dto.category);
        ((TextView) convertView.findViewById(R.id.tv_subject)).setText(mark(dto.subject));
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        content.setVisibility(Utils.isNullString(dto.content) ? View.GONE : View.VISIBLE);
        content.setText(mark(dto.content));
        TextView more = (TextView) convertView.findViewById(R.id.tv_more);
        more.setVisibility(dto.isShowFooter ? View.VISIBLE : View.GONE);
        // A null category gives just the fixed prefix rather than appending the text "null".
        more.setText("查看更多" + (dto.category == null ? "" : dto.category));
        // The listener is attached even when the link is hidden. It reads mKeyWord only when
        // tapped, so it uses the keyword current at that moment, together with this row's content
        // type and category.
        more.setOnClickListener(v -> SearchDetailsListActivity.actionActivity(mContext, mKeyWord, dto.contentType, dto.category));
        return convertView;
    }

    /**
     * Colours only the first occurrence of the keyword, matched case-sensitively: for text "abcab"
     * and keyword "ab" the span runs from 0 to 2, end exclusive, so only the first two characters
     * are coloured. Null text becomes an empty string, and text without the keyword comes back as
     * the plain String.
     */
    private CharSequence mark(String text) {
        if (Utils.isNullString(text) || Utils.isNullString(mKeyWord) || !text.contains(mKeyWord)) {
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(mKeyWord);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to characters inserted at either
        // edge of the span.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sdk_color_orange)),
                start, start + mKeyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
