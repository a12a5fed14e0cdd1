/*
 * List adapter that shows each string in items as a row with a two-digit, one-based number, plus a
 * marker that is visible only on the row whose position equals activity.currentIndex. Rows are
 * recycled, and a new row is inflated only when none is passed in.
 */
package app.playback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotix.brainrelax.ui.acoustic.PlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class PlaylistAdapter extends BaseAdapter {
    public final ArrayList items;
    public final PlayerActivity activity;

    public PlaylistAdapter(ArrayList items, PlayerActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return (String) items.get(i);
    }

    public final long getItemId(int i) {
        // The item id is simply the row position.
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        PlayerActivity playerActivity = activity;
        if (view == null) {
            view = playerActivity.getLayoutInflater().inflate(2131427416, viewGroup, false);
        }
        TextView indexView = (TextView) view.findViewById(2131231621);
        TextView titleView = (TextView) view.findViewById(2131231622);
        View markerView = view.findViewById(2131231157);
        // Position 0 shows as 01 and position 11 as 12; from position 99 on, the number grows to
        // three digits, such as 100.
        String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i + 1)}, 1));
        indexView.setText(format);
        titleView.setText((CharSequence) items.get(i));
        // Recycled rows can arrive with either visibility, so the marker is set explicitly on
        // every call.
        markerView.setVisibility(i != playerActivity.currentIndex ? View.GONE : View.VISIBLE);
        return view;
    }
}
