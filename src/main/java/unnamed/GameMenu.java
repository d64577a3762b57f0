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
 * Холст с прокручиваемым текстом, панелью обзора и выдвижной панелью "Инфо".
 * Article screen that builds the text's pictures, their enlarged copies and the score digits.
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
    private volatile Thread thread = null;

    // Удерживаются ли клавиши прокрутки.
    private boolean downHeld, upHeld;

    /** Флаг видимости панели "Инфо". */
    private boolean showInfo;

    /** Позиция панели "Инфо". */
    private int panelY;

    /** Шаг выдвижения панели "Инфо". */
    private int slideStep = 10;

    /** Состояние анимации выделенного рисунка. */
    private int animState = 0;
    /**
     * Both arrays are fixed at 10 entries. pictureCount and selectedPicture index into them and must
     * stay below 10.
     */
    private Sprite[] pictures = new Sprite[10];
    private Sprite[] enlargedPictures = new Sprite[10];

    /** Верхнее положение выдвинутой панели "Инфо". */
    private int panelTop;

    /** Автоматическая прокрутка текста. */
    private boolean autoScrolling = false;

    /** Количество рисунков в тексте. */
    private int pictureCount = 0;

    // Текстовые поля для страниц с информацией.
    private String gameplay, graphicsRating, design, controls, novelty, genre,
            developer, publisher, release, platform;

    /** Обзор ли это: тогда показываются "Инфо" и панель обзора. */
    private boolean isReview;

    /** Работает ли поток отрисовки. */
    private boolean running;

    /** Слои отрисовки, от заднего к переднему. */
    private LayerManager backLayers, middleLayers, upperLayers, topLayers;

    /**
     * Шаг строк на панели информации (rowHeight) и отступ сверху (rowTop).
     */
    private int rowHeight, rowTop;
    private TextBlock text;

    private String[] linkAddresses;
    private String title;
    private Sprite[] numberSprites = new Sprite[3];

    private int reviewX;
    /** Индекс выбранной ссылки, -1 если ничего не выбрано. */
    private int selectedLink = -1;

    private int lastKey;
    private boolean actionPressed;

    private int highlightX = 10;
    private int selectedPicture = -1;

private int loopIndex;
       private Image image = null;
         private    int width;
         private int newWidth;
         private   int height;
         private   int newHeight;
         private  int[] pixels;
         private   int[] scaledPixels;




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
        isReview = lines.size() > 12;
        if (isReview) {
            genre = (String) lines.elementAt(1);
            developer = (String) lines.elementAt(2);
            publisher = (String) lines.elementAt(3);
            release = (String) lines.elementAt(4);
            platform = (String) lines.elementAt(5);
            gameplay = (String) lines.elementAt(6);
            graphicsRating = (String) lines.elementAt(7);
            design = (String) lines.elementAt(8);
            controls = (String) lines.elementAt(9);
            novelty = (String) lines.elementAt(10);
            score = Integer.parseInt((String) lines.elementAt(11));
            bonus = Integer.parseInt((String) lines.elementAt(12));
        }
        text = new TextBlock();
        text.layout(10, 25, canvasWidth - 15, canvasHeight - 50, 1, Font.SIZE_SMALL, Font.STYLE_PLAIN, Font.FACE_PROPORTIONAL, graphics, (String) lines.elementAt(0), isReview);
        loadSprites();

        reviewX = (canvasWidth - midlet.reviewPanel.getWidth()) / 2;
        // The info panel waits below the screen and slides up to rest on the bottom bar.
        panelY = canvasHeight;
        panelTop = canvasHeight - 20 - midlet.infoPanel.getHeight();
        midlet.infoPanel.setPosition((canvasWidth - midlet.infoPanel.getWidth()) / 2, panelY);
        midlet.infoFrame.setPosition((canvasWidth - midlet.infoFrame.getWidth()) / 2, panelY + 1);
        midlet.logo.setPosition(canvasWidth - midlet.logo.getWidth(), 0);
        midlet.topBar.setPosition(0, 0);
        midlet.bottomBar.setPosition(0, canvasHeight - 20);

        // What a manager has first is painted on top; run() paints the four from back to top.
        backLayers = new LayerManager();
        middleLayers = new LayerManager();
        upperLayers = new LayerManager();
        topLayers = new LayerManager();
        for (int i = 0; i < pictureCount; i++) {
            backLayers.append(pictures[i]);
            topLayers.append(enlargedPictures[i]);
        }
        if (isReview) {
            backLayers.append(midlet.reviewOverlay);
            backLayers.append(midlet.reviewPanel);
            middleLayers.append(midlet.infoPanel);
            middleLayers.append(midlet.infoFrame);
            for (int i = 0; i < 3; i++) middleLayers.append(numberSprites[i]);
        }
        backLayers.append(midlet.background);
        upperLayers.append(midlet.logo);
        upperLayers.append(midlet.topBar);
        upperLayers.append(midlet.bottomBar);
    }

    public final void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * The loop exits after finishing its current frame; the thread is not joined.
     */
    public final void stop() {
        running = false;
        thread = null;
        System.gc();
    }

    public final void run() {
        long frameTime;
        while (running) {
            frameTime = System.currentTimeMillis();
            if (autoScrolling) {
                text.scrollUp();
            }
            if ((lastKey == -5) | (lastKey == Canvas.KEY_NUM5)) {
                if (selectedLink > -1) {
                    try {
                        // Opens the chosen link's address through the platform. A refusal is
                        // ignored and the frame goes on.
                        midlet.platformRequest(linkAddresses[selectedLink]);
                    } catch (ConnectionNotFoundException exception) {
                    }
                }
                if (selectedPicture > -1) {
                    // States 0 and 2 are rest states, and the action key starts the slide from
                    // either one.
                    if (animState == 0)
                        animState = 1;
                    if (animState == 2)
                        animState = 3;
                }
                // Toggles auto-scroll only when neither a link nor a picture is chosen.
                // actionPressed is cleared only here, so it stays set after an action spent on a
                // link or picture.
                if ((selectedLink == -1) & (selectedPicture == -1) && actionPressed) {
                    if (!autoScrolling) {
                        autoScrolling = true;
                    } else {
                        autoScrolling = false;
                    }
                    actionPressed = false;
                }
            }
            frameCount++;
            // upHeld is held by key 8 or -2, and downHeld by key 2 or -1. Without auto-scroll they
            // move the text one step and reset scrollStep to 10. With auto-scroll they only change
            // scrollStep, which is the auto-scroll speed.
            if (upHeld) {
                if (!autoScrolling) {
                    text.scrollUp();
                    text.scrollStep = 10;
                } else
                    text.scrollStep++;
            }
            if (downHeld) {
                if (!autoScrolling) {
                    text.scrollDown();
                    text.scrollStep = 10;
                } else {
                    text.scrollStep--;
                }
            }
            midlet.reviewPanel.setPosition(reviewX, text.contentHeight + text.scrollOffset - 120);
            midlet.reviewOverlay.setPosition(reviewX, text.contentHeight + text.scrollOffset - 120);
            // The number sprites sit at fixed fractions of the review panel: 140/212, 150/212 and
            // 170/212 across, and 50/119 down. A 212x119 panel gives offsets 140, 150, 170 and
            // 50. A 106-px-wide panel gives 70, 75 and 85.
            numberSprites[0].setPosition(reviewX + midlet.reviewPanel.getWidth() * 140 / 212, midlet.reviewPanel.getY() + midlet.reviewPanel.getHeight() * 50 / 119);
            numberSprites[1].setPosition(reviewX + midlet.reviewPanel.getWidth() * 150 / 212, midlet.reviewPanel.getY() + midlet.reviewPanel.getHeight() * 50 / 119);
            numberSprites[2].setPosition(reviewX + midlet.reviewPanel.getWidth() * 170 / 212, midlet.reviewPanel.getY() + midlet.reviewPanel.getHeight() * 50 / 119);
            // Выдвижение и скрытие панели "Инфо".
            if (showInfo) {
                // Slides up by slideStep per frame until it reaches panelTop. The last step can
                // overshoot by up to slideStep-1 px: moving from 200 toward 95, it stops at 90.
                if (panelTop < panelY) {
                    panelY -= slideStep;
                    midlet.infoPanel.setPosition(midlet.infoPanel.getX(), panelY);
                    midlet.infoFrame.setPosition(midlet.infoFrame.getX(), panelY + 1);
                }
            } else if (panelY < canvasHeight) {
                // Slides back down until panelY is at least canvasHeight, which puts the
                // panel off screen.
                panelY += slideStep;
                midlet.infoPanel.setPosition(midlet.infoPanel.getX(), panelY);
                midlet.infoFrame.setPosition(midlet.infoFrame.getX(), panelY + 1);
            }
            // Правая софт-клавиша.
            if (lastKey == -7) {
                midlet.changeEtap(5, 3);
            }
            if (lastKey == Canvas.KEY_NUM1) {
                text.scrollOffset=0;
            }
            if (lastKey == Canvas.KEY_NUM7) {
                // Aligns the end of the content with the bottom of the view. The offset is
                // negative when the content is taller than the view, else it stays 0.
                text.scrollOffset=Math.min(0, text.viewHeight-text.contentHeight);
            }
            // The key is consumed so each action fires in one frame only. It is cleared again
            // after drawing.
            lastKey = 0;
            if (selectedPicture > -1) {
                // State 1 moves the shadow right 10 px per frame, then snaps it to the horizontal
                // centre. State 3 moves it left until it is a full sprite width past the left
                // edge, then returns to 0.
                if (animState == 1) {
                	enlargedPictures[selectedPicture].setPosition(enlargedPictures[selectedPicture].getX() + 10, enlargedPictures[selectedPicture].getY());
                    if (enlargedPictures[selectedPicture].getX() >= (canvasWidth - enlargedPictures[selectedPicture].getWidth()) / 2) {
                        animState = 2;
                        enlargedPictures[selectedPicture].setPosition((canvasWidth - enlargedPictures[selectedPicture].getWidth()) / 2, enlargedPictures[selectedPicture].getY());
                    }
                }
                if (animState == 3) {
                	enlargedPictures[selectedPicture].setPosition(enlargedPictures[selectedPicture].getX() - 10, enlargedPictures[selectedPicture].getY());
                    if (enlargedPictures[selectedPicture].getX() <= -enlargedPictures[selectedPicture].getWidth()) {
                        animState = 0;
                    }
                }
            }
            for (int idx = 0; idx < pictureCount; idx++) {
                // Pictures keep their x and follow the text vertically via pictureY.
                pictures[idx].setPosition(pictures[idx].getX(), text.pictureY[idx] + text.scrollOffset);
            }
            // The background is cleared to 0xF0F0F0 every frame. The painting order from here sets
            // the stacking: back layers, text, selection frame, review text, middle layers, info
            // text, upper layers, labels, scroll bar, top layers, link frame.
            graphics.setColor(0xF0F0F0);
            graphics.fillRect(0, 0, canvasWidth, canvasHeight);
            backLayers.paint(graphics, 0, 0);
            graphics.setColor(0x000000);
            text.paint();
            if (selectedPicture>=0) {
	            graphics.setColor(255, 0, 0);
	            // Three nested rectangles, each 1 px further in, form a 3-px red frame inside the
	            // picture's bounds.
	            graphics.drawRect(pictures[selectedPicture].getX(), pictures[selectedPicture].getY(), pictures[selectedPicture].getWidth(), pictures[selectedPicture].getHeight());
	            graphics.drawRect(pictures[selectedPicture].getX() + 1, pictures[selectedPicture].getY() + 1, pictures[selectedPicture].getWidth() - 2, pictures[selectedPicture].getHeight() - 2);
	            graphics.drawRect(pictures[selectedPicture].getX() + 2, pictures[selectedPicture].getY() + 2, pictures[selectedPicture].getWidth() - 4, pictures[selectedPicture].getHeight() - 4);
            }
            if (isReview) {
                graphics.setColor(0xFFFFFF);
                rowTop = 3;
                // Splits the review panel into five equal rows after a 3-px top and 2-px bottom margin.
                // A 119-px panel gives (119-5)/5 = 22 px per row.
                rowHeight = (midlet.reviewPanel.getHeight() - rowTop - 2) / 5;
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.drawString("Геймплей:", reviewX + 10, midlet.reviewPanel.getY() + rowTop, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(gameplay, midlet.reviewPanel.getWidth() * 120 / 212, midlet.reviewPanel.getY() + rowTop, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Графика:", reviewX + 10, midlet.reviewPanel.getY() + rowTop + rowHeight, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(graphicsRating, midlet.reviewPanel.getWidth() * 120 / 212, midlet.reviewPanel.getY() + rowTop + rowHeight, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Дизайн:", reviewX + 10, midlet.reviewPanel.getY() + rowTop + (rowHeight << 1),Graphics.TOP | Graphics.LEFT);
                graphics.drawString(design, midlet.reviewPanel.getWidth() * 120 / 212, midlet.reviewPanel.getY() + rowTop + (rowHeight << 1),Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Управление:", reviewX + 10, midlet.reviewPanel.getY() + rowTop + (rowHeight * 3),Graphics.TOP | Graphics.LEFT);
                graphics.drawString(controls, midlet.reviewPanel.getWidth() * 120 / 212, midlet.reviewPanel.getY() + rowTop + (rowHeight * 3),Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Новизна:", reviewX + 10, midlet.reviewPanel.getY() + rowTop + (rowHeight << 2),Graphics.TOP | Graphics.LEFT);
                graphics.drawString(novelty, midlet.reviewPanel.getWidth() * 120 / 212, midlet.reviewPanel.getY() + rowTop + (rowHeight << 2),Graphics.TOP | Graphics.LEFT);
            }
            middleLayers.paint(graphics, 0, 0);
            if (showInfo) {
                graphics.setColor(0xFFFFFF);
                graphics.setFont(Font.getFont(
                    Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                rowTop = 3;
                // Uses the same five-row split as the review panel, taken from the info panel
                // height.
                rowHeight = (midlet.infoPanel
                    .getHeight() - rowTop - 2) / 5;
                if (isReview) {
                    graphics.drawString("Жанр: " + genre, 10, panelY + rowTop, Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Разработчик: " + developer, 10, panelY + rowTop + rowHeight,Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Издатель: " + publisher, 10,panelY + rowTop + (rowHeight << 1), Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Релиз: " + release, 10,panelY + rowTop + (rowHeight * 3), Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("Платформа: " + platform, 10,panelY + rowTop + (rowHeight << 2), Graphics.TOP | Graphics.LEFT);
                }
            }
            upperLayers.paint(graphics, 0, 0);
            graphics.setColor(0xFFFFFF);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            graphics.drawString(midlet.menuTitle, canvasWidth / 2, 3, Graphics.TOP | Graphics.HCENTER);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL));
            if (isReview) {
                graphics.drawString("Инфо", 5, canvasHeight - 20, Graphics.TOP | Graphics.LEFT);
            }
            graphics.drawString("Содержание",canvasWidth -5, canvasHeight - 20,Graphics.TOP | Graphics.RIGHT);
            // Полоса прокрутки.
            graphics.setColor(141, 139, 140);
            // The thumb top maps -scrollOffset over contentHeight onto a track 60 px shorter than
            // the canvas, starting at y 30. Multiplying before dividing keeps integer precision.
            // With canvasHeight 320, scrollOffset -500 and contentHeight 1000, the thumb is at 30
            // + 260*500/1000 = 160. A contentHeight of 0 throws ArithmeticException.
            graphics.fillRect(3, 30 + (canvasHeight - 60)* -text.scrollOffset / text.contentHeight, 5, 30);
            graphics.fillTriangle(3, 27, 7, 27, 5, 25);
            graphics.fillTriangle(3, canvasHeight - 30, 7,canvasHeight - 30, 5, canvasHeight - 28);
            topLayers.paint(graphics, 0, 0);
            // Draws the frame at highlightX around the chosen link, shifted with the text scroll.
            if (selectedLink>=0) graphics.drawRect(highlightX, text.linkY[selectedLink] + text.scrollOffset,text.linkWidth, text.lineHeight);
            flushGraphics();
            lastKey = 0;
            // Sleeps only for the rest of frameDelay. A frame slower than that starts the next one
            // at once.
            if ((frameTime = System.currentTimeMillis() - frameTime) < frameDelay) {
                try {
                    Thread.sleep(frameDelay - frameTime);
                } catch (InterruptedException exception) {
                }
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        lastKey = keyCode;
        switch(keyCode) {
        case KEY_NUM2:	    
        	downHeld = true;
        	break;
        case KEY_NUM3:	     
        	text.pageDown();	    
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
        	downHeld = true;
        	break;
        case -2:
        	upHeld = true;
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
        	upHeld = true;
        	break;
        case KEY_NUM9:	     
        	text.pageUp();	    
        	break;
        case -6:
	    	if (showInfo) showInfo = false;
		    else showInfo = true;
        	break;
        }
        // Выбор видимого рисунка или снятие выбора.
        if (lastKey==Canvas.KEY_NUM0 & pictureCount>0) {
        	if (selectedPicture==-1) {
        		for(int idx = 0; idx < pictureCount; idx++) {
        			// The loop does not stop early, so the last picture whose y is strictly inside
        			// the canvas wins. If none is visible, selectedPicture stays -1.
        			if ((pictures[idx].getY() > 0) & (pictures[idx].getY()<canvasHeight)) {
        	        	selectedPicture = idx;
        	        }
        		}
        	}
        	else selectedPicture = -1;
        }
        // Переход к следующей видимой ссылке.
        if (lastKey==Canvas.KEY_POUND) {
        	if (selectedLink>=0) {
        		selectedLink++;
        		// Runs before the linkCount bound check below. Stepping to a link under the bottom
        		// 30-px margin of the visible area drops the choice to -1.
        		if (text.linkY[selectedLink] > -text.scrollOffset+canvasHeight-30) selectedLink = -1;
        	}
        	else {
        		// The selectedLink == -1 guard keeps the first link whose position lies inside the
        		// visible area minus 30 px at top and bottom.
        		for (int idx = 0; idx <= text.linkCount-1; idx++) {
        			if (selectedLink==-1) {
        				if ((text.linkY[idx] > -text.scrollOffset+30) & (text.linkY[idx] < -text.scrollOffset+canvasHeight-30)) {
		        			selectedLink = idx;
        				}
        			}
        		}	
        	}
        	if (selectedLink>=text.linkCount) selectedLink = -1;
        }
    }

    protected final void keyReleased(int keyCode) {
        switch(keyCode) {
        case KEY_NUM2:	    
        	downHeld = false;
        	break;
        case KEY_NUM8:	      
        	upHeld = false;
        	break;
        case -1:
        	downHeld = false;
        	break;
        case -2:
        	upHeld = false;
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
			pictures[loopIndex] = null;		
                                        enlargedPictures[loopIndex] = null;
		}
		// initialize screen return options
		if(midlet.returnScreen < 0)
			midlet.returnScreen = 0; 


		

                try{

                    pixels = null;
                    scaledPixels = null;


                    linkAddresses = text.linkAddresses;

                    // pictureCount must not exceed 10, the length of both sprite arrays.
                    for (loopIndex=0; loopIndex < text.pictureCount; loopIndex++  ) 
                    {   
                        String pictureName = text.pictureNames[loopIndex];
                            // create the image to be selected
                        image = Image.createImage(pictureName);
                        pictures[loopIndex] = new Sprite(image, image.getWidth(), image.getHeight());
                        // Centres the preview horizontally and keeps its current Y.
                        pictures[loopIndex].setPosition((this.canvasWidth - image.getWidth())/2, pictures[loopIndex].getY());

                       
                        // create the scaled copy of the selected picture
                        image = Image.createImage(pictureName+".png");
                        width = image.getWidth();
                        height = image.getHeight();
                        // Scales relative to a 320-pixel-high canvas; at height 240, a 200-pixel
                        // image becomes 150. A very small canvas can give 0 here.
                        newWidth=image.getWidth()*this.canvasHeight/320;
                        newHeight = image.getHeight()*this.canvasHeight/320;
                        pixels = new int[width*height];
                        scaledPixels = new int[newWidth*newHeight];

                        image.getRGB(pixels,0,width,0,0,width, height);

                        // nearest-neighbour scaling
                        for(int y=0; y < newHeight; y++){
                            for (int x=0; x < newWidth; x++){
                                // Nearest-neighbour mapping: y < newHeight keeps
                                // y*height/newHeight below height, so the source index stays
                                // inside pixels.
                                scaledPixels[ y*newWidth + x] = pixels[ ( (y*height/newHeight)*width + x*width/newWidth)];
                            }
                        }
                        // Alpha is ignored here, so the scaled copy is opaque.
                        enlargedPictures[loopIndex] = new Sprite( 
                                                                                        Image.createRGBImage(scaledPixels, newWidth, newHeight, false), 
                                                                                        newWidth, newHeight);
                        // Starts one full width to the left, off screen.
                        enlargedPictures[loopIndex].setPosition(-enlargedPictures[loopIndex].getWidth(), 0);

                        pictureCount++;

                    }
                    // Dropping the buffers lets them be collected before the digit images are
                    // scaled.
                    pixels = null;
                    scaledPixels = null;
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
                    pixels = new int[width*height];
                    scaledPixels = new int[newWidth*newHeight];

                    image.getRGB(pixels,0,width,0,0,width, height);

                         for(int y=0; y < newHeight; y++){
                               for (int x=0; x < newWidth; x++){
                                   scaledPixels[y*newWidth + x] = pixels[ (y*height/newHeight)*width + x*width/newWidth];

                               }
                        }

                        // strip of 11 frames: digits 0-9 and one extra symbol
                        numberSprites[j] = new Sprite( 
                                                                                        Image.createRGBImage(scaledPixels, newWidth, newHeight, true), 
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
                pixels = null;
                scaledPixels = null;
	}
        private int score;
    private int bonus;


}
