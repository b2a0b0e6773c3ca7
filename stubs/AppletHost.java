// Stand-in for the applet host (applet viewer or browser plug-in), which current JDKs no longer
// have. It does the host's part only: a frame with the applet at 400 x 300 px, init(), start().

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletHost {

  public static void main(String[] args) {

    Frame frame = new Frame("Winkelsumme");
    Winkelsumme applet = new Winkelsumme();
    applet.setPreferredSize(new Dimension(400, 300));
    frame.add(applet);
    // init() takes getGraphics() and createImage(), which need the peer that pack() makes.
    frame.pack();
    applet.init();
    applet.start();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing exits without calling stop() or destroy(), which an applet viewer calls first.
        System.exit(0);
      }
    });
    frame.setVisible(true);
  }
}
