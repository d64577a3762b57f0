/*
 * Runs a five-entry full-screen menu on its own thread. The constructor stacks the logo, the bars
 * and the background into a LayerManager and works out the row positions. keyPressed only stores
 * the latest key code. On each frame the loop moves the selection held in game.glob[2], passes a
 * chosen entry on through aboutPage and changeEtap, then repaints and flushes the screen and
 * sleeps 20 ms.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;

public final class GameScreen extends GameCanvas
  implements Runnable
{
  private MTOG game = null;
  private Graphics graphics = null;
  private volatile Thread thread = null;
  private LayerManager layers = null;
  private int width = 0;
  private int height = 0;

  private long frameCount;
  private int lastKey;
  private int index;
  private int menuCount = 5;
  private int[] menuY = new int[7];
  private String[] menuItems = { "О редакции", "О программе", "Новая версия", "Помощь", "Написать письмо" };
  private boolean running;

  public GameScreen(MTOG game)
  {
    super(false);
    this.game = game;
    setFullScreenMode(true);

    this.graphics = getGraphics();
    this.width = getWidth();
    this.height = getHeight();
    this.layers = new LayerManager();
    // Rows begin a sixth of the way down and are a tenth of the height apart; for example, height
    // 320 gives 53, 85, 117, 149, 181 and 213, and menuY[6] stays 0.
    int itemH = this.height / 6;

    for (int i = 0; i < 6; i++) {
      this.menuY[i] = (itemH + i * (this.height / 10));
    }

    this.game.logo.setPosition(this.width - this.game.logo.getWidth(), 0);

    this.layers.append(this.game.logo);

    // Appending a layer already present removes it first, so header and footer end up once
    // whatever barCount is, and not at all when it is 0.
    for (int i = 0; i < this.game.barCount; i++)
    {
      this.layers.append(this.game.topBar);
      this.layers.append(this.game.bottomBar);
      this.game.topBar.setPosition(0, 0);
      this.game.bottomBar.setPosition(0, this.height - 20);
    }

    // Layers appended later are painted beneath earlier ones, so the background, added last, lies
    // under the logo and the bars.
    this.layers.append(this.game.background);
  }

  public final void start()
  {
    this.running = true;

    this.thread = new Thread(this);
    this.thread.start();
  }

  public final void stop()
  {
    // The loop ends after the frame in progress; the thread is not waited for, and a later start
    // gives the loop to its new thread.
    this.running = false;

    this.thread = null;
    System.gc();
  }

  public final void run()
  {
    while (this.running && this.thread == Thread.currentThread())
    {
      this.frameCount += 1L;
      // frameCount is never reset, so only the first frame of this screen's life selects entry 1;
      // a later start keeps the previous selection.
      if (this.frameCount == 1L) this.game.glob[2] = 1;

      // Only the last key stored before this frame is acted on, because keyPressed overwrites
      // lastKey.
      if ((this.lastKey == Canvas.KEY_NUM8) | this.lastKey == -2)
        this.game.glob[2] += 1;
      if ((this.lastKey == Canvas.KEY_NUM2) | this.lastKey == -1) {
        this.game.glob[2] -= 1;
      }
      // The selection wraps within 1..menuCount: moving down from 5 gives 1, and moving up from 1
      // gives 5.
      if (this.game.glob[2] > this.menuCount) this.game.glob[2] = 1;
      if (this.game.glob[2] < 1) this.game.glob[2] = this.menuCount;

      if ((this.lastKey == Canvas.KEY_NUM5) | this.lastKey == -5 | this.lastKey == -7)
      {
        if (this.game.glob[2] == 5) {
          this.game.changeEtap(4, 10);
        } else {
          // aboutPage is 0-based.
          this.game.aboutPage = (this.game.glob[2] - 1);
          this.game.changeEtap(4, 6);
        }
      }

      if (this.lastKey == -6) this.game.changeEtap(4, 3);
      // Clearing the key makes each press act only once.
      this.lastKey = 0;

      this.graphics.setColor(240, 240, 240);
      this.graphics.fillRect(0, 0, this.width, this.height);
      this.layers.paint(this.graphics, 0, 0);

      this.graphics.setColor(220, 220, 220);
      // The highlight sits one pixel below the selected row's top and is inset 20 px on the left
      // and 23 px on the right; entry i is drawn at menuY[i+1], so it lines up with selection i+1.
      this.graphics.fillRect(20, 1 + this.menuY[this.game.glob[2]], this.width - 43, 13);
      this.graphics.setColor(0, 0, 0);

      for (this.index = 0; this.index <= this.menuCount - 1; this.index += 1)
      {
        this.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // Only the first menuCount items are drawn.
        this.graphics.drawString(this.menuItems[this.index], this.width / 2, this.menuY[(this.index + 1)], Graphics.TOP | Graphics.HCENTER);
      }

      this.graphics.setColor(255, 255, 255);
      this.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      // Soft-key labels sit on the footer row at height-20.
      this.graphics.drawString("Содержание", 5, this.height - 20, Graphics.TOP | Graphics.LEFT);
      this.graphics.drawString("Выбор", this.width - 5, this.height - 20, Graphics.TOP | Graphics.RIGHT);

      flushGraphics();
      try
      {
        Thread.sleep(20L);
      } catch (InterruptedException ie) {
      }
    }
  }

  /**
   * This runs on the UI event thread, while the loop reads and clears the value on its own thread.
   */
  protected final void keyPressed(int keyCode)
  {
    this.lastKey = keyCode;
  }
}
