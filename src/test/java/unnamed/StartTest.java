/*
 * Drives the midlet from its sound prompt through the splash screen to the menu. Along the way it
 * checks the sound flag that each soft key stores in glob[3] and the section data loaded by the
 * time the menu appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name-ascending order with the a_ and b_ prefixes makes the sound-on case run before the
 * sound-off case.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
    @Test
    public void a_yesTurnsTheSoundOnAndTheSplashLoadsAndShowsTheContents() throws Exception
    {
        MTOG midlet = App.start();
        App.press(-6);
        assertEquals(2, midlet.glob[3]);
        Sprite splash = (Sprite) App.field(App.waitFor(SplashCanvas.class), "splashSprite");
        assertEquals(240, splash.getWidth());
        assertEquals(320, splash.getHeight());
        long shown = System.currentTimeMillis();
        App.waitFor(MenuCanvas.class);
        // The menu may replace the splash only after more than three seconds have passed since the
        // splash appeared.
        assertTrue(System.currentTimeMillis() - shown > 3000);
        assertEquals(2, midlet.sectionCount);
        assertEquals("Статьи", midlet.sectionTitles[1]);
        assertEquals(2, midlet.itemCounts[0]);
        assertEquals("Гонки по крышам", midlet.itemNames[1][2]);
        assertEquals(3, midlet.sectionSprites.length);
    }

    @Test
    public void b_noTurnsTheSoundOff() throws Exception
    {
        MTOG midlet = App.start();
        midlet.changeEtap(3, 2);
        App.waitFor(MusicPromptCanvas.class);
        App.press(-7);
        assertEquals(1, midlet.glob[3]);
        App.waitFor(SplashCanvas.class);
    }
}
