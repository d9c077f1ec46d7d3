/*
 * Tests saving verses and the saved-verses screen. The star item writes the shown verse to a file
 * in the app's files folder, named by the shown title. saved_verses lists those files in three
 * parallel arrays (names, verses, importance flags), and a long press asks before deleting.
 * custom_listview2 filters those lists by title. Screens opened from a menu are built by hand from
 * the intent the activity recorded, since Robolectric does not launch them itself.
 */
package com.priribex.randombibleversetelugu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SavedVersesTest {
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private void save(String title, String verse) {
        main.title.setText(title);
        main.content.setText(verse);
        MainActivityTest.menu(main, R.id.star);
    }

    private saved_verses openSavedVerses() {
        MainActivityTest.menu(main, R.id.saved_verses);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(saved_verses.class, intent).setup().get();
    }

    @Test
    public void saveWritesTheShownVerseToAFileNamedAfterTheTitle() throws Exception {
        save("ఆది 1:1", "1 వెలుగు");
        // The title, space and colon included, is the file name, and the verse is read back as
        // UTF-8.
        File file = new File(main.getFilesDir(), "ఆది 1:1");
        assertEquals("1 వెలుగు", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void savedVersesScreenListsEverySavedFileWithItsVerse() {
        // Map.of forbids duplicate keys and gives no fixed order; "d 4:4" checks that an empty
        // verse is still listed.
        Map<String, String> verses = Map.of("a 1:1", "first", "b 2:2", "important 1", "c 3:3", "third", "d 4:4", "");
        verses.forEach(this::save);
        // First with no other entry, so that any one left out is a saved verse.
        assertListed(verses, openSavedVerses());
        new File(main.getFilesDir(), "io.paperdb").mkdir();
        new File(main.getFilesDir(), "notes").mkdir();
        // Folders inside the files folder, such as io.paperdb, must not show up as verses.
        assertListed(verses, openSavedVerses());
    }

    private static void assertListed(Map<String, String> verses, saved_verses saved) {
        // Sorts a copy so the screen's arrays keep their order, which the loop below needs to
        // check that names, verses and flags stay aligned.
        String[] names = saved.file_array.clone();
        Arrays.sort(names);
        assertArrayEquals(new TreeSet<>(verses.keySet()).toArray(), names);
        for (int i = 0; i < saved.file_array.length; i++) {
            assertEquals(verses.get(saved.file_array[i]), saved.file_content_array[i]);
            // Only "b 2:2", whose verse is "important 1", is expected to carry the flag "11"; all
            // others carry "00".
            assertEquals(saved.file_array[i].equals("b 2:2") ? "11" : "00", saved.important_array[i]);
        }
    }

    @Test
    public void longPressDeletesOnYesAndKeepsOnNo() {
        save("a 1:1", "first");
        save("b 2:2", "second");
        save("c 3:3", "third");
        saved_verses saved = openSavedVerses();
        ListView list = saved.findViewById(R.id.list);
        // Lays out the rows so that getChildAt(0) returns a real view.
        shadowOf(list).populateItems();
        String name = saved.file_array[0];

        // The first long press is answered No and the file must stay; the second is answered Yes
        // and deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(main.getFilesDir(), name).exists());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(main.getFilesDir(), name).exists());
        // Deleting finishes this screen and starts a fresh one, which is built here to check that
        // the name is gone.
        assertTrue(saved.isFinishing());
        saved_verses again = Robolectric.buildActivity(saved_verses.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        assertFalse(Arrays.asList(again.file_array).contains(name));
    }

    @Test
    public void filterByTitleReturnsAlignedMatches() {
        custom_listview2 adapter = new custom_listview2(main, new String[] {"Genesis 1:1", "John 3:16", "genesis 2:4"},
                new String[] {"v1", "v2", "v3"}, new String[] {"00", "11", "00"});
        // "GEN.*:" matches both "Genesis" and "genesis", and neither title ends in ':', so
        // matching ignores case and needs only part of the title to match.
        assertArrayEquals(new String[] {"Genesis 1:1", "genesis 2:4"}, adapter.maintitle_function("GEN.*:"));
        assertArrayEquals(new String[] {"v1", "v3"}, adapter.verse_function("GEN.*:"));
        assertArrayEquals(new String[] {"00", "00"}, adapter.important_function("GEN.*:"));
        // An empty filter keeps every entry, while a filter that matches nothing gives an empty
        // array rather than null.
        assertArrayEquals(new String[] {"v1", "v2", "v3"}, adapter.verse_function(""));
        assertArrayEquals(new String[] {"00", "11", "00"}, adapter.important_function(""));
        assertEquals(0, adapter.maintitle_function("psalm").length);
    }
}
