/*
 * Replays one recorded crane session in the shared display panel and checks what that panel shows.
 * The setup lays out two blocks and records nine moves. It starts play() and waits until the
 * replay has finished. It then keeps the panel in a static field that both tests read. The first
 * test compares the move log, its colouring and every pile with Robot_2's own piles. The second
 * test saves the panel as an image.
 */
package Robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The replay in the "Block World" window, which needs a display. Robot_2 counts replayed moves in
 * a static field, so play() runs once, before both tests, and they wait for the replay to end.
 */
public class ReplayTest {

    private static MyPanel panel;

    @BeforeAll
    public static void playRecordedMoves() throws InterruptedException {
        Robot_2.initialize(3, 3);
        Robot_2.addBlock(0, 3, "three");
        Robot_2.addBlock(0);
        Robot_2.pickBlock();
        Robot_2.move(2);
        Robot_2.putBlock();
        Robot_2.moveLeft();
        Robot_2.moveLeft();
        Robot_2.pickBlock();
        Robot_2.readBlock();
        Robot_2.moveRight();
        Robot_2.putBlock();
        Robot_2.play();
        panel = Robot_2.getMyPanel();
        // Joins every live thread whose class is declared inside Robot_2, so those threads have
        // ended before the panel is polled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == Robot_2.class) {
                thread.join();
            }
        }
        // Then polls every 10 ms until canMove() is true, so neither test starts while the panel
        // is still busy.
        while (!panel.canMove()) {
            Thread.sleep(10);
        }
    }

    @Test
    public void playReplaysEveryMoveInThePanel() {
        // The move log is found as the second child of the panel's parent, so this cast depends on
        // that layout.
        JTextPane moves = (JTextPane) panel.getParent().getComponent(1);
        assertEquals("pick block\nmove 2\nput block\nmove left\nmove left\npick block\nread block\nmove right\nput block\n",
                moves.getText());
        StyledDocument doc = moves.getStyledDocument();
        // The text ends in a newline, so length minus 2 is the last letter of the final "put
        // block" line, which is expected in red.
        assertEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(doc.getLength() - 2).getAttributes()));
        for (int place = 0; place < 3; place++) {
            // Pops the model pile and the panel pile in step, comparing the number and the name of
            // each pair; the null check below proves the panel pile holds no extra block.
            for (Block model = Robot_2.removeBlock(place); model != null; model = Robot_2.removeBlock(place)) {
                Block shown = panel.removeBlock(place);
                assertEquals(model.getNumber(), shown.getNumber());
                assertEquals("" + model.getNumber(), shown.getName());
            }
            assertNull(panel.removeBlock(place));
        }
    }

    @Test
    public void saveImageWritesThePanelAsPng(@TempDir Path dir) throws IOException {
        // The name is passed without an extension, and the file is read back as world.png.
        Robot_2.saveImage(Robot_2.getMyPanel(), dir.resolve("world").toString());
        BufferedImage image = ImageIO.read(dir.resolve("world.png").toFile());
        assertEquals(panel.getWidth(), image.getWidth());
        assertEquals(panel.getHeight(), image.getHeight());
    }
}
