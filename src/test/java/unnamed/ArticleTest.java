/*
 * Drives the article screen in the emulator with key presses and checks its state by reading
 * GameMenu's private fields through App.field. The setup opens section 1's first article once, so
 * every test works on one shared screen. NAME_ASCENDING makes each test begin where the one before
 * left off, so a test that needs the top of the text presses 1 first. Test e leaves for another
 * article and runs last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArticleTest
{
    static MTOG midlet;
    static GameMenu article;
    static TextBlock text;
    static final Vector log = new Vector();

    @BeforeClass
    public static void start() throws Exception
    {
        // Collects every message MicroEmulator's logger writes, so test c can see the one that
        // opening a link produces.
        Logger.addAppender(new LoggerAppender()
        {
            public void append(LoggingEvent event)
            {
                log.addElement(event.getMessage());
            }
        });
        // From the contents, down twice reaches the first section's header at row 2 and select
        // opens it; down then reaches its first article at row 3, and select opens that.
        midlet = App.startAtContents();
        App.press(-2);
        App.press(-2);
        App.press(-5);
        App.press(-2);
        App.press(-5);
        article = (GameMenu) App.waitFor(GameMenu.class);
        // The article's TextBlock, whose scrollOffset, viewHeight and contentHeight the scrolling
        // checks compare.
        text = (TextBlock) App.field(article, "text");
    }

    static Object field(String name) throws Exception
    {
        return App.field(article, name);
    }

    @Test
    public void a_theTextScrollsByLineAndPageToItsEndsAndByItself() throws Exception
    {
        assertEquals("Звёздный патруль", midlet.menuTitle);
        // Held for half a second, 8 scrolls part of a page and stops with the release, so the
        // offset lands strictly between 0 and minus one page.
        App.display().keyPressed(Canvas.KEY_NUM8);
        Thread.sleep(500);
        App.display().keyReleased(Canvas.KEY_NUM8);
        int held = text.scrollOffset;
        assertTrue(held < 0 && held > -text.viewHeight);
        App.press(Canvas.KEY_NUM9);
        // 9 moves exactly one page further, 3 goes back up, and 7 jumps to the end, where the
        // offset is viewHeight minus contentHeight, putting the text's bottom flush with the
        // view's.
        assertEquals(held - text.viewHeight, text.scrollOffset);
        App.press(Canvas.KEY_NUM3);
        App.press(Canvas.KEY_NUM7);
        assertEquals(text.viewHeight - text.contentHeight, text.scrollOffset);
        App.press(Canvas.KEY_NUM1);
        assertEquals(0, text.scrollOffset);
        App.press(Canvas.KEY_NUM5);
        // 5 starts the scrolling by itself; half a second later the text has moved with no key
        // held.
        assertEquals(Boolean.TRUE, field("autoScrolling"));
        Thread.sleep(500);
        assertTrue(text.scrollOffset < 0);
        // Holding down while the text scrolls by itself raises the step above 2; 5 stops it, and 1
        // returns to the top for the next test.
        App.display().keyPressed(-2);
        Thread.sleep(500);
        App.display().keyReleased(-2);
        assertTrue(text.scrollStep > 2);
        App.press(Canvas.KEY_NUM5);
        assertEquals(Boolean.FALSE, field("autoScrolling"));
        App.press(Canvas.KEY_NUM1);
    }

    @Test
    public void b_zeroSelectsTheLastPictureInViewAndFiveSlidesItsCopyInAndOut() throws Exception
    {
        Sprite[] pictures = (Sprite[]) field("pictures");
        // 320 is the screen's height, so the second picture's top is on screen at the top of the
        // text.
        assertTrue(pictures[1].getY() < 320);
        App.press(Canvas.KEY_NUM0);
        // 0 picks the last picture in view, here index 1, whose enlarged copy waits off the left
        // edge.
        assertEquals(new Integer(1), field("selectedPicture"));
        Sprite copy = ((Sprite[]) field("enlargedPictures"))[1];
        assertTrue(copy.getX() < 0);
        App.press(Canvas.KEY_NUM5);
        Thread.sleep(3000);
        // After 5 and three seconds the copy has slid in to the middle of the 240-pixel width; a
        // second 5 slides it back out past the left edge and returns animState to 0.
        assertEquals((240 - copy.getWidth()) / 2, copy.getX());
        App.press(Canvas.KEY_NUM5);
        Thread.sleep(3000);
        assertEquals(new Integer(0), field("animState"));
        assertTrue(copy.getX() <= -copy.getWidth());
        App.press(Canvas.KEY_NUM0);
        // Pressed again, 0 clears the choice; after 7 jumps to the end no picture is in view, so 0
        // selects nothing.
        assertEquals(new Integer(-1), field("selectedPicture"));
        // at the end of the text no picture is in view
        App.press(Canvas.KEY_NUM7);
        App.press(Canvas.KEY_NUM0);
        assertEquals(new Integer(-1), field("selectedPicture"));
    }

    @Test
    public void c_poundSelectsTheLinksInViewInTurnAndFiveOpensTheChosenOne() throws Exception
    {
        App.press(Canvas.KEY_NUM1);
        App.press(Canvas.KEY_POUND);
        // At the top no link is in view, so # selects none.
        assertEquals(new Integer(-1), field("selectedLink"));
        App.press(Canvas.KEY_NUM7);
        App.press(Canvas.KEY_POUND);
        // At the end, # steps through the links in view, 0 then 1, and after the last goes back to
        // none; one more press selects a link again, which 5 opens.
        assertEquals(new Integer(0), field("selectedLink"));
        App.press(Canvas.KEY_POUND);
        assertEquals(new Integer(1), field("selectedLink"));
        App.press(Canvas.KEY_POUND);
        assertEquals(new Integer(-1), field("selectedLink"));
        App.press(Canvas.KEY_POUND);
        // The log is cleared just before 5, so it holds only what opening the link writes: one
        // message, ending with the link's address.
        log.removeAllElements();
        App.press(Canvas.KEY_NUM5);
        assertEquals(1, log.size());
        assertTrue(((String) log.elementAt(0)).endsWith("URL: http://games.example/patrol"));
    }

    @Test
    public void d_aReviewShowsItsScoreAndTheInfoPanelSlidesUpAndDown() throws Exception
    {
        // This article is a review, and the score's digit sprites show frames 8, 10 and 5.
        assertEquals(Boolean.TRUE, field("isReview"));
        Sprite[] digits = (Sprite[]) field("numberSprites");
        assertEquals(8, digits[0].getFrame());
        assertEquals(10, digits[1].getFrame());
        assertEquals(5, digits[2].getFrame());
        // The left soft key slides the info panel up to panelTop within two seconds; pressed
        // again, it slides the panel back down below the 320-pixel screen.
        App.press(-6);
        Thread.sleep(2000);
        assertTrue(midlet.infoPanel.getY() <= ((Integer) field("panelTop")).intValue());
        App.press(-6);
        Thread.sleep(2000);
        assertTrue(midlet.infoPanel.getY() >= 320);
    }

    @Test
    public void e_aPlainArticleHasNoReview() throws Exception
    {
        // Back at the contents the highlight is still on row 3, so three presses of 2 reach row 0,
        // the plain article opened here.
        App.press(-7);
        App.waitFor(MenuCanvas.class);
        for (int i = 0; i < 3; i++) App.press(Canvas.KEY_NUM2);
        App.press(Canvas.KEY_NUM5);
        article = (GameMenu) App.waitFor(GameMenu.class);
        assertEquals("Слово редактора", midlet.menuTitle);
        assertEquals(Boolean.FALSE, field("isReview"));
    }
}
