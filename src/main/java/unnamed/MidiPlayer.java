/*
 * Plays a bundled MIDI resource at the volume in the public field and closes the player on a
 * background thread once the clip's duration has passed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer {
	public long duration=0;
	private Player player;
	
	public  int volume;

	public final void play()  {
		
		   InputStream inputStream;
		   if((inputStream = this.getClass().getResourceAsStream(
		     "/com/jallaren/sms/res/tada.mid")) == null) {
		    System.out.println("null   null");
		  
		   }

		   try {
			
		    player = Manager.createPlayer(inputStream, "audio/midi");

		    // Realizing first is required before getControl returns controls.
		    player.realize();

		    player.prefetch();

		    
		    VolumeControl volumeControl = (VolumeControl) player
		      .getControl("VolumeControl");

		    // VolumeControl levels run from 0 to 100.
		    volumeControl.setLevel(volume);

		    // 0-100

		    if(duration<=0)
		    	duration=player.getDuration() / 1000;
		    player.start();
		    final Player started = player;
		  
		   // duration is computed only while it is not positive, so later plays keep the first
		   // value. getDuration reports microseconds and sleep takes milliseconds: a 2,500,000 µs
		   // clip gives 2500, so the close comes after 2.5 seconds.
		   Thread thread=new Thread() {
		    public void run() {
		     
		    try {
		    	Thread.sleep(duration);
		    	// Closes the player this call started, even if another play() call has replaced
		    	// the field in the meantime.
		    	started.close();		    	
			
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
		    }
		   };
		
	   
		    thread.start();
		    


		   } catch (MediaException e) {
		    e.printStackTrace();
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		  }
	}
