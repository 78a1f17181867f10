/*
 * Handles the number checkbox of the search input toggle. Pressing it switches the fragment's
 * query field to digit entry without suggestions and unchecks the text checkbox, whose own
 * listener in the fragment mirrors this.
 */
package app.bus.ui;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bribedex.sejongbus.R;

public final class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BusSearchFragment fragment;

    public final CheckBox numberCheckBox;

    public final CheckBox textCheckBox;

    public InputTypeToggleListener(BusSearchFragment fragment, CheckBox numberCheckBox, CheckBox textCheckBox) {
        this.fragment = fragment;
        this.numberCheckBox = numberCheckBox;
        this.textCheckBox = textCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox numberCheckBox = this.numberCheckBox;

        CheckBox textCheckBox = this.textCheckBox;

        /* 이전의 버튼 상태값이 isChecked={true||false} 일 때의 조건문 처리  */
        if(buttonView.isPressed()) {
            // Only user presses get here. setChecked calls from code, as when the text checkbox's
            // listener unchecks this box, are not pressed and pass through untouched, so the two
            // boxes never trigger each other in a loop.
            if(isChecked) { // 숫자 설정 버튼일 경우
                fragment.queryEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                numberCheckBox.setTextColor(fragment.getResources().getColor(R.color.toggleCheckedColor));
                textCheckBox.setTextColor(fragment.getResources().getColor(R.color.toggleUnCheckedColor));
                textCheckBox.setChecked(false);

            } else {
                // A press that unchecks the box is undone, so the box stays checked.
                numberCheckBox.setChecked(true);
            }
        }
    }
}
