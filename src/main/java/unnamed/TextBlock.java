/*
 * Wraps a string into width-limited lines for a scrollable text area and paints the visible part.
 * layout must run before paint or any scrolling. It turns "<s...>" tags into a placeholder, breaks
 * the text at spaces, splits words that are too wide, records where links and "<r...>" pictures
 * fall, and sets contentHeight. The scroll methods keep scrollOffset between viewHeight -
 * contentHeight and 0. paint draws from that offset with the Graphics given to layout.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBlock
{
  private int x;
  private int y;
  private int maxWidth;
  int viewHeight;
  private int fontSize;
  private int fontStyle;
  private int fontFace;
  public int lineHeight;
  public int scrollOffset;
  int scrollStep;
  int contentHeight;
  private Vector lines;
  private Graphics graphics;
  private int clipX;
  private int clipY;
  private int clipWidth;
  private int clipHeight;

  private int tagIndex;
  private int tagEnd;
  int[] pictureY = new int[10];
  String[] pictureNames = new String[10];
  String[] linkAddresses = new String[10];
  int linkWidth;
  int pictureCount = 0;
  private int[] linkX = new int[20];
  public int[] linkY = new int[20];

  public int linkCount = 0;

  /**
   * Moves the text up by scrollStep pixels until its bottom meets the bottom of the view; for
   * example, viewHeight 100 and contentHeight 300 stop at -200. Text no taller than the view never
   * moves.
   */
  public final void scrollUp()
  {
    if (this.contentHeight > this.viewHeight) {
      this.scrollOffset -= this.scrollStep;

      if (this.viewHeight - this.scrollOffset > this.contentHeight) {
        this.scrollOffset = (this.viewHeight - this.contentHeight);
      }
    }
  }

  /**
   * Moves the text down, never past offset 0, where the first line is at the top of the block.
   */
  public final void scrollDown()
  {
    if (this.contentHeight > this.viewHeight) {
      this.scrollOffset += this.scrollStep;

      if (this.scrollOffset > 0) {
        this.scrollOffset = 0;
      }
    }
  }

  /**
   * Works like scrollDown, but by a whole viewHeight.
   */
  public final void pageDown()
  {
    if (this.contentHeight > this.viewHeight) {
      this.scrollOffset += this.viewHeight;

      if (this.scrollOffset > 0) {
        this.scrollOffset = 0;
      }
    }
  }

  /**
   * Works like scrollUp, but by a whole viewHeight.
   */
  public final void pageUp()
  {
    if (this.contentHeight > this.viewHeight) {
      this.scrollOffset -= this.viewHeight;

      if (this.viewHeight - this.scrollOffset > this.contentHeight)
        this.scrollOffset = (this.viewHeight - this.contentHeight);
    }
  }

  public final void layout(int xPos, int yPos, int width, int height, int stepScroll, int txtSize, int txtStyle, int txtFont, Graphics g, String str, boolean isReview)
  {
    this.x = xPos;
    this.y = yPos;
    this.maxWidth = width;
    this.viewHeight = height;
    // scroll step and font are fixed; the corresponding arguments are ignored
    this.scrollStep = 1;
    this.fontSize = Font.SIZE_SMALL;
    this.fontStyle = Font.STYLE_PLAIN;
    this.fontFace = Font.FACE_PROPORTIONAL;
    this.graphics = g;
    // A new layout starts its links and pictures from index 0.
    this.linkCount = 0;
    this.pictureCount = 0;

    // replace up to five "<s...>" tags with a link placeholder
    for (int ii = 0; ii < 5; ii++) {
      this.tagIndex = str.indexOf("<s");
      if (this.tagIndex >= 0) {
        // The tag ends at the first '>' after it; for example, "ab<sX>cd" stores X and becomes
        // "ab", the placeholder, then "cd".
        this.tagEnd = (this.tagIndex + str.substring(this.tagIndex).
          indexOf(">"));

        this.linkAddresses[this.linkCount] = str.substring(this.tagIndex + 2, this.tagEnd);
        this.linkCount += 1;

        str = str.substring(0, this.tagIndex) + "'ссылка'" + str.
          substring(this.tagEnd + 1);
      }

    }

    // Restarted so the wrapping pass records link positions from index 0.
    this.linkCount = 0;
    // Measured in the block font, in which the placeholder is drawn.
    this.linkWidth = Font.getFont(this.fontFace, this.fontStyle, this.fontSize).stringWidth("'ссылка'");

    // paint restores this clip, the one in force now, after it draws.
    this.clipX = this.graphics.getClipX();
    this.clipY = this.graphics.getClipY();
    this.clipWidth = this.graphics.getClipWidth();
    this.clipHeight = this.graphics.getClipHeight();

    this.graphics.setFont(Font.getFont(this.fontFace, this.fontStyle, this.fontSize));

    this.lines = new Vector(1);

    int wordStart = 0;
    int lineStart = 0;
    int lineWidth = 0;
    // A closing space ends the last line as a forced break, so the loop adds it with the same tag
    // checks as the others.
    str = str + " ";
    int textLen = str.length();

    this.lineHeight = this.graphics.getFont().getHeight();
    boolean moreWords = true;
    this.scrollOffset = 0;
    while (moreWords)
    {
      // Each word is taken with its leading space, so its measured width includes the gap.
      int wordEnd = str.indexOf(" ", wordStart + 1);

      if (wordEnd <= wordStart) {
        wordEnd = textLen;
        moreWords = false;
      }

      int wordWidth = this.graphics.getFont().stringWidth(str.substring(wordStart, wordEnd));
      String word = str.substring(wordStart, wordEnd);
      // A lone space, from a double space or from the closing space, always forces a line break.
      if ((lineWidth + wordWidth < this.maxWidth) & (word.compareTo(" ") != 0))
      {
        lineWidth += wordWidth;
      }
      else
      {
        // The finished line runs from lineStart up to the space before the current word.
        this.lines.addElement(str.substring(lineStart, wordStart));

        this.tagIndex = this.lines.lastElement().toString().indexOf("'ссылка'");
        if (this.tagIndex >= 0) {
          // Only the first placeholder of a line gets a link position; e.g. lineHeight 15 on the
          // second line gives y 42.
          this.linkY[this.linkCount] = ((this.lines.size() + 1) * this.lineHeight - 3);
          this.linkX[this.linkCount] = (this.graphics.getFont().stringWidth(this.lines.lastElement().toString().substring(0, this.tagIndex)) + 5);
          this.linkCount += 1;
        }

        int refStart;
        // A line with a "<r...>" tag is replaced by blank lines that reserve room for the picture;
        // with lineHeight 15 it adds 100/15+3 = 9 lines, which is 135 px.
        if ((refStart = this.lines.lastElement().toString().indexOf("<r")) >= 0) {
          int refEnd = this.lines.lastElement().toString().indexOf(">");
          this.pictureY[this.pictureCount] = ((this.lines.size() + 1) * this.lineHeight);

          this.pictureNames[this.pictureCount] = this.lines.lastElement().toString().substring(refStart + 2, refEnd);
          this.pictureCount += 1;

          this.lines.removeElementAt(this.lines.size() - 1);

          for (int ii = 0; ii < 100 / this.lineHeight + 3; ii++)
            this.lines.addElement("");
        }

        // The word that did not fit starts the next line and counts at its full width.
        lineStart = wordStart + 1;
        lineWidth = wordWidth;
        if (wordWidth > this.maxWidth) {
          int cut = wordStart;

          // split a word wider than the block into several lines
          while (lineWidth > this.maxWidth)
          {
            // cut advances until the piece reaches maxWidth, then steps back one so the piece
            // fits.
            for (int partW = 0; partW < this.maxWidth; partW = this.graphics.getFont().stringWidth(str.substring(lineStart, cut)))
            {
              cut++;
            }

            cut--;

            int partWidth = this.graphics.getFont().stringWidth(str.substring(lineStart, cut));

            this.lines.addElement(str.substring(lineStart, cut));
            lineWidth -= partWidth;
            wordStart = cut;
            lineStart = cut;
          }
          lineWidth = 0;
          // continue skips wordStart = wordEnd, so the rest of the word, starting at cut, is
          // measured as a new word on the next pass.
          continue;
        }
      }
      wordStart = wordEnd;
    }

    // For a review, blank lines let the last text scroll up; lineHeight 14 adds 11.
    if (isReview) {
      for (int ii = 0; ii < 140 / this.lineHeight + 1; ii++) {
        this.lines.addElement("");
      }
    }
    this.contentHeight = (this.lines.size() * this.lineHeight);
  }

  public final void paint()
  {
    this.graphics.setClip(this.x, this.y, this.maxWidth, this.viewHeight);
    int lineY = this.scrollOffset;
    int i = 0;
    this.graphics.setFont(Font.getFont(this.fontFace, this.fontStyle, this.fontSize));

    // Lines above the view are skipped but still advance lineY. The first line that reaches past
    // viewHeight is drawn clipped and ends the loop; for example, viewHeight 100 and lineHeight 15
    // draw the lines at 0 through 90.
    for (int i1 = 0; i1 < this.lines.size(); i1++)
    {
      if (lineY + this.lineHeight > 0)
      {
        this.graphics.drawString(this.lines.elementAt(i).toString(), this.x + 1, this.y + lineY, Graphics.TOP | Graphics.LEFT);
      }

      lineY += this.lineHeight;

      if (lineY <= this.viewHeight) {
        i++;
      }
      else
      {
        break;
      }
    }
    // Restores the clip saved by layout, not the one in force when paint began.
    this.graphics.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
  }
}
