package app.bus.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.NoticeAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.notice.Notice;
import com.bribedex.sejongbus.model.notice.NoticeHeaderData;

public final class NoticeHeaderViewHolder extends RecyclerView.ViewHolder {
    public ImageView arrowImage;
    public TextView dateText;
    public final HeaderMarker listener;
    public TextView titleText;

    /**
     * Empty marker type; the click code casts it to NoticeAdapter.
     */
    public interface HeaderMarker {
    }

    public NoticeHeaderViewHolder(View view, HeaderMarker headerMarker) {
        super(view);
        this.listener = headerMarker;
        this.titleText = (TextView) view.findViewById(R.id.text_title_notice_header);
        this.dateText = (TextView) view.findViewById(R.id.text_date_notice_header);
        this.arrowImage = (ImageView) view.findViewById(R.id.checkbox_arrow_notice_header);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int f10 = NoticeHeaderViewHolder.this.getAdapterPosition();
                if (f10 != -1) {
                    NoticeAdapter noticeAdapter = (NoticeAdapter) NoticeHeaderViewHolder.this.listener;
                    NoticeHeaderData noticeHeaderData = (NoticeHeaderData) noticeAdapter.notices.get(f10);
                    // If this header is the last row, there is no following row to check, so a
                    // body is inserted.
                    if (noticeAdapter.notices.size() < f10 + 2 || noticeAdapter.notices.size() <= f10) {
                        noticeAdapter.insertNoticeBody(f10, noticeHeaderData);
                    } else if (((Notice) noticeAdapter.notices.get(f10 + 1)).getType() == 801) {
                        // The next row is this header's open body: collapse it.
                        noticeAdapter.currentHeaderHolder.arrowImage.setImageDrawable(noticeAdapter.context.getResources().getDrawable(R.drawable.ic_arrow_down_40));
                        noticeAdapter.notices.remove(f10 + 1);
                        noticeAdapter.notifyDataSetChanged();
                    } else {
                        // The next row is another header, so this header has no open body yet.
                        noticeAdapter.insertNoticeBody(f10, noticeHeaderData);
                    }
                }
            }
        });
    }
}
