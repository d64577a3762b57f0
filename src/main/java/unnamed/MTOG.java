package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: holds what the screens share and switches them by state number. States: 1
 * splash, 2 sound prompt, 3 contents, 4 extras menu, 5 article, 6 extras page, 10 the letter.
 */
public final class MTOG extends MIDlet implements CommandListener
{
    /** glob[2] the selected row of a menu, glob[3] the sound answer: 2 on, 1 off. */
    int[] glob = new int[4];
    /** The contents' selected row, kept while an article is read. */
    int savedIndex;
    /** One flag per section, 1..sectionCount: true while it is open. */
    boolean[] expanded;
    /** The chosen article's section less one, and its title. */
    int subMenuIndex;
    String menuTitle;
    /** The extras page shown by ReaderCanvas, 0-based. */
    int aboutPage;
    int returnScreen;
    int screenWidth, screenHeight;

    /** The contents: itemCounts[0] and itemNames[0] the articles outside any section. */
    int sectionCount;
    String[] sectionTitles;
    int[] itemCounts;
    String[][] itemNames;

    Sprite logo, topBar, bottomBar, background, banner;
    Sprite reviewPanel, reviewOverlay, infoPanel, infoFrame;
    Sprite[] sectionSprites;
    /** How many times the screens append the bars. */
    int barCount = 1;

    private MusicPromptCanvas musicPrompt;
    private SplashCanvas splash;
    private MenuCanvas menu;
    private GameScreen extras;
    private GameMenu article;
    private ReaderCanvas reader;
    /** The letter: server (host:port), login, password, sender, recipient, subject, text. */
    private Form letter;

    protected void startApp()
    {
        changeEtap(0, 2);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    /**
     * Stops the screen of state from and shows a new screen of state to.
     */
    public void changeEtap(int from, int to)
    {
        switch (from)
        {
            case 1: splash.stop(); break;
            case 2: musicPrompt.stop(); break;
            case 3: menu.stop(); break;
            case 4: extras.stop(); break;
            case 5: article.stop(); break;
            case 6: reader.stop(); break;
        }
        Displayable next = null;
        switch (to)
        {
            case 1: splash = new SplashCanvas(this); splash.start(); next = splash; break;
            case 2: musicPrompt = new MusicPromptCanvas(this); musicPrompt.start(); next = musicPrompt; break;
            case 3: menu = new MenuCanvas(this); menu.start(); next = menu; break;
            case 4: extras = new GameScreen(this); extras.start(); next = extras; break;
            case 5: article = new GameMenu(this); article.start(); next = article; break;
            case 6: reader = new ReaderCanvas(this); reader.start(); next = reader; break;
            case 10:
                letter = new Form("Написать письмо");
                letter.append(new TextField("Сервер (host:port)", "", 64, TextField.ANY));
                letter.append(new TextField("Логин", "", 64, TextField.ANY));
                letter.append(new TextField("Пароль", "", 64, TextField.PASSWORD));
                letter.append(new TextField("Отправитель", "", 64, TextField.EMAILADDR));
                letter.append(new TextField("Получатель", "", 64, TextField.EMAILADDR));
                letter.append(new TextField("Тема", "", 100, TextField.ANY));
                letter.append(new TextField("Текст", "", 1000, TextField.ANY));
                letter.addCommand(new Command("Отправить", Command.OK, 1));
                letter.addCommand(new Command("Назад", Command.BACK, 1));
                letter.setCommandListener(this);
                next = letter;
                break;
        }
        Display.getDisplay(this).setCurrent(next);
    }

    /**
     * Loads the contents from /contents.txt (the articles outside any section, then each section as
     * a line "*title" followed by its articles, one title a line) and the sprites.
     */
    public void startGame()
    {
        try
        {
            Vector lines = readLines("/contents.txt");
            Vector titles = new Vector();
            Vector sections = new Vector();
            Vector items = new Vector();
            sections.addElement(items);
            for (int i = 0; i < lines.size(); i++)
            {
                String line = (String) lines.elementAt(i);
                if (line.startsWith("*"))
                {
                    titles.addElement(line.substring(1));
                    items = new Vector();
                    sections.addElement(items);
                } else if (line.length() > 0)
                {
                    items.addElement(line);
                }
            }
            sectionCount = titles.size();
            sectionTitles = new String[sectionCount];
            titles.copyInto(sectionTitles);
            itemCounts = new int[sectionCount + 1];
            itemNames = new String[sectionCount + 1][];
            expanded = new boolean[sectionCount + 1];
            sectionSprites = new Sprite[sectionCount + 1];
            Image section = Image.createImage("/section.png");
            for (int k = 0; k <= sectionCount; k++)
            {
                items = (Vector) sections.elementAt(k);
                itemCounts[k] = items.size();
                itemNames[k] = new String[itemCounts[k]];
                items.copyInto(itemNames[k]);
                sectionSprites[k] = new Sprite(section);
            }

            logo = new Sprite(Image.createImage("/logo.png"));
            topBar = new Sprite(Image.createImage("/topbar.png"));
            bottomBar = new Sprite(Image.createImage("/bottombar.png"));
            background = new Sprite(Image.createImage("/background.png"));
            banner = new Sprite(Image.createImage("/banner.png"));
            reviewPanel = new Sprite(Image.createImage("/review.png"));
            reviewOverlay = new Sprite(Image.createImage("/review_overlay.png"));
            infoPanel = new Sprite(Image.createImage("/info.png"));
            infoFrame = new Sprite(Image.createImage("/info_frame.png"));
        } catch (IOException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The letter's commands: "Назад" goes back to the extras, "Отправить" sends it.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        if (command.getCommandType() == Command.BACK)
        {
            changeEtap(10, 4);
        } else
        {
            new SmtpSenderThread(new Settings(new SmtpSession(field(0), field(1), field(2), field(3))),
                    new MailMessage(field(4), field(5), field(6)), Display.getDisplay(this)).start();
        }
    }

    private String field(int index)
    {
        return ((TextField) letter.get(index)).getString();
    }

    public void exitGame()
    {
        menu.stop();
        notifyDestroyed();
    }

    /**
     * Reads a UTF-8 text resource as its lines.
     */
    Vector readLines(String name) throws IOException
    {
        InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream(name), "UTF-8");
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int c;
        while ((c = reader.read()) != -1)
        {
            if (c == '\n')
            {
                lines.addElement(line.toString());
                line.setLength(0);
            } else if (c != '\r')
            {
                line.append((char) c);
            }
        }
        lines.addElement(line.toString());
        reader.close();
        return lines;
    }
}
