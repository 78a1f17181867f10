/*
 * Holds a notice header row and opens or closes its body on click, working on the NoticeAdapter's
 * shared notices list. If no row follows the header, or the next row is not a body, it calls
 * insertNoticeBody. If the next row is a body, it removes that row, resets the adapter's current
 * header arrow to the down icon and refreshes the whole list.
 */
package app.bus.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.NoticeAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.notice.Notice;
import com.bribedex.sejongbus.model.notice.NoticeBodyData;
import com.bribedex.sejongbus.model.notice.NoticeHeaderData;

public final class NoticeHeaderViewHolder extends RecyclerView.ViewHolder {
    public ImageView arrowImage;
    public TextView dateText;
    /**
     * Must be a NoticeAdapter; the click handler casts it and reads its notices, context and
     * currentHeaderHolder fields.
     */
    public final HeaderMarker listener;
    public TextView titleText;

    public interface HeaderMarker {
    }

    public NoticeHeaderViewHolder(View view, HeaderMarker headerMarker) {
        super(view);
        this.listener = headerMarker;
        this.titleText = view.findViewById(R.id.text_title_notice_header);
        this.dateText = view.findViewById(R.id.text_date_notice_header);
        this.arrowImage = view.findViewById(R.id.checkbox_arrow_notice_header);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int position = NoticeHeaderViewHolder.this.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    NoticeAdapter noticeAdapter = (NoticeAdapter) NoticeHeaderViewHolder.this.listener;
                    // The row at a header's position must be a NoticeHeaderData, or this cast
                    // fails.
                    NoticeHeaderData noticeHeaderData = (NoticeHeaderData) noticeAdapter.notices.get(position);
                    // True exactly when no row follows position: with 3 notices, clicking position
                    // 2 gives 3 < 4, so a body is inserted without reading index 3.
                    if (noticeAdapter.notices.size() < position + 2 || noticeAdapter.notices.size() <= position) {
                        noticeAdapter.insertNoticeBody(position, noticeHeaderData);
                    } else if (((Notice) noticeAdapter.notices.get(position + 1)).getType() == NoticeBodyData.TYPE_NOTICE_BODY) {
                        // The next row is this header's open body: collapse it.
                        noticeAdapter.currentHeaderHolder.arrowImage.setImageDrawable(noticeAdapter.context.getResources().getDrawable(R.drawable.ic_arrow_down_40));
                        noticeAdapter.notices.remove(position + 1);
                        noticeAdapter.notifyDataSetChanged();
                    } else {
                        noticeAdapter.insertNoticeBody(position, noticeHeaderData);
                    }
                }
            }
        });
    }
}
