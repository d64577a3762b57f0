package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MTOG once per test JVM in MicroEmulator's headless device at 240x320, as the README's
 * start command does in a window, and presses keys through the emulator's display.
 */
final class App
{
    static MTOG midlet;

    static synchronized MTOG start() throws InterruptedException
    {
        if (midlet == null)
        {
            new Thread(new Runnable()
            {
                public void run()
                {
                    Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
                            "--appclassloader", "system", "unnamed.MTOG"});
                }
            }).start();
            for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof MTOG); i++) Thread.sleep(100);
            midlet = (MTOG) MIDletBridge.getCurrentMIDlet();
            waitFor(MusicPromptCanvas.class);
        }
        return midlet;
    }

    /** Starts the app and answers the sound prompt with "Нет", then waits for the contents. */
    static MTOG startAtContents() throws InterruptedException
    {
        start();
        press(-7);
        waitFor(MenuCanvas.class);
        return midlet;
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable screen()
    {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    /**
     * Presses and releases a key, then lets the screens run a few frames. The press comes 40 ms
     * after a frame of the screen has begun, while it sleeps: a key pressed while a frame draws is
     * lost, a race the tests don't exercise.
     */
    static void press(int key) throws InterruptedException
    {
        Displayable screen = screen();
        long frame = frame(screen);
        for (int i = 0; i < 100 && frame(screen) == frame; i++) Thread.sleep(2);
        Thread.sleep(40);
        display().keyPressed(key);
        Thread.sleep(150);
        display().keyReleased(key);
        Thread.sleep(350);
    }

    static Displayable waitFor(Class type) throws InterruptedException
    {
        for (int i = 0; i < 150 && !type.isInstance(screen()); i++) Thread.sleep(100);
        if (!type.isInstance(screen())) throw new AssertionError("no " + type.getName() + " but " + screen());
        return screen();
    }

    /** The number of frames a screen has begun, 0 for one without frames. */
    static long frame(Displayable screen)
    {
        try
        {
            return ((Long) field(screen, "frameCount")).longValue();
        } catch (Exception e)
        {
            return 0;
        }
    }

    /** Reads a private field of a screen. */
    static Object field(Object owner, String name) throws Exception
    {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
