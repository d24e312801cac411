/*
 * Adapts the bookmark list to rows showing the sura number with its name from QuranMeta.suraNameK
 * and the aya number, and tracks a multi-selection for BookmarkActivity's action mode. The
 * selection is kept by row position in a SparseBooleanArray that holds only true entries, and it
 * is drawn as a tinted row background. remove is overridden so that dropping a bookmark also
 * deletes its id from the bookmark_string preference and commits the change.
 */
package com.solrobex.kquran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrobex.kquran.constants.QuranMeta;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {

    private class ViewHolder {
        TextView suraName, ayaNum;
    }

    String bookmark_string;
    Activity context;
    List<Bookmark> bookmarks;
    SharedPreferences settings;
    private SparseBooleanArray mSelectedItemsIds;

    public BookmarkAdapter(Activity context, int resourceId, List<Bookmark> bookmarks, SharedPreferences settings) {
        super(context, resourceId, bookmarks);
        this.mSelectedItemsIds = new SparseBooleanArray();
        this.context = context;
        this.bookmarks = bookmarks;
        this.settings = settings;
        // A copy of the stored string, read once here. remove() reads the preference again before
        // each edit, so this copy is never committed.
        this.bookmark_string = settings.getString("bookmark_string", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Bookmark bookmarkItem = getItem(position);
        View view = convertView;
        // A new row is inflated and its font loaded only when no recycled view is offered;
        // recycled rows reuse the ViewHolder stored in their tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.bookmark_item, null);
            holder = new ViewHolder();
            holder.suraName = view.findViewById(R.id.b_sura_name);
            Typeface kannada_font = Typeface.createFromAsset(new ContextWrapper(view.getContext()).getAssets(),
                    "fonts/kannada.ttf");
            holder.suraName.setTypeface(kannada_font);
            holder.ayaNum = view.findViewById(R.id.b_aya_det);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Entries that parsed to zero are hidden and dropped from the list; one example is the
        // single empty id produced when the stored string is empty.
        if (bookmarkItem.getAyaNum() == 0 || bookmarkItem.getSuraNum() == 0) {
            holder.ayaNum.setVisibility(View.GONE);
            this.remove(bookmarkItem);
        } else {
            holder.ayaNum.setVisibility(View.VISIBLE);
            // suraNameK is indexed from 0, so sura 2 reads index 1.
            holder.suraName.setText("ಸೂರ." + bookmarkItem.getSuraNum() + " "
                    + QuranMeta.suraNameK[bookmarkItem.getSuraNum() - 1]);
            holder.ayaNum.setText(bookmarkItem.getAyaNum() + "");
        }
        // Selected positions get a translucent highlight and all others are set transparent, which
        // also resets recycled rows that were highlighted before.
        view.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);

        return view;

    }

    @Override
    public void remove(Bookmark bookmarkItem) {
        // This is the list passed to the ArrayAdapter constructor, so removing from it also
        // removes the row from the adapter.
        bookmarks.remove(bookmarkItem);
        // Read again on each removal, so bookmarks added in the reader while this screen was in the
        // back stack are kept.
        // Wrapping in commas lets the first and last ids match ",s:a," like middle ones. For
        // example, removing 2:255 from "2:255,3:1" gives ",3:1,", which trims to "3:1".
        bookmark_string = "," + settings.getString("bookmark_string", "") + ",";
        bookmark_string = bookmark_string.replaceAll("," + bookmarkItem.getSuraNum() + ":" + bookmarkItem.getAyaNum()
                + ",", ",");
        bookmark_string = bookmark_string.replaceAll("(^,*)|(,*$)", "");
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("bookmark_string", bookmark_string);
        // commit writes synchronously, so the stored string is already updated when the list
        // refreshes.
        editor.commit();
        notifyDataSetChanged();
    }

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selection after unchecked
    public void removeSelection() {
        // A new array is made instead of clearing in place, so a reference obtained earlier from
        // getSelectedIds keeps its old contents.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Item checked on selection
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            // Deselected positions are deleted rather than stored as false, so size() equals the
            // number of selected rows.
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    // Get number of selected item
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    // Get Selected Ids
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
