/*
 * Clickable text span that opens WebViewActivity with the stored url and a title read from a
 * string resource, and draws the link in a fixed color without an underline.
 */
package app.core;

/** 可点击链接 Span，点击时用 WebViewActivity 打开目标 URL */
public final class WebLinkSpan extends android.text.style.ClickableSpan {
    public final android.content.Context context;
    public final String url;
    public final int titleResId;
    public final int linkColor;

    public WebLinkSpan(android.content.Context context, String str, int i, int i2) {
        this.context = context;
        this.url = str;
        this.titleResId = i;
        this.linkColor = i2;
    }

    public void onClick(android.view.View view) {
        android.content.Context context = this.context;
        android.content.Intent intent = new android.content.Intent(context, (Class<?>) com.mivotix.brainrelax.ui.info.WebViewActivity.class);
        intent.putExtra("url", this.url);
        intent.putExtra("title", context.getString(this.titleResId));
        // No new-task flag is added, so the stored context should be an Activity for this start to
        // succeed.
        context.startActivity(intent);
    }

    public void updateDrawState(android.text.TextPaint textPaint) {
        textPaint.setColor(this.linkColor);
        // Turns off the underline that ClickableSpan draws by default.
        textPaint.setUnderlineText(false);
    }
}
