/*
 * Shows headers (type 800) and bodies (type 801) in one flat list, using each item's getType() as
 * the RecyclerView view type. A header row hides its arrow when it has no body. insertNoticeBody
 * places a header's body directly below it. The adapter passes itself to each header holder as the
 * NoticeHeaderViewHolder.HeaderMarker.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.NoticeBodyViewHolder;
import app.bus.holder.NoticeHeaderViewHolder;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.notice.Notice;
import com.bribedex.sejongbus.model.notice.NoticeBodyData;
import com.bribedex.sejongbus.model.notice.NoticeHeaderData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NoticeHeaderViewHolder.HeaderMarker
{
    public Context context;
    /**
     * This is a raw list: getItemViewType and onBindViewHolder cast every element to Notice, so
     * any other object added here fails at bind time.
     */
    public ArrayList notices = new ArrayList<>();
    public NoticeHeaderViewHolder currentHeaderHolder;

    public NoticeAdapter(Context context)
    {
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v;

        switch (viewType)
        {
        // These codes must match what Notice.getType() returns; any other type yields a null
        // holder.
        case 800:

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notice_header, parent, false);
            return new NoticeHeaderViewHolder(v, this);

        case 801:

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notice_body, parent, false);
            return (new NoticeBodyViewHolder(v));

        default:

            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Notice notice = (Notice)notices.get(position);

        switch (notice.getType())
        {
        case 800:

            NoticeHeaderData headerData = (NoticeHeaderData)notice;
            // Holds the most recently bound header holder, which need not be the one the user
            // touched.
            currentHeaderHolder = (NoticeHeaderViewHolder)holder;
            currentHeaderHolder.titleText.setText(headerData.getTitle());
            currentHeaderHolder.dateText.setText(headerData.getDate());

            if (headerData.getNoticeBodyData() == null)
                currentHeaderHolder.arrowImage.setVisibility(View.GONE);
            else
                currentHeaderHolder.arrowImage.setVisibility(View.VISIBLE);

            break;

        case 801:

            NoticeBodyData bodyData = (NoticeBodyData)notice;
            NoticeBodyViewHolder viewHolder = (NoticeBodyViewHolder)holder;
            viewHolder.bodyText.setText(bodyData.getContent());
            break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        return ((Notice)notices.get(position)).getType();
    }

    @Override
    public int getItemCount()
    {
        return notices.size();
    }

    /**
     * Appends without notifying, so the view changes only on a later notify call.
     */
    public void addData(Notice notice)
    {
        notices.add(notice);
    }

    public void insertNoticeBody(int adapterPosition, NoticeHeaderData headerData)
    {
        Objects.toString(headerData.getNoticeBodyData());
        // The body goes at adapterPosition + 1, right below its header; calling this twice for the
        // same header inserts the body twice.
        notices.add(adapterPosition + 1, headerData.getNoticeBodyData());
        notifyDataSetChanged();
    }
}
