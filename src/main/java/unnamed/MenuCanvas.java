package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Collapsible menu: rows of section 0 always show with no header; each later section has a header
 * row, and its items show only while game.expanded for it is true. game.glob[2] is the selected row
 * index.
 */
public final class MenuCanvas 
	extends GameCanvas 
	implements Runnable
{

	

    private MTOG game = null;  
    private Graphics graphics = null;   
    private volatile Thread thread = null;
    private LayerManager menuLayers = null;
    private LayerManager overlayLayers = null;
   
    
    private int width = 0;              
    private int height = 0;
                                              
    private long frameCount;      
    
    
    private int pressedKey;
    
   
    
    private int y;
    private int spacing;
    private int k;
    private int i;
    private int n;
    private int sectionCount;
    private int scrollY;
    private int topScrollY;
    private int offsetY;
    private int startX;
    

    /**
     * One entry per visible row, at most 80: y, section number, and type (header rows hold their
     * section number 1..sectionCount, item rows -5).
     */
    private int[] rowYs = new int[80];
    private int[] rowSections = new int[80];
    private int[] rowTypes = new int[80];
    private String[] rowTitles = new String[80];
    /**
     * Header y by section, 20 slots; slot sectionCount is read by the sprite loop but never
     * written, so it stays 0.
     */
    private int[] headerYs = new int[20];
    private int[] sectionSizes;
    
    private int rowCount = 0;
    private int section = 0;
    
    private String[] sectionTitles;
    private String[][] itemLabels;

    private boolean running;
	
	public MenuCanvas(MTOG game)
    {   
        super(false);         
        this.game = game;                         
        setFullScreenMode(true);
        
        sectionCount = game.sectionCount;
		sectionTitles = game.sectionTitles;
		sectionSizes = game.itemCounts;
		itemLabels = game.itemNames;
		
        graphics = getGraphics();               
        width = getWidth();                     
        height = getHeight();
        menuLayers = new LayerManager();
        overlayLayers = new LayerManager();
        
        offsetY = game.banner.getHeight() + 5;
        scrollY = game.banner.getHeight() + 30;
        // Starting scroll offset; scrolling back toward the top stops once scrollY exceeds it.
        topScrollY = scrollY;
        // centred x of banner
        startX = (width-game.banner.getWidth())/2;
        game.logo.setPosition(width-game.logo.getWidth(), 0);
        
        //fill elements
        overlayLayers.append(game.logo);
        // LayerManager.append removes a layer already present before adding it, so this leaves one
        // copy of each sprite whatever barCount is.
        for (int k=0; k<game.barCount; k++) {
        	
        	overlayLayers.append(game.topBar);
        	overlayLayers.append(game.bottomBar);
        	game.topBar.setPosition(0, 0);
        	game.bottomBar.setPosition(0, height-20);
        	game.topBar.setFrame(0);
        	game.bottomBar.setFrame(0);
          
        }
        
        menuLayers.append(game.banner);
        
        // Inclusive bound: sectionSprites needs sectionCount + 1 entries, as does the positioning
        // loop in run.
        for (int k=0; k<=sectionCount; ++k) {
        	
          menuLayers.append(game.sectionSprites[k]);
        }
        
        menuLayers.append(game.background);
    }
	
			
                        
    public final void start() {                 
        running = true;
        thread = new Thread(this);
        thread.start();                       
    }
                   


    

	public final void stop() {                  
        running = false;
        thread = null;
        System.gc();
    }
 
    
    public final void run() {                  

        while (running) {                   
        
        	frameCount++;
            
            // <sets default/saved selected item>
            if (frameCount == 1) {
            	// The first frame restores the saved selection; later frames copy it back before
            	// keys apply, so savedIndex lags one frame.
            	game.glob[2] = game.savedIndex;
            }
            game.savedIndex = game.glob[2];
            // </sets default/saved selected item>
            
            // <if Down or Key 8>
            if ((pressedKey == KEY_NUM8) | (pressedKey == -2)) {
                game.glob[2]++;
            }
            // </if Down or Key 8>
            
            // <if Up or Key 2>
            if ((pressedKey == KEY_NUM2) | (pressedKey == -1)) {
                game.glob[2]--;
            }
            // </if Up or Key 2>
            
            // <if Selected item is out of range>
            if (game.glob[2] < 0) {
                // rowCount still holds the previous frame's row count, so Up from row 0 wraps to
                // the last visible row.
                game.glob[2] = rowCount-1;
            }
            // Down from the last visible row wraps to the first; rowCount is 0 before the first
            // layout, which keeps the restored selection.
            if (rowCount > 0 && game.glob[2] >= rowCount) {
                game.glob[2] = 0;
            }
            // </if Selected item is out of range>
        	
            // <on click|KeyFire>
            if ((pressedKey == KEY_NUM5) | (pressedKey == -5)) {
                // <section header: expand or collapse>
                if (rowTypes[game.glob[2]] >= 0) {
                    if (!game.expanded[rowTypes[game.glob[2]]]) {
                        game.expanded[rowTypes[game.glob[2]]] = true;
                    } else {                        
                        game.expanded[rowTypes[game.glob[2]]] = false;
                    }
                } else { // <change subMenuId, menuTitle, gameState>
                    // Item rows store their section number, so items of section k+1 give
                    // subMenuIndex k and rows of section 0 give -1.
                    game.subMenuIndex = rowSections[game.glob[2]]-1;
                    game.menuTitle = rowTitles[game.glob[2]];
                    game.changeEtap(3, 5);
                }
            }
            // </on click|KeyFire>
            
            // <scrolling>
            if (rowYs[game.glob[2]] > ((height<<1)/3)) {
                scrollY -= 5;
            }
            // Moves back while the selection is above one third (106 on 320 px).
            if ((rowYs[game.glob[2]] < (height/3)) & (scrollY <= topScrollY)) {
                scrollY += 5;
            }
            // </scrolling>
            
            // <on click|KeyLSoft>
            if (pressedKey == -6) {
            	game.changeEtap(3, 4);
            }
            // </on click|KeyLSoft>
            
            // <on click|KeyRSoft>
            if (pressedKey == -7) {
                game.exitGame();
            }
            // </on click|KeyRSoft>
            
            pressedKey = 0;
            
            
            game.banner.setPosition(startX, scrollY - offsetY);
            
            // <clear canvas>
            graphics.setColor(0xF0F0F0);
            graphics.fillRect(0, 0, width, height);
            // </clear canvas>
            y = scrollY; 
            section = 0;
            spacing = 20;
            rowCount = 0;
            
            
            // Layout pass, 20 px per row from scrollY; it must visit rows in the same order as the
            // drawing pass, since both number rows by rowCount.
            for (i=0; i<=sectionSizes[0]-1; i++) {
            	rowYs[rowCount] = y;
                y += spacing;
                
                rowTypes[rowCount] = -5;
                rowSections[rowCount] = section;
                ++rowCount;
            }
            
            
            for (k=0; k<=sectionCount-1; k++) {
            	
            	headerYs[section] = y;
            	rowYs[rowCount] = y;
            	rowTypes[rowCount] = section+1;
            	
            	y += spacing;
            	
            	
                ++section;
                ++rowCount;
            
            
            	// expanded[section] is one flag for the whole section; section was already
            	// advanced, matching the header's type.
            	for (i=0; i<=sectionSizes[k+1]-1; i++) {
            		
            		if (game.expanded[section]) {
                	
                		rowYs[rowCount] = y;
                
                		y += spacing;
                
                		rowSections[rowCount] = section;
                		rowTypes[rowCount] = -5;
                		
                		++rowCount;
            		}
            	}
           
            }
            
            

            
            for (n=0; n<=sectionCount; n++) {
            	game.sectionSprites[n].setPosition(17, headerYs[n]+2);
            }
           
            
            
            // <set selected item highlight position>
            menuLayers.paint(graphics, 0, 0); //обязательно прежде чем рисовать что-то поверх ) например banner
            graphics.setColor(0xDCDCDC);
            // Painted after menuLayers and before the text, so it sits between the background
            // sprites and the labels.
            graphics.fillRect(20, 1 + rowYs[game.glob[2]] + 2, width-43, 13);
            // </set selected item highlight position>
            
            
            // <print first section items>
            rowCount = 0;
            // Counters restart so rowCount matches the indices written by the layout pass.
            section = 0;
           
            
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
            
            for (i=0; i<=sectionSizes[0]-1; i++) {
            	// <set font color>
                graphics.setColor(0x000000);
                // <highlight first active item>
                if (rowCount == game.glob[2]) {
                    graphics.setColor(0x0000FF);
                }
                // </highlight first active item>
                // </set font color>
                graphics.drawString(itemLabels[0][i], 22, rowYs[rowCount], Graphics.TOP|Graphics.LEFT);
                
                // Titles are recorded while drawing; Fire on the next frame reads them.
                rowTitles[rowCount] = itemLabels[0][i];
                ++rowCount;
            }
            // </print first section items>
            
            
            // <print sections>
            for (k=0; k<=sectionCount-1; k++) {
            	
         	   // <print section title>
                graphics.setColor(0xFFFFFF);
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
                graphics.drawString(sectionTitles[k], 22, headerYs[section], Graphics.TOP|Graphics.LEFT);
                
                ++section;
                ++rowCount;
                // </print section title>
                
                
            	// <print items of expanded section>
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
                for (i=0; i<=sectionSizes[k+1]-1; i++) {
                	
               if (game.expanded[section]) {
                	
                	// <set font color>
                    graphics.setColor(0x000000);
                    // <highlight first active item>
                    if (rowCount == game.glob[2]) {
                        graphics.setColor(0x0000FF);
                    }
                    // </highlight first active item>
                    // </set font color>
                    graphics.drawString(itemLabels[k+1][i], 22, rowYs[rowCount], Graphics.TOP|Graphics.LEFT);
                    
                    rowTitles[rowCount] = itemLabels[k+1][i];
                    ++rowCount;
               }
                }
                
                // </print items of expanded section>
                
            }
            // </print sections>
            
            // <print overlay sprites>
           
            overlayLayers.paint(graphics, 0, 0);
            // </print overlay sprites>
            // <print menu logo label>
            graphics.setColor(255, 255, 255);
            // Title and soft-key labels come after the overlay sprites so they stay on top.
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            graphics.drawString("Содержание", width/2, 16, Graphics.HCENTER|Graphics.BOTTOM);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            graphics.drawString("Доп.",5, height-20,  Graphics.LEFT|Graphics.TOP);
            graphics.drawString("Выход",width-5, height-20,  Graphics.RIGHT|Graphics.TOP);
            
            graphics.setColor(141,139,140);
            flushGraphics();   
            
            try {
                // Caps the loop at about 50 frames per second, so scrolling runs at up to 250 px
                // per second.
                Thread.sleep(20);          
            } catch (InterruptedException ex) {}
                                                     
        }                               
        
    } 
    

	
	  protected final void keyPressed(int keyCode) 
	    {                          
	        // Only the latest key before a frame is kept; run() acts on it once and clears it.
	        pressedKey = keyCode;                  
	                                                     
	    }
}
