/*
 * Walks the contents menu with key presses and checks MTOG's shared state: glob[2] for the
 * highlighted row, expanded for each section, and subMenuIndex and menuTitle for the opened
 * article. The tests run in name order on one app, and each starts from the row and open sections
 * that the previous one left. Test e ends the app, so it runs last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContentsTest
{
    static MTOG midlet;

    @BeforeClass
    public static void start() throws Exception
    {
        midlet = App.startAtContents();
    }

    @Test
    public void a_headerOpensItsSectionAndAnArticleKeepsTheHighlight() throws Exception
    {
        // 8 and -2 both move down, so the highlight reaches row 2, section 1's header, and 5 opens
        // it.
        assertEquals(0, midlet.glob[2]);
        App.press(Canvas.KEY_NUM8);
        App.press(-2);
        App.press(Canvas.KEY_NUM5);
        assertTrue(midlet.expanded[1]);
        // Row 3 is now section 1's first article; -5 opens it with subMenuIndex 0, which is the
        // section less one.
        App.press(-2);
        App.press(-5);
        App.waitFor(GameMenu.class);
        assertEquals(0, midlet.subMenuIndex);
        assertEquals("Звёздный патруль", midlet.menuTitle);
        App.press(-7);
        App.waitFor(MenuCanvas.class);
        Thread.sleep(100);
        // Coming back restores the saved row, 3; -1 moves up to the header, and 5 closes it again.
        assertEquals(3, midlet.glob[2]);
        App.press(-1);
        App.press(Canvas.KEY_NUM5);
        assertFalse(midlet.expanded[1]);
    }

    @Test
    public void b_rowsAreNumberedOverTheOpenSectionsOnly() throws Exception
    {
        // rows: two articles, header 1 (closed), header 2 at row 3 and its articles from row 4
        App.press(Canvas.KEY_NUM8);
        // With section 1 closed, 8 moves from row 2 to header 2 at row 3, and 5 opens it.
        App.press(Canvas.KEY_NUM5);
        assertTrue(midlet.expanded[2]);
        App.press(Canvas.KEY_NUM8);
        App.press(Canvas.KEY_NUM8);
        App.press(Canvas.KEY_NUM5);
        App.waitFor(GameMenu.class);
        // Row 5 is section 2's second article, so subMenuIndex is 1.
        assertEquals(1, midlet.subMenuIndex);
        assertEquals("Как мы делали номер", midlet.menuTitle);
        App.press(-7);
        App.waitFor(MenuCanvas.class);
        // up from the first row wraps to the last visible one
        for (int i = 0; i < 5; i++) App.press(Canvas.KEY_NUM2);
        assertEquals(0, midlet.glob[2]);
        App.press(Canvas.KEY_NUM2);
        // Section 2 has three articles on rows 4 to 6, so wrapping up lands on row 6.
        assertEquals(6, midlet.glob[2]);
        // and down from the last one wraps to the first
        App.press(Canvas.KEY_NUM8);
        assertEquals(0, midlet.glob[2]);
        // Leaves the highlight on row 6 for the next test.
        App.press(Canvas.KEY_NUM2);
    }

    @Test
    public void c_theListScrollsToKeepTheHighlightInView() throws Exception
    {
        int top = midlet.banner.getY();
        // Four presses of -1 from row 6 reach header 1 at row 2, and -5 opens it, which makes ten
        // rows.
        for (int i = 0; i < 4; i++) App.press(-1);
        App.press(-5);
        assertTrue(midlet.expanded[1]);
        // up from row 2 to the last of ten rows, below two thirds of the screen
        for (int i = 0; i < 3; i++) App.press(-1);
        assertEquals(9, midlet.glob[2]);
        Thread.sleep(500);
        // Row 9 lies low on the screen, so the list has scrolled and the banner sits higher; back
        // at row 0 the banner returns to its first place.
        assertTrue(midlet.banner.getY() < top);
        for (int i = 0; i < 9; i++) App.press(Canvas.KEY_NUM2);
        Thread.sleep(500);
        assertEquals(top, midlet.banner.getY());
    }

    @Test
    public void d_leftSoftKeyOpensTheExtrasAndTheirLeftSoftKeyComesBack() throws Exception
    {
        App.press(-6);
        App.waitFor(GameScreen.class);
        App.press(-6);
        App.waitFor(MenuCanvas.class);
    }

    @Test
    public void e_rightSoftKeyEndsTheApp() throws Exception
    {
        // The key is pressed without a release, since the app ends; once it has ended, the
        // emulator holds no context for the MIDlet.
        App.display().keyPressed(-7);
        Thread.sleep(500);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
