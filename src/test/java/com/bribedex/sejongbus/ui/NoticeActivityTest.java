/*
 * Tests the notices screen under Robolectric by reading the header, body and date string arrays
 * from resources and checking the RecyclerView against them. Each notice first shows one header
 * row with its title, date and a visible arrow. Tapping a header inserts that notice's body row
 * right below it, so each open notice adds one item and shifts later rows down. Tapping the header
 * again removes the body. The list is laid out after each tap so view holders exist at the new
 * positions.
 */
package com.bribedex.sejongbus.ui;

import static com.bribedex.sejongbus.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bus.holder.NoticeBodyViewHolder;
import app.bus.holder.NoticeHeaderViewHolder;

/** Job 25: the notices list; a tap on a header shows or hides its body. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void listsTheHeaders_aTapShowsThatNoticesBody_andASecondTapHidesIt() {
        // setup() takes the activity through create, start and resume, so the list is filled
        // before it is read.
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        Resources res = activity.getResources();
        String[] headers = res.getStringArray(R.array.notice_header);
        String[] bodies = res.getStringArray(R.array.notice_body);
        String[] dates = res.getStringArray(R.array.notice_date);
        // At least two notices are needed because the test opens the second notice and then the
        // first.
        assertTrue(headers.length >= 2);

        RecyclerView list = activity.findViewById(R.id.recycler_notice);
        // Layout binds the rows, so findViewHolderForAdapterPosition can return holders for them.
        layout(list);
        assertEquals(headers.length, list.getAdapter().getItemCount());
        for (int i = 0; i < headers.length; i++) {
            NoticeHeaderViewHolder header = (NoticeHeaderViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(headers[i], header.titleText.getText().toString());
            assertEquals(dates[i], header.dateText.getText().toString());
            assertEquals(View.VISIBLE, header.arrowImage.getVisibility());
        }

        // the second notice: its body appears right below it
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(list);
        assertEquals(headers.length + 1, list.getAdapter().getItemCount());
        // Order is now header0, header1, body1, header2, …, so the second notice's body sits at
        // position 2.
        assertEquals(bodies[1], ((NoticeBodyViewHolder) list.findViewHolderForAdapterPosition(2)).bodyText.getText().toString());

        // the first notice: its own body, not the second's
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(list);
        // With two notices the list is header0, body0, header1, body1, giving 4 items
        // (headers.length + 2), so the second notice stays open.
        assertEquals(headers.length + 2, list.getAdapter().getItemCount());
        assertEquals(bodies[0], ((NoticeBodyViewHolder) list.findViewHolderForAdapterPosition(1)).bodyText.getText().toString());
        assertEquals(headers[1], ((NoticeHeaderViewHolder) list.findViewHolderForAdapterPosition(2)).titleText.getText().toString());

        // a second tap on the first notice hides its body again
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(list);
        assertEquals(headers.length + 1, list.getAdapter().getItemCount());
        // Position 1 is header1 again; body1 remains open at position 2.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof NoticeHeaderViewHolder);
    }
}
