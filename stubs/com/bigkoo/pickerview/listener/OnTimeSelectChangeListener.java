// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served on Maven Central): OnTimeSelectChangeListener,
// called while the wheels move.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
