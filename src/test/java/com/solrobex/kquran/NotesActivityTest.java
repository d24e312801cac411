/*
 * Opens the text screens the way a user does, by choosing an item from the index's menu and
 * building whichever activity the resulting intent names. Each test then checks the action bar
 * title and that the screen's text view holds an expected passage.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    /**
     * Chooses the index's menu item and opens the screen it starts.
     */
    private static AppCompatActivity fromIndexMenu(int itemId) throws Exception {
        QuranIndexActivity index = Robolectric.setupActivity(QuranIndexActivity.class);
        // Performing the item's action records the started intent on the index's shadow, and
        // nothing is launched.
        index.iconMenu.performIdentifierAction(itemId, 0);
        Intent intent = shadowOf(index).getNextStartedActivity();
        // The class is looked up by name, so one helper serves every screen the menu opens; the
        // intent is passed on so extras such as noteName reach the new screen.
        Class<? extends AppCompatActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertScreen(AppCompatActivity screen, String title, int textId, String text) {
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        String shown = ((TextView) screen.findViewById(textId)).getText().toString();
        // The shown text doubles as the failure message, so a mismatch prints what the screen
        // actually held.
        assertTrue(shown, shown.contains(text));
    }

    @Test
    public void notesOpenUnderTheirTitles() throws Exception {
        assertScreen(fromIndexMenu(R.id.ic_intro), "Introduction", R.id.txtNotes, "Kannada translation under each verse.\n\n");
        assertScreen(fromIndexMenu(R.id.ic_info), "Information", R.id.txtNotes, "all 114 suras");
        assertScreen(fromIndexMenu(R.id.ic_ex_notes), "Explanatory Notes", R.id.txtNotes, "Bismillah");
    }

    @Test
    public void helpAndAboutOpenWithTheirTexts() throws Exception {
        AppCompatActivity help = fromIndexMenu(R.id.ic_help);
        assertEquals("Help", help.getSupportActionBar().getTitle().toString());
        // The About text ends with "Version " plus BuildConfig.VERSION_NAME, so this expects a
        // version name that starts with 8.
        assertScreen(fromIndexMenu(R.id.ic_about), "About", R.id.txtAbout, "Version 8");
    }

    @Test
    public void unknownNoteOpensEmptyUnderGenericTitle() {
        // A noteName that matches no note must not fail: the screen still opens under the generic
        // title, with blank text.
        Intent intent = new Intent().putExtra("noteName", "missing");
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, intent).setup().get();
        assertScreen(notes, "Explanatory Notes", R.id.txtNotes, "");
        assertEquals("", ((TextView) notes.findViewById(R.id.txtNotes)).getText().toString().trim());
    }
}
