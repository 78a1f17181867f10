/*
 * Shows one timetable row per BusTimeList, inserting a colon after every two characters of the
 * departure time string.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.TimetableViewHolder;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusTimeList;

import java.util.ArrayList;

public final class TimetableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<BusTimeList> items = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_real_bus_timetable_list_view, parent, false);

        return new TimetableViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final TimetableViewHolder holder = (TimetableViewHolder)viewHolder;
        // The split regex cuts after every two characters, so 0730 becomes 07:30 and 073015
        // becomes 07:30:15. An odd length leaves a one-character tail, for example 730 gives 73:0.
        final BusTimeList item = items.get(position);

        //두 글자마다 ':'를 넣어 시각 형태로 표시
        final String time = TextUtils.join(":", item.getDeparture_time().split("(?<=\\G.{2})"));
        item.getDeparture_time();

        holder.timetableText.setText(time);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
