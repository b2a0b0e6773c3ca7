/*
 * Draws a triangle whose corners the user drags with the mouse. Each interior angle is shown as a
 * colored sector, and a copy of each is placed at corner C beside a line through C parallel to AB,
 * so that together they fill a straight angle. Corners are stored with y pointing up and flipped
 * to screen rows when drawn. The press handler picks a corner, and the drag handler checks and
 * moves it and then repaints. init must run first to create both graphics contexts.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class Winkelsumme extends Applet {

  /**
   * Passed as the image observer when the offscreen image is copied to the screen.
   */
  Applet appl = this;  // Fensterhandle
  int width, height;
  /**
   * g1 draws on the visible applet and g2 into offscreen; the drag handler paints into g2 and then
   * copies the image through g1.
   */
  Graphics g1;
  Graphics g2;
  Image offscreen;
  Font fontH;

  double ax, ay, bx, by, cx, cy;
  /**
   * Corner being dragged: 1, 2 or 3 for A, B and C, or 0 when none was picked.
   */
  int ichPunkt;
  MHandler mHandler = new MHandler(this);
  MMHandler mmHandler = new MMHandler(this);

  public void init() {

    width  = getSize().width;
    height = getSize().height;
    g1 = getGraphics();
    offscreen = createImage(width, height);
    g2 = offscreen.getGraphics();
  }

  public void start() {

    fontH = new Font("Helvetica", Font.BOLD, 12);

    // Every start resets the corners to a counterclockwise triangle, which the drag handler
    // requires.
    ax = 50; ay = 70;
    bx = 350; by = 70;
    cx = 80; cy = 250;
    ichPunkt = 0;

    addMouseListener(mHandler);
    addMouseMotionListener(mmHandler);
  }

  // Removes the listeners that start() adds, so a restart adds them only once.
  public void stop() {

    removeMouseListener(mHandler);
    removeMouseMotionListener(mmHandler);
  }

  // Methoden ////////////////////////////////////////////////////////////

  void line(Graphics g, double x1, double y1, double x2, double y2) {
    // Flips y so that model y=0 is the bottom row, and adds .5 so truncation rounds non-negative
    // values.
    g.drawLine((int)(x1 + .5), (int)(height - y1 + .5),
               (int)(x2 + .5), (int)(height - y2 + .5));
  }

  void gerade(Graphics g, double x1, double y1, double x2, double y2) {

    double dx = x2 - x1;
    double dy = y2 - y1;
    double l = Math.sqrt(dx * dx + dy * dy);

    // Coincident points give no direction, so nothing is drawn rather than dividing by zero.
    if (l == 0) return;

    dx /= l;
    dy /= l;
    double r = 500;
    // Draws from 500 px behind the first point to 500 px ahead of it, so the segment reads as an
    // unbounded line.
    line(g, x1 - r * dx, y1 - r * dy, x1 + r * dx, y1 + r * dy);
  }

  void angle(Graphics g, int x, int y, int start, int arc, Color fgrd) {

    // One wrap suffices for the other overload, whose start comes from atan2 in -180..180 and
    // whose arc lies in 0..180.
    if (start < 0) start += 360;
    if (start > 360) start -= 360;
    if (arc < 0) arc += 360;
    if (arc > 360) arc -= 360;

    g.setColor(fgrd);
    if (arc < 2) return;
    g.fillArc(x - 25, y - 25, 50, 50, start, arc);
    g.setColor(Color.black);
    g.drawArc(x - 25, y - 25, 50, 50, start, arc);
  }

  void angle(Graphics g, double x1, double y1,
                         double x2, double y2,
                         double x3, double y3,
                         Color fgrd) {

    double xa = x2 - x1;
    double ya = y2 - y1;
    double xb = x3 - x1;
    double yb = y3 - y1;
    double la = Math.sqrt(xa * xa + ya * ya);
    double lb = Math.sqrt(xb * xb + yb * yb);
    if (la == 0 || lb == 0) return;
    double sw = Math.atan2(ya, xa) * 180 / Math.PI;
    // acos gives the unsigned angle, so the sector sweeps counterclockwise from the first leg and
    // covers the interior only if the second leg lies counterclockwise of it.
    double arc = Math.acos((xa * xb + ya * yb) / (la * lb)) * 180. / Math.PI;
    // y is flipped by hand here because the int overload works in screen coordinates.
    angle(g, (int)(x1 + .5), height - (int)(y1 + .5),
             (int)(sw + .5), (int)(arc + .5), fgrd);
  }

  public void paint(Graphics g2) {

    g2.setColor(Color.yellow);
    g2.fillRect(0, 0, width, height);

    double ox, oy;

    // Each color marks an interior angle and then a copy at C built from translated vectors; for
    // example, ox + bx - ax is C shifted by the vector from A to B.
    angle(g2, ax, ay, bx, by, cx, cy, Color.red);
    ox = cx; oy = cy;
    angle(g2, ox, oy, ox + bx - ax, oy + by - ay,
                      ox + cx - ax, oy + cy - ay, Color.red);

    angle(g2, bx, by, cx, cy, ax, ay, Color.blue);
    ox = cx; oy = cy;
    angle(g2, ox, oy, ox + cx - bx, oy + cy - by,
                      ox + ax - bx, oy + ay - by, Color.blue);

    angle(g2, cx, cy, ax, ay, bx, by, Color.green);
    ox = cx; oy = cy;
    angle(g2, ox, oy, ox + ox - ax, oy + oy - ay,
                      ox + ox - bx, oy + oy - by, Color.green);

    g2.setColor(Color.black);
    gerade(g2, ax, ay, bx, by);
    gerade(g2, ax, ay, cx, cy);
    gerade(g2, bx, by, cx, cy);
    gerade(g2, cx, cy, cx + bx - ax, cy + by - ay);

    // Signatur
    g2.setFont(fontH);
    g2.drawString("\u00a9  M. Beispiel 1998", width - 110, height - 20);
  }

  // Innere KLassen //////////////////////////////////////////////////////

  static class MHandler extends MouseAdapter {

    private Winkelsumme app;

    /**
     * Earlier corners win ties, and a press more than 20 px from every corner selects none; at 30
     * px from A and 15 px from B, it selects 2.
     */
    public void mousePressed(MouseEvent e) {

      int x = e.getX();
      int y = e.getY();
      double d, dmin;

      d = x - app.ax;
      d = d * d + (app.height - y - app.ay) * (app.height - y - app.ay);
      dmin = Math.sqrt(d); app.ichPunkt = 1;

      d = x - app.bx;
      d = d * d + (app.height - y - app.by) * (app.height - y - app.by);
      if (Math.sqrt(d) < dmin) {
        dmin = Math.sqrt(d); app.ichPunkt = 2;
      }

      d = x - app.cx;
      d = d * d + (app.height - y - app.cy) * (app.height - y - app.cy);
      if (Math.sqrt(d) < dmin) {
        dmin = Math.sqrt(d); app.ichPunkt = 3;
      }

      if (dmin > 20) app.ichPunkt = 0;
    }

    MHandler(Winkelsumme applet) {
      app = applet;
    }
  }

  static class MMHandler extends MouseMotionAdapter {

    private Winkelsumme app;

    public void mouseDragged(MouseEvent e) {

      int x, y;
      double a = 0, b = 0;
      double xa, ya, xb, yb, xc, yc;

      x = e.getX();
      y = e.getY();
      xa = app.ax; ya = app.ay;
      xb = app.bx; yb = app.by;
      xc = app.cx; yc = app.cy;

      if (app.ichPunkt == 0) return;

      // A drag to within 35 px of an edge is ignored, which leaves the corner at its last accepted
      // position.
      if (x < 35 || x > app.width  - 35) return;
      if (y < 35 || y > app.height - 35) return;

      // Only local copies change here, so a rejected move leaves the triangle untouched.
      switch (app.ichPunkt) {
        case 1:  xa = x; ya = app.height - y; break;
        case 2:  xb = x; yb = app.height - y; break;
        case 3:  xc = x; yc = app.height - y; break;
      }

      // Mindestabstand von 20 Pixeln zwischen den Ecken
      a = xb - xa; b = yb - ya; if (a*a + b*b < 400) return;
      a = xc - xa; b = yc - ya; if (a*a + b*b < 400) return;
      a = xc - xb; b = yc - yb; if (a*a + b*b < 400) return;

      // Dreieck muss gegen den Uhrzeigersinn orientiert bleiben
      a = xb - xa; b = yb - ya;
      double c = xc - xb, d = yc - yb;
      // A positive cross product of AB and BC means counterclockwise in y-up coordinates, which
      // keeps the sectors on the interior side.
      if (a * d - c * b <= 0) return;

      switch (app.ichPunkt) {
        case 1:  app.ax = xa; app.ay = ya; break;
        case 2:  app.bx = xb; app.by = yb; break;
        case 3:  app.cx = xc; app.cy = yc; break;
      }
      // Paints into the offscreen image and then copies it whole to the screen.
      app.paint(app.g2);
      app.g1.drawImage(app.offscreen, 0, 0, app.appl);
    }

    MMHandler(Winkelsumme applet) {
      app = applet;
    }
  }
}
