/*
 * Loads a splash picture, scales it to the screen height while keeping its aspect ratio, and shows
 * it centred. initSplash scales with height, so the constructor must read the screen size before
 * calling it. On the first frame, run passes the screen size to the game and calls startGame. From
 * frame 50 on it calls changeEtap(1, 3). At 100 ms per frame that is about five seconds.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class SplashCanvas 
	extends GameCanvas 
	implements Runnable
{


    private MTOG game = null;  
    private Graphics graphics = null;   
    private volatile Thread thread = null;
    private LayerManager layers = null;     
    private int width = 0;              
    private int height = 0;
                                              
    private long frameCount;                
    private Sprite splashSprite;   
    private boolean running;

    
    private Image splashImage = null;                      
    private int imageWidth;
    private int scaledWidth;
    private int imageHeight;
    private int scaledHeight;
    private int[] pixels;
    private int[] scaledPixels;
    
    private void initSplash() {
        
    
    try { 
      
     splashImage = Image.createImage("/splash.png"); 
      
    } catch (IOException ioe) {}
    
    
    
    
    
    imageWidth = splashImage.getWidth();
    imageHeight = splashImage.getHeight();
    
    // Keeps the aspect ratio. For example, a 120x160 image on a 320 px tall screen gives
    // (120*320)/160 = 240 px wide.
    scaledWidth  = (imageWidth * height) / imageHeight;
    scaledHeight = height;

    
    pixels = new int[imageWidth * imageHeight];
    
    
    scaledPixels = new int[scaledWidth * scaledHeight];
    
    
    splashImage.getRGB(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

    // nearest-neighbour scaling to the screen height
    for (int y = 0; y < scaledHeight; y++) {
      for (int x = 0; x < scaledWidth; x++) {
        // Nearest-neighbour lookup using integer division. With imageHeight 160 and scaledHeight
        // 320, rows y=4 and y=5 both read source row 2 (4*160/320 and 5*160/320 both give 2).
        // Columns are mapped the same way.
        scaledPixels[(y * scaledWidth) + x] = pixels[((y * imageHeight / scaledHeight)* imageWidth) + (x * imageWidth / scaledWidth)];
      }
    }
    
    
    splashSprite  = new Sprite(Image.createRGBImage(scaledPixels, scaledWidth, scaledHeight, false), scaledWidth, scaledHeight);
    
    // When the scaled width is wider than the screen, x is negative and both sides are cut off
    // equally.
    splashSprite.setPosition((width - scaledWidth) / 2, 0);
    
  
    // The buffers and source image are needed only while scaling, so the canvas drops its
    // references to them once the sprite exists.
    pixels = null;
    scaledPixels = null;
    splashImage = null;
        
    }
                        
   public SplashCanvas(MTOG game)
    {   
        // true tells GameCanvas not to deliver key events to this canvas.
        super(true);         
        this.game = game;                         
        setFullScreenMode(true);
        graphics = getGraphics();               
        width = getWidth();                     
        // Must be set before initSplash, which scales to this height.
        height = getHeight();
                                                
        layers = new LayerManager();
        
        initSplash();
        
        
        layers.append( splashSprite );}
        
                        
    public final void start() {                 
        thread = new Thread(this);          
        // Set before the thread starts, so the loop does not see false on its first check.
        running = true;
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
            
            

            
            // Runs only once. The game gets the screen size here, before startGame.
            if (frameCount==1) {
           
            game.screenHeight = height;
			game.screenWidth = width;
			game.startGame();
			
            }
            
            
            // Nothing in the loop stops it, so changeEtap is called again on every frame from 50
            // until stop clears running.
            if (frameCount>=50) {
			 game.changeEtap(1, 3);
			}
            
           
                                       
            // Clears the whole screen each frame, so any area the sprite does not cover stays
            // light grey.
            graphics.setColor(240,240,240);
                                              
            graphics.fillRect(0, 0, width, height);
            
            
            layers.paint(graphics,0,0);

                                               
            flushGraphics();                    
            try {
                Thread.sleep(100);          
            } catch (InterruptedException ex) {}
                                                     
        }                                       
    }                                           
}
