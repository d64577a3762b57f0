package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Холст с прокручиваемым текстом, панелью информации и выдвижным меню "Содержание".
 * Menu canvas that builds its map previews and score digit sprites from the level's link list.
 */
public final class GameMenu extends GameCanvas implements Runnable {
    private MTOG midlet = null;
    /** Скорость игры (в мс). */
    private int frameDelay = 100;

    /** Ширина и высота холста. */
    private int canvasWidth = 0, canvasHeight = 0;

    /** Счётчик кадров. */
    private long frameCount;

    /** Буфер для графики. */
    private Graphics graphics = null;
    private volatile Thread gameThread = null;

    // Удерживаются ли клавиши прокрутки.
    private boolean paused, gameOver;

    /** Флаг видимости меню "Содержание". */
    private boolean showContents;

    /** Позиция меню "Содержание". */
    private int scrollOffset;

    /** Шаг выдвижения меню "Содержание". */
    private int capacity = 10;

    /** Состояние анимации выделенного элемента. */
    private int animState = 0;
    /**
     * Both arrays are fixed at 10 entries. itemCount and selected index into them and must stay
     * below 10.
     */
    private Sprite[] enemySprites = new Sprite[10];
    private Sprite[] shadowSprites = new Sprite[10];

    /** Верхнее положение выдвинутого меню "Содержание". */
    private int multiplier;

    /** Автоматическая прокрутка текста. */
    private boolean autoScrolling = false;

    /** Количество спрайтов-элементов списка. */
    private int itemCount = 0;

    // Текстовые поля для страниц с информацией.
    private String gameplay, graphicsInfo, designCredit, controls, footerText, genre,
            developer, message, release, livesText;

    /** Показывается ли информация. */
    private boolean ready;

    /** Работает ли поток отрисовки. */
    private boolean dirty;

    /** Слои отрисовки, от заднего к переднему. */
    private LayerManager backLayers, middleLayers, upperLayers, topLayers;

    /**
     * Отступ между строками на странице информации (cursor) и отступ сверху (levelOffset).
     */
    private int spacing, cursor, levelOffset;
    private int counter;
    private TextBlock level;

    private String[] imagePaths;
    private String title;
    private Sprite[] numberSprites = new Sprite[3];

    private int originX;
    /** Индекс выбранной ссылки, -1 если ничего не выбрано. */
    private int lastKey = -1;

    private int lastKey2;
    private boolean actionPressed;

    private int highlightX = 10;
    private int selected = -1;

    private int currentState = 0;
    private int lastState = -1;
private int columns;
private int rows;
private int loopIndex;
    private long lastFrameTime;
       private Image image = null;
         private    int width;
         private int newWidth;
         private   int height;
         private   int newHeight;
         private  int[] rgb_orig;
         private   int[] rgb_new;

             private        int iLastTouchedButton = 10;
         private             int iMaxCount = 25;

                private  int miniMapIndex = 10;
            private int mapWindowStart;  
            private int mapWindowLeft;

                  private int iTouchStartedButton=-1;

    public GameMenu(MTOG midlet) {
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);
        graphics = getGraphics();
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        // The chosen article is /articles/SECTION_INDEX.txt: its text on the first line and, in a
        // game review, genre, developer, publisher, release, platform, the five ratings, score and
        // bonus on the lines after it.
        int section = midlet.subMenuIndex + 1;
        int index = 0;
        title = midlet.menuTitle;
        while (!midlet.itemNames[section][index].equals(title)) index++;
        Vector lines;
        try {
            lines = midlet.readLines("/articles/" + section + "_" + index + ".txt");
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        ready = lines.size() > 12;
        if (ready) {
            genre = (String) lines.elementAt(1);
            developer = (String) lines.elementAt(2);
            message = (String) lines.elementAt(3);
            release = (String) lines.elementAt(4);
            livesText = (String) lines.elementAt(5);
            gameplay = (String) lines.elementAt(6);
            graphicsInfo = (String) lines.elementAt(7);
            designCredit = (String) lines.elementAt(8);
            controls = (String) lines.elementAt(9);
            footerText = (String) lines.elementAt(10);
            score = Integer.parseInt((String) lines.elementAt(11));
            bonus = Integer.parseInt((String) lines.elementAt(12));
        }
        level = new TextBlock();
        level.layout(10, 25, canvasWidth - 15, canvasHeight - 50, 1, 8, 0, 64, graphics, (String) lines.elementAt(0), ready);
        loadSprites();

        originX = (canvasWidth - midlet.headerSprite.getWidth()) / 2;
        // The info panel waits below the screen and slides up to rest on the bottom bar.
        scrollOffset = canvasHeight;
        multiplier = canvasHeight - 20 - midlet.contentsPanel.getHeight();
        midlet.contentsPanel.setPosition((canvasWidth - midlet.contentsPanel.getWidth()) / 2, scrollOffset);
        midlet.contentsFrame.setPosition((canvasWidth - midlet.contentsFrame.getWidth()) / 2, scrollOffset + 1);
        midlet.logo.setPosition(canvasWidth - midlet.logo.getWidth(), 0);
        midlet.topBar.setPosition(0, 0);
        midlet.bottomBar.setPosition(0, canvasHeight - 20);

        // What a manager has first is painted on top; run() paints the four from back to top.
        backLayers = new LayerManager();
        middleLayers = new LayerManager();
        upperLayers = new LayerManager();
        topLayers = new LayerManager();
        for (int i = 0; i < itemCount; i++) {
            backLayers.append(enemySprites[i]);
            topLayers.append(shadowSprites[i]);
        }
        if (ready) {
            backLayers.append(midlet.headerOverlay);
            backLayers.append(midlet.headerSprite);
            middleLayers.append(midlet.contentsPanel);
            middleLayers.append(midlet.contentsFrame);
            for (int i = 0; i < 3; i++) middleLayers.append(numberSprites[i]);
        }
        backLayers.append(midlet.background);
        upperLayers.append(midlet.logo);
        upperLayers.append(midlet.topBar);
        upperLayers.append(midlet.bottomBar);
    }

    public final void start() {
        dirty = true;
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * The loop exits after finishing its current frame; the thread is not joined.
     */
    public final void stop() {
        dirty = false;
        gameThread = null;
        System.gc();
    }

    public final void run() {
        long l;
        while (dirty) {
            l = System.currentTimeMillis();
            GameMenu menu = this;
            if (autoScrolling) {
                menu.level.scrollUp();
            }
            if ((menu.lastKey2 == -5) | (menu.lastKey2 == Canvas.KEY_NUM5)) {
                if (menu.lastKey > -1) {
                    try {
                        // Opens the chosen link's address through the platform. A refusal is
                        // ignored and the frame goes on.
                        menu.midlet.platformRequest(menu.imagePaths[menu.lastKey]);
                    } catch (ConnectionNotFoundException exception) {
                    }
                }
                if (menu.selected > -1) {
                    // States 0 and 2 are rest states, and the action key starts the slide from
                    // either one.
                    if (menu.animState == 0)
                        menu.animState = 1;
                    if (menu.animState == 2)
                        menu.animState = 3;
                }
                // Toggles auto-scroll only when neither a link nor a list item is chosen.
                // actionPressed is cleared only here, so it stays set after an action spent on a
                // link or item.
                if ((menu.lastKey == -1) & (menu.selected == -1) && menu.actionPressed) {
                    if (!menu.autoScrolling) {
                        menu.autoScrolling = true;
                    } else {
                        menu.autoScrolling = false;
                    }
                    menu.actionPressed = false;
                }
            }
            menu.frameCount++;
            // gameOver is held by key 8 or -2, and paused by key 2 or -1. Without auto-scroll they
            // move the text one step and reset scrollStep to 10. With auto-scroll they only change
            // scrollStep, which is the auto-scroll speed.
            if (menu.gameOver) {
                if (!menu.autoScrolling) {
                    menu.level.scrollUp();
                    menu.level.scrollStep = 10;
                } else
                    menu.level.scrollStep++;
            }
            if (menu.paused) {
                if (!menu.autoScrolling) {
                    menu.level.scrollDown();
                    menu.level.scrollStep = 10;
                } else {
                    menu.level.scrollStep--;
                }
            }
            menu.midlet.headerSprite.setPosition(menu.originX, menu.level.contentHeight + menu.level.scrollOffset - 120);
            menu.midlet.headerOverlay.setPosition(menu.originX, menu.level.contentHeight + menu.level.scrollOffset - 120);
            // The number sprites sit at fixed fractions of the header: 140/212, 150/212 and
            // 170/212 across, and 50/119 down. A 212x119 header gives offsets 140, 150, 170 and
            // 50. A 106-px-wide header gives 70, 75 and 85.
            menu.numberSprites[0].setPosition(menu.originX + menu.midlet.headerSprite.getWidth() * 140 / 212, menu.midlet.headerSprite.getY() + menu.midlet.headerSprite.getHeight() * 50 / 119);
            menu.numberSprites[1].setPosition(menu.originX + menu.midlet.headerSprite.getWidth() * 150 / 212, menu.midlet.headerSprite.getY() + menu.midlet.headerSprite.getHeight() * 50 / 119);
            menu.numberSprites[2].setPosition(menu.originX + menu.midlet.headerSprite.getWidth() * 170 / 212, menu.midlet.headerSprite.getY() + menu.midlet.headerSprite.getHeight() * 50 / 119);
            // Выдвижение и скрытие меню "Содержание".
            if (menu.showContents) {
                // Slides up by capacity per frame until it reaches multiplier. The last step can
                // overshoot by up to capacity-1 px: moving from 200 toward 95, it stops at 90.
                if (menu.multiplier < menu.scrollOffset) {
                    menu.scrollOffset -= menu.capacity;
                    menu.midlet.contentsPanel.setPosition(menu.midlet.contentsPanel.getX(), menu.scrollOffset);
                    menu.midlet.contentsFrame.setPosition(menu.midlet.contentsFrame.getX(), menu.scrollOffset + 1);
                }
            } else if (menu.scrollOffset < menu.canvasHeight) {
                // Slides back down until scrollOffset is at least canvasHeight, which puts the
                // panel off screen.
                menu.scrollOffset += menu.capacity;
                menu.midlet.contentsPanel.setPosition(menu.midlet.contentsPanel.getX(), menu.scrollOffset);
                menu.midlet.contentsFrame.setPosition(menu.midlet.contentsFrame.getX(), menu.scrollOffset + 1);
            }
            // Правая софт-клавиша.
            if (menu.lastKey2 == -7) {
                menu.midlet.changeEtap(5, 3);
            }
            if (menu.lastKey2 == Canvas.KEY_NUM1) {
                menu.level.scrollOffset=0;
            }
            if (menu.lastKey2 == Canvas.KEY_NUM7) {
                // Aligns the end of the content with the bottom of the view. The offset is
                // negative when the content is taller than the view, else it stays 0.
                menu.level.scrollOffset=Math.min(0, menu.level.viewHeight-menu.level.contentHeight);
            }
            // The key is consumed so each action fires in one frame only. It is cleared again
            // after drawing.
            menu.lastKey2 = 0;
            menu = this;
            if (selected > -1) {
                // State 1 moves the shadow right 10 px per frame, then snaps it to the horizontal
                // centre. State 3 moves it left until it is a full sprite width past the left
                // edge, then returns to 0.
                if (menu.animState == 1) {
                	menu.shadowSprites[selected].setPosition(menu.shadowSprites[selected].getX() + 10, menu.shadowSprites[selected].getY());
                    if (menu.shadowSprites[selected].getX() >= (menu.canvasWidth - menu.shadowSprites[selected].getWidth()) / 2) {
                        menu.animState = 2;
                        menu.shadowSprites[selected].setPosition((menu.canvasWidth - menu.shadowSprites[selected].getWidth()) / 2, menu.shadowSprites[selected].getY());
                    }
                }
                if (menu.animState == 3) {
                	menu.shadowSprites[selected].setPosition(menu.shadowSprites[selected].getX() - 10, menu.shadowSprites[selected].getY());
                    if (menu.shadowSprites[selected].getX() <= -menu.shadowSprites[selected].getWidth()) {
                        menu.animState = 0;
                    }
                }
            }
            for (int idx = 0; idx < menu.itemCount; idx++) {
                // Items keep their x and follow the text vertically via pictureY.
                menu.enemySprites[idx].setPosition(menu.enemySprites[idx].getX(), menu.level.pictureY[idx] + menu.level.scrollOffset);
            }
            // The background is cleared to 0xF0F0F0 every frame. The painting order from here sets
            // the stacking: back layers, text, selection frame, info, middle layers, contents
            // text, upper layers, labels, scroll bar, top layers, link frame.
            menu.graphics.setColor(15790320);
            menu.graphics.fillRect(0, 0, menu.canvasWidth, menu.canvasHeight);
            menu.backLayers.paint(menu.graphics, 0, 0);
            menu.graphics.setColor(0x000000);
            menu.level.paint();
            if (selected>=0) {
	            menu.graphics.setColor(255, 0, 0);
	            // Three nested rectangles, each 1 px further in, form a 3-px red frame inside the
	            // item's bounds.
	            menu.graphics.drawRect(enemySprites[selected].getX(), enemySprites[selected].getY(), enemySprites[selected].getWidth(), enemySprites[selected].getHeight());
	            menu.graphics.drawRect(enemySprites[selected].getX() + 1, enemySprites[selected].getY() + 1, enemySprites[selected].getWidth() - 2, enemySprites[selected].getHeight() - 2);
	            menu.graphics.drawRect(enemySprites[selected].getX() + 2, enemySprites[selected].getY() + 2, enemySprites[selected].getWidth() - 4, enemySprites[selected].getHeight() - 4);
            }
            if (menu.ready) {
                menu.graphics.setColor(16777215);
                levelOffset = 3;
                // Splits the header into five equal rows after a 3-px top and 2-px bottom margin.
                // A 119-px header gives (119-5)/5 = 22 px per row.
                cursor = (menu.midlet.headerSprite.getHeight() - levelOffset - 2) / 5;
                menu.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                menu.graphics.drawString("Геймплей:", menu.originX + 10, menu.midlet.headerSprite.getY() + levelOffset, Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString(menu.gameplay, menu.midlet.headerSprite.getWidth() * 120 / 212, menu.midlet.headerSprite.getY() + levelOffset, Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString("Графика:", menu.originX + 10, menu.midlet.headerSprite.getY() + levelOffset + cursor, Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString(menu.graphicsInfo, menu.midlet.headerSprite.getWidth() * 120 / 212, menu.midlet.headerSprite.getY() + levelOffset + cursor, Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString("Дизайн:", menu.originX + 10, menu.midlet.headerSprite.getY() + levelOffset + (cursor << 1),Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString(menu.designCredit, menu.midlet.headerSprite.getWidth() * 120 / 212, menu.midlet.headerSprite.getY() + levelOffset + (cursor << 1),Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString("Управление:", menu.originX + 10, menu.midlet.headerSprite.getY() + levelOffset + (cursor * 3),Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString(menu.controls, menu.midlet.headerSprite.getWidth() * 120 / 212, menu.midlet.headerSprite.getY() + levelOffset + (cursor * 3),Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString("Новизна:", menu.originX + 10, menu.midlet.headerSprite.getY() + levelOffset + (cursor << 2),Graphics.TOP | Graphics.LEFT);
                menu.graphics.drawString(menu.footerText, menu.midlet.headerSprite.getWidth() * 120 / 212, menu.midlet.headerSprite.getY() + levelOffset + (cursor << 2),Graphics.TOP | Graphics.LEFT);
            }
            menu.middleLayers.paint(menu.graphics, 0, 0);
            if (menu.showContents) {
                menu.graphics.setColor(16777215);
                menu.graphics.setFont(Font.getFont(
                    Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                levelOffset = 3;
                // Uses the same five-row split as the info page, taken from the contents panel
                // height.
                cursor = (menu.midlet.contentsPanel
                    .getHeight() - levelOffset - 2) / 5;
                if (ready) {
                    String s3 = new StringBuffer().append(
                        "Жанр: ").append(menu.genre).toString();
                    menu.graphics.drawString(s3, 10, scrollOffset + levelOffset, Graphics.TOP | Graphics.LEFT);
                    s3 = new StringBuffer().append("Разработчик: ").append(
                        menu.developer).toString();
                    menu.graphics.drawString(s3, 10, scrollOffset + levelOffset + cursor,Graphics.TOP | Graphics.LEFT);
                    s3 = new StringBuffer().append("Издатель: ").append(
                        menu.message).toString();
                    menu.graphics.drawString(s3, 10,scrollOffset + levelOffset + (cursor << 1), Graphics.TOP | Graphics.LEFT);
                    s3 = new StringBuffer().append("Релиз: ").append(
                        menu.release).toString();
                    menu.graphics.drawString(s3, 10,scrollOffset + levelOffset + (cursor * 3), Graphics.TOP | Graphics.LEFT);
                    s3 = new StringBuffer().append("Платформа: ").append(menu.livesText).toString();
                    menu.graphics.drawString(s3, 10,scrollOffset + levelOffset + (cursor << 2), Graphics.TOP | Graphics.LEFT);
                }
            }
            menu.upperLayers.paint(menu.graphics, 0, 0);
            menu.graphics.setColor(16777215);
            menu.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            menu.graphics.drawString(midlet.menuTitle, menu.canvasWidth / 2, 3, Graphics.TOP | Graphics.HCENTER);
            menu.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL));
            if (menu.ready) {
                menu.graphics.drawString("Инфо", 5, menu.canvasHeight - 20, Graphics.TOP | Graphics.LEFT);
            }
            menu.graphics.drawString("Содержание",menu.canvasWidth -5, menu.canvasHeight - 20,Graphics.TOP | Graphics.RIGHT);
            // Полоса прокрутки.
            menu.graphics.setColor(141, 139, 140);
            // The thumb top maps -scrollOffset over contentHeight onto a track 60 px shorter than
            // the canvas, starting at y 30. Multiplying before dividing keeps integer precision.
            // With canvasHeight 320, scrollOffset -500 and contentHeight 1000, the thumb is at 30
            // + 260*500/1000 = 160. A contentHeight of 0 throws ArithmeticException.
            menu.graphics.fillRect(3, 30 + (menu.canvasHeight - 60)* -menu.level.scrollOffset / menu.level.contentHeight, 5, 30);
            menu.graphics.fillTriangle(3, 27, 7, 27, 5, 25);
            menu.graphics.fillTriangle(3, menu.canvasHeight - 30, 7,menu.canvasHeight - 30, 5, menu.canvasHeight - 28);
            menu.topLayers.paint(menu.graphics, 0, 0);
            // Draws the frame at highlightX around the chosen link, shifted with the text scroll.
            if (lastKey>=0) menu.graphics.drawRect(highlightX, menu.level.linkY[menu.lastKey] + menu.level.scrollOffset,menu.level.linkWidth, menu.level.lineHeight);
            flushGraphics();
            lastKey2 = 0;
            // Sleeps only for the rest of frameDelay. A frame slower than that starts the next one
            // at once.
            if ((l = System.currentTimeMillis() - l) < frameDelay) {
                try {
                    Thread.sleep(frameDelay - l);
                } catch (InterruptedException exception) {
                }
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        lastKey2 = keyCode;
        switch(keyCode) {
        case KEY_NUM2:	    
        	paused = true;
        	break;
        case KEY_NUM3:	     
        	level.pageDown();	    
        	break;
        case KEY_NUM4:
        	if (!actionPressed) {
        		
        	}
        	break;
        case KEY_NUM5:	    
        	actionPressed = true;
        	break;
        case KEY_NUM6:	    
        	if (!actionPressed) {
        		
        	}	    
        	break;
        case -1:
        	paused = true;
        	break;
        case -2:
        	gameOver = true;
        	break;
        case -3:
        	if (!actionPressed) {
        		
        	}	    
    		break;
        case -4:
        	if (!actionPressed) {
        		
        	}	    
        	break;
        case -5:
        	actionPressed = true;
        	break;
        case KEY_NUM8:	     
        	gameOver = true;
        	break;
        case KEY_NUM9:	     
        	level.pageUp();	    
        	break;
        case -6:
	    	if (showContents) showContents = false;
		    else showContents = true;
        	break;
        }
        // Выбор видимого элемента списка или снятие выбора.
        if (lastKey2==Canvas.KEY_NUM0 & itemCount>0) {
        	if (selected==-1) {
        		for(int idx = 0; idx < itemCount; idx++) {
        			// The loop does not stop early, so the last item whose y is strictly inside
        			// the canvas wins. If none is visible, selected stays -1.
        			if ((enemySprites[idx].getY() > 0) & (enemySprites[idx].getY()<canvasHeight)) {
        	        	selected = idx;
        	        }
        		}
        	}
        	else selected = -1;
        }
        // Переход к следующей видимой ссылке.
        if (lastKey2==Canvas.KEY_POUND) {
        	if (lastKey>=0) {
        		lastKey++;
        		// Runs before the linkCount bound check below. Stepping to a link under the bottom
        		// 30-px margin of the visible area drops the choice to -1.
        		if (level.linkY[lastKey] > -level.scrollOffset+canvasHeight-30) lastKey = -1;
        	}
        	else {
        		// The lastKey == -1 guard keeps the first link whose position lies inside the
        		// visible area minus 30 px at top and bottom.
        		for (int idx = 0; idx <= level.linkCount-1; idx++) {
        			if (lastKey==-1) {
        				if ((level.linkY[idx] > -level.scrollOffset+30) & (level.linkY[idx] < -level.scrollOffset+canvasHeight-30)) {
		        			lastKey = idx;
        				}
        			}
        		}	
        	}
        	if (lastKey>=level.linkCount) lastKey = -1;
        }
    }

    protected final void keyReleased(int keyCode) {
        switch(keyCode) {
        case KEY_NUM2:	    
        	paused = false;
        	break;
        case KEY_NUM8:	      
        	gameOver = false;
        	break;
        case -1:
        	paused = false;
        	break;
        case -2:
        	gameOver = false;
        	break;      	    
        }
    }
	//-----------------------------------------------------------------------
	//	loadSprites
	//-----------------------------------------------------------------------
	private void loadSprites()
	{

            // initialize all sprites to null
		for(loopIndex = 0; loopIndex < 10; loopIndex++)
		{
			// Clearing every slot means any slot not loaded below stays null.
			enemySprites[loopIndex] = null;		
                                        shadowSprites[loopIndex] = null;
		}
		// initialize screen return options
		if(midlet.returnScreen < 0)
			midlet.returnScreen = 0; 


		

                try{

                    rgb_orig = null;
                    rgb_new = null;


                    imagePaths = level.linkAddresses;

                    // pictureCount must not exceed 10, the length of both sprite arrays.
                    for (loopIndex=0; loopIndex < level.pictureCount; loopIndex++  ) 
                    {   
                        String thisMapFile = level.pictureNames[loopIndex];
                            // create the image to be selected
                        image = Image.createImage(thisMapFile);
                        enemySprites[loopIndex] = new javax.microedition.lcdui.game.Sprite(image, image.getWidth(), image.getHeight());
                        // Centres the preview horizontally and keeps its current Y.
                        enemySprites[loopIndex].setPosition((this.canvasWidth - image.getWidth())/2, enemySprites[loopIndex].getY());

                       
                        // create the scaled copy of the selected item
                        image = Image.createImage(thisMapFile+".png");
                        width = image.getWidth();
                        height = image.getHeight();
                        // Scales relative to a 320-pixel-high canvas; at height 240, a 200-pixel
                        // image becomes 150. A very small canvas can give 0 here.
                        newWidth=image.getWidth()*this.canvasHeight/320;
                        newHeight = image.getHeight()*this.canvasHeight/320;
                        rgb_orig = new int[width*height];
                        rgb_new = new int[newWidth*newHeight];

                        image.getRGB(rgb_orig,0,width,0,0,width, height);

                        // nearest-neighbour scaling
                        for(int y=0; y < newHeight; y++){
                            for (int x=0; x < newWidth; x++){
                                // Nearest-neighbour mapping: y < newHeight keeps
                                // y*height/newHeight below height, so the source index stays
                                // inside rgb_orig.
                                rgb_new[ y*newWidth + x] = rgb_orig[ ( (y*height/newHeight)*width + x*width/newWidth)];
                            }
                        }
                        // Alpha is ignored here, so the scaled copy is opaque.
                        shadowSprites[loopIndex] = new javax.microedition.lcdui.game.Sprite( 
                                                                                        Image.createRGBImage(rgb_new, newWidth, newHeight, false), 
                                                                                        newWidth, newHeight);
                        // Starts one full width to the left, off screen.
                        shadowSprites[loopIndex].setPosition(-shadowSprites[loopIndex].getWidth(), 0);

                        itemCount++;

                    }
                    // Dropping the buffers lets them be collected before the digit images are
                    // scaled.
                    rgb_orig = null;
                    rgb_new = null;
                    image = null;


              
                for (int j=0; j<=2; j++){
                    // create the score value 
                    image = Image.createImage("/numbers.png");
                    width = image.getWidth();
                    height = image.getHeight();
                   // Rounds the width down to a multiple of 11 so the Sprite below gets 11 equal
                   // frames. For example, 200*240/320 = 150 becomes 143, giving 13-pixel frames.
                   newWidth=image.getWidth()*this.canvasHeight/320/11*11;
                   newHeight = image.getHeight()*this.canvasHeight/320;
                    rgb_orig = new int[width*height];
                    rgb_new = new int[newWidth*newHeight];

                    image.getRGB(rgb_orig,0,width,0,0,width, height);

                         for(int y=0; y < newHeight; y++){
                               for (int x=0; x < newWidth; x++){
                                   rgb_new[y*newWidth + x] = rgb_orig[ (y*height/newHeight)*width + x*width/newWidth];

                               }
                        }

                        // strip of 11 frames: digits 0-9 and one extra symbol
                        numberSprites[j] = new javax.microedition.lcdui.game.Sprite( 
                                                                                        Image.createRGBImage(rgb_new, newWidth, newHeight, true), 
                                                                                        newWidth/11, newHeight);

                }
                // setFrame accepts only 0 to 10, so this needs bonus at most 10 and score at most
                // 19.
                if (score < 10){
                    numberSprites[0].setFrame(score);
                    // Frame 10 is the extra symbol after the digits.
                    numberSprites[1].setFrame(10);
                    numberSprites[2].setFrame(bonus);
                } else {
                    numberSprites[0].setFrame(score-9);
                    numberSprites[1].setVisible(false);
                    numberSprites[2].setFrame(0);
                }
                  
                } catch(IOException e) { 
	}
                 image = null;
                rgb_orig = null;
                rgb_new = null;
	}
    private boolean Is_new;
        private int score;
    private int bonus;

private String result;
        private int result_level;
        private int delay;
        private boolean open_blocks;
        private int img;
        private boolean stret;

}
