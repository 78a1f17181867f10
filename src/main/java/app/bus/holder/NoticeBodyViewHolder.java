/*
 * Holds a notice's body row and exposes its contents text; header clicks in NoticeHeaderViewHolder
 * remove such rows.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class NoticeBodyViewHolder extends RecyclerView.ViewHolder {
    public TextView bodyText;

    public NoticeBodyViewHolder(View view) {
        super(view);
        this.bodyText = view.findViewById(R.id.text_contents_notice_body);
    }
}
