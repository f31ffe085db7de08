package sk.soltanor.finalexam;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebView extends WebView {

    float initScale;
    boolean zoomed = false;
    boolean firstRun = true;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // The first scale callback sets the baseline and clears zoomed. Later, any
                // increase sets zoomed, and a return to the baseline or below clears it again.
                if (firstRun) {
                    initScale = newScale;
                    firstRun = false;
                    zoomed=false;
                } else {
                    if (newScale > oldScale) {
                        zoomed = true;
                    } else if (newScale <= initScale) {
                        zoomed = false;
                    }
                }

                super.onScaleChanged(view, oldScale, newScale);
            }
        });
    }
}
