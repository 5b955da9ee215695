/*
 * Holds a numbered block and a display label, and draws it as a square with the label centred. The
 * label starts as the decimal text of the number unless a name is given, and it can be replaced
 * later.
 */
package Robot;

import java.awt.Color;
import java.awt.Graphics;

/**
 *
 * Represents a block
 * 
 */
public class Block {

    private String name;
    private int number;

    public Block(int nb) {
        number = nb;
        name = ""+number;
    }

    public Block(int nb, String n) {
        number = nb;
        name = n;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public int getNumber() {
        return number;
    }

    public void draw(Graphics g, int x, int y, int blockSize) {
        g.setColor(Color.black);
        g.drawRect(x, y, blockSize, blockSize);
        int nameWidth = g.getFontMetrics().stringWidth(name);
        // The text is centred horizontally, while y is its baseline, so the glyphs sit just above
        // the square's middle.
        g.drawString(name, x + blockSize / 2 - nameWidth / 2, y + blockSize / 2);
    }
}
