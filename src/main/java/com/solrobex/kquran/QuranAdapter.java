/*
 * Binds a list of aya records to rows inflated from the quranviewer layout, one map per row. Each
 * new row gets a ViewHolder that reads fonts, text sizes and which texts to show from
 * QuranSettings. getView then fills the aya label, the Arabic text for the chosen script and the
 * Kannada text, and tints rows that are selected. Selection is kept in a SparseBooleanArray keyed
 * by list position. toggleSelection, selectView and removeSelection each call
 * notifyDataSetChanged, so the visible rows are bound again with the new highlight.
 */
package com.solrobex.kquran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class QuranAdapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * Each map is read by position in getView using the KEY_* constants below, and its size is the
     * row count.
     */
    List<HashMap<String, String>> quranDataCollection;
    LayoutInflater inflater;
    ImageView thumb_image;
    static final String KEY_KANNADA = "kannada2";
    static final String KEY_ARABIC = "arabic";
    static final String KEY_ARABIC_UTMANI = "arabic_utmani";
    static final String KEY_ARABIC_NAKSH = "arabic_naksh";
    static final String KEY_ID = "id";
    static final String KEY_AYATH = "sura_det";
    /**
     * Holds only true entries, because deselected positions are deleted rather than stored as
     * false, so size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Copied from the selection size after each change to the selection.
     */
    int ssize = 0;

    public QuranAdapter() {
    }

    public QuranAdapter(Activity activity, List<HashMap<String, String>> data) {
        quranDataCollection = data;
        mSelectedItemsIds = new SparseBooleanArray();
        ssize = mSelectedItemsIds.size();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return quranDataCollection.size();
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
        ViewHolder holder;
        // A holder is built and stored in the tag only when no recycled row is given. A recycled
        // row keeps the fonts, sizes and visibility set when it was first inflated, so settings
        // changed later reach only rows inflated after the change.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.quranviewer, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.qAyaNumber.setText(quranDataCollection.get(position).get(KEY_AYATH));
        // The script setting picks the column. "qnakshnoorehira" reads the naksh text and appends
        // the ornate parenthesis pair U+FD3F U+FD3E. "quranutmani" reads the utmani text. Any
        // other value reads the plain arabic text. The last two append the end-of-ayah sign
        // U+06DD. Html.fromHtml parses the <small> tag so the marker is drawn smaller.
        if (QuranSettings.getScipt(vi.getContext()).equals("qnakshnoorehira"))
            holder.qArabic.setText(Html.fromHtml(quranDataCollection.get(position).get(KEY_ARABIC_NAKSH) + "<small>" + "\uFD3F\uFD3E" + "</small>"));
        else if (QuranSettings.getScipt(vi.getContext()).equals("quranutmani"))
            holder.qArabic.setText(Html.fromHtml(quranDataCollection.get(position).get(KEY_ARABIC_UTMANI) + "<small>" + "\u06DD" + "</small>"));
        else
            holder.qArabic.setText(Html.fromHtml(quranDataCollection.get(position).get(KEY_ARABIC) + "<small>" + "\u06DD" + "</small>"));
        holder.qKannada.setText(quranDataCollection.get(position).get(KEY_KANNADA));
        // Set on every bind, to semi-transparent blue or to transparent, so a recycled row never
        // keeps the highlight of the row it showed before.
        vi.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
        return vi;
    }

    public void toggleSelection(int position) {
        // Example: position 3 not in the array gives get(3) == false, which calls selectView(3,
        // true) and adds it; a second call removes it again.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * true is stored and false deletes the key, which keeps the array holding selected positions
     * only.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        ssize = mSelectedItemsIds.size();
        notifyDataSetChanged();
    }

    public void removeSelection() {
        // Assigns a new array instead of clearing the old one, so an array obtained earlier from
        // getSelectedIds still holds the old positions.
        mSelectedItemsIds = new SparseBooleanArray();
        ssize = mSelectedItemsIds.size();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live internal array, not a copy; its keys are list positions.
        return mSelectedItemsIds;
    }

    class ViewHolder {
        TextView qAyaNumber;
        TextView qArabic;
        TextView qKannada;

        ViewHolder(View v) {
            qAyaNumber = v.findViewById(R.id.qAyathNumber);
            qArabic = v.findViewById(R.id.qArabic);
            qKannada = v.findViewById(R.id.qKannada);
            // Typefaces are loaded from assets once for each inflated row, not once for each bind.
            final Typeface font = Typeface.createFromAsset(new ContextWrapper(v.getContext()).getAssets(), "fonts/kannada.ttf");
            qKannada.setTextSize(QuranSettings.knTextSize(v.getContext()));
            qKannada.setTypeface(font);
            Typeface ArabicFont;
            // If building the configured Arabic font throws, noorehira.ttf is loaded instead.
            try {
                ArabicFont = Typeface.createFromAsset(new ContextWrapper(v.getContext()).getAssets(), "fonts/" + QuranSettings.getFontName(v.getContext()));
            } catch (Exception e) {
                ArabicFont = Typeface.createFromAsset(new ContextWrapper(v.getContext()).getAssets(), "fonts/noorehira.ttf");
            }
            qArabic.setTextSize(QuranSettings.arTextSize(v.getContext()));
            qArabic.setGravity(Gravity.RIGHT);
            qArabic.setTypeface(ArabicFont);
            qArabic.setLineSpacing(1f, 1.2f);
            // 1 hides the Kannada translation, 2 hides the Arabic text, and any other value (the
            // default is 3) shows both.
            int choice = QuranSettings.toggleTrans(v.getContext());
            if (choice == 1)
                qKannada.setVisibility(View.GONE);
            else if (choice == 2)
                qArabic.setVisibility(View.GONE);
        }
    }
}
