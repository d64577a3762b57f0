/*
 * Shows a question with two soft-key answers and acts on the answer in keyPressed, while run only
 * repaints. The run loop works on its own thread until stop clears running; keyPressed runs on the
 * event thread. Both answers store a code in game.glob[3] and call game.changeEtap(2, 1). The left
 * key also loads "/music.mid" and starts it looping.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPromptCanvas 
	extends GameCanvas 
	implements Runnable
{
	
	private MTOG game = null;  
    private Graphics graphics = null;   
    private volatile Thread thread = null;
     
	private int width = 0;              
    private int height = 0;
    
                                              
    private long frameCount;                
      
    /**
     * Kept in a field so the player is still referenced after keyPressed returns and the music
     * keeps playing.
     */
    private Player player = null;
    
    /**
     * Starts true and start never sets it again, so the loop runs only until the first stop.
     */
    private boolean running = true;
	
	public MusicPromptCanvas(MTOG game)
    {   
        super(false);         
        this.game = game;                         
        setFullScreenMode(true);
        graphics = getGraphics();               
        width = getWidth();                     
        height = getHeight(); 
  
    }
    
	
	
	public final void start() {                 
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
            
            
            // Repaints only on frames that are a multiple of 4. With the 100 ms sleep that is
            // about every 400 ms, for example frames 4, 8 and 12.
            if (frameCount%4==0) {
           
                graphics.setColor(240,240,240);
                graphics.fillRect(0, 0, width, height);
                
                graphics.setColor(0,0,0);
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
                graphics.drawString("Включить звук?", width/2, height/2-25, Graphics.HCENTER|Graphics.TOP);
                
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
                graphics.drawString("Да", 5, height-20,  Graphics.LEFT|Graphics.TOP);
                graphics.drawString("Нет", width-5, height-20,  Graphics.RIGHT|Graphics.TOP);
                
                flushGraphics();
            }
            try {
                Thread.sleep(100);          
            } catch (InterruptedException ex) {}
                                                     
        }                                       
    }
    
    
    protected final void keyPressed(int keyCode) 
    {                          
        // -6: left soft key, music on
        if (keyCode == -6)       
        {
        	// Stores 2 for the left answer; the right key stores 1.
        	game.glob[3] = 2;
        	// Called before the player is built, so the state change happens even when loading the
        	// music throws.
        	game.changeEtap(2, 1);
        	
        	
        	
        	 try { 
        		    // Any exception from creating, realizing, prefetching or starting the player
        		    // is caught and dropped, so a failure only means no music.
        		    player = Manager.createPlayer(this.getClass().getResourceAsStream("/music.mid"), 
				    "audio/midi");
        		  
        	  // realize and prefetch load the MIDI data before start, so start has less to do.
        	  player.realize();
        	  player.prefetch();
				// A loop count of -1 makes the player repeat with no end.
				player.setLoopCount(-1);
				player.start();
        		 
              	} catch (Exception ioe) {}
              
            }
        
        // -7: right soft key, music off
        if (keyCode == -7)
        {
        	
        	game.glob[3] = 1;
        	game.changeEtap(2, 1);
        }
        

                                                     
    }

}
