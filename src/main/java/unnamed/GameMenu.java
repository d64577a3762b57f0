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
     * Шаг строк на панели информации (cursor) и отступ сверху (levelOffset).
     */
    private int cursor, levelOffset;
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

private int loopIndex;
       private Image image = null;
         private    int width;
         private int newWidth;
         private   int height;
         private   int newHeight;
         private  int[] rgb_orig;
         private   int[] rgb_new;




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
        level.layout(10, 25, canvasWidth - 15, canvasHeight - 50, 1, Font.SIZE_SMALL, Font.STYLE_PLAIN, Font.FACE_PROPORTIONAL, graphics, (String) lines.elementAt(0), ready);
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
            if (autoScrolling) {
                level.scrollUp();
            }
            if ((lastKey2 == -5) | (lastKey2 == Canvas.KEY_NUM5)) {
                if (lastKey > -1) {
                    try {
                        // Opens the chosen link's address through the platform. A refusal is
                        // ignored and the frame goes on.
                        midlet.platformRequest(imagePaths[lastKey]);
                    } catch (ConnectionNotFoundException exception) {
                    }
                }
                if (selected > -1) {
                    // States 0 and 2 are rest states, and the action key starts the slide from
                    // either one.
                    if (animState == 0)
                        animState = 1;
                    if (animState == 2)
                        animState = 3;
                }
                // Toggles auto-scroll only when neither a link nor a list item is chosen.
                // actionPressed is cleared only here, so it stays set after an action spent on a
                // link or item.
                if ((lastKey == -1) & (selected == -1) && actionPressed) {
                    if (!autoScrolling) {
                        autoScrolling = true;
                    } else {
                        autoScrolling = false;
                    }
                    actionPressed = false;
                }
            }
            frameCount++;
            // gameOver is held by key 8 or -2, and paused by key 2 or -1. Without auto-scroll they
            // move the text one step and reset scrollStep to 10. With auto-scroll they only change
            // scrollStep, which is the auto-scroll speed.
            if (gameOver) {
                if (!autoScrolling) {
                    level.scrollUp();
                    level.scrollStep = 10;
                } else
                    level.scrollStep++;
            }
            if (paused) {
                if (!autoScrolling) {
                    level.scrollDown();
                    level.scrollStep = 10;
                } else {
                    level.scrollStep--;
                }
            }
            midlet.headerSprite.setPosition(originX, level.contentHeight + level.scrollOffset - 120);
            midlet.headerOverlay.setPosition(originX, level.contentHeight + level.scrollOffset - 120);
            // The number sprites sit at fixed fractions of the header: 140/212, 150/212 and
            // 170/212 across, and 50/119 down. A 212x119 header gives offsets 140, 150, 170 and
            // 50. A 106-px-wide header gives 70, 75 and 85.
            numberSprites[0].setPosition(originX + midlet.headerSprite.getWidth() * 140 / 212, midlet.headerSprite.getY() + midlet.headerSprite.getHeight() * 50 / 119);
            numberSprites[1].setPosition(originX + midlet.headerSprite.getWidth() * 150 / 212, midlet.headerSprite.getY() + midlet.headerSprite.getHeight() * 50 / 119);
            numberSprites[2].setPosition(originX + midlet.headerSprite.getWidth() * 170 / 212, midlet.headerSprite.getY() + midlet.headerSprite.getHeight() * 50 / 119);
            // Выдвижение и скрытие меню "Содержание".
            if (showContents) {
                // Slides up by capacity per frame until it reaches multiplier. The last step can
                // overshoot by up to capacity-1 px: moving from 200 toward 95, it stops at 90.
                if (multiplier < scrollOffset) {
                    scrollOffset -= capacity;
                    midlet.contentsPanel.setPosition(midlet.contentsPanel.getX(), scrollOffset);
                    midlet.contentsFrame.setPosition(midlet.contentsFrame.getX(), scrollOffset + 1);
                }
            } else if (scrollOffset < canvasHeight) {
                // Slides back down until scrollOffset is at least canvasHeight, which puts the
                // panel off screen.
                scrollOffset += capacity;
                midlet.contentsPanel.setPosition(midlet.contentsPanel.getX(), scrollOffset);
                midlet.contentsFrame.setPosition(midlet.contentsFrame.getX(), scrollOffset + 1);
            }
            // Правая софт-клавиша.
            if (lastKey2 == -7) {
                midlet.changeEtap(5, 3);
            }
            if (lastKey2 == Canvas.KEY_NUM1) {
                level.scrollOffset=0;
            }
            if (lastKey2 == Canvas.KEY_NUM7) {
                // Aligns the end of the content with the bottom of the view. The offset is
                // negative when the content is taller than the view, else it stays 0.
                level.scrollOffset=Math.min(0, level.viewHeight-level.contentHeight);
            }
            // The key is consumed so each action fires in one frame only. It is cleared again
            // after drawing.
            lastKey2 = 0;
            if (selected > -1) {
                // State 1 moves the shadow right 10 px per frame, then snaps it to the horizontal
                // centre. State 3 moves it left until it is a full sprite width past the left
                // edge, then returns to 0.
                if (animState == 1) {
                	shadowSprites[selected].setPosition(shadowSprites[selected].getX() + 10, shadowSprites[selected].getY());
                    if (shadowSprites[selected].getX() >= (canvasWidth - shadowSprites[selected].getWidth()) / 2) {
                        animState = 2;
                        shadowSprites[selected].setPosition((canvasWidth - shadowSprites[selected].getWidth()) / 2, shadowSprites[selected].getY());
                    }
                }
                if (animState == 3) {
                	shadowSprites[selected].setPosition(shadowSprites[selected].getX() - 10, shadowSprites[selected].getY());
                    if (shadowSprites[selected].getX() <= -shadowSprites[selected].getWidth()) {
                        animState = 0;
                    }
                }
            }
            for (int idx = 0; idx < itemCount; idx++) {
                // Items keep their x and follow the text vertically via pictureY.
                enemySprites[idx].setPosition(enemySprites[idx].getX(), level.pictureY[idx] + level.scrollOffset);
            }
            // The background is cleared to 0xF0F0F0 every frame. The painting order from here sets
            // the stacking: back layers, text, selection frame, info, middle layers, contents
            // text, upper layers, labels, scroll bar, top layers, link frame.
            graphics.setColor(0xF0F0F0);
            graphics.fillRect(0, 0, canvasWidth, canvasHeight);
            backLayers.paint(graphics, 0, 0);
            graphics.setColor(0x000000);
            level.paint();
            if (selected>=0) {
	            graphics.setColor(255, 0, 0);
	            // Three nested rectangles, each 1 px further in, form a 3-px red frame inside the
	            // item's bounds.
	            graphics.drawRect(enemySprites[selected].getX(), enemySprites[selected].getY(), enemySprites[selected].getWidth(), enemySprites[selected].getHeight());
	            graphics.drawRect(enemySprites[selected].getX() + 1, enemySprites[selected].getY() + 1, enemySprites[selected].getWidth() - 2, enemySprites[selected].getHeight() - 2);
	            graphics.drawRect(enemySprites[selected].getX() + 2, enemySprites[selected].getY() + 2, enemySprites[selected].getWidth() - 4, enemySprites[selected].getHeight() - 4);
            }
            if (ready) {
                graphics.setColor(0xFFFFFF);
                levelOffset = 3;
                // Splits the header into five equal rows after a 3-px top and 2-px bottom margin.
                // A 119-px header gives (119-5)/5 = 22 px per row.
                cursor = (midlet.headerSprite.getHeight() - levelOffset - 2) / 5;
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.drawString("Геймплей:", originX + 10, midlet.headerSprite.getY() + levelOffset, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(gameplay, midlet.headerSprite.getWidth() * 120 / 212, midlet.headerSprite.getY() + levelOffset, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Графика:", originX + 10, midlet.headerSprite.getY() + levelOffset + cursor, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(graphicsInfo, midlet.headerSprite.getWidth() * 120 / 212, midlet.headerSprite.getY() + levelOffset + cursor, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Дизайн:", originX + 10, midlet.headerSprite.getY() + levelOffset + (cursor << 1),Graphics.TOP | Graphics.LEFT);
                graphics.drawString(designCredit, midlet.headerSprite.getWidth() * 120 / 212, midlet.headerSprite.getY() + levelOffset + (cursor << 1),Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Управление:", originX + 10, midlet.headerSprite.getY() + levelOffset + (cursor * 3),Graphics.TOP | Graphics.LEFT);
                graphics.drawString(controls, midlet.headerSprite.getWidth() * 120 / 212, midlet.headerSprite.getY() + levelOffset + (cursor * 3),Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Новизна:", originX + 10, midlet.headerSprite.getY() + levelOffset + (cursor << 2),Graphics.TOP | Graphics.LEFT);
                graphics.drawString(footerText, midlet.headerSprite.getWidth() * 120 / 212, midlet.headerSprite.getY() + levelOffset + (cursor << 2),Graphics.TOP | Graphics.LEFT);
            }
            middleLayers.paint(graphics, 0, 0);
            if (showContents) {
                graphics.setColor(0xFFFFFF);
                graphics.setFont(Font.getFont(
                    Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                levelOffset = 3;
                // Uses the same five-row split as the info page, taken from the contents panel
                // height.
                cursor = (midlet.contentsPanel
                    .getHeight() - levelOffset - 2) / 5;
                if (ready) {
                    graphics.drawString("Жанр: " + genre, 10, scrollOffset + levelOffset, Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Разработчик: " + developer, 10, scrollOffset + levelOffset + cursor,Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Издатель: " + message, 10,scrollOffset + levelOffset + (cursor << 1), Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Релиз: " + release, 10,scrollOffset + levelOffset + (cursor * 3), Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Платформа: " + livesText, 10,scrollOffset + levelOffset + (cursor << 2), Graphics.TOP | Graphics.LEFT);
                }
            }
            upperLayers.paint(graphics, 0, 0);
            graphics.setColor(0xFFFFFF);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            graphics.drawString(midlet.menuTitle, canvasWidth / 2, 3, Graphics.TOP | Graphics.HCENTER);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL));
            if (ready) {
                graphics.drawString("Инфо", 5, canvasHeight - 20, Graphics.TOP | Graphics.LEFT);
            }
            graphics.drawString("Содержание",canvasWidth -5, canvasHeight - 20,Graphics.TOP | Graphics.RIGHT);
            // Полоса прокрутки.
            graphics.setColor(141, 139, 140);
            // The thumb top maps -scrollOffset over contentHeight onto a track 60 px shorter than
            // the canvas, starting at y 30. Multiplying before dividing keeps integer precision.
            // With canvasHeight 320, scrollOffset -500 and contentHeight 1000, the thumb is at 30
            // + 260*500/1000 = 160. A contentHeight of 0 throws ArithmeticException.
            graphics.fillRect(3, 30 + (canvasHeight - 60)* -level.scrollOffset / level.contentHeight, 5, 30);
            graphics.fillTriangle(3, 27, 7, 27, 5, 25);
            graphics.fillTriangle(3, canvasHeight - 30, 7,canvasHeight - 30, 5, canvasHeight - 28);
            topLayers.paint(graphics, 0, 0);
            // Draws the frame at highlightX around the chosen link, shifted with the text scroll.
            if (lastKey>=0) graphics.drawRect(highlightX, level.linkY[lastKey] + level.scrollOffset,level.linkWidth, level.lineHeight);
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
                        enemySprites[loopIndex] = new Sprite(image, image.getWidth(), image.getHeight());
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
                        shadowSprites[loopIndex] = new Sprite( 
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
                        numberSprites[j] = new Sprite( 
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
        private int score;
    private int bonus;


}
