// Stand-in for the AdView of Daum's AdAM ad SDK, which no registry serves: a plain View that
// takes the calls MainActivity makes and loads no ads.
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends View {
    public enum AnimationType { FLIP_HORIZONTAL }

    public interface OnAdClickedListener { void OnAdClicked(); }

    public interface OnAdFailedListener { void OnAdFailed(AdError error, String message); }

    public interface OnAdLoadedListener { void OnAdLoaded(); }

    public interface OnAdWillLoadListener { void OnAdWillLoad(String url); }

    public interface OnAdClosedListener { void OnAdClosed(); }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real SDK's AdView, which loads ads and reports them, these setters drop their
     * listener, so no callback ever fires.
     */
    public void setOnAdClickedListener(OnAdClickedListener listener) {}

    public void setOnAdFailedListener(OnAdFailedListener listener) {}

    public void setOnAdLoadedListener(OnAdLoadedListener listener) {}

    public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {}

    public void setOnAdClosedListener(OnAdClosedListener listener) {}

    public void setRequestInterval(int seconds) {}

    public void setAdCache(boolean enabled) {}

    public void setAnimationType(AnimationType type) {}

    public void destroy() {}
}
