package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Menu canvas that builds its map previews and score digit sprites from the level's link list.
 */
public final class GameMenu extends GameCanvas implements Runnable
{
	private MTOG midlet = null;


    private Graphics graphics = null;
    private volatile Thread gameThread = null;
    private int currentState = 0;
    private int lastState = -1;
    private javax.microedition.lcdui.game.LayerManager backLayers;
private javax.microedition.lcdui.game.LayerManager layerMid;
private javax.microedition.lcdui.game.LayerManager layerFront;
private javax.microedition.lcdui.game.LayerManager layerHud;
private int columns;
private int rows;
private int loopIndex;
private int cursor;
private int levelOffset;
private  boolean autoScrolling = false;
private TextBlock level;
    private    int frameDelay = 100;
    private      int canvasWidth=0;
       private   int canvasHeight=0;
    private long lastFrameTime;
    private int frameCount;
    private boolean paused;
    private boolean gameOver;
    private boolean actionPressed;
       private Image image = null;
         private    int width;
         private int newWidth;
         private   int height;
         private   int newHeight;
         private  int[] rgb_orig;
         private   int[] rgb_new;

         private    int iCnt = 0;
          
             private        int iLastTouchedButton = 10;
         private             int iMaxCount = 25;

           private        Sprite[] spriteTitles = new Sprite[3];

                private  int miniMapIndex = 10;
            private int mapWindowStart;  
            private int mapWindowLeft;

                  private int iTouchStartedButton=-1;

            private Sprite[] miniMaps = new Sprite[10];
    private Sprite[] miniMapsReflect = new Sprite[10];

    

    private String[] myContents;

    
    private String _title;
	private String _genre;
	private String _developer;
	private  String _message;
	private String _release;

	private String _level;
	private String _gameplay;
	private String _graphics;
	private String _dessign;
	private String _controls;

	private String _footer;

	//-----------------------------------------------------------------------
	//	loadSprites
	//-----------------------------------------------------------------------
	private void loadSprites()
	{

            // initialize all sprites to null
		for(loopIndex = 0; loopIndex < 10; loopIndex++)
		{
			// Clearing every slot means any slot not loaded below stays null.
			miniMaps[loopIndex] = null;		
                                        miniMapsReflect[loopIndex] = null;
		}
		// initialize screen return options
		if(midlet.returnScreen < 0)
			midlet.returnScreen = 0; 


		

                try{

                    rgb_orig = null;
                    rgb_new = null;


                    myContents = level.linkLabels;

                    // linkCount must not exceed 10, the length of both sprite arrays.
                    for (loopIndex=0; loopIndex < level.linkCount; loopIndex++  ) 
                    {   
                        String thisMapFile = level.linkTargets[loopIndex];
                            // create the image to be selected
                        image = Image.createImage(thisMapFile);
                        miniMaps[loopIndex] = new javax.microedition.lcdui.game.Sprite(image, image.getWidth(), image.getHeight());
                        // Centres the preview horizontally and keeps its current Y.
                        miniMaps[loopIndex].setPosition((this.canvasWidth - image.getWidth())/2, miniMaps[loopIndex].getY());

                       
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
                        miniMapsReflect[loopIndex] = new javax.microedition.lcdui.game.Sprite( 
                                                                                        Image.createRGBImage(rgb_new, newWidth, newHeight, false), 
                                                                                        newWidth, newHeight);
                        // Starts one full width to the left, off screen.
                        miniMapsReflect[loopIndex].setPosition(-miniMapsReflect[loopIndex].getWidth(), 0);

                        iCnt++;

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
                        spriteTitles[j] = new javax.microedition.lcdui.game.Sprite( 
                                                                                        Image.createRGBImage(rgb_new, newWidth, newHeight, true), 
                                                                                        newWidth/11, newHeight);

                }
                // setFrame accepts only 0 to 10, so this needs bonus at most 10 and score at most
                // 19.
                if (score < 10){
                    spriteTitles[0].setFrame(score);
                    // Frame 10 is the extra symbol after the digits.
                    spriteTitles[1].setFrame(10);
                    spriteTitles[2].setFrame(bonus);
                } else {
                    spriteTitles[0].setFrame(score-9);
                    spriteTitles[1].setVisible(false);
                    spriteTitles[2].setFrame(0);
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
