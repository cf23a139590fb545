// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.uikit.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DefaultTextView extends AppCompatTextView {
    public DefaultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
