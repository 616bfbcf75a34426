/*
 * Exercises the reading screens under Robolectric: the constitution article lists and pages, the
 * agreements, the constituent members with their search, the prime minister lists and the anthem.
 * AsyncTask work is made to run inline before each test, and the paused main looper is idled
 * wherever a screen fills its list through posted work. Small helpers read text by id, build a
 * list row straight from the adapter, open ContentList with a preset static type and find the
 * article list inside its frame.
 */
package app.obvitia.nepali.constitution2072;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {

    @Before
    public void runBackgroundWorkInline() {
        // An inline executor runs each AsyncTask's background step synchronously in the test
        // rather than on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate a fresh row for that
        // position, whatever the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static ContentList contentList(String type) {
        // The type is a static field, so it must be set before the activity is built.
        ContentList.CONSTITUTION_TYPE = type;
        return Robolectric.setupActivity(ContentList.class);
    }

    static ListView articles(ContentList screen) {
        // The article list is taken as the first child of the listParent frame, not looked up by
        // its own id.
        return (ListView) ((FrameLayout) screen.findViewById(R.id.listParent)).getChildAt(0);
    }

    @Test
    public void interimInEnglishListsArticlesThatOpenInContentPage() {
        ContentList screen = contentList("OLD");
        // Choosing English hides the language options, and the list fills only once the main
        // looper idles.
        screen.findViewById(R.id.optnEnglish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = articles(screen);
        // The English interim text has four articles, and the heading switches to the English
        // title.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.optionLayout).getVisibility());
        assertEquals(ContentList.CONSTITUTION_ENGLISH, text(screen, R.id.tv_heading_constitutionlist));

        // Row 1 leads to article index "1" in English mode; both extras are strings.
        row(list, 1).findViewById(R.id.clickLayout).performClick();
        Intent article = MainMenuTest.opened(screen, ContentPage.class);
        assertEquals("1", article.getStringExtra("Index"));
        assertEquals("English", article.getStringExtra("Mode"));
        ContentPage page = Robolectric.buildActivity(ContentPage.class, article).setup().get();
        assertEquals("1. Constitution as the fundamental law", text(page, R.id.tv_constitution_heading));
        assertTrue(text(page, R.id.tv_content).startsWith("This Constitution is the fundamental law of Nepal."));

        // Row 0 is the preamble, shown under its own heading rather than a numbered one.
        row(list, 0).findViewById(R.id.clickLayout).performClick();
        page = Robolectric.buildActivity(ContentPage.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Preamble", text(page, R.id.tv_constitution_heading));

        // a restarted process has lost the list: the article closes back to it
        ContentList.articleList.clear();
        // The same intent that opened article 1 above now finishes at once, so only the emptied
        // static list has changed.
        assertTrue(Robolectric.buildActivity(ContentPage.class, article).setup().get().isFinishing());
    }

    /** Nepali text is 16sp and headings 20sp: 32 and 40 px at xhdpi. */
    static void assertNepaliSizes(View screen, int heading, int text) {
        assertEquals(40f, ((TextView) screen.findViewById(heading)).getTextSize(), 0);
        assertEquals(32f, ((TextView) screen.findViewById(text)).getTextSize(), 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void eachNepaliTextLoadsItsOwnAsset() {
        ContentList interim = contentList("OLD");
        interim.findViewById(R.id.optnNepali).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View first = row(articles(interim), 0);
        // The first Nepali interim row takes its description from the Nepali asset.
        assertEquals("नेपाली जनताको सार्वभौमसत्ता", text(first, R.id.tv_desc));
        assertNepaliSizes(first, R.id.tv_heading, R.id.tv_desc);
        first.findViewById(R.id.clickLayout).performClick();
        ContentPage page = Robolectric.buildActivity(ContentPage.class, MainMenuTest.opened(interim, ContentPage.class)).setup().get();
        // The article page uses the same Nepali sizes as the list rows; its decor view is searched
        // for the heading and content ids.
        assertNepaliSizes(page.getWindow().getDecorView(), R.id.tv_constitution_heading, R.id.tv_content);

        // the draft and the 2072 constitution skip the language choice
        assertEquals("नयाँ संविधानको मस्यौदा", text(row(articles(contentList("NEW")), 0), R.id.tv_desc));
        // The 2072 constitution shows its four articles under the Nepali heading with no language
        // click and no looper idle.
        ContentList constitution = contentList("2072NEW");
        assertEquals(4, articles(constitution).getAdapter().getCount());
        assertEquals("नेपालको संविधान", text(row(articles(constitution), 0), R.id.tv_desc));
        assertEquals(ContentList.CONSTITUTION_NEPALI, text(constitution, R.id.tv_heading_constitutionlist));
    }

    @Test
    public void agreementRowOpensThatAgreement() {
        AgreementList screen = Robolectric.setupActivity(AgreementList.class);
        ListView list = (ListView) screen.findViewById(R.id.agreementList);
        // There are four agreements, and row 2 is the Comprehensive Peace Accord.
        assertEquals(4, list.getAdapter().getCount());
        row(list, 2).findViewById(R.id.clickLayout).performClick();
        Intent open = MainMenuTest.opened(screen, AgreementContent.class);
        AgreementContent content = Robolectric.buildActivity(AgreementContent.class, open).setup().get();
        assertEquals("Comprehensive Peace Accord (2006)", text(content, R.id.tv_agreement_heading));
        assertTrue(text(content, R.id.tv_agreement_content).contains("21 November 2006"));

        // a restarted process has lost the list: the agreement closes back to it
        AgreementList.agreementList.clear();
        // This is the intent that opened the accord above, so only the emptied static list differs
        // from the successful run.
        assertTrue(Robolectric.buildActivity(AgreementContent.class, open).setup().get().isFinishing());
    }

    /**
     * Opens a fresh members screen, checks the year button's label, taps the button and returns
     * the list it fills.
     */
    static ListView members(String yearButton, int id) {
        ConstituentMembers screen = Robolectric.setupActivity(ConstituentMembers.class);
        assertEquals(yearButton, ((TextView) screen.findViewById(id)).getText().toString());
        screen.findViewById(id).performClick();
        return (ListView) screen.findViewById(R.id.listView1);
    }

    /** Picks a search category, types a query and waits for the filter's own thread. */
    static void search(ListView list, int category, String query, int expected) throws InterruptedException {
        // The spinner and the search box are found from the list's root view, since the helper
        // receives only the list.
        View screen = list.getRootView();
        ((Spinner) screen.findViewById(R.id.searchCategory_Sp)).setSelection(category);
        // Idling delivers any posted work from the category change before the query is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.et_search)).setText(query);
        // Filtering runs on the filter's own worker thread, so the loop sleeps and idles up to 500
        // times, about five seconds, until the count matches; the assert message names the query
        // on failure.
        for (int i = 0; i < 500 && list.getAdapter().getCount() != expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(query, expected, list.getAdapter().getCount());
    }

    @Test
    public void membersListsFillAndTheSearchFiltersByCategory() throws Exception {
        // The 2070 list has three members and the 2064 list four, the fourth being the name
        // checked below.
        assertEquals(3, members("2070", R.id.btn_2070).getAdapter().getCount());
        ListView list = members("2064", R.id.btn_2064);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Ram Chandra Poudel", text(row(list, 3), R.id.tv_member_name));

        search(list, 0, "CHANDRA", 1); // a name matches anywhere
        assertEquals("Ram Chandra Poudel", text(row(list, 0), R.id.tv_member_name));
        // the filter's worker pass leaves the rows shown alone: they change only when published
        Method workerPass = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        workerPass.setAccessible(true);
        // Reflection reaches the protected worker step; calling it on the test thread with another
        // query must leave the count at one.
        workerPass.invoke(((Filterable) list.getAdapter()).getFilter(), "Poudel");
        assertEquals(1, list.getAdapter().getCount());
        search(list, 1, "cpn", 2); // party, district and type match at the start only
        search(list, 1, "maoist", 0);
        search(list, 2, "gor", 1);
        search(list, 3, "past", 0);
        // An empty query under category 3 brings all four members back.
        search(list, 3, "", 4);
    }

    @Test
    public void eachPrimeMinisterButtonLoadsItsListWithDaysHiddenOnTheFirst() {
        // For each of the three buttons in order: the first row's name, its days text, and the
        // days text of a later row.
        String[][] expected = { { "Jung Bahadur Rana", "", "" }, { "Krishna Prasad Bhattarai", "402 days", "" },
                { "Pushpa Kamal Dahal", "280 days", "622 days" } };
        int[] buttons = { R.id.btn_prime1, R.id.btn_prime2, R.id.btn_prime3 };
        for (int list = 0; list < 3; list++) {
            // A fresh screen for each button keeps one list's state from carrying into the next.
            PrimeMinister screen = Robolectric.setupActivity(PrimeMinister.class);
            screen.findViewById(buttons[list]).performClick();
            ListView rows = (ListView) screen.findViewById(R.id.listView1);
            // Tapping a button must leave the list layout visible.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.listLayout).getVisibility());
            // In list 1 both checked days texts are empty, while lists 2 and 3 show days on their
            // first row.
            assertEquals(expected[list][0], text(row(rows, 0), R.id.tv_prime_name));
            assertEquals(expected[list][1], text(row(rows, 0), R.id.tv_prime_days));
            // the second row's days: blank in list 2, and list 1 has a value that stays hidden
            assertEquals(expected[list][2], text(row(rows, list == 0 ? 2 : 1), R.id.tv_prime_days));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nationalAnthemShowsItsAsset() {
        // At xhdpi the anthem text is 32 px, the same 16sp Nepali size used on the reading
        // screens.
        NationalAnthem screen = Robolectric.setupActivity(NationalAnthem.class);
        // The anthem text sits in the view with the agreement content id.
        assertTrue(text(screen, R.id.tv_agreement_content).contains("Byakul Maila"));
        assertEquals(32f, ((TextView) screen.findViewById(R.id.tv_agreement_content)).getTextSize(), 0);
    }
}
