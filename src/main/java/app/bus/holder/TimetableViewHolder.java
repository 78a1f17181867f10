/*
 * Holds a timetable row whose single text view is exposed as a public field; it handles no clicks.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class TimetableViewHolder extends RecyclerView.ViewHolder {
    public TextView timetableText;

    public TimetableViewHolder(View view) {
        super(view);
        this.timetableText = view.findViewById(R.id.text_bus_timetable);
    }
}
