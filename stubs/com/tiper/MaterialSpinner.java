// Stands in for the tiper MaterialSpinner view (com.tiper:material-spinner), not served by any registry: a plain Spinner.
package com.tiper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {
    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
