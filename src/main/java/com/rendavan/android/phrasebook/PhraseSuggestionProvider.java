/*
 * Serves phrasebook search suggestions as a read-only content provider. query matches the URI and
 * takes the last path segment as a lowercase keyword. It then scans two parallel string array
 * resources and returns one row for each phrase whose lowercased text contains that keyword.
 * insert, update and delete always throw, and getType answers only for the suggestion paths.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Locale;

public class PhraseSuggestionProvider extends ContentProvider {

    // Column projection for suggestions.
    private static final String[] SUGGEST_COLUMNS = new String[]{
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA
    };

    // A UriMatcher instance
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Match code returned by URI_MATCHER for both registered suggestion paths.
     */
    private static final int SEARCH_SUGGESTIONS = 1;

    // The authority for this provider.
    private static final String AUTHORITY = "com.example.android.phrasebook.qu.md.search_suggestion_provider";

    // The content URI for this provider.  This is the URL you will need when querying for suggestions
    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);

    // Initialize the URI (s) which are supported.
    static {
        URI_MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGESTIONS);
        URI_MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGESTIONS);
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGESTIONS:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * Nothing is prepared here, because query reads the resources each time it runs.
     */
    @Override public boolean onCreate() {
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection,
                                  String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGESTIONS:
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        MatrixCursor matrixCursor = new MatrixCursor(SUGGEST_COLUMNS, 1);
        // A keyword exists only when the URI has more than one segment, e.g.
        // ".../search_suggest_query/Hel" gives "hel". Otherwise the keyword is "", and every
        // phrase matches because contains("") is true.
        String keyword = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";
        // phrases and translated_phrases are read at the same index i, so translated_phrases needs
        // at least as many entries as phrases.
        for (int i = 0; i < getContext().getResources().getStringArray(R.array.phrases).length; i++) {
            String phrase = getContext().getResources().getStringArray(R.array.phrases)[i];
            String translation = getContext().getResources().getStringArray(R.array.translated_phrases)[i];
            if (phrase.toLowerCase(Locale.US).contains(keyword)) {
                // The array index serves as both the row id and the intent data, so a chosen
                // suggestion identifies its phrase by position.
                matrixCursor.addRow(new String[]{Integer.toString(i), phrase, translation, Integer.toString(i)});
            }
        }
        return matrixCursor;
    }

    @Override public int update(Uri uri, ContentValues values, String selection,
                                String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

}
