/*
 * Checks how TextBlock wraps text into a 120-pixel-wide area, keeps its scroll offset in range,
 * and turns link and picture tags into stored targets, y positions and blank lines. Every case
 * uses the same layout geometry on an off-screen 240x320 image and reads the private line list
 * through App.field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextBlockTest
{
    static Graphics graphics;
    static Font font;

    @BeforeClass
    public static void start() throws Exception
    {
        App.start();
        graphics = Image.createImage(240, 320).getGraphics();
        font = Font.getFont(64, 0, 8);
    }

    static Vector lines(TextBlock block) throws Exception
    {
        return (Vector) App.field(block, "lines");
    }

    /**
     * Every case shares these arguments, so the expected heights depend only on the resulting
     * lineHeight; review selects the mode that adds lines after a picture.
     */
    static TextBlock layout(String text, boolean review)
    {
        TextBlock block = new TextBlock();
        block.layout(10, 25, 120, 100, 1, 8, 0, 64, graphics, text, review);
        return block;
    }

    @Test
    public void linesFitTheWidthAndTwoSpacesOrALongWordBreakThem() throws Exception
    {
        TextBlock block = layout("one two three four five six seven eight nine ten  eleven "
                + "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz end", false);
        Vector lines = lines(block);
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.size(); i++)
        {
            String line = (String) lines.elementAt(i);
            assertTrue(line, font.stringWidth(line) <= 120);
            // Wrapped lines keep their leading space, so they are trimmed before rejoining; the
            // bar marks the forced break before eleven.
            all.append(line.trim()).append(line.startsWith(" eleven") ? "|" : " ");
            if (line.endsWith("ten")) assertTrue(((String) lines.elementAt(i + 1)).startsWith(" eleven"));
        }
        assertTrue(all.toString(), all.toString().startsWith("one two three four five six seven eight nine ten"));
        // The 52-letter word is wider than 120 pixels, so it must be split for every line to fit.
        assertTrue(lines.size() >= 6);
        assertEquals(lines.size() * block.lineHeight, block.contentHeight);
    }

    @Test
    public void scrollingStaysWithinTheText() throws Exception
    {
        StringBuffer words = new StringBuffer("word");
        for (int i = 0; i < 80; i++) words.append(" word");
        TextBlock block = layout(words.toString(), false);
        assertTrue(block.contentHeight > block.viewHeight);
        block.scrollStep = 7;
        block.scrollDown();
        // Offsets are zero or negative: scrolling down at the top stays at 0, and scrolling up
        // moves the text up by scrollStep.
        assertEquals(0, block.scrollOffset);
        block.scrollUp();
        assertEquals(-7, block.scrollOffset);
        for (int i = 0; i < 100; i++) block.scrollUp();
        assertEquals(block.viewHeight - block.contentHeight, block.scrollOffset);
        block.pageDown();
        // With viewHeight 100 and contentHeight 400, the bottom is -300 and one page down gives
        // -200; repeated pages stop at 0.
        assertEquals(2 * block.viewHeight - block.contentHeight, block.scrollOffset);
        for (int i = 0; i < 10; i++) block.pageDown();
        assertEquals(0, block.scrollOffset);
        block.pageUp();
        block.pageUp();
        assertEquals(block.viewHeight - block.contentHeight, block.scrollOffset);

        TextBlock fits = layout("short", false);
        fits.scrollUp();
        fits.pageUp();
        assertEquals(0, fits.scrollOffset);
    }

    @Test
    public void linkAndPictureTagsKeepTheirTargetsAndPlaces() throws Exception
    {
        TextBlock block = layout("first line  see <shttp://a.example/x> now  <r/pic1>  after "
                + "the picture <shttp://b.example> and the last line", false);
        Vector lines = lines(block);
        assertEquals("http://a.example/x", block.linkAddresses[0]);
        assertEquals("http://b.example", block.linkAddresses[1]);
        assertEquals(2, block.linkCount);
        // The address is stored and the tag becomes a quoted label; that line is at index 1,
        // giving a y of 3 * lineHeight - 3.
        assertEquals(" see 'ссылка' now", lines.elementAt(1));
        assertEquals(3 * block.lineHeight - 3, block.linkY[0]);
        assertEquals(1, block.pictureCount);
        assertEquals("/pic1", block.pictureNames[0]);
        assertEquals(4 * block.lineHeight, block.pictureY[0]);
        // The picture reserves 100 / lineHeight + 3 empty lines, which is 11 for a lineHeight of
        // 12; text resumes after them.
        int blank = 100 / block.lineHeight + 3;
        for (int i = 2; i < 2 + blank; i++) assertEquals("", lines.elementAt(i));
        assertTrue(((String) lines.elementAt(2 + blank)).startsWith(" after"));

        TextBlock review = layout("first line  see <shttp://a.example/x> now  <r/pic1>  after "
                + "the picture <shttp://b.example> and the last line", true);
        // Review mode adds 140 / lineHeight + 1 further lines, which is 12 for a lineHeight of 12.
        assertEquals(lines.size() + 140 / block.lineHeight + 1, lines(review).size());
    }

    @Test
    public void aNewLayoutStartsItsTagsAfreshAndTheLastLineKeepsThem() throws Exception
    {
        TextBlock block = layout("see <shttp://a.example>  <r/pic1>  end", false);
        block.layout(10, 25, 120, 100, 1, 8, 0, 64, graphics, "again <shttp://b.example>  <r/pic2>", false);
        assertEquals("http://b.example", block.linkAddresses[0]);
        assertEquals(1, block.pictureCount);
        assertEquals("/pic2", block.pictureNames[0]);
        // The new layout replaces the earlier tags, and a picture that ends the text still
        // reserves its blank lines.
        assertEquals(1 + 100 / block.lineHeight + 3, lines(block).size());
        block.layout(10, 25, 120, 100, 1, 8, 0, 64, graphics, "first  last <shttp://c.example>", false);
        assertEquals(1, block.linkCount);
        // The link on the final line, index 1, gets the same y as the one in the link test.
        assertEquals(3 * block.lineHeight - 3, block.linkY[0]);
        assertEquals(0, block.pictureCount);
    }
}
