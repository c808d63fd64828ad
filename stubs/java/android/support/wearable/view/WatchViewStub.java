// Stand-in for the Wear support library's WatchViewStub (no registry serves that library): only
// the members this app calls. Written for this app; not that library's code.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Inflates the layout it is given (app:roundLayout on a round screen, app:rectLayout otherwise)
 * into itself once it is attached to a window, then tells its listener.
 */
public class WatchViewStub extends FrameLayout {
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private int rectLayout;
    private int roundLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rectLayout".equals(attrs.getAttributeName(i))) {
                rectLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("roundLayout".equals(attrs.getAttributeName(i))) {
                roundLayout = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!inflated) {
            inflated = true;
            boolean round = getResources().getConfiguration().isScreenRound() && roundLayout != 0;
            LayoutInflater.from(getContext()).inflate(round ? roundLayout : rectLayout, this, true);
            if (listener != null) {
                listener.onLayoutInflated(this);
            }
        }
    }
}
