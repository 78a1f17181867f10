package app.bus.holder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.SoundItemData;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;
import com.bribedex.sejongbus.ui.SoundListActivity;

import adapter.SoundItemAdapter;

/**
 * One row of the alarm sound list. A tap on the row selects its sound and plays a preview; a tap on
 * the play icon only plays the preview. The listeners are the adapter, whose screen holds the player.
 */
public final class SoundItemViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public final OnCheckListener checkListener;
    public final OnPlayListener playListener;
    public TextView titleText;
    public ImageView playIcon;
    public CompoundButton checkView;

    /**
     * Empty marker type; the click code casts it to SoundItemAdapter.
     */
    public interface OnCheckListener {
    }

    /**
     * Empty marker type; the click code casts it to SoundItemAdapter.
     */
    public interface OnPlayListener {
    }

    public SoundItemViewHolder(View view, Context context, OnCheckListener checkListener, OnPlayListener playListener) {
        super(view);
        this.context = context;
        this.checkListener = checkListener;
        this.playListener = playListener;
        this.titleText = view.findViewById(R.id.text_sound_name_item);
        this.playIcon = view.findViewById(R.id.img_play_sound_item);
        this.checkView = view.findViewById(R.id.check_sound_item);

        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Only a row or check box tap writes selectedIndex; the play icon leaves the
                    // choice unchanged.
                    SoundItemAdapter adapter = (SoundItemAdapter) SoundItemViewHolder.this.checkListener;
                    adapter.selectedIndex = position;
                    playPreview(position);
                }
            }
        };
        view.setOnClickListener(selectListener);
        // A tap on the check box selects and previews the sound just as a row tap does.
        checkView.setOnClickListener(selectListener);
        // The icon has its own listener, so an icon tap plays the sound without changing the
        // choice.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    playPreview(position);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }

    /**
     * Stops any preview, then plays the sound of the given row once; the screen's onCompletion
     * clears the row's playing mark when it ends.
     */
    public void playPreview(int position) {
        // playListener must be the SoundItemAdapter, and its selectionListener the
        // SoundListActivity, or these casts throw.
        SoundItemAdapter adapter = (SoundItemAdapter) playListener;
        SoundListActivity activity = (SoundListActivity) adapter.selectionListener;
        // The old player is released before a new one is made, so only one preview plays at a
        // time.
        if (activity.mediaPlayer != null) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
            activity.isPlaying = false;
        }
        // -9000 is the adapter's no-row value; the old row's playing mark is cleared before it is
        // reset.
        if (adapter.lastCheckedPosition != -9000) {
            ((SoundItemData) adapter.items.get(adapter.lastCheckedPosition)).setPlaying(false);
            adapter.lastCheckedPosition = -9000;
        }

        SoundItemData item = (SoundItemData) adapter.items.get(position);
        // -1000 is the device's default alarm ringtone, RING1 when the device has none (as the alarm does)
        if (item.getResId() == -1000) {
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
            if (ringtoneUri != null) {
                activity.mediaPlayer = MediaPlayer.create(context, ringtoneUri);
            } else {
                activity.mediaPlayer = MediaPlayer.create(context, RingtoneFileEnums.RING1.getResId());
            }
        } else {
            activity.mediaPlayer = MediaPlayer.create(context, item.getResId());
        }
        // MediaPlayer.create returns null when the sound cannot be prepared: then only the choice changes.
        if (activity.mediaPlayer != null) {
            // The screen receives the end-of-playback callback.
            activity.mediaPlayer.setOnCompletionListener(activity);
            activity.mediaPlayer.start();
            activity.isPlaying = true;
            item.setPlaying(true);
            // Only a started preview records its row, so a failed create leaves no row marked
            // playing.
            adapter.lastCheckedPosition = position;
        }
        // Every row is redrawn, because the old and the new row may both have changed.
        adapter.notifyDataSetChanged();
    }
}
