/*
 * Tests a content provider of phrase suggestions with translations, run under Robolectric and
 * reached through the application's content resolver. Each test builds a URI from the provider
 * root, queries it through the shared resolver, and checks row counts or cell values. The last
 * test expects suggestion URIs to report a type, and expects unknown URIs and every write to
 * throw.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {

    private static final String PROVIDER = "content://com.example.android.phrasebook.qu.md.search_suggestion_provider/";
    /**
     * Tests append a slash and the typed words to this path.
     */
    private static final String SUGGEST = PROVIDER + SearchManager.SUGGEST_URI_PATH_QUERY;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Cursor query(String uri) {
        // A null projection, selection and sort order leave the provider's default columns and row
        // order.
        return resolver.query(Uri.parse(uri), null, null, null, null);
    }

    @Test public void suggestsPhrasesHoldingTheTypedWordsWithTranslations() {
        // Mixed case and an encoded space still give one row, so matching is expected to ignore
        // case.
        Cursor cursor = query(SUGGEST + "/GOOD%20night?limit=50");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("[3, Good night, Buenas noches, 3]", Arrays.toString(new String[]{
                cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)}));
        // Two phrases hold "good", and no phrase holds "goodbye", which needs a whole-word match.
        assertEquals(2, query(SUGGEST + "/good").getCount());
        assertEquals(0, query(SUGGEST + "/goodbye").getCount());
    }

    @Test public void searchUriListsEveryPhraseOrThoseHoldingAppendedWords() {
        Cursor all = resolver.query(PhraseSuggestionProvider.SEARCH_URI, null, null, null, null);
        assertEquals(4, all.getCount());
        // Position 1 is the second row, because cursor positions start at zero.
        all.moveToPosition(1);
        assertEquals("Gracias", all.getString(2));
        assertEquals(1, resolver.query(Uri.withAppendedPath(PhraseSuggestionProvider.SEARCH_URI, "station"),
                null, null, null, null).getCount());
    }

    @Test public void givesSuggestionTypeAndRefusesUnknownUrisAndWrites() {
        Uri uri = Uri.parse(SUGGEST);
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(uri));
        assertThrows(IllegalArgumentException.class, () -> query(PROVIDER + "phrases"));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(Uri.parse(PROVIDER)));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri, null, null));
    }
}
