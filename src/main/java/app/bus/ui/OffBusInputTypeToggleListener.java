package app.bus.ui;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.ui.SetOffBusSearchAlarmActivity;

/**
 * 검색 방식 체크박스 이벤트 리스너
 * 사용자가 체크하면 검색 입력을 숫자 입력으로 전환하고 다른 체크박스를 해제
 */
public final class OffBusInputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * 검색 입력창을 가진 activity
	 */
	public final SetOffBusSearchAlarmActivity activity;
	
	/**
	 * 이 리스너가 연결된 체크박스
	 */
	public final CheckBox checkedBox;
	
	/**
	 * 함께 해제되는 다른 체크박스
	 */
	public final CheckBox uncheckedBox;
	
	/**
	 * 생성자
	 *
	 * @param activity     activity
	 * @param checkedBox   이 리스너가 연결된 체크박스
	 * @param unCheckedBox 함께 해제되는 다른 체크박스
	 */
	public OffBusInputTypeToggleListener(final SetOffBusSearchAlarmActivity activity,
								final CheckBox checkedBox, final CheckBox unCheckedBox) {
		super();
		this.activity = activity;
		this.checkedBox = checkedBox;
		this.uncheckedBox = unCheckedBox;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only reacts to user taps; the setChecked calls below are made from code, so isPressed
		// stays false for them and this listener is not reentered.
		if (buttonView.isPressed()) {
			// Checking this box switches input to numeric and unchecks the other box. Unchecking
			// it by tap is undone, so one box always stays selected.
			if (isChecked) {
				//숫자 입력, 자동완성 없음
				activity.searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				// The text colour shows the active box: this one is checked, the other dimmed.
				checkedBox.setTextColor(activity.getResources().getColor(R.color.toggleCheckedColor));
				uncheckedBox.setTextColor(activity.getResources().getColor(R.color.toggleUnCheckedColor));
				// isChecked is true in this branch, so the other box is always set unchecked.
				uncheckedBox.setChecked(!isChecked);
			} else {
				// Undoes the user's uncheck, so a tap on the active box changes nothing.
				checkedBox.setChecked(true);
			}
		}
	}
}
