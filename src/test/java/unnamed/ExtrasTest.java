/*
 * Checks the extras menu and the page it opens, running in name order on one app: test a leaves
 * the menu on its second item, and test b opens a page from there and scrolls it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExtrasTest
{
    static MTOG midlet;

    @BeforeClass
    public static void start() throws Exception
    {
        midlet = App.startAtContents();
        App.press(-6);
        App.waitFor(GameScreen.class);
    }

    @Test
    public void a_theMenuMovesAndOpensTheChosenPageWhichStaysOpen() throws Exception
    {
        // The extras menu's rows start at 1; 8 and -2 both move down, reaching row 3.
        assertEquals(1, midlet.glob[2]);
        App.press(Canvas.KEY_NUM8);
        App.press(-2);
        assertEquals(3, midlet.glob[2]);
        App.press(Canvas.KEY_NUM2);
        App.press(Canvas.KEY_NUM5);
        App.waitFor(ReaderCanvas.class);
        // Row 2 opens page 1, since pages are counted from 0; 700 ms later the page is still
        // showing.
        assertEquals(1, midlet.aboutPage);
        Thread.sleep(700);
        App.waitFor(ReaderCanvas.class);
        App.press(-7);
        App.waitFor(GameScreen.class);
    }

    @Test
    public void b_thePageScrollsByLinePageAndToItsEnds() throws Exception
    {
        App.press(-5);
        TextBlock text = (TextBlock) App.field(App.waitFor(ReaderCanvas.class), "scroller");
        // The page is over two screens long, so a one-page move is exact and not cut short at the
        // end.
        assertTrue(text.contentHeight > 2 * text.viewHeight);
        App.display().keyPressed(Canvas.KEY_NUM8);
        Thread.sleep(1000);
        App.display().keyReleased(Canvas.KEY_NUM8);
        int held = text.scrollOffset;
        assertTrue(held < 0 && held > -text.viewHeight);
        Thread.sleep(700);
        // The offset stays put after the release, because the page scrolls only while a key is
        // held.
        assertEquals(held, text.scrollOffset);
        App.display().keyPressed(Canvas.KEY_NUM2);
        Thread.sleep(700);
        App.display().keyReleased(Canvas.KEY_NUM2);
        // Holding 2 scrolls back toward the top.
        assertTrue(text.scrollOffset > held);
        App.press(Canvas.KEY_NUM1);
        assertEquals(0, text.scrollOffset);
        App.press(Canvas.KEY_NUM9);
        // 1, 9, 3 and 7 go to the top, one page down, one page up and the end; 5 then closes the
        // page.
        assertEquals(-text.viewHeight, text.scrollOffset);
        App.press(Canvas.KEY_NUM3);
        assertEquals(0, text.scrollOffset);
        App.press(Canvas.KEY_NUM7);
        assertEquals(text.viewHeight - text.contentHeight, text.scrollOffset);
        App.press(Canvas.KEY_NUM5);
        App.waitFor(GameScreen.class);
    }
}
