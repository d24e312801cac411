/*
 * Lists a fixed 114 suras in rows inflated from suralistview. Each row shows its one-based number,
 * its Arabic name from QuranMeta.SuraNames and its Kannada name from QuranMeta.suraNameK, all
 * indexed by position. Rows alternate between two background colours. Fonts are set once for each
 * inflated row in QIndexViewHolder.
 */
package com.solrobex.kquran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrobex.kquran.constants.QuranMeta;

public class QuranIndexAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Two background shades picked by position modulo the array length.
     */
    private int[] colors = new int[]{Color.parseColor("#f5ebd2"), Color.parseColor("#d7cfba")};

    public QuranIndexAdapter() {
    }

    public QuranIndexAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is fixed, so both QuranMeta name arrays must hold at least 114 entries or
        // getView goes out of bounds.
        return 114;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        QIndexViewHolder holder;
        // Recycled rows reuse their tagged holder and keep the fonts set when they were inflated.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.suralistview, null);
            holder = new QIndexViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (QIndexViewHolder) vi.getTag();
        }
        holder.suraNumber.setText("" + (position + 1));
        holder.arabicName.setText(QuranMeta.SuraNames[position]);
        holder.kannadaName.setText(QuranMeta.suraNameK[position]);
        // Example: position 0 takes the first colour, 1 the second, and 2 the first again.
        vi.setBackgroundColor(colors[position % colors.length]);
        return vi;
    }

    class QIndexViewHolder {
        TextView suraNumber;
        TextView arabicName;
        TextView kannadaName;

        QIndexViewHolder(View v) {
            suraNumber = v.findViewById(R.id.suraNumber);
            arabicName = v.findViewById(R.id.arabicName);
            kannadaName = v.findViewById(R.id.kannadaName);
            final Typeface font = Typeface.createFromAsset(new ContextWrapper(v.getContext()).getAssets(), "fonts/kannada.ttf");
            kannadaName.setTypeface(font);
            // Sura names always use arabic_font.ttf, unlike the verse rows, which follow the
            // script setting.
            final Typeface ArbicFont = Typeface.createFromAsset(new ContextWrapper(v.getContext()).getAssets(), "fonts/arabic_font.ttf");
            arabicName.setTypeface(ArbicFont);
            arabicName.setGravity(Gravity.RIGHT);
        }
    }
}
