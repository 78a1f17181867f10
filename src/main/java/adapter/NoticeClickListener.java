/*
 * Opens NoticeActivity when a menu row is tapped, starting it from the context held by the given
 * MoreMenuAdapter, which must be non-null at tap time.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.bribedex.sejongbus.ui.NoticeActivity;

public final class NoticeClickListener implements View.OnClickListener {

    public final MoreMenuAdapter menuAdapter;

    /**
     * * @param menuAdapter 클릭 이벤트를 받을 외부 클래스
     */
    public NoticeClickListener(MoreMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menuAdapter.context, NoticeActivity.class);
        menuAdapter.context.startActivity(intent);
    }
}
