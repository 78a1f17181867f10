/*
 * Starts TaxiListActivity when its menu row is tapped, using the context of the given
 * MoreMenuAdapter.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.bribedex.sejongbus.ui.TaxiListActivity;

import java.util.Objects;

public final class TaxiListClickListener implements View.OnClickListener {

    public final MoreMenuAdapter menuAdapter;

    /**
     * * @param menuAdapter 클릭 이벤트를 받을 외부 클래스
     */
    public TaxiListClickListener(MoreMenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View view) {
        // Throws NullPointerException before starting anything if the adapter was built with a
        // null listener.
        Objects.requireNonNull(menuAdapter.listener);
        Intent intent = new Intent(menuAdapter.context, TaxiListActivity.class);
        menuAdapter.context.startActivity(intent);
    }
}
