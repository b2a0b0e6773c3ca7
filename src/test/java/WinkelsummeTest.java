/*
 * Checks the Winkelsumme applet, hosted as AppletHost hosts it at 400 x 300 px. Each test gets a
 * fresh frame and applet, so the corners start at model A(50,70), B(350,70) and C(80,250), whose
 * screen y is 300 - y. Tests probe pixel colours and send synthetic mouse presses and drags.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WinkelsummeTest {

  Frame frame;
  Winkelsumme app;

  // Hosts the applet as the start does: in a frame, packed, then init() and start().
  @Before
  public void host() {
    frame = new Frame("Winkelsumme");
    app = new Winkelsumme();
    app.setPreferredSize(new Dimension(400, 300));
    frame.add(app);
    frame.pack();
    app.init();
    app.start();
  }

  @After
  public void dispose() {
    frame.dispose();
  }

  // Mouse events in screen coordinates, through the applet's own listeners.
  void press(int x, int y) {
    app.dispatchEvent(new MouseEvent(app, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
  }

  void drag(int px, int py, int x, int y) {
    press(px, py);
    // No release event is sent, so each later press starts a new gesture on its own.
    app.dispatchEvent(new MouseEvent(app, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 0, false));
  }

  void assertColor(Color c, BufferedImage img, int x, int y) {
    // Setting full alpha with the OR means only the colour channels are compared, whatever image
    // type the buffer has.
    assertEquals("(" + x + "," + y + ")", c.getRGB(), img.getRGB(x, y) | 0xff000000);
  }

  @Test
  public void paintsTheAngleSumFigure() {
    assertEquals(400, app.width);
    assertEquals(300, app.height);
    BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    app.paint(img.getGraphics());

    assertColor(Color.yellow, img, 390, 10);
    // Interior angles at A(50,230), B(350,230) and C(80,50) on the screen.
    assertColor(Color.red, img, 65, 217);
    assertColor(Color.blue, img, 331, 224);
    assertColor(Color.green, img, 86, 64);
    // Their copies above the parallel at C, counterclockwise: red, green, blue.
    assertColor(Color.red, img, 92, 40);
    assertColor(Color.green, img, 74, 36);
    assertColor(Color.blue, img, 61, 44);
    assertColor(Color.black, img, 200, 230);
  }

  @Test
  public void dragMovesCornerAndRedraws() {
    // The press at (352,228) is within 20 px of B's screen point (350,230), and the drag to
    // (300,120) maps to model (300, 300 - 120 = 180).
    drag(352, 228, 300, 120);
    assertEquals(300, app.bx, 0);
    assertEquals(180, app.by, 0);
    BufferedImage img = (BufferedImage) app.offscreen;
    assertColor(Color.blue, img, 285, 121);
    // B's old angle spot now shows the yellow background, which shows the buffer was redrawn.
    assertColor(Color.yellow, img, 331, 224);
  }

  @Test
  public void pressPicksNearestCornerAndEarlierOnTie() {
    // C next to A: model (62,82) lies nearer C, (60,80) as near to both.
    app.cx = 70; app.cy = 90;
    // From (62,82), A is 12,12 away (about 17) and C is 8,8 away (about 11), so C wins. From
    // (60,80), both are 10,10 away and A wins.
    press(62, 300 - 82);
    assertEquals(3, app.ichPunkt);
    press(60, 300 - 80);
    assertEquals(1, app.ichPunkt);
  }

  @Test
  public void refusedDragsLeaveCornersAlone() {
    int[][] drags = {
      {200, 150, 210, 160},  // more than 20 px from every corner
      {80, 50, 20, 50},      // into the left margin
      {350, 230, 380, 150},  // into the right margin
      {350, 230, 200, 20},   // into the top margin
      {350, 230, 350, 280},  // into the bottom margin
      {350, 230, 60, 225},   // less than 20 px from A
      {80, 50, 200, 260},    // C below AB: clockwise
      {80, 50, 200, 230},    // C on AB: collinear
    };
    for (int[] d : drags) {
      // Each row expects the default corners, so one wrongly accepted drag also fails the later
      // rows; the message names the drag's end point.
      drag(d[0], d[1], d[2], d[3]);
      String at = d[2] + "," + d[3];
      assertEquals(at, 50, app.ax, 0); assertEquals(at, 70, app.ay, 0);
      assertEquals(at, 350, app.bx, 0); assertEquals(at, 70, app.by, 0);
      assertEquals(at, 80, app.cx, 0); assertEquals(at, 250, app.cy, 0);
    }
  }
}
