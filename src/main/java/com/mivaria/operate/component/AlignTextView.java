/*
 * Turns HTML into styled text and swaps every link span for a clickable span that reports the href
 * to a listener. It also enables link movement so taps reach those spans.
 */
package com.mivaria.operate.component;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mivaria.operate.support.AlListener;
import com.mivaria.operate.support.AlResult;

/**
 * A TextView that shows HTML; a tap on an {@code <a href>} link hands the href to the listener
 * set by setOnALabelClick.
 */
public class AlignTextView extends TextView {

    private AlListener<String> onALabelClick;

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML text in the color resource colorId, with lineSpacingExtra dp between lines,
     * at textSizeSp.
     */
    public void a(String text, int colorId, float lineSpacingExtra, int textSizeSp) {
        setTextColor(getResources().getColor(colorId, null));
        // lineSpacingExtra is in dp and converted to pixels here; for example, 4 dp at density 2
        // adds 8 px, with the multiplier left at 1.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacingExtra,
                getResources().getDisplayMetrics()), 1f);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // Copied into a SpannableStringBuilder because the declared Spanned type offers no way to
        // remove spans.
        SpannableStringBuilder html = new SpannableStringBuilder(
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan link : html.getSpans(0, html.length(), URLSpan.class)) {
            String href = link.getURL();
            int start = html.getSpanStart(link);
            int end = html.getSpanEnd(link);
            // The URLSpan is removed so a tap no longer opens the link itself; the new span covers
            // the same start and end.
            html.removeSpan(link);
            html.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so one set after a() still gets clicks;
                    // with none set, the tap does nothing.
                    if (onALabelClick != null) {
                        onALabelClick.onFinished(new AlResult<>(0, true, 0, href));
                    }
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(html);
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnALabelClick(AlListener<String> listener) {
        onALabelClick = listener;
    }
}
