// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served on Maven Central): OptionsPickerView,
// up to three independent option wheels (setNPicker); returnData() hands the picked indexes to the
// OnOptionsSelectListener. In a custom layout the wheels are the WheelViews named options1..options3 or
// are added to the "optionspicker" row.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        View content = inflateContent();
        for (int i = 0; i < 3; i++) {
            wheels[i] = findOrAddWheel(content, "options" + (i + 1), "optionspicker");
            if (wheels[i] != null) {
                wheels[i].setVisibility(View.GONE);
                final int index = i;
                wheels[i].setOnItemSelectedListener(position -> selected[index] = position);
            }
        }
    }

    /** Three independent columns; a null list hides its column. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            selected[i] = 0;
            if (wheels[i] != null) {
                wheels[i].setItems(lists[i]);
                wheels[i].setCurrentItem(0);
                wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelected(0, option1);
        setSelected(1, option2);
    }

    private void setSelected(int index, int value) {
        selected[index] = value;
        if (wheels[index] != null) {
            wheels[index].setCurrentItem(value);
        }
    }

    /** Hands the picked indexes to the OnOptionsSelectListener. */
    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
